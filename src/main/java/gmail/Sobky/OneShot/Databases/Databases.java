package gmail.Sobky.OneShot.Databases;

import org.bukkit.entity.Player;

/**
 * Player statistics storage. Kills and deaths given are added to the totals; played and wins
 * count up by one.
 */
public interface Databases {

	void playerStats(Player player);

	void createStatsForPlayer(Player player);

	void playerKill(Player player, Integer kills);

	void playerDeath(Player player, Integer deaths);

	void playerPlayed(Player player);

	void playerWin(Player player);

}
