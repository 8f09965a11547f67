// Stand-in for the Bukkit API (see README.md): the in-memory world is always loaded.
package org.bukkit;

public class Chunk {

	public boolean load() {
		return true;
	}
}
