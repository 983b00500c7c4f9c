// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, this has no achievement and cannot be cancelled.
 */
public class PlayerAchievementAwardedEvent extends PlayerEvent {
	public PlayerAchievementAwardedEvent(Player player) {
		super(player);
	}
}
