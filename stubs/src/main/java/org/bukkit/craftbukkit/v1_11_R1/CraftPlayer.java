// Stand-in Minecraft server (stubs/, not shipped): a connected player; all that reaches him is printed with his name.
package org.bukkit.craftbukkit.v1_11_R1;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

class CraftPlayer implements Player {
	private final CraftServer server;
	private final String name;
	private final boolean op;
	private Location location;
	private double health = 20;
	int food = 20;
	private float walkSpeed = 0.2F;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight, flying;
	private Scoreboard scoreboard;
	final CraftInventory inventory = new CraftInventory(36, "Inventory");
	CraftInventory openInventory;

	CraftPlayer(CraftServer server, String name, boolean op, Location location) {
		this.server = server;
		this.name = name;
		this.op = op;
		this.location = location;
		this.scoreboard = server.getMainScoreboard();
	}

	private void tell(String text) {
		server.print("[" + name + "] " + text);
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		tell(message);
	}

	/** Ops have every permission; others those whose plugin.yml default is true. */
	public boolean hasPermission(String permission) {
		return op || server.hasPermissionByDefault(permission);
	}

	public boolean isOnline() {
		return server.getPlayer(name) == this;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	void moveTo(Location to) {
		location = to;
	}

	public boolean teleport(Location to) {
		location = to;
		tell("teleported to " + to);
		return true;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public void setFoodLevel(int value) {
		food = value;
	}

	public void setWalkSpeed(float value) {
		walkSpeed = value;
	}

	/**
	 * Fire ticks are ignored, so the player never burns here, unlike Bukkit.
	 */
	public void setFireTicks(int ticks) {
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	public void setFlying(boolean value) {
		flying = value;
	}

	/**
	 * No potion effect is ever active, and removePotionEffect does nothing, unlike Bukkit.
	 */
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>();
	}

	public void removePotionEffect(PotionEffectType type) {
	}

	public boolean isInsideVehicle() {
		return false;
	}

	public boolean leaveVehicle() {
		return false;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Gives null instead of the InventoryView that Bukkit returns. Only a CraftInventory from this
	 * server's createInventory or a player inventory can be opened.
	 */
	public InventoryView openInventory(Inventory inventory) {
		openInventory = (CraftInventory) inventory;
		tell("opened inventory " + openInventory.title + ": " + openInventory);
		return null;
	}

	public void closeInventory() {
		if (openInventory != null) {
			openInventory = null;
			tell("inventory closed");
		}
	}

	public void sendTitle(String title, String subtitle) {
		tell("title: " + title + " / " + subtitle);
	}

	/**
	 * Location, volume and pitch are ignored, and only the sound's name is printed.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		tell("sound: " + sound);
	}

	/** Prints the message as the strings that it carries. */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		List<String> parts = new ArrayList<String>();
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
			while (in.available() > 0) {
				parts.add(in.readUTF());
			}
		} catch (IOException e) {
			parts.add("(" + message.length + " bytes)");
		}
		tell("plugin message on " + channel + ": " + String.join(" ", parts));
	}

	public void kickPlayer(String message) {
		tell("kicked: " + message);
		server.quit(this);
	}

	void show() {
		tell("at " + location + ", health " + health + ", food " + food + ", walk speed " + walkSpeed + ", " + gameMode + (allowFlight || flying ? ", may fly" : ""));
		tell("inventory: " + inventory + ", held slot " + inventory.held);
		tell("open inventory: " + (openInventory == null ? "none" : openInventory.title + ": " + openInventory));
		tell("sidebar: " + ((CraftScoreboard) scoreboard).sidebar());
	}
}
