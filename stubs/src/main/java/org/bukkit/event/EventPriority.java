// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Bukkit also has LOWEST, LOW, HIGH and MONITOR.
	 */
	NORMAL, HIGHEST
}
