// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, this has no message and cannot be cancelled.
 */
public class PlayerChatEvent extends PlayerEvent {
	public PlayerChatEvent(Player player) {
		super(player);
	}
}
