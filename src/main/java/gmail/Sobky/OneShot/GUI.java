/*
 * Builds a one-row, nine-slot kit menu for a player and opens it. Each slot holds an item whose
 * numeric id is looked up in GUIItems by the kit's display name, which OneShot fills at startup,
 * so that map must be filled before openGUI runs. Lore lines get their {click} placeholder filled
 * with either a click hint or a no-permission message, depending on the player's kit permission.
 */
package gmail.Sobky.OneShot;

import gmail.Sobky.OneShot.Messages.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUI {

	/**
	 * Replaced on every openGUI call, so it holds the inventory that was opened most recently for
	 * any player.
	 */
	public static Inventory GUI;
	public static HashMap<String, Integer> GUIItems = new HashMap<String, Integer>();

	public static void openGUI(final Player player, String version) {
		GUI = Bukkit.getServer().createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', Messages.GUIListHeadName));
		
		//SWORD
		GUI.setItem(0, createItem(Messages.GUIKitSwordName, Messages.GUIKitSwordLore, GUIItems.get(Messages.GUIKitSwordName), player, "SWORD"));
		
		//ARROW
		GUI.setItem(1, createItem(Messages.GUIKitArrowName, Messages.GUIKitArrowLore, GUIItems.get(Messages.GUIKitArrowName), player, "ARROW"));
		
		//SPEED
		GUI.setItem(2, createItem(Messages.GUIKitSpeedName, Messages.GUIKitSpeedLore, GUIItems.get(Messages.GUIKitSpeedName), player, "SPEED"));
		
		//EXPLOSION
		GUI.setItem(3, createItem(Messages.GUIKitExplosionName, Messages.GUIKitExplosionLore, GUIItems.get(Messages.GUIKitExplosionName), player, "EXPLOSION"));
		
		//SHIELD Only for 1.9, 1.10, 1.11
		if(version.equals("v1_9_R1") || version.equals("v1_9_R2") || version.equals("v1_10_R1") || version.equals("v1_11_R1")) {
		// Slot 4 is filled only for these four version strings; on other versions it stays empty.
		GUI.setItem(4, createItem(Messages.GUIKitShieldName, Messages.GUIKitShieldLore, GUIItems.get(Messages.GUIKitShieldName), player, "SHIELD"));
		}
		
		player.openInventory(GUI);
	}

	private static ItemStack createItem(String GUIKitItemName , List<String> GUIKitItemLore, Integer item, Player player, String typeOfKit){

		// Uses the numeric item id constructor with an amount of one.
		ItemStack GUIItem = new ItemStack(item, 1);
		ItemMeta GUIitemMeta = GUIItem.getItemMeta();
		GUIitemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', GUIKitItemName));
		List<String> coloredLore = new ArrayList<String>();
		String click = null;
		// The permission node is built from the lowercased kit type, for example "SWORD" becomes
		// oneshot.kit.sword.
		if(player.hasPermission("oneshot.kit." + typeOfKit.toLowerCase())) {
			click = Messages.GUIKitClickInLore;
		}else {
			click = Messages.noPermission;
		}
		
		for (String colorLore : GUIKitItemLore) {
	        // The placeholder is replaced before colour translation, so '&' codes inside the
	        // substituted message are translated too.
	        coloredLore.add(ChatColor.translateAlternateColorCodes('&', colorLore.replace("{click}", click)));
	    }
		
		GUIitemMeta.setLore(coloredLore);
		GUIItem.setItemMeta(GUIitemMeta);
		return GUIItem;
	}
}
