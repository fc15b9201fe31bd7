// Stand-in for MythicMobs' io.lumine.mythic.core.mobs.MobExecutor: which entities are Mythic mobs.
package io.lumine.mythic.core.mobs;

import java.util.*;
import org.bukkit.entity.Entity;

public class MobExecutor {
    private final Map<Entity, ActiveMob> active = new IdentityHashMap<>();

    public ActiveMob getMythicMobInstance(Entity entity) { return entity == null ? null : active.get(entity); }

    /** Marks an entity as a Mythic mob of the given id (stand-in server use). */
    public ActiveMob register(Entity entity, String mobType) {
        ActiveMob mob = new ActiveMob(entity, mobType);
        active.put(entity, mob);
        return mob;
    }

    public void unregister(Entity entity) { active.remove(entity); }
}
