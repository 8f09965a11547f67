// Stand-in for the Bukkit API (see README.md): a world held in memory, all air until the host sets a block.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final String name;
	private final Map<Location, Block> blocks = new HashMap<Location, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The same block each time for the same position. */
	public Block getBlockAt(int x, int y, int z) {
		Location location = new Location(this, x, y, z);
		Block block = blocks.get(location);
		if (block == null) blocks.put(location, block = new Block(this, x, y, z));
		return block;
	}
}
