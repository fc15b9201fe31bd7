// Stand-in for the Bukkit API's org.bukkit.event.entity.EntityDismountEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDismountEvent extends CancellableEntityEvent {
    private final Entity dismounted;

    public EntityDismountEvent(Entity what, Entity dismounted) { super(what); this.dismounted = dismounted; }

    public Entity getDismounted() { return dismounted; }
}
