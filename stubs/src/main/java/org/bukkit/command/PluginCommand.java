// Stand-in for the Bukkit API (see README.md): a command that a plugin.yml declares, with its aliases.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {

	private final List<String> aliases;
	private CommandExecutor executor;

	public PluginCommand(String name, List<String> aliases) {
		super(name);
		this.aliases = aliases;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Host side: runs the command if the label is its name or an alias; false if it is neither. */
	public boolean execute(CommandSender sender, String label, String[] arguments) {
		if (!getName().equalsIgnoreCase(label) && !aliases.contains(label.toLowerCase())) return false;
		if (executor != null) executor.onCommand(sender, this, label, arguments);
		return true;
	}
}
