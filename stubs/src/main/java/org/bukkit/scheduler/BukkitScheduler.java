// Stand-in for the server's API: runs tasks by server ticks, once after their delay or repeating every period; any thread may schedule.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		final Runnable runnable;
		long due;
		final long period;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;

	public synchronized void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(task, tick + delay, 0));
	}

	public synchronized void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, tick + delay, period));
	}

	/** Moves the server on by the given number of ticks, running each task that falls due. */
	public synchronized void run(int ticks) {
		for (int i = 0; i < ticks; i++) {
			tick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.due <= tick) {
					if (task.period > 0) {
						task.due = tick + task.period;
					} else {
						tasks.remove(task);
					}
					task.runnable.run();
				}
			}
		}
	}
}
