package hyp.plugins.hyploot;

import java.util.ArrayList;
import java.util.Hashtable;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Loot {
	
	/**
	 * Shared by name: loadFiles fills it and loot tables are built from it.
	 */
	public static Hashtable<String, Loot> lootList = new Hashtable<String, Loot>();
	private String name;
	private int maxAmount;
	private int chance;
	private ItemStack item;

	public Loot(String name, int maxAmount, int chance, ItemStack item) {
		// Create a new loot item
		this.name = name;
		this.maxAmount = maxAmount;
		this.chance = chance;
		this.item = item;
	}

	/**
	 * Returns the value stored as maxAmount; the stack itself always holds 1.
	 */
	public int getAmount() {
		return maxAmount;
	}

	public String getName() {
		return name;
	}

	public int getChance() {
		return chance;
	}

	public ItemStack getItemStack() {
		return item;
	}

	public void setAmount(int amount) {
		this.maxAmount = amount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setChance(int chance) {
		this.chance = chance;
	}

	public void setItemStack(ItemStack item) {
		this.item = item;
	}
	
	public static Loot createLoot(String name, int maxAmount, int chance, int type, int durability, int dataValue, String displayName, ArrayList<String> lore, String[] enchantments) {
		// The id given here is replaced by setTypeId below.
		ItemStack itemStack = new ItemStack(3);
		ItemMeta itemMeta = itemStack.getItemMeta();
		// Set the basic values
		itemStack.setTypeId(type);
		
		// Set the amount generated to 1
		itemStack.setAmount(1);
		
		// If durability is not null
		if (durability != -1) itemStack.setDurability((short) durability);
		// If datavalue is not null and no durability is given, it is the item's variant, held in its durability
		if (dataValue != -1 && durability == -1) itemStack.setDurability((short) dataValue);
		// If the name is not null
		if (displayName != null) itemMeta.setDisplayName(displayName);
		// If the lore is not null
		if (lore != null) itemMeta.setLore(lore);
		// If there are any enchantments
		if (enchantments != null) for (String enchantment : enchantments) {
			String[] parts = enchantment.split(":");
			// Each entry is "id:level"; loadFiles skips a line with an entry of another form.
			// true lets the level exceed the enchantment's normal maximum.
			itemMeta.addEnchant(Enchantment.getById(Integer.parseInt(parts[0])), Integer.parseInt(parts[1]), true);
		}
		// Set the itemMeta
		itemStack.setItemMeta(itemMeta);
		
		// Return the new Loot object
		return new Loot(name, maxAmount, chance, itemStack);
	}
}
