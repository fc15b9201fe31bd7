// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketAdapter: a listener for some packet types.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import java.util.Set;
import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {
    protected Plugin plugin;
    private final Set<PacketType> types;

    public PacketAdapter(Plugin plugin, PacketType... types) { this.plugin = plugin; this.types = Set.of(types); }

    /** The packet types this adapter listens to. */
    public Set<PacketType> types() { return types; }

    @Override public void onPacketSending(PacketEvent event) {}
    @Override public void onPacketReceiving(PacketEvent event) {}
    @Override public Plugin getPlugin() { return plugin; }
}
