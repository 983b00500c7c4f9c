// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);
}
