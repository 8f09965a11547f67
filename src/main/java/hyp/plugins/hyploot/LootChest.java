package hyp.plugins.hyploot;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Pairs a block with the loot table used to refill it.
 */
public class LootChest {
	
	//LootChest List
	public static ArrayList<LootChest> lootChestList = new ArrayList<LootChest>();
	
	//Fields
	private Block block;
	private LootTable lootTable;
	
	//Constructor
	public LootChest(Block block, LootTable lootTable) {
		this.block = block;
		this.lootTable = lootTable;
	}
	
	//Setters
	public void setBlock(Block block) {
		this.block = block;
	}
	
	public void setLootTable(LootTable lootTable) {
		this.lootTable = lootTable;
	}
	
	//Getters
	public Block getBlock() {
		return block;
	}

	public LootTable getLootTable() {
		return lootTable;
	}
	
	//Loot Update Method
	public static void updateLoot() {
		
		//Loop LootChest List
		for(int x = 0; x < lootChestList.size(); x++) {
			// If the chunk cannot be loaded, the entry stays listed and is retried on the next
			// call.
			LootChest lootChest = lootChestList.get(x);

			//If Chunk is Loaded
			if(lootChest.getBlock().getChunk().load()) {
				
				//If Block is Chest
				if(lootChest.getBlock().getState() instanceof Chest) {
					
					//Declare Variables
					Chest chest = (Chest) lootChest.getBlock().getState();
					// Each missing unit, the loot amount minus matching items already inside, gets
					// one roll against the chance percent; e.g. amount 5 with 2 present gives 3
					// rolls.
					Random random = new Random();
						
					//Loop LootTable
					for(Loot loot: lootChest.getLootTable().getLoot()) {
						
						//Get ItemStack from Loot
						ItemStack itemStack = loot.getItemStack();
						
						//Calculate Totals
						int totalOfItem = 0;
						
						//Loop ItemStacks
						for(ItemStack chestItem: chest.getInventory().getContents()) {
							
							//If ItemStack is Not Null
							if (chestItem != null) {
								
								//Compare ItemMetas
								if (chestItem.getTypeId() == itemStack.getTypeId() && 
									(!chestItem.hasItemMeta() || itemStack.hasItemMeta()) && 
									(chestItem.hasItemMeta() || !itemStack.hasItemMeta()) &&
									(!chestItem.hasItemMeta() || !itemStack.hasItemMeta() || (
									(chestItem.getItemMeta().hasDisplayName() || !itemStack.getItemMeta().hasDisplayName()) &&
									(!chestItem.getItemMeta().hasDisplayName() || itemStack.getItemMeta().hasDisplayName()) &&
									(!chestItem.getItemMeta().hasDisplayName() || !itemStack.getItemMeta().hasDisplayName() || 
									(chestItem.getItemMeta().getDisplayName().equals(itemStack.getItemMeta().getDisplayName()))) &&
									(chestItem.getItemMeta().hasLore() || !itemStack.getItemMeta().hasLore()) &&
									(!chestItem.getItemMeta().hasLore() || itemStack.getItemMeta().hasLore()) &&
									(!chestItem.getItemMeta().hasLore() || !itemStack.getItemMeta().hasLore() ||
									(chestItem.getItemMeta().getLore().equals(itemStack.getItemMeta().getLore()))) &&
									(chestItem.getItemMeta().hasEnchants() || !itemStack.getItemMeta().hasEnchants()) &&
									(!chestItem.getItemMeta().hasEnchants() || itemStack.getItemMeta().hasEnchants()) &&
									(!chestItem.getItemMeta().hasEnchants() || !itemStack.getItemMeta().hasEnchants() ||
									(chestItem.getItemMeta().getEnchants().equals(itemStack.getItemMeta().getEnchants())))))) {
									// Only items with the same type id, display name, lore and
									// enchantments count; items without meta match only loot
									// without meta.
									totalOfItem += chestItem.getAmount();
								}
							}
						}
						
						//Attempt to Add Items 
						for(int y = loot.getAmount() - totalOfItem; y > 0; y--) {
							
							//Check Chance
							if(random.nextInt(100) < loot.getChance()) {
								
								//Get the Inventory
								Inventory inventory = chest.getInventory();
								
								//If Existing Stacks are Full
								if (totalOfItem % itemStack.getMaxStackSize() == 0) {
									
									//Empty Slots
									ArrayList<Integer> emptySlots = new ArrayList<Integer>();
									
									//Loop Contents
									for(int z = 0; z < inventory.getSize(); z++) {
										
										//If Slot is Empty
										if (inventory.getItem(z) == null) {
											
											//Add to EmptySlots
											emptySlots.add(z);
										}
									}
									
									//If Open Slot
									if(emptySlots.size() > 0) {
										
										//Set Item in a Random Empty Slot
										inventory.setItem(emptySlots.get(random.nextInt(emptySlots.size())), itemStack);
										
										//Count One
										totalOfItem++;
									}
								}
								
								//Add to Inventory
								else {
									// Reached when the total is not a multiple of the max stack
									// size, e.g. 10 of 64, so the partial stack is topped up; at 0
									// or 64 a random empty slot is used, or nothing if none is
									// free.
									inventory.addItem(itemStack);
									totalOfItem++;
								}
							}
						}
					}
					
					//Update the Inventory
					chest.update();
				}
				
				//If Block is No Longer a Chest
				else {
					lootChestList.remove(lootChest);
					// Removal shifts later entries left, so the index steps back to avoid skipping
					// the next chest.
					x--;
				}
			}
		}
	}
}
