// Stand-in of the Bukkit API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer, ProjectileSource {
	String getName();

	boolean isOnline();

	boolean teleport(Location location);

	double getHealth();

	void setHealth(double health);

	void setFoodLevel(int value);

	void setWalkSpeed(float value);

	void setFireTicks(int ticks);

	void setGameMode(GameMode mode);

	void setAllowFlight(boolean flight);

	void setFlying(boolean value);

	Collection<PotionEffect> getActivePotionEffects();

	void removePotionEffect(PotionEffectType type);

	boolean isInsideVehicle();

	boolean leaveVehicle();

	Scoreboard getScoreboard();

	void setScoreboard(Scoreboard scoreboard);

	void sendTitle(String title, String subtitle);

	void playSound(Location location, Sound sound, float volume, float pitch);

	void sendPluginMessage(Plugin source, String channel, byte[] message);

	void kickPlayer(String message);
}
