// The stand-in server's start (see README.md): loads the jars in plugins/, runs 20 ticks a second and,
// between ticks, the console lines read from standard input: the host's own lines, or a command.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Main {

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) lines.add(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		Server server = new Server(new File("plugins"), System.out);
		server.loadPlugins();
		while (true) {
			long start = System.currentTimeMillis();
			server.tick();
			for (String line; (line = lines.poll()) != null;) {
				line = line.trim();
				if (line.equals("stop")) {
					server.disablePlugins();
					return;
				}
				try {
					run(server, line);
				} catch (RuntimeException e) {
					System.out.println("Cannot run \"" + line + "\": " + e);
				}
			}
			Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
		}
	}

	private static void run(Server server, String line) throws IOException {
		String[] words = line.split(" ");
		World world = server.getWorld("world");
		switch (words[0]) {
		case "join":
			server.join(words[1], words.length > 2 && words[2].equals("op"));
			break;
		case "chest":
		case "break":
			block(world, words, 1).setType(words[0].equals("chest") ? Material.CHEST : Material.AIR);
			break;
		case "look":
			server.getPlayer(words[1]).look(block(world, words, 2));
			break;
		case "as":
			server.dispatch(server.getPlayer(words[1]), line.split(" ", 3)[2]);
			break;
		case "inv":
			Block block = block(world, words, 1);
			if (!(block.getState() instanceof Chest)) {
				System.out.println("No chest there.");
				break;
			}
			Inventory inventory = ((Chest) block.getState()).getInventory();
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				ItemStack item = inventory.getItem(slot);
				if (item == null) continue;
				ItemMeta meta = item.getItemMeta();
				String text = "slot " + slot + ": id " + item.getTypeId() + ":" + item.getDurability() + " x" + item.getAmount();
				if (meta.hasDisplayName()) text += ", name " + meta.getDisplayName();
				if (meta.hasLore()) text += ", lore " + meta.getLore();
				for (Map.Entry<Enchantment, Integer> enchant : meta.getEnchants().entrySet()) text += ", enchantment " + enchant.getKey().getId() + ":" + enchant.getValue();
				System.out.println(text);
			}
			break;
		case "reload":
			server.disablePlugins();
			server.loadPlugins();
			break;
		default:
			server.dispatch(server.getConsoleSender(), line);
		}
	}

	private static Block block(World world, String[] words, int first) {
		return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
	}
}
