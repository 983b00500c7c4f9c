// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Runnable> queue = new ArrayList<>();

	/** Queues the task for the next tick and returns its place in the queue. */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		queue.add(task);
		// Bukkit returns a task id unique on the server; this position repeats after each tick.
		return queue.size();
	}

	/** Runs the tasks queued before this tick; those they queue wait for the next one. */
	public void tick() {
		List<Runnable> due = new ArrayList<>(queue);
		queue.clear();
		for (Runnable task : due) {
			task.run();
		}
	}
}
