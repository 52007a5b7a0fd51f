/*
 * Checks BungeeCord mode, in which logging in puts a player straight into the arena and the server
 * ping reports the arena's state. Each test sets up arena a, turns bungeecord.enable on, and then
 * reads the combined output of typed steps.
 */
package gmail.Sobky.OneShot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

/** One game per server behind BungeeCord. */
public class BungeeTest extends ServerTest {

	@Test
	public void aPlayerWhoLogsInJoinsTheCurrentArenaAndThePingShowsItsStatus() throws IOException {
		arena("a", 2, 2, 10);
		config("bungeecord.enable", true);
		has(type("wait 1", "ping"), "motd: Waiting");
		has(type("login bob", "login carl"), "[bob] [OneShot] You joined the game a. Players: 1", "[carl] [OneShot] You joined the game a. Players: 2");
		// Once the match is running, the ping reports Running and a new login is refused instead
		// of joining.
		has(type("wait 41", "ping", "login dave"), "motd: Running", "[dave] login refused: This game has already started.");
	}

	@Test
	public void aLoginIsRefusedWhenTheArenaIsNotAllowedOrFull() throws IOException {
		arena("a", 2, 30, 300);
		type("admin /os setmaxplayers a 1", "admin /os allowGame a 0");
		config("bungeecord.enable", true);
		// While the game is not allowed, the ordinary player's login is refused. The operator is
		// let in and told the same thing in chat.
		has(type("login bob", "login admin op"), "[bob] login refused: The game a is not allowed.", "[admin] [OneShot] The game a is not allowed.");
		// Setting allowGame to 1 takes effect after the reload. With max players 1, bob then gets
		// in and carl is refused as the game is full.
		type("admin /os allowGame a 1", "admin /os reload");
		has(type("login bob", "login carl"), "[bob] [OneShot] You joined the game a.", "[carl] login refused: The game a is full.");
	}

	@Test
	public void leavingSendsThePlayerToAHubAndKicksHimAfterThreeSeconds() throws IOException {
		arena("a", 3, 30, 300);
		config("bungeecord.enable", true);
		String left = type("login bob", "bob /os leave", "wait 59");
		has(left, "[bob] [OneShot] You left the game.", "[bob] plugin message on BungeeCord: Connect lobby");
		// By this point bob has left and been sent to the hub, but he has been neither kicked nor
		// teleported to the world.
		assertFalse(left, left.contains("kicked") || left.contains("[bob] teleported to world 0.0"));
		// One more wait step brings the kick and the disconnect.
		has(type("wait 1"), "[bob] kicked: The game has ended.", "[bob] left the server");
	}
}
