/*
 * Runs whole matches on the simulated server and checks the lobby countdown, the start, kills by
 * arrow and by melee, kit effects, and the end by kills, by time or by lack of players. It also
 * checks the stats written to data.yml afterwards. Each test advances the clock with wait and then
 * searches the combined output of players, console and signs. Join signs use the line format
 * "OS|JOIN|a|", and look shows their arena, state and player count, for example "| a | Running |
 * 2/8".
 */
package gmail.Sobky.OneShot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/** The lobby countdown, kills, arrows and the match end. */
public class MatchTest extends ServerTest {

	@Test
	public void theCountdownAnnouncesFullHalfAndLastSecondsThenStartsTheMatch() {
		arena("a", 2, 12, 10);
		type("admin sign 1 64 1 OS|JOIN|a|", "login bob", "login carl", "bob /os join a", "bob /os kit speed", "carl /os join a");
		String first = type("wait 140");
		has(first, "[bob] [OneShot] The game starts in 12 seconds.", "[carl] title: 6 / The game starts in 6 seconds");
		// Between the announcements at 12 and 6 seconds no other second, such as 8, is announced,
		// and no sound plays yet.
		assertFalse(first, first.contains("starts in 8") || first.contains("sound"));
		String last = type("wait 101", "bob show", "carl show", "look world 1 64 1");
		// In the last five seconds each second brings a title and the tick sound. At zero, players
		// get the start title, are teleported to the spawn point and receive their game items.
		has(last, "[bob] title: 5 / The game starts in 5 seconds", "[bob] sound: BLOCK_NOTE_PLING", "[carl] [OneShot] The game starts in 1 seconds.",
				"[bob] title:  / Good luck!", "[bob] [OneShot] The game has started!", "[carl] teleported to world 20.0 64.0 20.0",
				"[bob] inventory: 0: STONE_SWORD x1, 1: BOW x1, 2: ARROW x1,", "walk speed 0.4", "[carl] at world 20.0 64.0 20.0, health 20.0, food 20, walk speed 0.2",
				"[bob] sidebar: OneShot 0:10 | No kills yet 0", "[OneShot] | a | Running | 2/8");
	}

	@Test
	public void aMatchEndSendsOutOnlyThePlayersOfItsOwnArena() {
		arena("ab", 1, 2, 60);
		arena("a", 2, 2, 10);
		String ended = type("login bob", "login carl", "login dan", "dan /os join ab", "bob /os join a", "carl /os join a", "wait 360", "dan show");
		// The match in a ends and sends bob and carl out. dan in arena ab is still at his spawn
		// point and sees no game-over title.
		has(ended, "[bob] title: Game over", "[carl] teleported to world 0.0 64.0 0.0", "[dan] at world 20.0 64.0 20.0");
		assertFalse(ended, ended.contains("[dan] title: Game over"));
	}

	@Test
	public void tooFewPlayersStopTheCountdownWhichRestartsInFull() {
		arena("a", 2, 6, 10);
		type("login bob", "login carl", "bob /os join a", "carl /os join a", "wait 21", "carl /os leave");
		String stopped = type("wait 200", "bob show");
		// After carl leaves, the countdown stops, the sidebar shows the full 6 again, and the game
		// does not start despite the long wait.
		has(stopped, "[bob] [OneShot] Not enough players, the countdown has stopped.", "Starts in: 6");
		assertFalse(stopped, stopped.contains("has started"));
		// When carl rejoins, the countdown starts over from 6.
		has(type("carl /os join a", "wait 1"), "[bob] [OneShot] The game starts in 6 seconds.");
	}

	@Test
	public void anArrowKillsAtOnceAndTheRewardCommandsRunEveryCmdAfterXKills() {
		// With cmdAfterXKills 2, the reward command runs at the second kill but not the first.
		type("login admin op", "admin /os create a", "admin /os cmdAfterXKills a 2");
		startMatch();
		String first = type("bob hit carl 5", "bob shoot carl", "bob show", "carl show");
		// A shot kills at once: the projectile damage is cancelled, and carl respawns with full
		// health and fresh items.
		has(first, "[bob] [OneShot] You shot carl. Kills: 1", "[carl] [OneShot] You were shot by bob.", "[bob] sound: ENTITY_PLAYER_LEVELUP",
				"[carl] damage cancelled (PROJECTILE)", "[carl] teleported to world 20.0 64.0 20.0", "[carl] at world 20.0 64.0 20.0, health 20.0",
				"[carl] inventory: 0: STONE_SWORD x1, 1: BOW x1, 2: ARROW x1,", "[bob] inventory: 0: STONE_SWORD x1, 1: BOW x1, 2: ARROW x1,",
				"[bob] sidebar: OneShot 0:10 | bob 1 | carl 0");
		assertFalse(first, first.contains("[console command]"));
		// At two kills the console runs the reward command, here give bob arrow 1.
		has(type("bob shoot carl"), "Kills: 2", "[console command] give bob arrow 1");
	}

