// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Entity implements CommandSender {
	private final String name;
	private Location location;

	public Entity(String name, Location location) {
		this.name = name;
		this.location = location.clone();
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location to) {
		location = to.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** The other entities within x, y and z blocks of this one. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = getWorld().getNearbyEntities(location, x, y, z);
		near.remove(this);
		return near;
	}

	public boolean isOp() {
		return false;
	}

	@Override
	public boolean hasPermission(String name) {
		return Bukkit.getServer().getPluginManager().permits(name, isOp());
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print(name + " sees: " + message);
	}
}
