/*
 * Covers what happens to a player inside an arena: the lobby items, the command filter, cancelled
 * world actions, the separate chat and leaving by quitting. Most tests compare a player in the
 * game with one outside it, because the same actions must work normally for players who are in no
 * game. Tests built on startMatch use bob and carl as its players.
 */
package gmail.Sobky.OneShot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

/** Lobby items, blocked commands, cancelled actions, separate chat, quitting. */
public class InGameTest extends ServerTest {

	@Test
	public void theKitItemOpensTheKitInventoryAndTheLeaveItemLeaves() {
		arena("a", 3, 30, 300);
		type("login bob", "bob /os join a");
		// The item in slot 0 opens the Kits inventory, which holds one named item per kit.
		has(type("bob hold 0", "bob use", "wait 1"), "[bob] opened inventory Kits: 0: DIAMOND_SWORD x1 \"Sword kit\"", "4: SHIELD x1 \"Shield kit\"");
		// The item in slot 8 leaves the game and teleports bob to world 0 64 0.
		has(type("bob hold 8", "bob use", "wait 1"), "[bob] [OneShot] You left the game.", "[bob] teleported to world 0.0 64.0 0.0");
	}

	@Test
	public void onlyAllowedCommandsRunInAGame() {
		arena("a", 3, 30, 300);
		String out = type("login bob", "login carl", "bob /os join a", "bob /spawn", "bob /OS list", "carl /spawn");
		// /OS passes the filter whatever its case. /spawn is blocked for bob, while for carl, who
		// is in no game, it reaches the server and gets Unknown command.
		has(out, "[bob] [OneShot] You cannot use this command in a game.", "[bob] [OneShot] Games: a", "[carl] Unknown command");
		assertFalse(out, out.contains("[bob] Unknown command"));
	}

	@Test
	public void dropPlaceBreakHungerFallAndFireAreCancelledInAGameOnly() {
		startMatch();
		// Only fall and fire damage are cancelled, so drowning damage still lands.
		String in = type("bob drop", "bob place 1 64 1", "bob break 1 64 1", "bob hunger", "bob hurt FALL 2", "bob hurt FIRE 2", "bob hurt DROWNING 2");
		has(in, "[bob] drop: cancelled", "[bob] place: cancelled", "[bob] break: cancelled", "[bob] hunger: cancelled", "[bob] damage cancelled (FALL)",
				"[bob] damage cancelled (FIRE)", "[bob] takes 2.0 damage (DROWNING)");
		String out = type("login dave", "dave drop", "dave place 1 64 1", "dave break 1 64 1", "dave hunger", "dave hurt FALL 2");
		// dave never joined, so every one of the same actions goes through.
		has(out, "[dave] drop: done", "[dave] place: done", "[dave] break: done", "[dave] hunger: done", "[dave] takes 2.0 damage (FALL)");
	}

	@Test
	public void playersInAStartedGameAndEverybodyElseDoNotHearEachOther() {
		arena("b", 3, 30, 300);
		startMatch();
		type("login dave", "login erin", "erin /os join b");
		// bob is in the started match with carl, dave is outside any game, and erin waits in arena
		// b's lobby.
		String game = type("bob chat hi");
		has(game, "[carl] <bob> hi");
		assertFalse(game, game.contains("[dave] <bob>") || game.contains("[erin] <bob>"));
		String outside = type("dave chat yo");
		// Players outside a started match share one chat, so dave and erin hear each other.
		has(outside, "[erin] <dave> yo");
		assertFalse(outside, outside.contains("[bob] <dave>"));
		String lobby = type("erin chat hey");
		has(lobby, "[dave] <erin> hey");
		assertFalse(lobby, lobby.contains("[carl] <erin>"));
	}

	@Test
	public void withoutSeparateChatEverybodyHearsEverybody() throws IOException {
		config("separateChat", false);
		startMatch();
		// With separateChat off, players in the match and outside it hear each other.
		has(type("login dave", "bob chat hi", "dave chat yo"), "[dave] <bob> hi", "[bob] <dave> yo");
	}

	@Test
	public void quittingDuringAGameLeavesIt() {
		arena("a", 2, 2, 10);
		type("login bob", "login carl", "login dave", "bob /os join a", "carl /os join a", "dave /os join a", "wait 41");
		// Quitting counts as leaving: the other players are told and bob is teleported out.
		has(type("bob quit"), "[carl] [OneShot] bob left the game.", "[dave] [OneShot] bob left the game.", "[bob] teleported to world 0.0 64.0 0.0");
		String two = type("wait 40");
		// With two players left the match goes on. Only after carl also quits is dave told the
		// game is ending.
		assertFalse(two, two.contains("Not enough players"));
		has(type("carl quit", "wait 20"), "[dave] [OneShot] Not enough players, the game is ending.");
	}
}
