/*
 * Checks the join and leave signs: how an admin creates them, how they are refused, how clicks use
 * them and how breaking removes them. Each test reads the result from the server's printed text
 * and from plugins/OneShot/Arenas/a.yml.
 */
package gmail.Sobky.OneShot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/** Join and leave signs. */
public class SignsTest extends ServerTest {

	@Test
	public void anAdminWritesJoinAndLeaveSignsThatTheArenaFileKeeps() {
		arena("a", 3, 30, 300);
		// The sign text is split at "|" into four lines, the last of them empty.
		String out = type("admin sign 1 64 1 OS|JOIN|a|", "admin sign 2 64 1 OS|LEAVE|a|", "look world 1 64 1", "look world 2 64 1");
		// A join sign is rewritten to show the arena, its state and its players over the maximum.
		has(out, "[admin] [OneShot] Sign created.", "sign at world 1.0 64.0 1.0: [OneShot] | a | Waiting | 0/8",
				"sign at world 2.0 64.0 1.0: [OneShot] | a | Leave | Click to leave");
		YamlConfiguration arena = yaml("plugins/OneShot/Arenas/a.yml");
		// Signs are saved under joinSign_N and leaveSign_N, numbered from 1.
		assertEquals("world", arena.getString("joinSign_1.World"));
		assertEquals(1.0, arena.getDouble("joinSign_1.X"), 0);
		assertEquals(64.0, arena.getDouble("joinSign_1.Y"), 0);
		assertEquals(2.0, arena.getDouble("leaveSign_1.X"), 0);
	}

	@Test
	public void aSignForAnUnloadedArenaOrByAPlayerWithoutPermissionStaysPlain() {
		arena("a", 3, 30, 300);
		// zz is not a loaded arena, and bob is not an op.
		String out = type("login bob", "admin sign 1 64 1 OS|JOIN|zz|", "bob sign 2 64 1 OS|LEAVE|a|", "look world 2 64 1");
		has(out, "[admin] [OneShot] This game is not loaded yet, please use /os reload.", "[bob] [OneShot] You do not have permission.",
				"sign at world 2.0 64.0 1.0: OS | LEAVE | a | ");
		YamlConfiguration arena = yaml("plugins/OneShot/Arenas/a.yml");
		assertNull(arena.get("joinSign_1"));
		assertNull(arena.get("leaveSign_1"));
	}

	@Test
	public void rightClickingAJoinSignJoinsAndALeaveSignLeaves() {
		arena("a", 3, 30, 300);
		type("admin sign 1 64 1 OS|JOIN|a|", "admin sign 2 64 1 OS|LEAVE|a|", "login bob");
		has(type("bob click 1 64 1", "wait 1", "look world 1 64 1"), "[bob] [OneShot] You joined the game a. Players: 1", "| a | Waiting | 1/8");
		has(type("bob click 2 64 1", "wait 1", "look world 1 64 1"), "[bob] [OneShot] You left the game.", "| a | Waiting | 0/8");
	}

	@Test
	public void breakingASignByAnAdminRemovesItAndRenumbersTheRest() {
		arena("a", 3, 30, 300);
		type("login bob", "admin sign 1 64 1 OS|JOIN|a|", "admin sign 2 64 1 OS|JOIN|a|", "admin sign 3 64 1 OS|JOIN|a|", "admin sign 4 64 1 OS|LEAVE|a|");
		// Breaking a sign without permission is cancelled and the sign stays.
		has(type("bob break 1 64 1", "look world 1 64 1"), "[bob] [OneShot] You do not have permission.", "[bob] break: cancelled",
				"sign at world 1.0 64.0 1.0: [OneShot] | a | Waiting | 0/8");
		// Removing join sign 2 of 3 moves the sign at x 3 down to joinSign_2, which leaves no
		// joinSign_3.
		has(type("admin break 2 64 1", "admin break 4 64 1"), "[admin] [OneShot] Sign removed.");
		YamlConfiguration arena = yaml("plugins/OneShot/Arenas/a.yml");
		assertEquals(1.0, arena.getDouble("joinSign_1.X"), 0);
		assertEquals(3.0, arena.getDouble("joinSign_2.X"), 0);
		assertNull(arena.get("joinSign_3"));
		assertNull(arena.get("leaveSign_1"));
	}
}
