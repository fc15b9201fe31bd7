// Stand-in for ProtocolLib's com.comphenix.protocol.wrappers.PlayerInfoData: one tab-list entry of a PLAYER_INFO packet.
package com.comphenix.protocol.wrappers;

import java.util.UUID;

public class PlayerInfoData {
    private final WrappedGameProfile profile;
    private final int latency;

    public PlayerInfoData(WrappedGameProfile profile, int latency) { this.profile = profile; this.latency = latency; }

    public WrappedGameProfile getProfile() { return profile; }
    public UUID getProfileId() { return profile.getUUID(); }
    public int getLatency() { return latency; }
}
