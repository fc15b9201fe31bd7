// Stand-in for the Bukkit API's org.bukkit.persistence.PersistentDataContainer: typed values by key, in memory.
package org.bukkit.persistence;

import java.util.*;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public PersistentDataContainer() {}
    public PersistentDataContainer(PersistentDataContainer copyOf) { values.putAll(copyOf.values); }

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        if (key == null || type == null || value == null) throw new IllegalArgumentException("null key, type or value");
        if (!type.getComplexType().isInstance(value)) throw new IllegalArgumentException("value is not a " + type.getComplexType().getSimpleName());
        values.put(key, value);
    }

    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.getComplexType().isInstance(values.get(key));
    }

    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object v = values.get(key);
        if (v == null) return null;
        if (!type.getComplexType().isInstance(v)) throw new IllegalArgumentException("The found tag is not a " + type.getComplexType().getSimpleName());
        return type.getComplexType().cast(v);
    }

    /**
     * Returns the map's live key view, so removing a key from it deletes the stored value;
     * CraftBukkit returns a new set.
     */
    public Set<NamespacedKey> getKeys() { return values.keySet(); }
    public boolean isEmpty() { return values.isEmpty(); }
    /** The raw stored value (stand-in use, for saving items). */
    public Object getRaw(NamespacedKey key) { return values.get(key); }
    /** Stores a raw value (stand-in use, for loading items). */
    public void putRaw(NamespacedKey key, Object value) { values.put(key, value); }

    @Override public boolean equals(Object o) { return o instanceof PersistentDataContainer c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
}
