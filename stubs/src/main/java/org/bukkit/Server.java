// Stand-in of the Bukkit API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
	ConsoleCommandSender getConsoleSender();

	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	Messenger getMessenger();

	BukkitScheduler getScheduler();

	ScoreboardManager getScoreboardManager();

	World getWorld(String name);

	Player getPlayer(String name);

	Inventory createInventory(InventoryHolder owner, int size, String title);

	boolean dispatchCommand(CommandSender sender, String commandLine);
}
