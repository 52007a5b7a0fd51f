/*
 * Runs an arena's match countdown once per second and ends the match when time runs out, when the
 * top kill count reaches the arena's target, or early when too few players remain. Per-arena
 * settings come from the integer list in CommandHandler.ARENAS: index 0 is compared against the
 * player count as a minimum, 3 is the match length in seconds, 4 is the kill target and 7 is the
 * money reward. Ending goes through a five-second delayed task that removes the arena's players
 * and sets the arena back to waiting. Status is reported through the MOTD in BungeeCord mode and
 * through signs otherwise.
 */
package gmail.Sobky.OneShot.Timers;

import gmail.Sobky.OneShot.Commands.CommandHandler;
import gmail.Sobky.OneShot.Controller.Controller;
import gmail.Sobky.OneShot.Listeners.GameListener;
import gmail.Sobky.OneShot.Messages.Messages;
import gmail.Sobky.OneShot.MultipleUses;
import gmail.Sobky.OneShot.OneShot;
import gmail.Sobky.OneShot.ScoreBoard.SB;
import gmail.Sobky.OneShot.WorkWithSign;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class GameTimer {

	private OneShot plugin;

	// if arena is running then it makes countdown of game
	public static HashMap<String, Integer> GAMECOUNTDOWN = new HashMap<String, Integer>();

	public GameTimer(OneShot plugin, LobbyTimer lobbyTimer) {
		this.plugin = plugin;

	}

	// method makes countdown and show message when is game lack of players in
	// it, or something like that..
	public void startTimer(final String arena) {

		// Seeded from index 3 of the arena's settings, so the arena must be present in ARENAS.
		// LobbyTimer calls this when its own countdown reaches zero.
		GAMECOUNTDOWN.put(arena, CommandHandler.ARENAS.get(arena).get(3));

		SB.createGameScoreBoard(arena);

		BukkitRunnable br = new BukkitRunnable() {

			@Override
			public void run() {

				// The player check comes before any counting. Falling under the minimum cancels
				// the timer, drops the countdown entry and restores the main scoreboard. It then
				// leaves through leaveGame, which records no winner or stats.
				if (Controller.sumOfPlayersInArena(arena) < CommandHandler.ARENAS.get(arena).get(0)) {
					this.cancel();
					GAMECOUNTDOWN.remove(arena);
					for (Player player : CommandHandler.PLAYERSINGAME) {
						if (CommandHandler.PLAYERSANDTHEIRARENA.get(player).equals(arena)) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',
									Messages.nameOfPlugin + " " + Messages.lackOfPlayersInGame));
							player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
						}
					}
					leaveGame(arena);
					// sets shooting is not allowed in arena
					GameListener.ISSHOOTINGALLOWED.put(arena, false);
					if (OneShot.isBungee) {
						OneShot.CurrentlyMotd = Controller.getStatusOfGame("ENDING");
						return;
					}
					WorkWithSign.updateSignStatusOfGame(arena, "ENDING");
					return;
				} else {

					// Integer division sets the half-time point, so a 121-second match announces
					// at 60. The Integer on the left is unboxed, so the comparison is numeric.
					if (GAMECOUNTDOWN.get(arena) == CommandHandler.ARENAS.get(arena).get(3) / 2) {
						for (Player p : CommandHandler.PLAYERSINGAME) {
							if (CommandHandler.PLAYERSANDTHEIRARENA.get(p).equals(arena)) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&',
										Messages.nameOfPlugin + " " + Messages.gameEndsIn.replace("{time}",
												"" + GAMECOUNTDOWN.get(arena))));
							}
						}
					} else if (GAMECOUNTDOWN.get(arena) <= 5 && GAMECOUNTDOWN.get(arena) > 0) {
						// Each of the last five seconds, 5 down to 1, plays a sound as well as
						// sending the message.
						for (Player p : CommandHandler.PLAYERSINGAME) {
							if (CommandHandler.PLAYERSANDTHEIRARENA.get(p).equals(arena)) {
								// sends sounds when game is going to end
								plugin.getTitles().playSound(p);
								p.sendMessage(ChatColor.translateAlternateColorCodes('&',
										Messages.nameOfPlugin + " " + Messages.gameEndsIn.replace("{time}",
												"" + GAMECOUNTDOWN.get(arena))));
							}
						}
					}

					// Messages show the value before this decrement. With 1 left, players see "1",
					// the value drops to 0, and the check below ends the match in the same tick,
					// so 0 is never announced.
					if (GAMECOUNTDOWN.get(arena) != null && GAMECOUNTDOWN.get(arena) > 0) {
						SB.updateGameScoreBoardHead(arena);
						GAMECOUNTDOWN.put(arena, GAMECOUNTDOWN.get(arena) - 1);
					}

					// The match ends early once the top kill count reaches the target.
					if (GAMECOUNTDOWN.get(arena) == 0 || hasPlayerEnoughKills(arena)) {
						this.cancel();
						GAMECOUNTDOWN.remove(arena);
						// Scoreboards are reset now, but the players stay in PLAYERSINGAME until
						// the delayed cleanup runs five seconds later.
						for (Player p : CommandHandler.PLAYERSINGAME) {
							if (CommandHandler.PLAYERSANDTHEIRARENA.get(p).equals(arena)) {
								plugin.getTitles().sendTitlesWithoutReplacing(p, Messages.endGameTitle,
										Messages.endGameSubTitle);
								p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
							}
						}
						leaveGameAfterEndGame(arena);
						// sets shooting is not allowed in arena
						GameListener.ISSHOOTINGALLOWED.put(arena, false);
						if (OneShot.isBungee) {
							OneShot.CurrentlyMotd = Controller.getStatusOfGame("ENDING");
							return;
						}
						WorkWithSign.updateSignStatusOfGame(arena, "ENDING");
						return;
					}
				}
			}

		};

		// No initial delay and a 20-tick period, so the first tick runs at once and each later
		// tick is one second apart.
		br.runTaskTimer(plugin, 0L, 20L);

	}

	// checks if somebody has enough kills for victory
	protected boolean hasPlayerEnoughKills(String arena) {

		// Highest kill count among the arena's players, where a player missing from KILLS counts
		// as 0. For example, with kills of 3 and 7 and a target of 7, this returns true.
		int kills = 0;

		for (Player player : CommandHandler.PLAYERSINGAME) {
			if (CommandHandler.PLAYERSANDTHEIRARENA.get(player).equals(arena)) {
				if (GameListener.KILLS.containsKey(player) && GameListener.KILLS.get(player) > kills) {
					kills = GameListener.KILLS.get(player);
				}
			}
		}

		if (kills >= CommandHandler.ARENAS.get(arena).get(4)) {
			return true;
		}

		return false;
	}

	// after end game is called players are still in arena for 5 seconds and
	// then everybody is leaved from game
	protected void leaveGameAfterEndGame(final String arena) {

		BukkitRunnable br = new BukkitRunnable() {

			@Override
			public void run() {
				
				// The winner is found before players are removed, because findWinner walks
				// PLAYERSINGAME for this arena. The {game} placeholder is filled by looking up the
				// winner's arena through their name.
				String winner = findWinner(arena);

				if (winner != null) {
					for (Player player : CommandHandler.PLAYERSINGAME) {

						if (CommandHandler.PLAYERSANDTHEIRARENA.get(player).equals(arena)) {
							plugin.getTitles().sendTitles(player, Messages.winnerTitle, Messages.winnerSubTitle,
									"{player}", winner);
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',
									Messages.nameOfPlugin + " " + Messages.whoWon
											.replace("{game}", CommandHandler.PLAYERSANDTHEIRARENA.get(
													Bukkit.getPlayer(winner)))
											.replace("{player}", winner)));
						}
					}

				}

				// Players are removed through the iterator rather than the collection, so the loop
				// can keep walking it while leavePlayer handles each player.
				Iterator<Player> it = CommandHandler.PLAYERSINGAME.iterator();
				while (it.hasNext()) {
					Player p = it.next();
					if (CommandHandler.PLAYERSANDTHEIRARENA.get(p).equals(arena)) {
						it.remove();
						MultipleUses.leavePlayer(p, arena, false, plugin);
					}

				}

				// sets arena is not started
				CommandHandler.ISARENASTARTED.put(arena, false);
				// clears stats scoreboard state of arena
				SB.ISSTATSINSB.remove(arena);
				// BungeeCord mode returns after setting the MOTD. Otherwise the signs show WAITING
				// along with the refreshed player count.
				if (OneShot.isBungee) {
					OneShot.CurrentlyMotd = Controller.getStatusOfGame("WAITING");
					return;
				}else{
					WorkWithSign.updateSignStatusOfGame(arena, "WAITING");
					WorkWithSign.updateSignNumOfPlayersInGame(arena);
				}
				

			}

		};

		// Runs 100 ticks (five seconds) after the end titles.
		br.runTaskLater(plugin, 100L);

	}

	// finds player with most kills, records stats and gives winner rewards
	protected String findWinner(String arena) {

		// The strict > means the first player reached with the top count wins a tie. A match where
		// nobody scored a kill has no winner. Kills, deaths and a played game are still recorded
		// for every player of the arena whenever getType() is non-null.
		int kills = 0;
		Player winner = null;

		for (Player player : CommandHandler.PLAYERSINGAME) {
			if (CommandHandler.PLAYERSANDTHEIRARENA.get(player).equals(arena)) {
				if (GameListener.KILLS.containsKey(player) && GameListener.KILLS.get(player) > kills) {
					kills = GameListener.KILLS.get(player);
					winner = player;
				}

				if (plugin.getType() != null) {
					plugin.getType().playerKill(player, GameListener.KILLS.get(player));
					plugin.getType().playerDeath(player, GameListener.DEATHS.get(player));
					plugin.getType().playerPlayed(player);
				}
			}
		}
		if (winner != null) {
			if (plugin.getType() != null) {
				plugin.getType().playerWin(winner);
			}
		} else {
			// With no winner, no win stat, reward commands or money are given.
			return null;
		}

		// Each configured command runs as the console, with {player} replaced by the winner's
		// name.
		if (plugin.getConfig().getBoolean("allowRewardCmds")) {
			for (String cmdWinner : plugin.getConfig().getStringList("cmdForWiner")) {
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmdWinner.replace("{player}", winner.getName()));
			}
		}
		
		
		if (plugin.getConfig().getBoolean("enableVault")) {
			// Deposits index 7 of the arena's settings through Vault and tells the winner that
			// amount along with the configured currency symbol.
			OneShot.economy.depositPlayer(winner, CommandHandler.ARENAS.get(arena).get(7));
			winner.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.addedMoneyReward.replace("{currBalance}", plugin.getConfig().getString("currencyChar")).replace("{money}", CommandHandler.ARENAS.get(arena).get(7)+"")));
		}
		
		return winner.getName();

	}

	// method call after game is ended cause lack of players or something like that
	protected void leaveGame(final String arena) {

		// Does the same delayed cleanup as leaveGameAfterEndGame but without picking a winner or
		// recording stats. It also chooses a new nameOfCurrentlyGame uniformly at random from the
		// ARENAS keys.
		BukkitRunnable br = new BukkitRunnable() {

			@Override
			public void run() {

				Iterator<Player> it = CommandHandler.PLAYERSINGAME.iterator();
				while (it.hasNext()) {
					Player p = it.next();
					if (CommandHandler.PLAYERSANDTHEIRARENA.get(p).equals(arena)) {
						it.remove();
						MultipleUses.leavePlayer(p, arena, false, plugin);
					}

				}
				// sets arena is not started
				CommandHandler.ISARENASTARTED.put(arena, false);
				// clears stats scoreboard state of arena
				SB.ISSTATSINSB.remove(arena);

				// new selection of game
				OneShot.nameOfCurrentlyGame = (String) CommandHandler.ARENAS.keySet()
						.toArray()[new Random().nextInt(CommandHandler.ARENAS.size())];

				// In BungeeCord mode only the MOTD changes and the sign updates are skipped.
				if (OneShot.isBungee) {
					OneShot.CurrentlyMotd = Controller.getStatusOfGame("WAITING");
					return;
				}else{
					WorkWithSign.updateSignStatusOfGame(arena, "WAITING");
					WorkWithSign.updateSignNumOfPlayersInGame(arena);
				}

			}

		};

		br.runTaskLater(plugin, 100L);

	}

}
