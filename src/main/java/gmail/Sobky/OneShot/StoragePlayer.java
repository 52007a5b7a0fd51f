package gmail.Sobky.OneShot;

import gmail.Sobky.OneShot.Commands.CommandHandler;
import gmail.Sobky.OneShot.Messages.Messages;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Saves and restores a player's inventory around a game and hands out lobby and game items.
 */
public class StoragePlayer {

	private static HashMap<Player, ItemStack[]> INVENTORIES = new HashMap<Player, ItemStack[]>();
	private static HashMap<Player, ItemStack[]> ARMORS = new HashMap<Player, ItemStack[]>();

	/**
	 * "S" saves and clears the inventory and armour, "R" gives the saved ones back.
	 */
	public static void storage(Player player, String type) {
		PlayerInventory inventory = player.getInventory();
		if (type.equals("S")) {
			INVENTORIES.put(player, inventory.getContents());
			ARMORS.put(player, inventory.getArmorContents());
			inventory.clear();
			// On 1.8 clear() leaves the armour slots.
			inventory.setArmorContents(new ItemStack[4]);
		} else if (type.equals("R") && INVENTORIES.containsKey(player)) {
			inventory.clear();
			inventory.setContents(INVENTORIES.remove(player));
			inventory.setArmorContents(ARMORS.remove(player));
		}
	}

	// Slot 0 opens the kit menu and slot 8 leaves the game.
	public static void setLobbyItems(Player player) {
		player.getInventory().clear();
		player.getInventory().setItem(0, namedItem(GUI.GUIItems.get(Messages.GUISelectKits), Messages.GUISelectKits));
		player.getInventory().setItem(8, namedItem(GUI.GUIItems.get(Messages.GUILeave), Messages.GUILeave));
	}

	// Game items stay unnamed, as GameListener looks up every named item in hand.
	public static void setGameItems(Player player) {
		String kit = CommandHandler.SELECTEDKIT.get(player);
		PlayerInventory inventory = player.getInventory();
		inventory.clear();
		inventory.addItem(new ItemStack("SWORD".equals(kit) ? Material.DIAMOND_SWORD : Material.STONE_SWORD));
		inventory.addItem(new ItemStack(Material.BOW));
		inventory.addItem(new ItemStack(Material.ARROW, "ARROW".equals(kit) ? 2 : 1));
		if ("SHIELD".equals(kit)) {
			inventory.addItem(new ItemStack(Material.SHIELD));
		}
	}

	public static void setSpeedKit(Player player) {
		if ("SPEED".equals(CommandHandler.SELECTEDKIT.get(player))) {
			player.setWalkSpeed(0.4F);
		}
	}

	public static void addArrowToPlayer(Player player) {
		player.getInventory().addItem(new ItemStack(Material.ARROW, 1));
	}

	private static ItemStack namedItem(Integer item, String name) {
		ItemStack itemStack = new ItemStack(item, 1);
		ItemMeta itemMeta = itemStack.getItemMeta();
		itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		itemStack.setItemMeta(itemMeta);
		return itemStack;
	}

}
