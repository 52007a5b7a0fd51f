/*
 * Counts down an arena's lobby once per second and, at zero, starts the match. Players get fresh
 * kill and death counts, are teleported to the game spawn and given their items, the arena is
 * marked started with shooting allowed, and GameTimer takes over. Index 0 of the arena's settings
 * list is compared against the player count as a minimum, and index 2 is the lobby length in
 * seconds. If too few players remain on any tick, the countdown is reset to full length and the
 * timer stops.
 */
package gmail.Sobky.OneShot.Timers;

import gmail.Sobky.OneShot.Commands.CommandHandler;
import gmail.Sobky.OneShot.Controller.Controller;
import gmail.Sobky.OneShot.Listeners.GameListener;
import gmail.Sobky.OneShot.Messages.Messages;
import gmail.Sobky.OneShot.OneShot;
import gmail.Sobky.OneShot.ScoreBoard.SB;
import gmail.Sobky.OneShot.StoragePlayer;
import gmail.Sobky.OneShot.Teleports.TeleportToGameSpawn;
import gmail.Sobky.OneShot.WorkWithSign;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class LobbyTimer {

	private OneShot plugin;

	// if game is not started/running then runs countdown for start, before the start is lobby 
	public static HashMap<String, Integer> LOBBYCOUNTDOWN = new HashMap<String, Integer>();

	public LobbyTimer(OneShot plugin, CommandHandler commandHandler) {
		this.plugin = plugin;
		// Each LobbyTimer owns one GameTimer, which it uses to start the match countdown.
		this.gameTimer = new GameTimer(plugin, this);
	}

	private GameTimer gameTimer;

	// method makes countdown and show message when is lobby lack of players in
	// it, or something like that..
	public void startTimer(final String arena) {

		LOBBYCOUNTDOWN.put(arena, CommandHandler.ARENAS.get(arena).get(2));

		BukkitRunnable br = new BukkitRunnable() {

			@Override
			public void run() {

				if (Controller.sumOfPlayersInArena(arena) < CommandHandler.ARENAS.get(arena).get(0)) {
					// The reset happens before the scoreboard update below, so the scoreboard
					// shows the full length again.
					LOBBYCOUNTDOWN.put(arena, CommandHandler.ARENAS.get(arena).get(2));
					this.cancel();
					for (Player player : CommandHandler.PLAYERSINGAME) {
						if (CommandHandler.PLAYERSANDTHEIRARENA.get(player).equals(arena)) {

							player.sendMessage(ChatColor.translateAlternateColorCodes('&',
									Messages.nameOfPlugin + " " + Messages.lackOfPlayersInLobby));
						}
					}

					SB.updateLobbyScoreBoard(arena);
					return;

				} else {
					// This branch matches only on the first tick. Because the branches are chained
					// with else-if, a lobby of five seconds or less gets only this message on its
					// first tick, with no title or sound.
					if (LOBBYCOUNTDOWN.get(arena) == CommandHandler.ARENAS.get(arena).get(2)) {
						for (final Player p : CommandHandler.PLAYERSINGAME) {
							if (CommandHandler.PLAYERSANDTHEIRARENA.get(p).equals(arena)) {

								p.sendMessage(ChatColor.translateAlternateColorCodes('&',
										Messages.nameOfPlugin + " " + Messages.gameStartsIn.replace("{time}",
												"" + LOBBYCOUNTDOWN.get(arena))));
							}
						}
					} else if (LOBBYCOUNTDOWN.get(arena) == CommandHandler.ARENAS.get(arena).get(2) / 2) {
						// Half-way point by integer division: a 30-second lobby sends the title
						// and message at 15.
						for (Player p : CommandHandler.PLAYERSINGAME) {
							if (CommandHandler.PLAYERSANDTHEIRARENA.get(p).equals(arena)) {
								plugin.getTitles().sendTitles(p, Messages.gameStartsInTitle,
										Messages.gameStartsInSubTitle, "{time}", "" + LOBBYCOUNTDOWN.get(arena));

								p.sendMessage(ChatColor.translateAlternateColorCodes('&',
										Messages.nameOfPlugin + " " + Messages.gameStartsIn.replace("{time}",
												"" + LOBBYCOUNTDOWN.get(arena))));
							}
						}
					} else if (LOBBYCOUNTDOWN.get(arena) <= 5 && LOBBYCOUNTDOWN.get(arena) > 0) {

						// The last five seconds, 5 down to 1, add a title and sound to the chat
						// message.
						for (Player p : CommandHandler.PLAYERSINGAME) {
							if (CommandHandler.PLAYERSANDTHEIRARENA.get(p).equals(arena)) {
								plugin.getTitles().sendTitles(p, Messages.gameStartsInTitle,
										Messages.gameStartsInSubTitle, "{time}", "" + LOBBYCOUNTDOWN.get(arena));

								// sends sound when game is going to start
								plugin.getTitles().playSound(p);
								p.sendMessage(ChatColor.translateAlternateColorCodes('&',
										Messages.nameOfPlugin + " " + Messages.gameStartsIn.replace("{time}",
												"" + LOBBYCOUNTDOWN.get(arena))));
							}
						}
					}

					// Zero is checked before the decrement, so the match starts one tick after
					// players see 1. With 3 seconds, the ticks show 3, 2 and 1, and the fourth
					// tick starts the match.
					if (LOBBYCOUNTDOWN.get(arena) == 0) {

						// Removing the entry also keeps the null check below from decrementing on
						// this tick.
						LOBBYCOUNTDOWN.remove(arena);
						this.cancel();

						for (Player p : CommandHandler.PLAYERSINGAME) {
							if (CommandHandler.PLAYERSANDTHEIRARENA.get(p).equals(arena)) {
								p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());

								plugin.getTitles().sendOnlySubTitle(p, Messages.gameStartsSubTitle);

								p.sendMessage(ChatColor.translateAlternateColorCodes('&',
										Messages.nameOfPlugin + " " + Messages.gameStarts));

								// Kills and deaths are reset for each player. GameTimer's
								// kill-target check and winner search read these maps.
								GameListener.KILLS.put(p, 0);
								GameListener.DEATHS.put(p, 0);

								// teleports player to game spawn
								TeleportToGameSpawn.teleportToGameSpawn(p, arena);

								// sets player game items
								StoragePlayer.setGameItems(p);

								// set player speed kit
								StoragePlayer.setSpeedKit(p);

							}
						}

						// sets arena is started
						CommandHandler.ISARENASTARTED.put(arena, true);
						// sets shooting is allowed in arena
						GameListener.ISSHOOTINGALLOWED.put(arena, true);

						// start GameTimer for arena
						gameTimer.startTimer(arena);

						if (OneShot.isBungee) {
							OneShot.CurrentlyMotd = Controller.getStatusOfGame("RUNNING");
						} else {
							WorkWithSign.updateSignStatusOfGame(arena, "RUNNING");
						}
					}

					// The null check skips the decrement once the match start has removed the
					// entry.
					if (LOBBYCOUNTDOWN.get(arena) != null && LOBBYCOUNTDOWN.get(arena) > 0) {
						SB.updateLobbyScoreBoard(arena);
						LOBBYCOUNTDOWN.put(arena, LOBBYCOUNTDOWN.get(arena) - 1);
					}

				}

			}
		};
		// No initial delay, so the full-length announcement goes out as soon as startTimer is
		// called.
		br.runTaskTimer(plugin, 0L, 20L);

	}

}
