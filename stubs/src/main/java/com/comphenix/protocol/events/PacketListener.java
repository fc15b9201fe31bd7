// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketListener.
package com.comphenix.protocol.events;

import org.bukkit.plugin.Plugin;

/**
 * Lacks ProtocolLib's whitelist getters.
 */
public interface PacketListener {
    void onPacketSending(PacketEvent event);
    void onPacketReceiving(PacketEvent event);
    Plugin getPlugin();
}
