/*
 * Stores each player's four counters in a YAML file under the player's name. Every call loads the
 * whole file from disk again, and every change writes it straight back, so no state is kept
 * between calls. createStatsForPlayer adds the four keys at zero only when the player has no
 * section yet. The four counter methods all go through add, which reads the current value and
 * writes back the sum. playerStats reads the four values and passes them to sendStats, which
 * MySQLStorage also uses to send its output.
 */
package gmail.Sobky.OneShot.Databases;

import gmail.Sobky.OneShot.Messages.Messages;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Keeps the stats in plugins/OneShot/data.yml under the player's name, e.g. "bob.Played: 1".
 */
public class FileStorage implements Databases {

	private static final String DATA = "plugins/OneShot/data.yml";

	public void playerStats(Player player) {
		YamlConfiguration Config = YamlConfiguration.loadConfiguration(new File(DATA));
		String name = player.getName();
		// A player with no section at all gets the no-stats message instead of four zero lines.
		if (Config.get(name) == null) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.statsNoStats));
			return;
		}
		sendStats(player, Config.getInt(name + ".Played"), Config.getInt(name + ".Wins"), Config.getInt(name + ".Kills"), Config.getInt(name + ".Deaths"));
	}

	public void createStatsForPlayer(Player player) {
		YamlConfiguration Config = YamlConfiguration.loadConfiguration(new File(DATA));
		String name = player.getName();
		// An existing section is never overwritten, so calling this on every join does not reset
		// the counters.
		if (Config.get(name) == null) {
			Config.set(name + ".Played", 0);
			Config.set(name + ".Wins", 0);
			Config.set(name + ".Kills", 0);
			Config.set(name + ".Deaths", 0);
			save(Config);
		}
	}

	public void playerKill(Player player, Integer kills) {
		add(player, "Kills", kills);
	}

	public void playerDeath(Player player, Integer deaths) {
		add(player, "Deaths", deaths);
	}

	public void playerPlayed(Player player) {
		add(player, "Played", 1);
	}

	public void playerWin(Player player) {
		add(player, "Wins", 1);
	}

	// Adds value to the player's key and saves the file.
	private static void add(Player player, String key, int value) {
		YamlConfiguration Config = YamlConfiguration.loadConfiguration(new File(DATA));
		String path = player.getName() + "." + key;
		// getInt returns 0 for a missing path, so a player who was never created starts from zero.
		// For example, a first kill writes 0 + 1 = 1.
		Config.set(path, Config.getInt(path) + value);
		save(Config);
	}

	private static void save(YamlConfiguration Config) {
		try {
			// An IOException is only printed, so that change never reaches the file while the game
			// carries on.
			Config.save(DATA);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the stats head line and the four stats lines; also used by MySQLStorage.
	 */
	static void sendStats(Player player, int played, int wins, int kills, int deaths) {
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.statsInfoHeadName));
		// Each count takes the place of {num} in its template, and only then are the '&' colour
		// codes translated.
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.statsPlayedGames.replace("{num}", played + "")));
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.statsWinGames.replace("{num}", wins + "")));
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.statsKills.replace("{num}", kills + "")));
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.statsDeaths.replace("{num}", deaths + "")));
	}

}
