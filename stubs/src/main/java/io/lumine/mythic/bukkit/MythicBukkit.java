// Stand-in for MythicMobs' io.lumine.mythic.bukkit.MythicBukkit: the plugin facade, re-pointed at each stand-in server.
package io.lumine.mythic.bukkit;

import io.lumine.mythic.core.mobs.MobExecutor;

public class MythicBukkit {
    private static MythicBukkit instance;
    private final MobExecutor mobs = new MobExecutor();

    public static MythicBukkit inst() { return instance; }
    /** Re-points the facade (stand-in server use). */
    public static void setInstance(MythicBukkit inst) { instance = inst; }

    public MobExecutor getMobManager() { return mobs; }
}
