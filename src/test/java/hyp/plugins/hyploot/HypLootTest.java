/*
 * Runs HypLoot end to end on an in-memory server. Each test writes the plugin's three data files
 * into a temporary plugins folder and enables the plugin from the test class path. It then
 * dispatches command lines, advances ticks or disables the plugin. Finally it checks chest
 * inventories, the static loot, table and chest registries, the chat the server printed and the
 * messages logged to the "Minecraft" logger.
 */
package hyp.plugins.hyploot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives HypLoot as the stand-in server loads it: plugin.yml read, enabled, commands dispatched, ticks run. */
class HypLootTest {

	/**
	 * Nine whitespace-separated fields per line: diamonds gives 5 of type 264 at chance 100, and
	 * sword gives 1 of type 267 with a display name, two lore lines split at the ¤ sign and
	 * enchantment 16 at level 2.
	 */
	private static final String LOOT = "diamonds 5 100 264 null null null null null\nsword 1 100 267 null null Old_Blade Found\u00a4Sharp 16:2\n";
	/**
	 * One table, common, naming both loot entries.
	 */
	private static final String TABLES = "common diamonds sword\n";

	/**
	 * A new folder per test serves as the server's plugins folder; the plugin's files live in its
	 * HypLoot folder.
	 */
	@TempDir
	File plugins;
	/**
	 * Everything the server prints as chat, the console's lines plain and a player's prefixed "[to
	 * name]".
	 */
	private final ByteArrayOutputStream chat = new ByteArrayOutputStream();
	private final List<String> log = new ArrayList<String>();
	/**
	 * Keeps the raw message text of each record on the global "Minecraft" logger, where both the
	 * server and the plugin's messages checked below arrive.
	 */
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};
	private Server server;
	private HypLoot plugin;

	@BeforeEach
	void start() {
		// These registries are static and outlive a test, so each test starts them empty.
		Loot.lootList.clear();
		LootTable.lootTableList.clear();
		LootChest.lootChestList.clear();
		// Attached before the server exists so that messages logged while enabling are caught.
		Logger.getLogger("Minecraft").addHandler(handler);
		server = new Server(plugins, new PrintStream(chat, true));
	}

	@AfterEach
	void stop() {
		// Without this, each finished test's handler would stay on the global logger and keep
		// collecting records.
		Logger.getLogger("Minecraft").removeHandler(handler);
	}

	private void write(String name, String text) throws IOException {
		// Made here because the files are written before the plugin has run.
		new File(plugins, "HypLoot").mkdirs();
		Files.write(new File(plugins, "HypLoot/" + name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private void enable(String loot, String tables, String chests) throws IOException {
		write("loot.txt", loot);
		write("loottables.txt", tables);
		write("lootchests.txt", chests);
		// Reads plugin.yml and the main class from the test class path, and keeps the plugin for
		// tests that read its fields.
		plugin = (HypLoot) server.enable(getClass().getClassLoader());
	}

	/** The chest at 1 2 3, a loot chest of the table common. */
	private Block enableWithChest(String loot, String tables) throws IOException {
		// Placed before enable, since loading drops a chest line whose block is not a chest.
		Block chest = chest(1, 2, 3);
		enable(loot, tables, "world 1 2 3 common\n");
		return chest;
	}

	private Block chest(int x, int y, int z) {
		// setType gives the block a new empty 27-slot inventory, so calling this on an existing
		// chest empties it.
		Block block = server.getWorld("world").getBlockAt(x, y, z);
		block.setType(Material.CHEST);
		return block;
	}

	private Player looking(String name, boolean op, Block block) {
		Player player = server.join(name, op);
		// The looked-at block is what set, remove and info act on in these tests.
		player.look(block);
		return player;
	}

	private Inventory inventory(Block block) {
		return ((Chest) block.getState()).getInventory();
	}

	private int count(Block block, int typeId) {
		int total = 0;
		// Counts every slot of the type id whatever its name, lore or enchantments.
		for (ItemStack item : inventory(block).getContents()) if (item != null && item.getTypeId() == typeId) total += item.getAmount();
		return total;
	}

	/**
	 * Tests count a phrase by splitting this on it: n matches give n + 1 parts, since each message
	 * ends in a line break.
	 */
	private String chat() {
		return new String(chat.toByteArray(), StandardCharsets.UTF_8);
	}

	private boolean logged(String part) {
		for (String line : log) if (line.contains(part)) return true;
		return false;
	}

	@Test
	void firstStartCreatesTheFolderConfigAndFilesAndAnswersUnderTheAlias() throws IOException {
		// No data files are written, so enable must create the defaults.
		assertTrue(server.enable(getClass().getClassLoader()) instanceof HypLoot);
		for (String name : new String[] { "config.yml", "loot.txt", "loottables.txt", "lootchests.txt" }) assertTrue(new File(plugins, "HypLoot/" + name).isFile(), name);
		assertTrue(logged("No Loot was loaded.") && logged("Loaded 0 LootChests.") && logged("Enabled"));
		assertTrue(server.dispatch(server.getConsoleSender(), "lc help"));
		assertTrue(chat().contains("[HypLoot v1.0] /lc set [LootTable]"));
	}

	@Test
	void enableLoadsLootTablesAndChests() throws IOException {
		Block chest = enableWithChest(LOOT, TABLES);
		assertEquals(2, Loot.lootList.size());
		assertEquals(2, LootTable.lootTableList.get("common").getLoot().size());
		assertEquals(chest, LootChest.lootChestList.get(0).getBlock());
		assertTrue(logged("Loaded 2 Loot.") && logged("Loaded 1 LootTables.") && logged("Loaded 1 LootChests."));
	}

	@Test
	void timedRefillFillsTheChestsAndNotifies() throws IOException {
		write("config.yml", "lootUpdateDelay: 5\nlootUpdateNotifications: true\n");
		Block chest = enableWithChest(LOOT, TABLES);
		server.dispatch(looking("Steve", false, chest), "lc notifications on");
		// Ticks 1 to 4 leave the chest empty; the fifth runs the refill, adding 5 diamonds and 1
		// sword, both at chance 100.
		for (int tick = 0; tick < 4; tick++) server.tick();
		assertEquals(0, count(chest, 264));
		server.tick();
		assertEquals(5, count(chest, 264));
		assertEquals(1, count(chest, 267));
		assertTrue(logged("Loot Updated."));
		assertTrue(chat().contains("[to Steve] [HypLoot v1.0] Loot Updated."));
	}

	@Test
	void setMakesTheChestLookedAtALootChest() throws IOException {
		enable(LOOT, TABLES, "");
		Block chest = chest(4, 5, 6);
		server.dispatch(looking("Steve", false, chest), "lc set common");
		assertEquals(chest, LootChest.lootChestList.get(0).getBlock());
		assertEquals("common", LootChest.lootChestList.get(0).getLootTable().getName());
		assertTrue(chat().contains("[to Steve] [HypLoot v1.0] New LootChest created at 4, 5, 6."));
	}

	@Test
	void removeRemovesTheLootChest() throws IOException {
		Block chest = enableWithChest(LOOT, TABLES);
		server.dispatch(looking("Steve", false, chest), "lootchest remove");
		assertTrue(LootChest.lootChestList.isEmpty());
		assertTrue(chat().contains("LootChest at 1, 2, 3 has been removed."));
	}

	@Test
	void infoNamesTheLootTable() throws IOException {
		Block chest = enableWithChest(LOOT, TABLES);
		server.dispatch(looking("Steve", false, chest), "lc info");
		assertTrue(chat().contains("[to Steve] [HypLoot v1.0] This LootChest uses the LootTable \"common\"."));
	}

	@Test
	void updateRefillsNowAndTellsTheAdmins() throws IOException {
		Block chest = enableWithChest(LOOT, TABLES);
		// Alex is an op and so holds every permission here; Bob is not, so only Alex is told.
		server.join("Alex", true);
		server.join("Bob", false);
		server.dispatch(looking("Steve", false, chest), "lc update");
		assertEquals(5, count(chest, 264));
		assertTrue(chat().contains("[to Alex] [HypLoot v1.0] Steve updated the loot."));
		assertFalse(chat().contains("[to Bob]"));
		assertTrue(logged("Steve updated the loot."));
	}

	@Test
	void helpIsShownForHelpNoArgumentsAndUnknownSubcommands() throws IOException {
		enable(LOOT, TABLES, "");
		Player steve = server.join("Steve", false);
		// Help for help, no subcommand, an unknown one and a bad on/off value: 4 help texts, so 5
		// parts.
		for (String line : new String[] { "lc help", "lc", "lc bogus", "lc notifications maybe" }) server.dispatch(steve, line);
		assertEquals(5, chat().split("/lc notifications \\[on/off\\] - Whether").length);
	}

	@Test
	void notificationsOnAndOff() throws IOException {
		enable(LOOT, TABLES, "");
		Player steve = server.join("Steve", false);
		server.dispatch(steve, "lc notifications on");
		assertEquals(Arrays.asList("Steve"), plugin.logger.notificationList);
		// OFF in capitals is also accepted.
		server.dispatch(steve, "lc notifications OFF");
		assertTrue(plugin.logger.notificationList.isEmpty());
		assertTrue(chat().contains("You have turned HypLoot notifications on.") && chat().contains("You have turned HypLoot notifications off."));
	}

	@Test
	void disableWritesTheLootChestsAndANewEnableReadsThemBack() throws IOException {
		enable(LOOT, TABLES, "");
		server.dispatch(looking("Steve", false, chest(-7, 64, 12)), "lc set common");
		server.disablePlugins();
		// The expected line follows a line break, so it is not the file's first line.
		assertTrue(new String(Files.readAllBytes(new File(plugins, "HypLoot/lootchests.txt").toPath()), StandardCharsets.UTF_8).contains("\nworld -7 64 12 common"));
		// Emptied so the next check proves the chest was read back from the file; the same server
		// still holds the chest block.
		LootChest.lootChestList.clear();
		server.enable(getClass().getClassLoader());
		assertEquals(server.getWorld("world").getBlockAt(-7, 64, 12), LootChest.lootChestList.get(0).getBlock());
	}

	@Test
	void lootLinesAreParsedOrRejectedWithTheirWarning() throws IOException {
		// Lines a to i each break a rule; wool and gem are valid, gem using a tab, a double space
		// and null in mixed case.
		enable("# comment\na 1 1 1 null null null null\nb x 1 1 null null null null null\nc 1 x 1 null null null null null\nd 1 1 x null null null null null\n"
				+ "e 1 1 1 x null null null null\nf 1 1 1 null x null null null\ng 1 1 1 null null null null -16:1\nh 1 1 1 null null null null 16\ni 1 1 1 null null null null sharpness:2\n"
				+ "wool 1 1 35 null 14 null null null\ngem\t3  50 264 NULL Null Blue_Gem Line_one\u00a4Line_two 16:2-34:1\n", "", "");
		// Each warning is only checked to appear somewhere in the log, not tied to its line.
		for (String warning : new String[] { "more or less than 9 arguments", "maxAmount which", "chance which", "typeID which", "durability which", "dataValue which", "enchantments are empty", "Missing \":\"", "must be integers" }) assertTrue(logged(warning), warning);
		assertEquals(new HashSet<String>(Arrays.asList("gem", "wool")), Loot.lootList.keySet());
		// The sixth field, 14, becomes wool's durability while the fifth stays null.
		assertEquals(14, Loot.lootList.get("wool").getItemStack().getDurability());
		Loot gem = Loot.lootList.get("gem");
		assertEquals(3, gem.getAmount());
		assertEquals(50, gem.getChance());
		ItemMeta meta = gem.getItemStack().getItemMeta();
		// Underscores become spaces, ¤ splits the lore lines and 16:2-34:1 gives two enchantments.
		assertEquals("Blue Gem", meta.getDisplayName());
		assertEquals(Arrays.asList("Line one", "Line two"), meta.getLore());
		assertEquals(Integer.valueOf(2), meta.getEnchants().get(Enchantment.getById(16)));
		assertEquals(Integer.valueOf(1), meta.getEnchants().get(Enchantment.getById(34)));
		// Rejected lines do not stop enable.
		assertTrue(logged("Enabled"));
	}

	@Test
	void lootTablesSkipUnknownLootAndTablesWithoutLoot() throws IOException {
		// common keeps diamonds and drops the unknown ghost; empty has no loot left and lonely
		// names none, so neither is made: 1 table in all.
		enable(LOOT, "common diamonds ghost\nempty ghost\nlonely\n", "");
		assertEquals(Arrays.asList(Loot.lootList.get("diamonds")), LootTable.lootTableList.get("common").getLoot());
		assertEquals(1, LootTable.lootTableList.size());
		assertTrue(logged("No Loot with the name ghost was found!") && logged("does not have enough arguments") && logged("The LootTable was not created."));
	}

	@Test
	void lootChestLinesAreDroppedWithTheirWarning() throws IOException {
		chest(1, 2, 3);
		// Three fields only, an air block, an unknown table, and a world the server lacks, as
		// getWorld knows only "world".
		enable(LOOT, TABLES, "world 1 2 3\nworld 9 9 9 common\nworld 1 2 3 rare\nnether 1 2 3 common\n");
		assertTrue(LootChest.lootChestList.isEmpty());
		assertTrue(logged("more or less than 5 arguments") && logged("No Chest was found.") && logged("LootTable was not found.") && logged("Enabled"));
	}

	@Test
	void refillCountsOnlyMatchingItemsAndTopsUpThePartialStack() throws IOException {
		// gems gives up to 5 of type 264 named Gem, lore Shiny, enchantment 16 at level 1; nothing
		// has chance 0, so type 1 never appears.
		Block chest = enableWithChest("gems 5 100 264 null null Gem Shiny 16:1\nnothing 5 0 1 null null null null null\n", "common gems nothing\n");
		// A copy set to 2 in slot 9, the only stack matching exactly; slot 0 holds a plain 264,
		// and the loop adds 2-gem stacks differing by lore and by enchantment level.
		ItemStack gems = new ItemStack(Loot.lootList.get("gems").getItemStack());
		gems.setAmount(2);
		inventory(chest).setItem(9, gems);
		inventory(chest).setItem(0, new ItemStack(264));
		for (int slot = 1; slot <= 2; slot++) {
			ItemMeta meta = gems.getItemMeta();
			if (slot == 1) meta.setLore(Arrays.asList("Dull"));
			else meta.addEnchant(Enchantment.getById(16), 2, true);
			ItemStack other = new ItemStack(gems);
			other.setItemMeta(meta);
			inventory(chest).setItem(slot, other);
		}
		server.dispatch(server.getConsoleSender(), "lc update");
		// Refill counts the 2 matching gems and adds 3, topping slot 9 up to 5; type 264 totals 1
		// + 2 + 2 + 5 = 10.
		assertEquals(5, inventory(chest).getItem(9).getAmount());
		assertEquals(10, count(chest, 264));
		assertEquals(0, count(chest, 1));
	}

	@Test
	void refillPutsFullCountsInEmptySlotsStopsWhenFullAndDropsBrokenChests() throws IOException {
		Block broken = chest(0, 0, 0);
		Block full = chest(2, 0, 0);
		Block empty = chest(3, 0, 0);
		// broken turns to air only after enable, so it loads and is then dropped during update.
		enable("swords 3 100 267 null null null null null\n", "common swords\n", "world 0 0 0 common\nworld 3 0 0 common\nworld 2 0 0 common\n");
		// 27 stone stacks fill every slot, so swords find no room.
		for (int slot = 0; slot < 27; slot++) inventory(full).setItem(slot, new ItemStack(1));
		broken.setType(Material.AIR);
		server.dispatch(server.getConsoleSender(), "lc update");
		assertEquals(2, LootChest.lootChestList.size());
		assertEquals(0, count(full, 267));
		assertEquals(3, count(empty, 267));
		// Swords stack to 1 here, so 3 swords take 3 slots and 24 of 27 stay empty.
		assertEquals(24, Arrays.asList(inventory(empty).getContents()).stream().filter(item -> item == null).count());
	}

	@Test
	void commandErrorPaths() throws IOException {
		Block chest = enableWithChest(LOOT, TABLES);
		// The console tries each command that needs a player: 4 errors, 5 parts.
		for (String line : new String[] { "lc set common", "lc remove", "lc info", "lc notifications on" }) server.dispatch(server.getConsoleSender(), line);
		assertEquals(5, chat().split("Only a player can use this command.").length);
		Player steve = looking("Steve", false, chest);
		// Then an unknown table, an existing chest, and a block at 8 8 8 that was never set and so
		// is air.
		server.dispatch(steve, "lc set rare");
		server.dispatch(steve, "lc set common");
		steve.look(server.getWorld("world").getBlockAt(8, 8, 8));
		server.dispatch(steve, "lc set common");
		server.dispatch(steve, "lc info");
		server.dispatch(steve, "lc remove");
		assertEquals(1, LootChest.lootChestList.size());
		assertTrue(chat().contains("The specified LootTable was not found.") && chat().contains("This chest is already a LootChest.") && chat().contains("The block you are looking at is not a Chest."));
		// info and remove on the air block each find no chest: 2 matches, 3 parts.
		assertEquals(3, chat().split("There is no LootChest here.").length);
	}
}
