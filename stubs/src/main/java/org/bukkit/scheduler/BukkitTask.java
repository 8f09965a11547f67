// Stand-in for the Bukkit API (see README.md): a task that the server runs on its ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitTask {

	private final JavaPlugin owner;
	private final Runnable task;
	private final long period;
	private long due;

	public BukkitTask(JavaPlugin owner, Runnable task, long due, long period) {
		this.owner = owner;
		this.task = task;
		this.due = due;
		this.period = period;
	}

	public JavaPlugin getOwner() {
		return owner;
	}

	/** Host side: runs the task once the tick is due, and is due again period ticks later. */
	public void tick(long now) {
		if (now < due) return;
		due = now + period;
		task.run();
	}
}
