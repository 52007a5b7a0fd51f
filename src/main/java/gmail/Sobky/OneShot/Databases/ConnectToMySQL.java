package gmail.Sobky.OneShot.Databases;

import gmail.Sobky.OneShot.OneShot;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.ChatColor;

/**
 * JDBC connection to jdbc:mysql://host/database; the driver comes from the server's class path.
 */
public class ConnectToMySQL {

	// Stays null when the connection failed.
	private Connection connection;

	public ConnectToMySQL(String host, String database, String user, String password, OneShot plugin) {
		try {
			connection = DriverManager.getConnection("jdbc:mysql://" + host + "/" + database, user, password);
		} catch (SQLException e) {
			plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[OneShot] &cCould not connect to the MySQL database: " + e.getMessage()));
		}
	}

	// Runs the given SQL as it is.
	public void update(String sql) {
		try {
			Statement statement = connection.createStatement();
			statement.executeUpdate(sql);
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public Connection getConnection() {
		return connection;
	}

}
