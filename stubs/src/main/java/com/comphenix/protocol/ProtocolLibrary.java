// Stand-in for ProtocolLib's com.comphenix.protocol.ProtocolLibrary: gives the current stand-in server's protocol manager.
package com.comphenix.protocol;

public final class ProtocolLibrary {
    private static ProtocolManager manager;

    private ProtocolLibrary() {}

    public static ProtocolManager getProtocolManager() { return manager; }
    /** Re-points the facade at a new stand-in server's manager. */
    public static void setProtocolManager(ProtocolManager m) { manager = m; }
}
