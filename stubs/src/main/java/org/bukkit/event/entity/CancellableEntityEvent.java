// Stand-in helper for the Bukkit API's cancellable entity events (org.bukkit.event.entity).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public abstract class CancellableEntityEvent extends EntityEvent implements Cancellable {
    private boolean cancelled;

    protected CancellableEntityEvent(Entity entity) { super(entity); }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
