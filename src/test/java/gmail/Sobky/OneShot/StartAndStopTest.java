/*
 * Checks what enabling and disabling the plugin do. It looks at the files written on a fresh start
 * and at how arena files are loaded on a restart. It also checks how database.type selects the
 * storage or disables the plugin, and that stopping the server sends players out of their game.
 * The server output and the files under plugins/OneShot are the evidence.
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

/** Enable and disable. */
public class StartAndStopTest extends ServerTest {

	@Test
	public void enableWritesItsFilesAndPicksTheFileStorage() {
		String started = printed();
		// On a fresh start, with no config file, file storage is used.
		has(started, "Titles setup was successful!", "Using file database!");
		assertEquals("file", yaml("plugins/OneShot/config.yml").getString("database.type"));
		assertTrue(new File("plugins/OneShot/Arenas").isDirectory());
		assertTrue(new File("plugins/OneShot/lang/English.yml").isFile());
		assertTrue(new File("plugins/OneShot/data.yml").isFile());
	}

	@Test
	public void enableLoadsArenaFilesAddsTheMoneyRewardAndRefreshesTheirSignsOnTheFirstTickButLeavesAFileThatDoesNotParse() throws IOException {
		arena("a", 2, 30, 300);
		type("admin sign 1 64 1 OS|JOIN|a|");
		YamlConfiguration arena = yaml("plugins/OneShot/Arenas/a.yml");
		// Before the restart, a.yml loses moneyReward and gets a maximum of 5 players.
		arena.set("moneyReward", null);
		arena.set("maxPlayers", 5);
		arena.save("plugins/OneShot/Arenas/a.yml");
		// b.yml is not valid YAML.
		Files.write(Paths.get("plugins/OneShot/Arenas/b.yml"), "minPlayers: [".getBytes());
		restart();
		// Enabling writes the missing moneyReward back, with 100.
		assertEquals(100, yaml("plugins/OneShot/Arenas/a.yml").getInt("moneyReward"));
		assertEquals("minPlayers: [", new String(Files.readAllBytes(Paths.get("plugins/OneShot/Arenas/b.yml"))));
		assertTrue(type("login carl", "carl /os join b").contains("The game b does not exist."));
		// Until one tick has run, the sign still shows the old maximum of 8, and after it shows 5.
		assertTrue(type("look world 1 64 1").contains("0/8"));
		assertTrue(type("wait 1", "look world 1 64 1").contains("[OneShot] | a | Waiting | 0/5"));
		assertTrue(type("login bob", "bob /os join a").contains("You joined the game a"));
	}

	@Test
	public void theDatabaseTypeIsMatchedInAnyCaseAndAnUnknownOneDisablesThePlugin() throws IOException {
		// Upper-case FILE is accepted like "file".
		config("database.type", "FILE");
		assertTrue(printed().contains("Using file database!"));
		config("database.type", "sqlite");
		assertTrue(printed().contains("This database type is not supported!"));
		assertTrue(printed().contains("Plugin disabled!"));
		// A disabled plugin leaves /os unknown.
		assertTrue(type("login bob", "bob /os").contains("Unknown command"));
	}

	@Test
	public void disableSendsPlayersOutOfTheirGame() {
		arena("a", 3, 30, 300);
		type("login bob", "bob /os join a");
		String stopped = type("stop");
		has(stopped, "[bob] teleported to world 0.0 64.0 0.0", "[bob] [OneShot] Your inventory has been restored.", "[bob] [OneShot] OneShot is being disabled or reloaded.");
		// Stopping with a player in a lobby must print no exception.
		assertFalse(stopped, stopped.contains("Exception"));
	}
}
