/*
 * Static helpers that work on CommandHandler's shared player and arena collections. They remove a
 * player from a game and restore their state, tell the other players in an arena that someone
 * left, and look up in-game players and their arenas.
 */
package gmail.Sobky.OneShot;

import gmail.Sobky.OneShot.Commands.CommandHandler;
import gmail.Sobky.OneShot.Listeners.GameListener;
import gmail.Sobky.OneShot.Messages.Messages;
import gmail.Sobky.OneShot.ScoreBoard.SB;
import gmail.Sobky.OneShot.Teleports.TeleportToLobby;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MultipleUses {
	
	/**
	 * Steps run in this order: teleport, drop tracking entries, refresh the lobby scoreboard,
	 * restore the stored inventory with mode "R", clear kill and death counts, then reset speed,
	 * health, fire and scoreboard. The reload flag only adds the extra kick message.
	 */
	public static void leavePlayer(Player player, String nameOfGame, boolean reload, OneShot plugin) {
		//Teleport
		TeleportToLobby.teleportToMainLobby(player, plugin);
		//Delete
		CommandHandler.PLAYERSINGAME.remove(player);
		CommandHandler.PLAYERSANDTHEIRARENA.remove(player);
		CommandHandler.SELECTEDKIT.remove(player);
		//Update lobby scoreboard
		if (!CommandHandler.ISARENASTARTED.get(nameOfGame)) {
			SB.updateLobbyScoreBoard(nameOfGame);
		}
		//Restore
		StoragePlayer.storage(player, "R");
		
		GameListener.KILLS.remove(player);
		GameListener.DEATHS.remove(player);
		
		// 0.2 is the default walk speed and 20 is full health.
		player.setWalkSpeed(0.2F);
		player.setHealth(20D);
		player.setFireTicks(0);
		player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.restoredInventory));
		//Reload
		if(reload) {
		player.sendMessage(ChatColor.translateAlternateColorCodes('&' ,Messages.nameOfPlugin + " " + Messages.kickWhileDisabling));
		}
		
	}
	
	public static void sayAboutLeftPlayer(Player leftPlayer, String nameOfGame) {
		for (Player player : CommandHandler.PLAYERSINGAME) {
			// Only players whose recorded arena name equals nameOfGame get the message.
			if(CommandHandler.PLAYERSANDTHEIRARENA.get(player).equals(nameOfGame)) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
				 Messages.nameOfPlugin + " " + Messages.playerLeftGame.replace("{player}", leftPlayer.getName())));
			}
		}
	}

	/**
	 * Returns a copy, so callers can call leavePlayer, which removes from PLAYERSINGAME, while
	 * they loop over the result.
	 */
	public static ArrayList<Player> getPlayers() {
		ArrayList<Player> players = new ArrayList<Player>();
		if (CommandHandler.PLAYERSINGAME != null) {
			players.addAll(CommandHandler.PLAYERSINGAME);
		}
		return players;
	}

	public static String getNameOfArena(Player player) {
		return CommandHandler.PLAYERSANDTHEIRARENA.get(player);
	}
	
	
}
