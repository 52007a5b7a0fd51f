/*
 * Teleports a player to one of an arena's numbered spawn points, chosen at random from
 * plugins/OneShot/Arenas/<arena>.yml. A missing file or a count below 1 leaves the player where
 * they are.
 */
package gmail.Sobky.OneShot.Teleports;

import java.io.File;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class TeleportToGameSpawn {

	// teleport to a random spawn point of the arena, written by addspawn
	public static void teleportToGameSpawn(Player player, String arena) {

		File map = new File("plugins/OneShot/Arenas/" + arena + ".yml");
		if (map.exists()) {

			YamlConfiguration Config = YamlConfiguration.loadConfiguration(map);

			int sumOfSpawnPoints = Config.getInt("sumOfSpawnPoints");
			if (sumOfSpawnPoints < 1) {
				return;
			}
			// nextInt(n) returns 0 to n-1, so adding 1 covers spawnPoint_1 to spawnPoint_n. For
			// example, with 3 points the key is spawnPoint_1, _2 or _3.
			String spawnPoint = "spawnPoint_" + (new Random().nextInt(sumOfSpawnPoints) + 1);

			World world = Bukkit.getWorld(Config.getString(spawnPoint + ".World"));
			double x = Config.getDouble(spawnPoint + ".X");
			double y = Config.getDouble(spawnPoint + ".Y");
			double z = Config.getDouble(spawnPoint + ".Z");
			// Pitch and yaw are stored as doubles and narrowed to float for Location.
			float pitch = (float) Config.getDouble(spawnPoint + ".Pitch");
			float yaw = (float) Config.getDouble(spawnPoint + ".Yaw");

			// Location takes yaw before pitch.
			player.teleport(new Location(world, x, y, z, yaw, pitch));

		}

	}

}
