// Stand-in for ProtocolLib's com.comphenix.protocol.ProtocolManager: keeps packet listeners and passes sent packets through them.
package com.comphenix.protocol;

import com.comphenix.protocol.events.*;
import com.comphenix.protocol.wrappers.WrappedChatComponent;
import java.util.*;
import java.util.function.Consumer;
import org.bukkit.entity.Player;

public class ProtocolManager {
    private final List<PacketListener> listeners = new ArrayList<>();
    private final Consumer<String> errors;

    public ProtocolManager(Consumer<String> errors) { this.errors = errors; }

    public void addPacketListener(PacketListener listener) { listeners.add(listener); }

    public PacketContainer createPacket(PacketType type) { return new PacketContainer(type); }

    public void sendServerPacket(Player receiver, PacketContainer packet) {
        PacketEvent event = new PacketEvent(packet, receiver);
        for (PacketListener l : new ArrayList<>(listeners)) {
            if (l instanceof PacketAdapter a && !a.types().contains(packet.getType())) continue;
            try {
                l.onPacketSending(event);
            } catch (RuntimeException e) {
                errors.accept("Unhandled exception in onPacketSending of " + l.getPlugin().getName() + ": " + e);
                e.printStackTrace();
            }
        }
        if (event.isCancelled()) return;
        // After the listeners run, only header/footer packets take effect, applied to the receiver
        // here; ProtocolLib would send any uncancelled packet to the client.
        if (packet.getType() == PacketType.Play.Server.PLAYER_LIST_HEADER_FOOTER) {
            WrappedChatComponent h = packet.getChatComponents().read(0), f = packet.getChatComponents().read(1);
            receiver.setPlayerListHeaderFooter(h == null ? null : h.getText(), f == null ? null : f.getText());
        }
    }
}
