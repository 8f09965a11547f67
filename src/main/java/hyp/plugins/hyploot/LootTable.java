package hyp.plugins.hyploot;

import java.util.ArrayList;
import java.util.Hashtable;

public class LootTable {

	/**
	 * Tables keyed by name; setName does not move an existing entry to a new key, and Hashtable
	 * rejects null names.
	 */
	public static Hashtable<String, LootTable> lootTableList = new Hashtable<String, LootTable>();
	
	private String name;
	private ArrayList<Loot> lootTable;
	
	public LootTable(String name, ArrayList<Loot> lootTable) {
		this.name = name;
		this.lootTable = lootTable;
	}
	
	//Getters
	public String getName() {
		return name;
	}

	public ArrayList<Loot> getLoot() {
		return lootTable;
	}
	
	//Setters
	public void setName(String name) {
		this.name = name;
	}

	public void setLoot(ArrayList<Loot> lootTable) {
		this.lootTable = lootTable;
	}
}
