// Stand-in for the Bukkit API (see README.md): an item's data value.
package org.bukkit.material;

public class MaterialData {

	private byte data;

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}
}
