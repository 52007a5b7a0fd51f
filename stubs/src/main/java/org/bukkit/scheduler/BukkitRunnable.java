// Stand-in of the Bukkit API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private int taskId = -1;

	/**
	 * Before any run method, this cancels task id -1, where Bukkit throws IllegalStateException.
	 */
	public synchronized void cancel() {
		Bukkit.getScheduler().cancelTask(taskId);
	}

	public synchronized BukkitTask runTask(Plugin plugin) {
		return runTaskLater(plugin, 0L);
	}

	public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
		return started(Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, this, delay));
	}

	public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return started(Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, delay, period));
	}

	private BukkitTask started(final int id) {
		taskId = id;
		return new BukkitTask() {
			public int getTaskId() {
				return id;
			}
		};
	}
}
