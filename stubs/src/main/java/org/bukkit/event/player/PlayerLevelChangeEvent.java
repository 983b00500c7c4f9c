// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, this has no old or new level.
 */
public class PlayerLevelChangeEvent extends PlayerEvent {
	public PlayerLevelChangeEvent(Player player) {
		super(player);
	}
}
