package gmail.Sobky.OneShot;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.junit.After;
import org.junit.Before;

/**
 * Runs the stand-in server in target/server-test (the working folder) with the plug-in's built classes,
 * loaded as the server loads a jar from plugins/, and types lines into it as a server owner would.
 */
public abstract class ServerTest {
	private ByteArrayOutputStream output;
	private CraftServer server;

	@Before
	public void startServer() throws IOException {
		delete(new File("plugins"));
		new File("signs.yml").delete();
		restart();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Stops the server if it runs and starts it again, keeping its folder. */
	protected void restart() {
		if (server != null) {
			server.stop();
		}
		output = new ByteArrayOutputStream();
		server = new CraftServer(new PrintStream(output, true));
		server.start(new File("../classes"));
	}

	/** Types the lines; returns what they printed. */
	protected String type(String... lines) {
		int from = output.size();
		for (String line : lines) {
			server.line(line);
		}
		return new String(output.toByteArray(), from, output.size() - from, StandardCharsets.UTF_8);
	}

	/** All that the server printed since it started. */
	protected String printed() {
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Asserts that the output holds each part. */
	protected static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue("'" + part + "' missing in:\n" + out, out.contains(part));
		}
	}

	protected static YamlConfiguration yaml(String path) {
		return YamlConfiguration.loadConfiguration(new File(path));
	}

	/** Sets a key of plugins/OneShot/config.yml and restarts, as an owner edits the file. */
	protected void config(String path, Object value) throws IOException {
		YamlConfiguration config = yaml("plugins/OneShot/config.yml");
		config.set(path, value);
		config.save("plugins/OneShot/config.yml");
		restart();
	}

	/**
	 * The op "admin" sets the main lobby at 0 64 0 and makes an allowed arena with its lobby at 10 64 10, one spawn point
	 * at 20 64 20, the given minimum players, lobby and game time, then reloads.
	 */
	protected void arena(String name, int minPlayers, int timeInLobby, int gameTime) {
		type("login admin op", "admin tp world 0 64 0", "admin /os setmainlobby", "admin /os create " + name,
				"admin tp world 10 64 10", "admin /os setlobby " + name, "admin tp world 20 64 20", "admin /os addspawn " + name,
				"admin /os allowGame " + name + " 1", "admin /os setminplayers " + name + " " + minPlayers,
				"admin /os settimeinlobby " + name + " " + timeInLobby, "admin /os setgametime " + name + " " + gameTime,
				"admin tp world 0 64 0", "admin /os reload");
	}

	/** Arena "a" for two players with a 2 s countdown and a 10 s match; bob and carl join and the match starts. */
	protected String startMatch() {
		arena("a", 2, 2, 10);
		return type("login bob", "login carl", "bob /os join a", "carl /os join a", "wait 41");
	}

	private static void delete(File file) throws IOException {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		if (file.exists() && !file.delete()) {
			throw new IOException("cannot delete " + file);
		}
	}
}
