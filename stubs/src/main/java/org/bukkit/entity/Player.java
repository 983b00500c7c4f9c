// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;

public class Player extends HumanEntity {
	private boolean op;
	private GameMode gameMode = GameMode.SURVIVAL;
	private ItemStack itemInHand = new ItemStack(0);

	public Player(String name, Location location) {
		super(name, location);
	}

	/** A sound that this player alone hears. */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print(getName() + " hears " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}
}
