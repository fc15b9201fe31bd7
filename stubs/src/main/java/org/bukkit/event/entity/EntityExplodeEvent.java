// Stand-in for the Bukkit API's org.bukkit.event.entity.EntityExplodeEvent.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class EntityExplodeEvent extends CancellableEntityEvent {
    private final Location location;
    private final List<Block> blocks;

    /**
     * This stub drops yield; Bukkit keeps it for getYield.
     */
    public EntityExplodeEvent(Entity what, Location location, List<Block> blocks, float yield) {
        super(what); this.location = location; this.blocks = blocks;
    }

    public Location getLocation() { return location.clone(); }
    public List<Block> blockList() { return blocks; }
}
