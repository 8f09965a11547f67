// Stand-in for the Bukkit API (see README.md): the console, or a player; chat goes to the server's output.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {

	private final Server server;
	private final String name;
	private final boolean op;

	public CommandSender(Server server, String name, boolean op) {
		this.server = server;
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	/** An op holds every permission. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		server.print(message);
	}

	public void sendMessage(String[] messages) {
		for (String message : messages) sendMessage(message);
	}
}
