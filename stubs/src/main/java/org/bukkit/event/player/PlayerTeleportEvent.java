// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, this cannot be cancelled or redirected, and TeleportCause has far fewer values.
 */
public class PlayerTeleportEvent extends PlayerEvent {
	public enum TeleportCause {
		COMMAND, ENDER_PEARL
	}

	private final Location from;
	private final Location to;
	private final TeleportCause cause;

	public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
		super(player);
		this.from = from;
		this.to = to;
		this.cause = cause;
	}

	public Location getFrom() {
		return from;
	}

	public Location getTo() {
		return to;
	}

	public TeleportCause getCause() {
		return cause;
	}
}
