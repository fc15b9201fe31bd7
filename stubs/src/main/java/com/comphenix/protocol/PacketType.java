// Stand-in for ProtocolLib's com.comphenix.protocol.PacketType: the packet types TuTienV2 uses.
package com.comphenix.protocol;

public class PacketType {
    private final String name;

    private PacketType(String name) { this.name = name; }

    public String name() { return name; }

    @Override public String toString() { return name; }

    public static class Play {
        /**
         * Only two packet types exist here; ProtocolLib defines many more.
         */
        public static class Server {
            public static final PacketType PLAYER_INFO = new PacketType("PLAYER_INFO");
            public static final PacketType PLAYER_LIST_HEADER_FOOTER = new PacketType("PLAYER_LIST_HEADER_FOOTER");
        }
    }
}
