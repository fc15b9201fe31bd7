// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitScheduler: tasks run by the stand-in server's ticks.
package org.bukkit.scheduler;

import java.util.*;
import java.util.function.Consumer;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private final Consumer<String> errors;
    private long tick;
    private int nextId = 1;

    public BukkitScheduler(Consumer<String> errors) { this.errors = errors; }

    private final class Task implements BukkitTask {
        final int id = nextId++;
        final Plugin owner;
        final Runnable body;
        final long period;
        long nextRun;
        boolean cancelled;

        Task(Plugin owner, Runnable body, long delay, long period) {
            if (owner == null) throw new IllegalArgumentException("Plugin cannot be null");
            // Bukkit throws IllegalPluginAccessException here.
            if (!owner.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
            this.owner = owner; this.body = body; this.period = period;
            nextRun = tick + Math.max(1, delay);
            tasks.add(this);
        }

        @Override public int getTaskId() { return id; }
        @Override public boolean isCancelled() { return cancelled; }
        @Override public void cancel() { cancelled = true; tasks.remove(this); }
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return new Task(plugin, task, 0, -1); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return new Task(plugin, task, delay, -1); }
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return new Task(plugin, task, delay, Math.max(1, period)); }

    public void cancelTask(int id) { for (Task t : new ArrayList<>(tasks)) if (t.id == id) t.cancel(); }
    public void cancelTasks(Plugin plugin) { for (Task t : new ArrayList<>(tasks)) if (t.owner == plugin) t.cancel(); }

    /** Runs one server tick: every task due now, in order of due tick and id. */
    public void tick() {
        // Time moves only when tick is called, never by the clock, so runTaskLater with delay 20
        // runs on the twentieth call, not after one second.
        tick++;
        List<Task> due = new ArrayList<>();
        for (Task t : tasks) if (t.nextRun <= tick) due.add(t);
        due.sort(Comparator.<Task>comparingLong(t -> t.nextRun).thenComparingInt(t -> t.id));
        for (Task t : due) {
            if (t.cancelled) continue;
            if (t.period <= 0) tasks.remove(t);
            else t.nextRun = tick + t.period;
            try {
                t.body.run();
            } catch (RuntimeException | Error e) {
                errors.accept("Task #" + t.id + " for " + t.owner.getName() + " generated an exception: " + e);
                e.printStackTrace();
            }
        }
    }
}
