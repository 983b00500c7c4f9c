// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	/** The entities in this world; the server adds and removes them. */
	public List<Entity> getEntities() {
		return entities;
	}

	/** A sound that everyone near the location hears. */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Bukkit sends this to nearby players; here it is one printed line.
		Bukkit.getServer().print(name + " plays " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
	}

	public void playEffect(Location location, Effect effect, int data) {
		Bukkit.getServer().print(name + " shows " + effect + " at " + location);
	}

	/** The entities within x, y and z blocks of the location, on each axis. */
	public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Entity entity : entities) {
			Location at = entity.getLocation();
			if (Math.abs(at.x - location.x) <= x && Math.abs(at.y - location.y) <= y && Math.abs(at.z - location.z) <= z) {
				near.add(entity);
			}
		}
		return near;
	}
}
