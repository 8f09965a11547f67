package hyp.plugins.hyploot;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the lootchest command. Subcommands are matched case-insensitively by argument count and
 * first argument; anything unmatched shows the help page.
 */
public class HypLootCommands implements CommandExecutor {

	private HypLoot plugin;
	private String[] helpMessage;
	
	public HypLootCommands(HypLoot plugin) {
		this.plugin = plugin;
		// Initialize the help page
		helpMessage = new String[] {
				ChatColor.WHITE+"/lc set [LootTable] "+ChatColor.DARK_GREEN+"- Create a LootChest at the block you are looking at.",
				ChatColor.WHITE+"/lc remove "+ChatColor.DARK_GREEN+"- Remove the LootChest you are looking at.",
				ChatColor.WHITE+"/lc info "+ChatColor.DARK_GREEN+"- Get information about the LootChest you are looking at.",
				ChatColor.WHITE+"/lc update "+ChatColor.DARK_GREEN+"- Manually update all the LootChests once.",
				ChatColor.WHITE+"/lc help "+ChatColor.DARK_GREEN+"- View the help page.",
				ChatColor.WHITE+"/lc notifications [on/off] "+ChatColor.DARK_GREEN+"- Whether to receive notifications or not."
			};
	}
	
	/**
	 * Always returns true, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] arguments) {
		// Checking if there is any arguments at all
		if (arguments.length == 0) {
			// Sent without the plugin prefix, unlike the help page shown by the other branches.
			sender.sendMessage(helpMessage);
			return true;
		}
		// If there is only 1 command argument
		if (arguments.length == 1) {
			// Command: "/lc remove"
			if (arguments[0].equalsIgnoreCase("remove")) {
				if (!(sender instanceof Player)) {
					plugin.logger.messagePrivateError("Only a player can use this command.", sender);
					return true;
				}	
				// Get the targeted block
				Location target = ((Player) sender).getTargetBlock(null, 100).getLocation();
				// Check whether the block is a LootChest
				for (LootChest lootChest : LootChest.lootChestList) {
					if (target.equals(lootChest.getBlock().getLocation())) {
						// Remove the LootChest
						LootChest.lootChestList.remove(lootChest);
						// Message the sender
						String removeMessage = "LootChest at "+target.getBlockX()+", "+target.getBlockY()+", "+target.getBlockZ()+" has been removed.";
						plugin.logger.messagePrivate(removeMessage, sender);
						plugin.logger.logInfo(removeMessage);
						return true;
					}
				}
				plugin.logger.messagePrivateError("There is no LootChest here.", sender);
				return true;
			}
			// Command: "/lc info"
			if (arguments[0].equalsIgnoreCase("info")) {
				if (!(sender instanceof Player)) {
					plugin.logger.messagePrivateError("Only a player can use this command.", sender);
					return true;
				}
				// Get the targeted block
				Location target = ((Player) sender).getTargetBlock(null, 100).getLocation();
				// Search for the LootChest
				for (LootChest lootChest : LootChest.lootChestList) {
					if (target.equals(lootChest.getBlock().getLocation())) {
						plugin.logger.messagePrivate("This LootChest uses the LootTable \""+lootChest.getLootTable().getName()+"\".", sender);
						return true;
					}
				}
				// If no LootChest could be found
				plugin.logger.messagePrivateError("There is no LootChest here.", sender);
				return true;
			}
			// Command: "/lc help"
			if (arguments[0].equalsIgnoreCase("help")) {
				plugin.logger.messagePrivate(helpMessage, sender);
				return true;
			}
			// Command: "/lc update"
			if (arguments[0].equalsIgnoreCase("update")) {
				// No player check: the console may run this, and its name is used in the message.
				LootChest.updateLoot();
				String updateMessage = sender.getName()+" updated the loot.";
				plugin.logger.logInfo(updateMessage);
				plugin.logger.broadcastAdmins(updateMessage);
				return true;
			}
		}
		// If there are 2 arguments
		if (arguments.length == 2) {
			// Command: "/lc set [LootTable]"
			if (arguments[0].equalsIgnoreCase("set")) {
				if (!(sender instanceof Player)) {
					plugin.logger.messagePrivateError("Only a player can use this command.", sender);
					return true;
				}
				// If the specified LootTable wasn't found
				if (!LootTable.lootTableList.containsKey(arguments[1])) {
					plugin.logger.messagePrivateError("The specified LootTable was not found.", sender);
					return true;
				}
				// Get the targeted block
				Location target = ((Player) sender).getTargetBlock(null, 100).getLocation();
				// Check if the block is a chest
				if (!(target.getBlock().getState() instanceof Chest)) {
					plugin.logger.messagePrivateError("The block you are looking at is not a Chest.", sender);
					return true;
				}
				// Check if there is already a loot chest on the block
				for (LootChest lootChest : LootChest.lootChestList) {
					if (target.equals(lootChest.getBlock().getLocation())) {
						plugin.logger.messagePrivateError("This chest is already a LootChest.", sender);
						return true;
					}
				}
				// Create a new LootChest
				LootChest.lootChestList.add(new LootChest(target.getBlock(), LootTable.lootTableList.get(arguments[1])));
				String createMessage = "New LootChest created at "+target.getBlockX()+", "+target.getBlockY()+", "+target.getBlockZ()+".";
				plugin.logger.messagePrivate(createMessage, sender);
				plugin.logger.logInfo(createMessage);
				return true;
			}
			// Command: "/lc notifications [on/off]"
			if (arguments[0].equalsIgnoreCase("notifications")) {
				if (!(sender instanceof Player)) {
					plugin.logger.messagePrivateError("Only a player can use this command.", sender);
					return true;
				}
				// Values other than on or off fall through to the help page.
				if (arguments[1].equalsIgnoreCase("on")) {
					// Running "on" again does not add the name a second time.
					if (!plugin.logger.notificationList.contains(sender.getName())) plugin.logger.notificationList.add(sender.getName());
					plugin.logger.messagePrivate("You have turned HypLoot notifications on.", sender);
					return true;
				} else if (arguments[1].equalsIgnoreCase("off")) {
					plugin.logger.notificationList.remove(sender.getName());
					plugin.logger.messagePrivate("You have turned HypLoot notifications off.", sender);
					return true;
				}
			}
		}
		// If none of the commands above performed, print the help page
		plugin.logger.messagePrivate(helpMessage, sender);
		return true;
	}
}
