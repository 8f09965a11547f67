// Stand-in for the Bukkit API (see README.md): what a plugin hands a command to run it.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] arguments);
}
