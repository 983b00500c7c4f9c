// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit;

public class Location {
	private final World world;
	double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z);
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	@Override
	public String toString() {
		// Bukkit's form names the world, pitch and yaw; here only x, y and z.
		return x + " " + y + " " + z;
	}
}
