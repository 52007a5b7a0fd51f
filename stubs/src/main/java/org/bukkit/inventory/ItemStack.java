// Stand-in of the Bukkit API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private Meta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	@Deprecated
	public ItemStack(int type, int amount) {
		this(Material.getMaterial(type), amount);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public ItemMeta getItemMeta() {
		return meta == null ? new Meta() : meta.copy();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = ((Meta) itemMeta).copy();
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null && (meta.name != null || !meta.lore.isEmpty());
	}

	/** Same type and same name: the stacks can merge. */
	public boolean isSimilar(ItemStack other) {
		// Ignores lore, durability and enchantments, which Bukkit's isSimilar also compares, so
		// stacks that differ only there count as similar here.
		return other != null && type == other.type && String.valueOf(getItemMeta().getDisplayName()).equals(String.valueOf(other.getItemMeta().getDisplayName()));
	}

	@Override
	public String toString() {
		return type + " x" + amount + (hasItemMeta() ? " \"" + meta.name + "\"" + (meta.lore.isEmpty() ? "" : " " + meta.lore) : "");
	}

	private static class Meta implements ItemMeta {
		private String name;
		private List<String> lore = new ArrayList<String>();

		Meta copy() {
			Meta copy = new Meta();
			copy.name = name;
			copy.lore = new ArrayList<String>(lore);
			return copy;
		}

		public boolean hasDisplayName() {
			return name != null;
		}

		public String getDisplayName() {
			return name;
		}

		public void setDisplayName(String name) {
			this.name = name;
		}

		public void setLore(List<String> lore) {
			this.lore = new ArrayList<String>(lore);
		}
	}
}