	@Test
	public void aMeleeHitKillsOnlyWhenLethalAndNoHitCountsBeforeTheStart() {
		arena("a", 2, 2, 10);
		type("login bob", "login carl", "bob /os join a", "carl /os join a");
		// Before the start, even melee damage is cancelled.
		has(type("bob hit carl 19"), "[carl] damage cancelled (ENTITY_ATTACK)");
		type("wait 41");
		String hits = type("bob hit carl 5", "bob hit carl 15", "bob show");
		// The 5 damage hit only lowers carl's health to 15. The next hit of 15 would be lethal, so
		// it is cancelled and counted as a kill instead of a death.
		has(hits, "[carl] takes 5.0 damage (ENTITY_ATTACK), health 15.0", "[bob] [OneShot] You killed carl. Kills: 1",
				"[carl] [OneShot] You were killed by bob.", "[carl] damage cancelled (ENTITY_ATTACK)", "[carl] teleported to world 20.0 64.0 20.0",
				"[bob] inventory: 0: STONE_SWORD x1, 1: BOW x1, 2: ARROW x1, held");
		// The lethal hit never produces a vanilla death.
		assertFalse(hits, hits.contains("died"));
	}

	@Test
	public void explosionKitArrowsExplodeAndArrowsAreRemovedOnlyWhileShootingIsAllowed() {
		arena("a", 2, 2, 10);
		type("login bob", "login carl", "bob /os join a", "bob /os kit explosion", "carl /os join a", "wait 41");
		// The explosion kit's arrow makes an explosion of power 1.5 at the target, and the arrow
		// is removed after the hit.
		has(type("bob shoot carl"), "explosion in world at 20.0 64.0 20.0, power 1.5", "arrow of bob removed");
		String plain = type("carl shoot bob");
		has(plain, "arrow of carl removed");
		// Without that kit, the arrow is removed with no explosion.
		assertFalse(plain, plain.contains("explosion"));
		String ended = type("wait 200", "carl shoot bob");
		// Once the game is over, a shot is cancelled, its arrow stays in the world and no kill
		// counts.
		has(ended, "Game over", "[bob] damage cancelled (PROJECTILE)", "arrow of carl stays at world 20.0 64.0 20.0");
		assertFalse(ended, ended.contains("Kills: 2"));
	}

	@Test
	public void reachingOrPassingKillsToWinEndsTheMatchAndRewardsTheWinnerAfterFiveSeconds() throws IOException {
		// enableVault turns on the money reward, paid from the arena's moneyReward, 100 by
		// default.
		config("enableVault", true);
		type("login admin op", "admin /os create a", "admin /os setkillstowin a 1", "login carl", "give carl diamond 3");
		startMatch();
		type("admin sign 1 64 1 OS|JOIN|a|");
		String end = type("bob shoot carl", "bob shoot carl", "wait 1", "look world 1 64 1");
		has(end, "[bob] title: Game over / Thanks for playing", "[carl] title: Game over / Thanks for playing", "| a | Ending |");
		// killsToWin 1 is reached by the first shot, and the second still counts. Both titles are
		// shown at once, but no winner is named yet.
		assertFalse(end, end.contains("has won"));
		String after = type("wait 100", "carl show", "look world 1 64 1");
		// After the delay the winner is announced, the console runs its reward and Vault pays 100.
		// The players are sent out with their inventories restored, and the sign returns to
		// Waiting 0/8.
		has(after, "[carl] title: bob / bob has won the game!", "[carl] [OneShot] bob has won the game a!", "[console command] give bob diamond 1",
				"[Vault] deposited 100.0 to bob, balance 100.0", "[bob] [OneShot] You received 100$ for winning!", "[carl] teleported to world 0.0 64.0 0.0",
				"[carl] [OneShot] Your inventory has been restored.", "[carl] inventory: 0: DIAMOND x3,", "[OneShot] | a | Waiting | 0/8");
		YamlConfiguration data = yaml("plugins/OneShot/data.yml");
		assertEquals(1, data.getInt("bob.Wins"));
		// Both of carl's deaths were saved, one of them after killsToWin had already been reached.
		assertEquals(2, data.getInt("carl.Deaths"));
	}

	@Test
	public void theMatchEndsOnTimeWithoutAWinnerWhenNobodyKilled() {
		startMatch();
		// Five seconds before the end, players get a warning and the tick sound.
		has(type("wait 200"), "[bob] [OneShot] The game ends in 5 seconds.", "[carl] sound: BLOCK_NOTE_PLING", "[bob] title: Game over / Thanks for playing");
		String after = type("wait 100");
		has(after, "[bob] teleported to world 0.0 64.0 0.0", "[carl] [OneShot] Your inventory has been restored.");
		// Nobody killed anyone, so there is no winner and no reward command, though Played still
		// rose by one.
		assertFalse(after, after.contains("has won") || after.contains("[console command]"));
		assertEquals(1, yaml("plugins/OneShot/data.yml").getInt("carl.Played"));
	}

	@Test
	public void tooFewPlayersDuringTheMatchEndItWithoutWinnerOrStats() {
		startMatch();
		// carl's leaving is announced to the one player left.
		has(type("bob shoot carl", "carl /os leave"), "[bob] [OneShot] carl left the game.");
		has(type("wait 20"), "[bob] [OneShot] Not enough players, the game is ending.");
		String after = type("wait 100");
		has(after, "[bob] teleported to world 0.0 64.0 0.0", "[bob] [OneShot] Your inventory has been restored.");
		assertFalse(after, after.contains("has won") || after.contains("[console command]"));
		// A match ended for lack of players names no winner and records no Played for bob, even
		// though he killed carl.
		assertEquals(0, yaml("plugins/OneShot/data.yml").getInt("bob.Played"));
	}
}
