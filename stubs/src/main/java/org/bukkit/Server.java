// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The server's state: its players in join order, its plugins and tasks, and where all it shows goes. */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<Player> onlinePlayers = new ArrayList<>();
	private final File updateFolder;
	private final PrintStream out;

	public Server(File updateFolder, PrintStream out) {
		this.updateFolder = updateFolder;
		this.out = out;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public List<Player> getOnlinePlayers() {
		return onlinePlayers;
	}

	/** Where an update of a plugin jar waits, under the jar's own name, for the next start. */
	public File getUpdateFolderFile() {
		return updateFolder;
	}

	/** The one place where whatever is heard, seen or logged is printed, a line each. */
	public void print(String line) {
		out.println(line);
	}
}
