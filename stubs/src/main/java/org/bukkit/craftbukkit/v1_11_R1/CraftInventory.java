// Stand-in Minecraft server (stubs/, not shipped): a player's inventory (36 slots and armour) or a chest-like one.
package org.bukkit.craftbukkit.v1_11_R1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

class CraftInventory implements PlayerInventory {
	final String title;
	private ItemStack[] items;
	private ItemStack[] armor = new ItemStack[4];
	int held;

	CraftInventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	/** Fills similar stacks up to 64, then empty slots; returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < add.length; i++) {
			int amount = add[i].getAmount();
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				if (add[i].isSimilar(items[slot]) && items[slot].getAmount() < 64) {
					// Every stack is capped at 64 here, whereas Bukkit uses each material's own
					// maximum stack size, such as 16 or 1.
					int moved = Math.min(amount, 64 - items[slot].getAmount());
					items[slot].setAmount(items[slot].getAmount() + moved);
					amount -= moved;
				}
			}
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				if (items[slot] == null) {
					items[slot] = new ItemStack(add[i].getType(), amount);
					items[slot].setItemMeta(add[i].getItemMeta());
					amount = 0;
				}
			}
			if (amount > 0) {
				// The leftover keeps only type and amount, while Bukkit returns the item together
				// with its meta.
				left.put(i, new ItemStack(add[i].getType(), amount));
			}
		}
		return left;
	}

	boolean takeOne(Material material) {
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null && items[slot].getType() == material) {
				items[slot].setAmount(items[slot].getAmount() - 1);
				if (items[slot].getAmount() == 0) {
					items[slot] = null;
				}
				return true;
			}
		}
		return false;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		// A longer array is cut to the inventory's size here, while Bukkit throws for an array
		// longer than the inventory.
		items = Arrays.copyOf(contents, items.length);
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] contents) {
		armor = Arrays.copyOf(contents, 4);
	}

	public boolean contains(Material material) {
		for (ItemStack item : items) {
			if (item != null && item.getType() == material) {
				return true;
			}
		}
		return false;
	}

	public void clear() {
		Arrays.fill(items, null);
		Arrays.fill(armor, null);
	}

	public ItemStack getItemInMainHand() {
		return items[held] == null ? new ItemStack(Material.AIR) : items[held];
	}

	@Deprecated
	public ItemStack getItemInHand() {
		return getItemInMainHand();
	}

	@Override
	public String toString() {
		List<String> list = new ArrayList<String>();
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				list.add(slot + ": " + items[slot]);
			}
		}
		for (ItemStack item : armor) {
			if (item != null) {
				list.add("armour: " + item);
			}
		}
		return list.isEmpty() ? "empty" : String.join(", ", list);
	}
}
