// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketContainer: a packet with typed fields.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.*;
import java.util.List;

public class PacketContainer {
    private final PacketType type;
    private final StructureModifier<WrappedChatComponent> chat;
    private final StructureModifier<List<PlayerInfoData>> infoLists;

    public PacketContainer(PacketType type) {
        this.type = type;
        // Field counts are fixed per type here rather than read from the real packet class, as
        // ProtocolLib does.
        chat = new StructureModifier<>(type == PacketType.Play.Server.PLAYER_LIST_HEADER_FOOTER ? 2 : 0);
        infoLists = new StructureModifier<>(type == PacketType.Play.Server.PLAYER_INFO ? 1 : 0);
    }

    public PacketType getType() { return type; }
    public StructureModifier<WrappedChatComponent> getChatComponents() { return chat; }
    public StructureModifier<List<PlayerInfoData>> getPlayerInfoDataLists() { return infoLists; }
}
