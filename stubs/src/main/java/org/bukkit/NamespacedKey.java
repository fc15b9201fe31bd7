// Stand-in for the Bukkit API's org.bukkit.NamespacedKey: a "namespace:key" identifier.
package org.bukkit;

import java.util.Locale;
import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    public static final String MINECRAFT = "minecraft";
    private final String namespace;
    private final String key;

    public NamespacedKey(Plugin plugin, String key) { this(plugin.getName().toLowerCase(Locale.ROOT), key, true); }

    private NamespacedKey(String namespace, String key, boolean check) {
        if (key == null || !key.matches("[a-z0-9/._-]+") || !namespace.matches("[a-z0-9._-]+"))
            throw new IllegalArgumentException("Invalid key: " + namespace + ":" + key);
        this.namespace = namespace;
        this.key = key;
    }

    public static NamespacedKey minecraft(String key) { return new NamespacedKey(MINECRAFT, key, true); }

    /**
     * An invalid string throws here, whereas Bukkit's fromString returns null for it.
     */
    public static NamespacedKey fromString(String text) {
        int i = text.indexOf(':');
        return i < 0 ? minecraft(text) : new NamespacedKey(text.substring(0, i), text.substring(i + 1), true);
    }

    public String getNamespace() { return namespace; }
    public String getKey() { return key; }

    @Override public boolean equals(Object o) { return o instanceof NamespacedKey k && k.namespace.equals(namespace) && k.key.equals(key); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public String toString() { return namespace + ":" + key; }
}
