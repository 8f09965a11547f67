// Stand-in for the Bukkit API (see README.md): the server with its one world "world", its online players,
// its plugins, a scheduler advanced one tick at a time and the dispatch of command lines.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Server {

	private final Logger log = Logger.getLogger("Minecraft");
	private final File pluginsFolder;
	private final PrintStream out;
	private final World world = new World("world");
	private final CommandSender console = new CommandSender(this, "CONSOLE", true);
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	private long currentTick;

	/** Chat sent to the console or to a player is printed on out. */
	public Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/** Null when no player of that name is online. */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/** To the console and to the players holding the permission. */
	public void broadcast(String message, String permission) {
		console.sendMessage(message);
		for (Player player : players.values()) if (player.hasPermission(permission)) player.sendMessage(message);
	}

	public void broadcastMessage(String message) {
		console.sendMessage(message);
		for (Player player : players.values()) player.sendMessage(message);
	}

	/** Host side: a player comes online; an op holds every permission. */
	public Player join(String name, boolean op) {
		Player player = new Player(this, name, op);
		players.put(name, player);
		return player;
	}

	/** Host side: prints a line of chat, without its colour codes. */
	public void print(String message) {
		out.println(message.replaceAll("\u00a7.", ""));
	}

	/** Host side: loads and enables every jar in the plugins folder, each in a class loader of its own. */
	public void loadPlugins() throws IOException {
		File[] jars = pluginsFolder.listFiles();
		if (jars != null) for (File jar : jars) {
			if (jar.getName().endsWith(".jar")) enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader()));
		}
	}

	/** Host side: reads plugin.yml from the loader, creates its main class and enables it. */
	public JavaPlugin enable(ClassLoader loader) throws IOException {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin;
		try {
			plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IOException(e);
		}
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		try {
			plugin.onEnable();
			plugins.add(plugin);
		} catch (RuntimeException e) {
			log.log(Level.SEVERE, "Error enabling " + description.getFullName(), e);
			tasks.removeIf(task -> task.getOwner() == plugin);
		}
		return plugin;
	}

	/** Host side: cancels each plugin's tasks and disables it. */
	public void disablePlugins() {
		tasks.clear();
		for (JavaPlugin plugin : plugins) {
			try {
				plugin.onDisable();
			} catch (RuntimeException e) {
				log.log(Level.SEVERE, "Error disabling " + plugin.getDescription().getFullName(), e);
			}
		}
		plugins.clear();
	}

	public BukkitTask schedule(JavaPlugin plugin, Runnable task, long delay, long period) {
		BukkitTask scheduled = new BukkitTask(plugin, task, currentTick + delay, period);
		tasks.add(scheduled);
		return scheduled;
	}

	/** Host side: one tick, running the tasks that are due. */
	public void tick() {
		currentTick++;
		for (BukkitTask task : new ArrayList<BukkitTask>(tasks)) {
			try {
				task.tick(currentTick);
			} catch (RuntimeException e) {
				log.log(Level.SEVERE, "Error in a task of " + task.getOwner().getDescription().getFullName(), e);
			}
		}
	}

	/** Host side: runs "label arguments..." (a leading / is dropped) as the sender; false for an unknown command. */
	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" ");
		String[] arguments = Arrays.copyOfRange(words, 1, words.length);
		for (JavaPlugin plugin : plugins) for (PluginCommand command : plugin.getDescription().getCommands().values()) {
			try {
				if (command.execute(sender, words[0], arguments)) return true;
			} catch (RuntimeException e) {
				log.log(Level.SEVERE, "Error running /" + line.trim(), e);
				return true;
			}
		}
		sender.sendMessage("Unknown command");
		return false;
	}
}
