/*
 * Builds Bukkit sidebar scoreboards for the arenas from state held elsewhere: arena settings in
 * CommandHandler.ARENAS, membership in PLAYERSINGAME and PLAYERSANDTHEIRARENA, countdowns in
 * LobbyTimer and GameTimer, and kills in GameListener.KILLS. Lobby boards are built new for each
 * player on every update. A game board is built once per call and given to every player of the
 * arena. The later head and body updates only edit the sidebar objective each player already has.
 * ISSTATSINSB decides whether createGameScoreBoard shows the info line or the kill list.
 */
package gmail.Sobky.OneShot.ScoreBoard;

import gmail.Sobky.OneShot.Commands.CommandHandler;
import gmail.Sobky.OneShot.Controller.Controller;
import gmail.Sobky.OneShot.Listeners.GameListener;
import gmail.Sobky.OneShot.Messages.Messages;
import gmail.Sobky.OneShot.Timers.GameTimer;
import gmail.Sobky.OneShot.Timers.LobbyTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Sidebar scoreboards of the lobby and of a running game.
 */
public class SB {

	// true while the game board still shows the info line instead of the players' kills
	public static HashMap<String, Boolean> ISSTATSINSB = new HashMap<String, Boolean>();

	public static void createLobbyScoreBoard(Player player, String arena) {
		Scoreboard board = newBoard(Messages.scoreBoardHeadName);
		Objective objective = board.getObjective(DisplaySlot.SIDEBAR);
		Integer countDown = LobbyTimer.LOBBYCOUNTDOWN.get(arena);
		// Until the lobby timer holds an entry for the arena, the countdown line shows entry 2 of
		// the arena's settings.
		if (countDown == null) {
			countDown = CommandHandler.ARENAS.get(arena).get(2);
		}
		// Sidebar lines are keyed by their label text, and the number shown beside each label is
		// its score.
		objective.getScore(translate(Messages.scoreBoardMinPlayers)).setScore(CommandHandler.ARENAS.get(arena).get(0));
		objective.getScore(translate(Messages.scoreBoardSumOfPlayers)).setScore(Controller.sumOfPlayersInArena(arena));
		objective.getScore(translate(Messages.scoreBoardCountDown)).setScore(countDown);
		player.setScoreboard(board);
	}

	public static void updateLobbyScoreBoard(String arena) {
		for (Player player : playersIn(arena)) {
			// A fresh board replaces the old one each time, so lines whose counts changed never
			// linger.
			createLobbyScoreBoard(player, arena);
		}
	}

	// One board shared by the arena: the info line on the first call, then every player's kills.
	public static void createGameScoreBoard(String arena) {
		Scoreboard board = newBoard(gameHead(arena));
		Objective objective = board.getObjective(DisplaySlot.SIDEBAR);
		List<Player> players = playersIn(arena);
		// The first call for an arena marks it and shows only the info line at score 0. Each later
		// call lists every player's kills instead. Nothing in this class removes the mark.
		if (!ISSTATSINSB.containsKey(arena)) {
			ISSTATSINSB.put(arena, true);
			objective.getScore(translate(Messages.scoreBoardInfoStats)).setScore(0);
		} else {
			for (Player player : players) {
				// Names carry the colorOfPlayerInSB prefix, which updateGameScoreBoardBody uses
				// too, so both write the same line for a player.
				objective.getScore(translate(Messages.colorOfPlayerInSB + player.getName())).setScore(kills(player));
			}
		}
		for (Player player : players) {
			// Every player in the arena gets the same Scoreboard object.
			player.setScoreboard(board);
		}
	}

	public static void updateGameScoreBoardHead(String arena) {
		for (Player player : playersIn(arena)) {
			Objective objective = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
			// A player whose board has no sidebar objective is skipped.
			if (objective != null) {
				objective.setDisplayName(translate(gameHead(arena)));
			}
		}
	}

	public static void updateGameScoreBoardBody(Player attacker, String arena) {
		for (Player player : playersIn(arena)) {
			Objective objective = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
			if (objective != null) {
				// Only the attacker's line is rewritten, with their current total. All other lines
				// keep their scores.
				objective.getScore(translate(Messages.colorOfPlayerInSB + attacker.getName())).setScore(kills(attacker));
			}
		}
	}

	// New scoreboard with an empty sidebar objective titled title.
	private static Scoreboard newBoard(String title) {
		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		// The dummy criterion means scores change only when they are set explicitly, as this class
		// does.
		Objective objective = board.registerNewObjective("OneShot", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName(translate(title));
		return board;
	}

	private static String gameHead(String arena) {
		// {time} is replaced by Controller.parseTime of the arena's remaining game countdown.
		return Messages.scoreBoardHeadNameInGame.replace("{time}", Controller.parseTime(GameTimer.GAMECOUNTDOWN.get(arena)));
	}

	private static List<Player> playersIn(String arena) {
		List<Player> players = new ArrayList<Player>();
		for (Player player : CommandHandler.PLAYERSINGAME) {
			// Each player in PLAYERSINGAME is expected to have an arena entry, since equals is
			// called on it.
			if (CommandHandler.PLAYERSANDTHEIRARENA.get(player).equals(arena)) {
				players.add(player);
			}
		}
		return players;
	}

	private static int kills(Player player) {
		Integer kills = GameListener.KILLS.get(player);
		// A player with no kills entry scores 0.
		return kills == null ? 0 : kills;
	}

	private static String translate(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

}
