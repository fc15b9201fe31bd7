// Stand-in for the Bukkit API's org.bukkit.metadata.FixedMetadataValue: a fixed value owned by a plugin.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin owner;
    private final Object value;

    public FixedMetadataValue(Plugin owner, Object value) { this.owner = owner; this.value = value; }

    @Override public Object value() { return value; }
    @Override public boolean asBoolean() { return value instanceof Boolean b ? b : value instanceof Number n && n.intValue() != 0; }
    @Override public Plugin getOwningPlugin() { return owner; }
}
