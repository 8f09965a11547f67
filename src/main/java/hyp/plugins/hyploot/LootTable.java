/*
 * Groups Loot entries under a name; LootChest.updateLoot reads getLoot to refill each registered
 * chest.
 */
package hyp.plugins.hyploot;

import java.util.ArrayList;
import java.util.Hashtable;

public class LootTable {

	/**
	 * Shared registry of tables by name; Hashtable rejects null keys and values.
	 */
	public static Hashtable<String, LootTable> lootTableList = new Hashtable<String, LootTable>();
	
	private String name;
	private ArrayList<Loot> loot;
	
	public LootTable(String name, ArrayList<Loot> loot) {
		this.name = name;
		this.loot = loot;
	}
	
	//Getters
	public String getName() {
		return name;
	}

	public ArrayList<Loot> getLoot() {
		return loot;
	}
	
	//Setters
	public void setName(String name) {
		this.name = name;
	}

	public void setLoot(ArrayList<Loot> loot) {
		this.loot = loot;
	}
}
