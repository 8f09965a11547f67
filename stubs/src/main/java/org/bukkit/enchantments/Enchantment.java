// Stand-in for the Bukkit API (see README.md): an enchantment by numeric id, one instance per id.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {

	private static final Map<Integer, Enchantment> byId = new HashMap<Integer, Enchantment>();
	private final int id;

	private Enchantment(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Enchantment getById(int id) {
		Enchantment enchantment = byId.get(id);
		if (enchantment == null) byId.put(id, enchantment = new Enchantment(id));
		return enchantment;
	}
}
