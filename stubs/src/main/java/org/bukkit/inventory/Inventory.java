// Stand-in for the Bukkit API (see README.md): slots of item stacks, stored as copies.
package org.bukkit.inventory;

public class Inventory {

	private final ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	public int getSize() {
		return slots.length;
	}

	/** Null for an empty slot. */
	public ItemStack[] getContents() {
		return slots.clone();
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item == null ? null : new ItemStack(item);
	}

	/** Fills similar stacks up to their max size first, then the first empty slots; what finds no room is dropped. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int pass = 0; pass < 2; pass++) for (int slot = 0; slot < slots.length && left > 0; slot++) {
				if (pass == 0 ? !item.isSimilar(slots[slot]) : slots[slot] != null) continue;
				if (slots[slot] == null) {
					slots[slot] = new ItemStack(item);
					slots[slot].setAmount(0);
				}
				int added = Math.min(left, item.getMaxStackSize() - slots[slot].getAmount());
				slots[slot].setAmount(slots[slot].getAmount() + added);
				left -= added;
			}
		}
	}
}
