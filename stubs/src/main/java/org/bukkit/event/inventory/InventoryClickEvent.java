// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, this has no slot or item and cannot be cancelled.
 */
public class InventoryClickEvent extends Event {
	private final HumanEntity whoClicked;

	public InventoryClickEvent(HumanEntity whoClicked) {
		this.whoClicked = whoClicked;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}
}
