// Stand-in for the Bukkit API (see README.md): the few block and item types this stand-in knows,
// with their numeric ids and max stack sizes; an item that is not here stacks to 64.
package org.bukkit;

public enum Material {
	AIR(0, 64), CHEST(54, 64), BOW(261, 1), IRON_SWORD(267, 1), ENDER_PEARL(368, 16);

	private final int id;
	private final int maxStackSize;

	Material(int id, int maxStackSize) {
		this.id = id;
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}

	/** Null for an id this stand-in does not know. */
	public static Material getMaterial(int id) {
		for (Material material : values()) if (material.id == id) return material;
		return null;
	}
}
