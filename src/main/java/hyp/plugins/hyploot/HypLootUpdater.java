/*
 * Scheduled task that refreshes every LootChest's loot on each run, logs it if the
 * lootUpdateNotifications config flag is on, then messages each name in the notification list.
 */
package hyp.plugins.hyploot;

import org.bukkit.scheduler.BukkitRunnable;

public class HypLootUpdater extends BukkitRunnable {

	private HypLoot plugin;
	
	public HypLootUpdater(HypLoot plugin) {
		this.plugin = plugin;
	}

	public void run() {
		LootChest.updateLoot();
		// Print the update message
		if (plugin.getConfig().getBoolean("lootUpdateNotifications")) plugin.logger.logInfo("Loot Updated.");
		// Print the update message to notification list
		for (String name : plugin.logger.notificationList) {
			if (!plugin.logger.notificationList.contains(name)) continue;
			// A player who is offline gets null from getPlayer, and messagePrivate sends nothing
			// for a null sender.
			plugin.logger.messagePrivate("Loot Updated.", plugin.getServer().getPlayer(name));
		}
	}
}
