// Stand-in for the Bukkit API (see README.md): a stack of items by numeric type id.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private int typeId;
	private int amount = 1;
	private short durability;
	private ItemMeta meta;

	public ItemStack(int typeId) {
		this.typeId = typeId;
	}

	/** A copy of another stack. */
	public ItemStack(ItemStack stack) {
		this(stack.typeId);
		amount = stack.amount;
		durability = stack.durability;
		setItemMeta(stack.meta);
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public short getDurability() {
		return durability;
	}

	/** 64 for a type this stand-in does not know. */
	public int getMaxStackSize() {
		Material material = Material.getMaterial(typeId);
		return material == null ? 64 : material.getMaxStackSize();
	}

	/** True only when the meta holds a name, lore or enchantments. */
	public boolean hasItemMeta() {
		return meta != null && (meta.hasDisplayName() || meta.hasLore() || meta.hasEnchants());
	}

	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
	}

	/** Host side: same type, durability and meta, so the two stack together. */
	public boolean isSimilar(ItemStack stack) {
		return stack != null && typeId == stack.typeId && durability == stack.durability && getItemMeta().equals(stack.getItemMeta());
	}
}
