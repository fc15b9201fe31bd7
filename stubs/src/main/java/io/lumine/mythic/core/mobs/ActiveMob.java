// Stand-in for MythicMobs' io.lumine.mythic.core.mobs.ActiveMob: a live Mythic mob.
package io.lumine.mythic.core.mobs;

import java.util.UUID;
import org.bukkit.entity.Entity;

public class ActiveMob {
    private final Entity entity;
    private final String mobType;

    public ActiveMob(Entity entity, String mobType) { this.entity = entity; this.mobType = mobType; }

    public String getMobType() { return mobType; }
    public UUID getUniqueId() { return entity.getUniqueId(); }
}
