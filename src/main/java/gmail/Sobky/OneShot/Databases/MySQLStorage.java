/*
 * Stores the same counters as rows of OneShotStats keyed by Nick, through the shared connection in
 * OneShot.MySQL, which has to be open before any method runs. Reads use prepared SELECT
 * statements. Writes go through update, which binds its values to the placeholders in order.
 * Counters are added inside SQL (Kills = Kills + ?), so an UPDATE for a nick with no row changes
 * nothing. That is why createStatsForPlayer inserts a zeroed row when the lookup finds none. Any
 * SQLException is printed and otherwise swallowed.
 */
package gmail.Sobky.OneShot.Databases;

import gmail.Sobky.OneShot.Messages.Messages;
import gmail.Sobky.OneShot.OneShot;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Keeps the stats in the table OneShotStats(Nick, Played, Kills, Deaths, Wins).
 */
public class MySQLStorage implements Databases {

	public void playerStats(Player player) {
		try {
			PreparedStatement statement = OneShot.MySQL.getConnection().prepareStatement("SELECT Played, Wins, Kills, Deaths FROM OneShotStats WHERE Nick = ?");
			statement.setString(1, player.getName());
			ResultSet result = statement.executeQuery();
			// Only the first matching row is read. With no row, the player gets the same no-stats
			// message as FileStorage sends.
			if (result.next()) {
				FileStorage.sendStats(player, result.getInt("Played"), result.getInt("Wins"), result.getInt("Kills"), result.getInt("Deaths"));
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.statsNoStats));
			}
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void createStatsForPlayer(Player player) {
		try {
			PreparedStatement statement = OneShot.MySQL.getConnection().prepareStatement("SELECT Nick FROM OneShotStats WHERE Nick = ?");
			statement.setString(1, player.getName());
			boolean exists = statement.executeQuery().next();
			// The lookup statement is closed before update prepares its own statement.
			statement.close();
			if (!exists) {
				// The values bind in the INSERT's column order: the name first, then Played,
				// Kills, Deaths and Wins, all zero.
				update("INSERT INTO OneShotStats (Nick, Played, Kills, Deaths, Wins) VALUES (?, ?, ?, ?, ?)", player.getName(), 0, 0, 0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void playerKill(Player player, Integer kills) {
		update("UPDATE OneShotStats SET Kills = Kills + ? WHERE Nick = ?", kills, player.getName());
	}

	public void playerDeath(Player player, Integer deaths) {
		update("UPDATE OneShotStats SET Deaths = Deaths + ? WHERE Nick = ?", deaths, player.getName());
	}

	public void playerPlayed(Player player) {
		update("UPDATE OneShotStats SET Played = Played + ? WHERE Nick = ?", 1, player.getName());
	}

	public void playerWin(Player player) {
		update("UPDATE OneShotStats SET Wins = Wins + ? WHERE Nick = ?", 1, player.getName());
	}

	// Runs sql with the values as its parameters, in order.
	private static void update(String sql, Object... values) {
		try {
			PreparedStatement statement = OneShot.MySQL.getConnection().prepareStatement(sql);
			for (int i = 0; i < values.length; i++) {
				// JDBC numbers its parameters from 1, so values[0] fills the first placeholder.
				// For example, playerKill binds kills to 1 and the name to 2.
				statement.setObject(i + 1, values[i]);
			}
			statement.executeUpdate();
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
