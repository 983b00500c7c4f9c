// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.entity;

import org.bukkit.Location;

public class HumanEntity extends LivingEntity {
	public HumanEntity(String name, Location location) {
		super(name, location);
	}
}
