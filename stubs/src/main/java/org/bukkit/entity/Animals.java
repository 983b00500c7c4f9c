// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.entity;

import org.bukkit.Location;

public class Animals extends LivingEntity {
	public Animals(String name, Location location) {
		super(name, location);
	}
}
