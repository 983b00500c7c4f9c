// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.entity;

import org.bukkit.Location;

/** An item lying in the world. */
public class Item extends Entity {
	public Item(Location location) {
		super("item", location);
	}
}
