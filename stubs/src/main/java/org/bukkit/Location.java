// Stand-in for the Bukkit API (see README.md): a block position in a world.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

	private final World world;
	/**
	 * Whole-number coordinates only in this stub; Bukkit's Location holds doubles plus yaw and
	 * pitch.
	 */
	private final int x, y, z;

	public Location(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getBlock() {
		return world.getBlockAt(x, y, z);
	}

	public int getBlockX() {
		return x;
	}

	public int getBlockY() {
		return y;
	}

	public int getBlockZ() {
		return z;
	}

	public boolean equals(Object other) {
		if (!(other instanceof Location)) return false;
		Location location = (Location) other;
		return world == location.world && x == location.x && y == location.y && z == location.z;
	}

	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}
}
