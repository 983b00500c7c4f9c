// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.inventory;

public class ItemStack {
	private final int typeId;

	/** An item of a legacy type id; 0 is an empty hand. */
	public ItemStack(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}
}
