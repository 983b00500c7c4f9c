// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
	void onEnable();

	PluginDescriptionFile getDescription();

	Server getServer();

	Logger getLogger();
}
