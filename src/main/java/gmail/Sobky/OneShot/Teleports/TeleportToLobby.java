/*
 * Moves a player to one of two stored positions: an arena's own lobby, read from that arena's YAML
 * file, or the server's main lobby. For the main lobby, BungeeCord mode instead asks the proxy to
 * move the player to a random hub server and kicks them shortly after. Otherwise the main lobby
 * position comes from Lobby.yml. Both paths are relative to the server's working directory, and a
 * missing file leaves the player where they are.
 */
package gmail.Sobky.OneShot.Teleports;

import gmail.Sobky.OneShot.Messages.Messages;
import gmail.Sobky.OneShot.OneShot;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class TeleportToLobby {

	// teleport to lobby of OneShot
	public static void teleportToLobby(Player player, String arena) {

		File map = new File("plugins/OneShot/Arenas/" + arena + ".yml");
		if (map.exists()) {

			YamlConfiguration Config = YamlConfiguration.loadConfiguration(map);

			World world = Bukkit.getWorld(Config.getString("lobby.World"));
			double x = Config.getDouble("lobby.X");
			double y = Config.getDouble("lobby.Y");
			double z = Config.getDouble("lobby.Z");
			float pitch = (float) Config.getDouble("lobby.Pitch");
			float yaw = (float) Config.getDouble("lobby.Yaw");

			// Walk speed goes back to 0.2, Bukkit's default, before the teleport.
			player.setWalkSpeed(0.2F);
			// The Location constructor takes yaw before pitch, the reverse of the order the values
			// were read in.
			player.teleport(new Location(world, x, y, z, yaw, pitch));

		}

	}

	// teleport to main lobby - server main lobby
	public static void teleportToMainLobby(final Player player, final OneShot plugin) {
		
		if (OneShot.isBungee) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(b);
			try {
				out.writeUTF("Connect");
				// Picks a uniformly random entry from bungeecord.hubServers, reading the list
				// twice. An empty list makes nextInt(0) throw.
				out.writeUTF(plugin.getConfig().getStringList("bungeecord.hubServers")
						.get(new Random().nextInt(plugin.getConfig().getStringList("bungeecord.hubServers").size())));
			} catch (IOException e) {
				e.printStackTrace();
			}

			player.sendPluginMessage(plugin, "BungeeCord", b.toByteArray());
		}

		
		if (OneShot.isBungee) {
			// Sixty ticks (three seconds) later, a player still on this server is kicked with the
			// game-ended message, with '&' codes turned into section-sign colour codes.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run() {
					if (player.isOnline()) {
						player.kickPlayer(Messages.gameEnded.replace("&", "§").replace("Ä", ""));
					}
				}
			}, 60L);
			// Returning here keeps BungeeCord mode from also running the local main-lobby teleport
			// below.
			return;
		}		
		
		
		File mainLobby = new File("plugins/OneShot/Lobby.yml");
		if (mainLobby.exists()) {

			YamlConfiguration Config = YamlConfiguration.loadConfiguration(mainLobby);

			World world = Bukkit.getWorld(Config.getString("mainLobby.World"));
			double x = Config.getDouble("mainLobby.X");
			double y = Config.getDouble("mainLobby.Y");
			double z = Config.getDouble("mainLobby.Z");
			float pitch = (float) Config.getDouble("mainLobby.Pitch");
			float yaw = (float) Config.getDouble("mainLobby.Yaw");

			player.setWalkSpeed(0.2F);
			player.teleport(new Location(world, x, y, z, yaw, pitch));

		}

	}

}
