package hyp.plugins.hyploot;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Scanner;

import org.bukkit.block.Chest;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Plugin entry point: loads loot, loot tables and loot chests from text files in the data folder,
 * starts the periodic updater and registers the lootchest command.
 */
public class HypLoot extends JavaPlugin {
	
	public BukkitTask updater;
	public HypLogger logger;
	
	public void onEnable() {
		// Save the default config
		saveDefaultConfig();
		// Create a lootlogger
		logger = new HypLogger(this);
		// Load the files
		try {
			// If a file cannot be opened, loading stops at that point; the updater and the command
			// are still started.
			loadFiles();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Start the loot updater
		updater = new HypLootUpdater(this).runTaskTimer(this, getConfig().getInt("lootUpdateDelay"), getConfig().getInt("lootUpdateDelay"));
		// Register the commands
		getCommand("lootchest").setExecutor(new HypLootCommands(this));
		// Log plugin enabled
		logger.logInfo("Enabled");
	}
	
	public void onDisable() {
		// Save the files back
		try {
			saveFiles();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Log that the plugin is disabled
		logger.logInfo("Disabled");
	}
	
	/**
	 * Order matters: loot tables refer to loot by name and chests refer to tables by name, so each
	 * file must be loaded after the one it refers to. Results are added into the existing static
	 * collections.
	 */
	public void loadFiles() throws FileNotFoundException {
		// Check if the data folder for HypLoot exists (creates a new one if one does not exist)
		File dataFolder = getDataFolder();
		if (!dataFolder.exists()) dataFolder.mkdir();
		
		// Check if the loot file exists (creates a new one if one does not exist)
		File lootFile = new File(getDataFolder(), "loot.txt");
		if (!lootFile.exists()) {
			try {
				lootFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Check if the loot tables file exists (creates a new one if one does not exist)
		File lootTablesFile = new File(getDataFolder(), "loottables.txt");
		if (!lootTablesFile.exists()) {
			try {
				lootTablesFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Check if the loot chests file exists (creates a new one if one does not exist)
		File lootChestsFile = new File(getDataFolder(), "lootchests.txt");
		if (!lootChestsFile.exists()) {
			try {
				lootChestsFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Loads the loot file
		Scanner lootScanner = new Scanner(lootFile);
		lines: while (lootScanner.hasNextLine()) {
			String line = lootScanner.nextLine();
			// Collapses tabs and repeated spaces so that split(" ") yields no empty fields.
			line = line.replaceAll("\\s+", " ");
			line = line.trim();
			// Skip empty lines
			if (line.isEmpty()) continue;
			// Skip lines that start with #
			if (line.charAt(0) == '#') continue;
			// Split the line item into each one of its parts
			String[] parts = line.split(" ");
			// Stop if any of the values are invalid
			if (parts.length != 9) {
				logger.logWarning("Syntax error in \"loot.txt\". Item has more or less than 9 arguments.");
				continue;
			}
			// Parsed here only to reject the line; createLoot receives the values parsed again
			// below.
			try {
				Integer.parseInt(parts[1]);
			} catch (NumberFormatException e) {
				logger.logWarning("Syntax error in \"loot.txt\". Item has a maxAmount which is not an integer.");
				continue;
			}
			try {
				Integer.parseInt(parts[2]);
			} catch (NumberFormatException e) {
				logger.logWarning("Syntax error in \"loot.txt\". Item has a chance which is not an integer.");
				continue;
			}
			try {
				Integer.parseInt(parts[3]);
			} catch (NumberFormatException e) {
				logger.logWarning("Syntax error in \"loot.txt\". Item has a typeID which is not an integer.");
				continue;
			}
			// "null" in any case becomes -1, which createLoot reads as "leave unset".
			if (parts[4].equalsIgnoreCase("null")) {
				parts[4] = "-1";
			} else {
				try {
					Integer.parseInt(parts[4]);
				} catch (NumberFormatException e) {
					logger.logWarning("Syntax error in \"loot.txt\". Item has a durability which is not an integer nor null.");
					continue;
				}
			}
			if (parts[5].equalsIgnoreCase("null")) {
				parts[5] = "-1";
			} else {
				try {
					Integer.parseInt(parts[5]);
				} catch (NumberFormatException e) {
					logger.logWarning("Syntax error in \"loot.txt\". Item has a dataValue which is not an integer nor null.");
					continue;
				}
			}
			// Other null handling
			if (parts[6].equalsIgnoreCase("null")) parts[6] = null; else parts[6] = parts[6].replaceAll("_", " ");
			ArrayList<String> lore = new ArrayList<String>();
			if (!parts[7].equalsIgnoreCase("null")) {
				parts[7] = parts[7].replaceAll("_", " ");
				for (String loreLine : parts[7].split("\u00a4")) lore.add(loreLine);
			} else {
				lore = null;
			}
			String[] enchantments = null;
			if (!parts[8].equalsIgnoreCase("null")) {
				// Entries are separated by "-" and written as "id:level"; a line with an empty entry,
				// one without ":" or one whose id or level is not an integer is skipped with its warning.
				enchantments = parts[8].split("-");
				for (String enchantment : enchantments) {
					if (enchantment.isEmpty()) logger.logWarning("Syntax error in \"loot.txt\". Item has an invalid enchantment! One of the enchantments are empty.");
					else if (!enchantment.contains(":")) logger.logWarning("Syntax error in \"loot.txt\". Item has an invalid enchantment! Missing \":\".");
					else if (!enchantment.matches("\\d+:\\d+")) logger.logWarning("Syntax error in \"loot.txt\". Item has an invalid enchantment! The id and the level must be integers.");
					else continue;
					continue lines;
				}
			}
			// Create a new loot from the data
			Loot newLoot = Loot.createLoot(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), Integer.parseInt(parts[5]), parts[6], lore, enchantments);
			// Add the newly created loot to the static list of loot
			Loot.lootList.put(newLoot.getName(), newLoot);
		}
		lootScanner.close();
		// Print the result
		if (Loot.lootList.size() == 0) {
			logger.logWarning("No Loot was loaded. Make sure that you have configured the plugin correctly!");
		} else {
			logger.logInfo("Loaded "+Loot.lootList.size()+" Loot.");
		}
		
		// Loads the loot tables file
		Scanner lootTablesScanner = new Scanner(lootTablesFile);
		while (lootTablesScanner.hasNextLine()) {
			String line = lootTablesScanner.nextLine();
			line = line.replaceAll("\\s+", " ");
			line = line.trim();
			// Skip empty lines
			if (line.isEmpty()) continue;
			// Skip lines that start with #
			if (line.charAt(0) == '#') continue;
			// Split the line into its segments
			String[] parts = line.split(" ");
			// Print a warning if there aren't enough loot objects in this loot table
			if (parts.length < 2) logger.logWarning("This LootTable does not have enough arguments. There must be at least 2 arguments in each LootTable in the config.");
			// Load the loot
			ArrayList<Loot> loot = new ArrayList<Loot>();
			for (int x = 1; x < parts.length; x++) {
				// Unknown names are skipped and the table keeps the rest; a name listed twice is
				// added twice.
				if (Loot.lootList.containsKey(parts[x])) {
					loot.add(Loot.lootList.get(parts[x]));
				} else {
					logger.logWarning("No Loot with the name "+parts[x]+" was found!");
				}
			}
			// If no loot was added to the list, don't create this LootTable
			if (loot.isEmpty()) {
				logger.logWarning("No Loot was found for this LootTable. The LootTable was not created. Make sure that you have configured the LootTables correctly.");
			} else {
				// Create a new loot table
				LootTable lootTable = new LootTable(parts[0], loot);
				// Add the newly created loot table to the static list of LootTables
				LootTable.lootTableList.put(lootTable.getName(), lootTable);
			}
		}
		lootTablesScanner.close();
		// Print the result
		if (LootTable.lootTableList.size() == 0) {
			logger.logWarning("No LootTables was loaded. Make sure that you have configured the plugin correctly!");
		} else {
			logger.logInfo("Loaded "+LootTable.lootTableList.size()+" LootTables.");
		}
		
		// Loads the loot chests file
		Scanner lootChestsScanner = new Scanner(lootChestsFile);
		while (lootChestsScanner.hasNextLine()) {
			String line = lootChestsScanner.nextLine();
			line = line.replaceAll("\\s+", " ");
			line = line.trim();
			// Skip empty lines
			if (line.isEmpty()) continue;
			// Skip lines that start with #
			if (line.charAt(0) == '#') continue;
			// Split the string into its segments
			String[] parts = line.split(" ");
			// If the size of the list isn't 5, the data is corrupted
			if (parts.length != 5) {
				logger.logWarning("Syntax error in \"lootchests.txt\". There is more or less than 5 arguments.");
				continue;
			}
			// Load the data
			String world = parts[0];
			int x = Integer.parseInt(parts[1]);
			int y = Integer.parseInt(parts[2]);
			int z = Integer.parseInt(parts[3]);
			String lootTableName = parts[4];
			// Check if the world is loaded and the block is a chest, as /lc set checks it
			if (getServer().getWorld(world) == null || !(getServer().getWorld(world).getBlockAt(x, y, z).getState() instanceof Chest)) {
				logger.logWarning("Invalid LootChest removed. No Chest was found.");
				continue;
			}
			// Check if there is a loot table
			if (!LootTable.lootTableList.containsKey(lootTableName)) {
				logger.logWarning("This LootChest's LootTable was not found. Removing LootChest.");
				continue;
			}
			// Create a new LootChest
			LootChest chest = new LootChest(getServer().getWorld(world).getBlockAt(x, y, z), LootTable.lootTableList.get(lootTableName));
			// Add the new lootchest to the static list of LootChests
			LootChest.lootChestList.add(chest);
		}
		lootChestsScanner.close();
		// Print the result
		logger.logInfo("Loaded "+LootChest.lootChestList.size()+" LootChests.");
	}
	
	/**
	 * Rewrites only lootchests.txt from lootChestList; loot.txt and loottables.txt are never
	 * written. Delete or create failures only log, and writing still proceeds.
	 */
	public void saveFiles() throws IOException {
		// Save LootChests to a file
		try {
			File lootChestsFile = new File(getDataFolder(), "lootchests.txt");
			if (!lootChestsFile.delete()) logger.logSevere("Could not overwrite the file \"lootchests.txt\"!");
			if (!lootChestsFile.createNewFile()) logger.logSevere("The new file \"lootchests.txt\" could not be created!");
			Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(lootChestsFile), "UTF8"));
			// Header lines start with '#', so loadFiles skips them.
			writer.append("# Do not mess with this file unless you know what you are doing."+System.getProperty("line.separator"));
			writer.append("# This file is overwritten every time the plugin starts."+System.getProperty("line.separator"));
			writer.append("#"+System.getProperty("line.separator"));
			// Save all the lootchests
			for (LootChest lootChest : LootChest.lootChestList) {
				String world = lootChest.getBlock().getWorld().getName();
				int x = lootChest.getBlock().getX();
				int y = lootChest.getBlock().getY();
				int z = lootChest.getBlock().getZ();
				String lootTableName = lootChest.getLootTable().getName();
				// Same field order and single spaces that loadFiles expects.
				writer.append(world+" "+x+" "+y+" "+z+" "+lootTableName+System.getProperty("line.separator"));
			}
			writer.flush();
			writer.close();
		} catch (Exception e) {
			// Any failure while writing is only logged; nothing reaches onDisable.
			logger.logSevere(e.getLocalizedMessage());
		}
	}
}
