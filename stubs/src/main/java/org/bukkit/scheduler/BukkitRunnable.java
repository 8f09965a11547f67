// Stand-in for the Bukkit API (see README.md): a task that a plugin schedules on the server.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	/** Runs after delay ticks, then every period ticks, until the plugin is disabled. */
	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		return plugin.getServer().schedule(plugin, this, delay, period);
	}
}
