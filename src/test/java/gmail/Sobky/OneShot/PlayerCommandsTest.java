/*
 * Drives a running server through ServerTest's type, which feeds console and player lines and
 * returns only the text they printed, and checks the joining, leaving, kit and stats commands by
 * that text. Before each test the plugins folder and signs.yml are deleted and the server
 * restarts, so every test builds its arena again with arena() or startMatch(). The main lobby is
 * at 0 64 0 and the arena lobby at 10 64 10. The two stats tests share playAMatchThatBobWins: once
 * with file storage, and once with MySQL after the rows for bob and carl are deleted.
 */
package gmail.Sobky.OneShot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.Test;

/** Join, leave, kits and stats. */
public class PlayerCommandsTest extends ServerTest {

	@Test
	public void joinSavesTheInventoryAndPutsThePlayerInTheLobby() {
		// Arena a needs 2 players and has a 30 s lobby countdown and a 300 s game.
		arena("a", 2, 30, 300);
		// The join sign at 1 64 1 shows the arena's players over its maximum, which the look at 1
		// 64 1 checks.
		type("admin sign 1 64 1 OS|JOIN|a|", "login bob");
		String joined = type("bob /os join a");
		has(joined, "[bob] teleported to world 10.0 64.0 10.0", "[bob] [OneShot] You joined the game a. Players: 1", "[bob] title: a / You joined the game a");
		String shown = type("bob show");
		// Joining puts a kit selector in slot 0 and a leave bed in slot 8, and the sidebar shows a
		// countdown that has not started.
		has(shown, "[bob] inventory: 0: NETHER_STAR x1 \"Select kit\", 8: BED x1 \"Leave game\"", "[bob] sidebar: OneShot | Starts in: 30 | Min players: 2 | Players: 1");
		assertTrue(type("look world 1 64 1").contains("1/8"));
		// With one player, below the minimum of two, waiting prints no start message.
		assertFalse(type("wait 100").contains("starts in"));
		String second = type("login carl", "carl /os join a", "wait 1");
		has(second, "[bob] [OneShot] carl joined the game. Players: 2", "[bob] [OneShot] The game starts in 30 seconds.");
		// Here wait 20 lowers the countdown by one second, from 30 to 29.
		assertTrue(type("wait 20", "bob show").contains("sidebar: OneShot | Starts in: 29 | Min players: 2 | Players: 2"));
	}

	@Test
	public void joinChecksTheArenaAndThePlayer() {
		arena("a", 3, 30, 300);
		// "closed" is never allowed, unlike arenas made by arena(). A maximum of 2 below the
		// minimum of 3 lets the arena fill up without starting.
		type("admin /os create closed", "admin /os setmaxplayers a 2", "admin /os reload", "login bob", "login carl", "login dave");
		assertTrue(type("bob /os join nowhere").contains("The game nowhere does not exist."));
		assertTrue(type("bob /os join closed").contains("The game closed is not allowed."));
		type("bob /os join a");
		assertTrue(type("bob /os join a").contains("You are already in a game."));
		type("carl /os join a");
		assertTrue(type("dave /os join a").contains("The game a is full."));
	}

	@Test
	public void aStartedArenaCannotBeJoined() {
		startMatch();
		assertTrue(type("login dave", "dave /os join a").contains("This game has already started."));
	}

	@Test
	public void leaveRestoresThePlayerAndTellsTheOthers() {
		arena("a", 3, 30, 300);
		// bob holds 2 diamonds before joining, so the restore on leave can be seen.
		type("admin sign 1 64 1 OS|JOIN|a|", "login bob", "login carl", "give bob diamond 2", "bob /os join a", "carl /os join a");
		String left = type("bob /os leave");
		has(left, "[bob] [OneShot] You left the game.", "[bob] teleported to world 0.0 64.0 0.0", "[bob] [OneShot] Your inventory has been restored.", "[carl] [OneShot] bob left the game.");
		String shown = type("bob show");
		has(shown, "[bob] inventory: 0: DIAMOND x2,", "[bob] sidebar: none");
		assertTrue(type("carl show").contains("Players: 1"));
		// The sign still counts carl, who stays in the game.
		assertTrue(type("look world 1 64 1").contains("1/8"));
		assertTrue(type("bob /os leave").contains("You are not in a game."));
	}

	@Test
	public void kitsAreChosenInTheKitInventoryOrByName() {
		arena("a", 3, 30, 300);
		type("login bob", "bob /os join a");
		String opened = type("bob /os kit");
		has(opened, "[bob] opened inventory Kits: 0: DIAMOND_SWORD x1 \"Sword kit\"", "4: SHIELD x1 \"Shield kit\" [A shield to block arrows, Click to select]");
		// Slot 1 of the kit menu is the ARROW kit.
		String clicked = type("bob invclick 1", "wait 1");
		has(clicked, "[bob] [OneShot] You selected the kit ARROW.", "[bob] inventory closed");
		// The lower-case name "speed" selects SPEED.
		assertTrue(type("bob /os kit speed").contains("You selected the kit SPEED."));
		assertTrue(type("bob /os kit rocket").contains("The kit ROCKET does not exist."));
		assertTrue(type("login carl", "carl /os kit sword").contains("You are not in a game."));
	}

	@Test
	public void kitsAreRefusedAfterTheStart() {
		startMatch();
		// After the start, a kit named on the command gives a running-game message, while the bare
		// menu command asks for a lobby.
		assertTrue(type("bob /os kit sword").contains("You cannot change the kit while the game is running."));
		assertTrue(type("bob /os kit").contains("You must be in a game lobby."));
	}

	@Test
	public void statsInTheFileCountAPlayedMatch() {
		playAMatchThatBobWins();
	}

	@Test
	public void statsInMySQLCountAPlayedMatch() throws IOException, SQLException {
		// config() edits config.yml and restarts, so the plugin starts again on MySQL.
		config("database.type", "mysql");
		assertTrue(printed(), printed().contains("Using MySql database!"));
		// The rows for bob and carl are deleted so that the helper's first check finds no stats.
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost/oneshot", "oneshot", "oneshot");
				PreparedStatement forget = connection.prepareStatement("DELETE FROM OneShotStats WHERE Nick IN (?, ?)")) {
			forget.setString(1, "bob");
			forget.setString(2, "carl");
			forget.executeUpdate();
		}
		playAMatchThatBobWins();
	}

	/** bob shoots carl once; the match ends on time and each sees his stats. */
	private void playAMatchThatBobWins() {
		assertTrue(type("login bob", "bob /os stats").contains("[bob] [OneShot] You have no stats yet."));
		startMatch();
		// One shot kills carl, and the wait lets the 10 s match run out.
		type("bob shoot carl", "wait 300");
		has(type("bob /os stats"), "[bob] Played games: 1", "[bob] Won games: 1", "[bob] Kills: 1", "[bob] Deaths: 0");
		has(type("carl /os stats"), "[carl] Played games: 1", "[carl] Won games: 0", "[carl] Kills: 0", "[carl] Deaths: 1");
	}
}
