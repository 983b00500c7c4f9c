// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public class Arrow extends Entity {
	private final ProjectileSource shooter;

	public Arrow(Location location, ProjectileSource shooter) {
		super("arrow", location);
		this.shooter = shooter;
	}

	public ProjectileSource getShooter() {
		return shooter;
	}
}
