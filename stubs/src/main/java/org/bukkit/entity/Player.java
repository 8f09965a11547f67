// Stand-in for the Bukkit API (see README.md): an online player, whose chat is printed under its name.
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private Block target;

	public Player(Server server, String name, boolean op) {
		super(server, name, op);
		target = server.getWorld("world").getBlockAt(0, 0, 0);
	}

	public void sendMessage(String message) {
		super.sendMessage("[to " + getName() + "] " + message);
	}

	/** The block last set by look, however far. */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		return target;
	}

	/** Host side: the player turns to look at a block. */
	public void look(Block block) {
		target = block;
	}
}
