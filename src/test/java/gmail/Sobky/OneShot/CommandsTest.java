/*
 * Exercises the /os commands on the simulated server, checking both the chat replies and the YAML
 * files the commands write under plugins/OneShot. A login with op can run the admin commands, and
 * without it they are refused. Files are read back with yaml after each change. Arena changes
 * reach joining players only after /os reload, as the reload test shows.
 */
package gmail.Sobky.OneShot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/** The admin and player commands. */
public class CommandsTest extends ServerTest {

	@Test
	public void helpListsThePlayerCommands() {
		// /os with no arguments prints the player help.
		String help = type("login bob", "bob /os");
		has(help, "[bob] /OneShot join <game> - join a game", "[bob] /OneShot leave - leave the game", "[bob] /OneShot stats - show your stats");
	}

	@Test
	public void theConsoleAndTooManyArgumentsAreRefused() {
		// A line with no player name is typed by the console, which is refused. Three arguments to
		// join are too many.
		assertTrue(type("oneshot list").contains("This command is only for players."));
		assertTrue(type("login bob", "bob /os join a b c").contains("[bob] [OneShot] Wrong usage of the command."));
	}

	@Test
	public void createWritesTheDefaultsAndRefusesAnExistingArena() {
		assertTrue(type("login admin op", "admin /os create a").contains("The game a has been created."));
		YamlConfiguration arena = yaml("plugins/OneShot/Arenas/a.yml");
		assertEquals(3, arena.getInt("minPlayers"));
		assertEquals(8, arena.getInt("maxPlayers"));
		assertEquals(30, arena.getInt("timeInLobby"));
		assertEquals(300, arena.getInt("gameTime"));
		assertEquals(25, arena.getInt("killsToWin"));
		assertEquals(0, arena.getInt("sumOfSpawnPoints"));
		// A new arena starts with allowGame 0, so it cannot be joined until this is set to 1 and
		// the plugin is reloaded.
		assertEquals(0, arena.getInt("allowGame"));
		assertEquals(5, arena.getInt("cmdAfterXKills"));
		assertEquals(100, arena.getInt("moneyReward"));
		// A second create for the same name is refused.
		assertTrue(type("admin /os create a").contains("The game a already exists."));
	}

	@Test
	public void adminCommandsNeedThePermission() {
		String refused = type("login bob", "bob /os create a", "bob /os reload", "bob /os setmainlobby");
		// split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
		// counts the refusals, here one per command.
		assertEquals(3, refused.split("You do not have permission.", -1).length - 1);
		// The refused create never wrote a file.
		assertFalse(new File("plugins/OneShot/Arenas/a.yml").exists());
	}

	@Test
	public void addspawnStoresThePositionAsTheNextSpawnPoint() {
		type("login admin op", "admin /os create a", "admin tp world 1 2 3", "admin /os addspawn a", "admin tp nether 4 5 6");
		// The second call reports number 2. Each addspawn raises sumOfSpawnPoints and writes
		// spawnPoint_<n> with the current world and coordinates.
		assertTrue(type("admin /os addspawn a").contains("Spawn point 2 added to the game a."));
		YamlConfiguration arena = yaml("plugins/OneShot/Arenas/a.yml");
		assertEquals(2, arena.getInt("sumOfSpawnPoints"));
		assertEquals("world", arena.getString("spawnPoint_1.World"));
		assertEquals(3.0, arena.getDouble("spawnPoint_1.Z"), 0);
		assertEquals("nether", arena.getString("spawnPoint_2.World"));
		assertEquals(4.0, arena.getDouble("spawnPoint_2.X"), 0);
		// addspawn is refused for an arena without a file.
		assertTrue(type("admin /os addspawn b").contains("The game b does not exist."));
	}

	@Test
	public void setlobbyAndSetmainlobbyStoreThePosition() {
		type("login admin op", "admin /os create a", "admin tp world 1 2 3", "admin /os setlobby a", "admin tp world 7 8 9");
		assertTrue(type("admin /os setmainlobby").contains("The main lobby has been set."));
		// setlobby writes under lobby in the arena file, and setmainlobby writes under mainLobby
		// in Lobby.yml. The teleport between the two commands shows that each one stores the
		// position it was run at.
		assertEquals(2.0, yaml("plugins/OneShot/Arenas/a.yml").getDouble("lobby.Y"), 0);
		YamlConfiguration lobby = yaml("plugins/OneShot/Lobby.yml");
		assertEquals("world", lobby.getString("mainLobby.World"));
		assertEquals(7.0, lobby.getDouble("mainLobby.X"), 0);
	}

