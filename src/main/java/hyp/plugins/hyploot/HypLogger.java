package hyp.plugins.hyploot;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Sends plugin output to the server log and to chat, always prefixed with "[" plus the plugin's
 * full name and "] ".
 */
public class HypLogger {
	
	private HypLoot plugin;
	private Logger pluginLogger;
	private String pluginPrefix;
	/**
	 * Player names that asked for update notifications, each listed once.
	 */
	public List<String> notificationList;
	
	public HypLogger(HypLoot plugin) {
		this.plugin = plugin;
		this.pluginLogger = Logger.getLogger("Minecraft");
		this.pluginPrefix = "["+plugin.getDescription().getFullName()+"] ";
		this.notificationList = new ArrayList<String>();
	}
	
	public void logInfo(String message) {
		// Logs a normal message
		pluginLogger.info(pluginPrefix+message);
	}
	
	public void logWarning(String message) {
		// Logs an important message
		pluginLogger.warning(pluginPrefix+message);
	}
	
	public void logSevere(String message) {
		// Logs a severe message
		pluginLogger.severe(pluginPrefix+message);
	}
	
	public void broadcastAdmins(String message) {
		// Broadcasts an important message to all admins
		plugin.getServer().broadcast(ChatColor.DARK_GREEN+pluginPrefix+message, "hyploot.admin");
	}
	
	public void broadcastAll(String message) {
		// Broadcasts a message to all players
		plugin.getServer().broadcastMessage(ChatColor.DARK_GREEN+pluginPrefix+message);
	}
	
	public void messagePrivate(String message, CommandSender sender) {
		// Messages a player privately
		if (sender != null) sender.sendMessage(ChatColor.DARK_GREEN+pluginPrefix+message);
	}
	
	public void messagePrivate(String[] message, CommandSender sender) {
		// Messages a player privately multiple lines
		if (sender != null) for (String line : message) sender.sendMessage(ChatColor.DARK_GREEN+pluginPrefix+line);
	}
	
	public void messagePrivateError(String message, CommandSender sender) {
		// Messages a player privately as an error
		if (sender != null) sender.sendMessage(ChatColor.DARK_RED+pluginPrefix+message);
	}
}
