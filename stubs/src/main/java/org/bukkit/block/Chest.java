// Stand-in for the Bukkit API (see README.md): a chest's state, giving the block's own inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {

	private final Inventory inventory;

	public Chest(Inventory inventory) {
		this.inventory = inventory;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** The inventory is the block's own, so there is nothing left to write back. */
	public boolean update() {
		return true;
	}
}