	@Test
	public void arenaNumbersAreWrittenToTheArenaFile() {
		type("login admin op", "admin /os create a", "admin /os setminplayers a 2", "admin /os setmaxplayers a 4",
				"admin /os settimeinlobby a 10", "admin /os setgametime a 60", "admin /os setkillstowin a 7",
				"admin /os cmdAfterXKills a 3", "admin /os allowGame a 1");
		assertTrue(type("admin /os setmoneyreward a 50").contains("Money reward of a set to 50$."));
		YamlConfiguration arena = yaml("plugins/OneShot/Arenas/a.yml");
		// expected and keys are parallel arrays: expected[i] is the value set for keys[i], and the
		// key doubles as the assertion message.
		int[] expected = { 2, 4, 10, 60, 7, 3, 1, 50 };
		String[] keys = { "minPlayers", "maxPlayers", "timeInLobby", "gameTime", "killsToWin", "cmdAfterXKills", "allowGame", "moneyReward" };
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], expected[i], arena.getInt(keys[i]));
		}
	}

	@Test
	public void arenaNumbersRefuseNonNumbersMissingArenasAndAllowGameOtherThanZeroOrOne() {
		type("login admin op", "admin /os create a");
		assertTrue(type("admin /os setmaxplayers a many").contains("That is not a number."));
		assertTrue(type("admin /os setgametime b 60").contains("The game b does not exist."));
		assertTrue(type("admin /os allowGame a 2").contains("The number must be 0 or 1."));
		// setminplayers without a number is a usage error.
		assertTrue(type("admin /os setminplayers a").contains("Wrong usage of the command."));
		YamlConfiguration arena = yaml("plugins/OneShot/Arenas/a.yml");
		// None of the refused commands changed the file: 8 and 0 are still the defaults from
		// create.
		assertEquals(8, arena.getInt("maxPlayers"));
		assertEquals(0, arena.getInt("allowGame"));
	}

	@Test
	public void reloadRereadsTheArenaFilesSendsPlayersOutAndKeepsTheTextsWhenTheLanguageFileDoesNotParse() throws IOException {
		type("login admin op", "admin /os create a", "admin /os allowGame a 1", "login bob");
		// Join still fails even though allowGame is 1, because the plugin sees the arena only
		// after the next reload.
		assertTrue(type("bob /os join a").contains("The game a does not exist."));
		type("admin /os reload", "bob /os join a");
		String reloaded = type("admin /os reload");
		// bob joined after the first reload, so the second reload sends him out and leave then
		// finds him in no game.
		has(reloaded, "[bob] [OneShot] OneShot is being disabled or reloaded.", "[admin] [OneShot] OneShot has been reloaded.");
		assertTrue(type("bob /os leave").contains("You are not in a game."));
		// The language file is overwritten with YAML that does not parse, yet the reload succeeds
		// and the known message text is still used.
		Files.write(Paths.get("plugins/OneShot/lang/English.yml"), "nameOfPlugin: [".getBytes());
		assertTrue(type("admin /os reload").contains("[admin] [OneShot] OneShot has been reloaded."));
	}

	@Test
	public void deleteRemovesTheArenaAndListShowsWhatIsLeft() {
		type("login admin op", "admin /os create a", "admin /os create b", "admin /os allowGame b 1", "admin /os reload");
		// (?s) lets .* span lines, \R matches the line end, and either order of the names is
		// accepted. a is listed even though its allowGame is still 0.
		assertTrue(type("admin /os list").matches("(?s).*Games: (a, b|b, a)\\R"));
		assertTrue(type("admin /os delete a").contains("The game a has been deleted."));
		assertFalse(new File("plugins/OneShot/Arenas/a.yml").exists());
		assertTrue(type("admin /os list").contains("Games: b"));
		// Deleting an arena a second time is refused.
		assertTrue(type("admin /os delete a").contains("The game a does not exist."));
		type("admin /os delete b");
		// Once both arenas are deleted, list reports that there are none.
		assertTrue(type("admin /os list").contains("There are no games."));
	}
}
