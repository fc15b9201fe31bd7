// Stand-in for the Bukkit API's org.bukkit.plugin.PluginManager: plugins by name and event dispatch to @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;
import org.bukkit.event.*;

public class PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method, Class<?> type) {}

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Consumer<String> errors;

    public PluginManager(Consumer<String> errors) { this.errors = errors; }

    public void addPlugin(Plugin plugin) { plugins.put(plugin.getName(), plugin); }
    public Plugin getPlugin(String name) { return plugins.get(name); }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException here, not IllegalStateException.
        if (plugin == null || !plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getAnnotation(EventHandler.class) == null || m.isBridge() || m.isSynthetic()) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    errors.accept(plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + m + "\"");
                    continue;
                }
                m.setAccessible(true);
                handlers.add(new Handler(plugin, listener, m, m.getParameterTypes()[0]));
            }
        }
    }

    public void unregisterAll(Plugin plugin) { handlers.removeIf(h -> h.plugin == plugin); }

    /**
     * Handlers run in registration order, and EventHandler priority and ignoreCancelled are
     * ignored; Bukkit runs handlers by priority and skips cancelled events for ignoreCancelled
     * handlers.
     */
    public void callEvent(Event event) {
        for (Handler h : new ArrayList<>(handlers)) {
            if (!h.type.isAssignableFrom(event.getClass()) || !h.plugin.isEnabled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                errors.accept("Could not pass event " + event.getEventName() + " to " + h.plugin.getName() + ": " + cause);
                cause.printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
