// Stand-in for the Bukkit API (see README.md): a block of the in-memory world; a chest holds 27 slots.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private Inventory inventory;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Host side: a block placed or broken; a new chest is empty. */
	public void setType(Material type) {
		this.type = type;
		inventory = type == Material.CHEST ? new Inventory(27) : null;
	}

	public BlockState getState() {
		return type == Material.CHEST ? new Chest(inventory) : new BlockState();
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Chunk getChunk() {
		return new Chunk();
	}
}
