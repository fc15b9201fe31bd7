// Stand-in for the Bukkit API's org.bukkit.block.Block: one block of a world, with a chest's inventory and persistent data.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataContainer;

public class Block {
    private final Location location;
    private Material type = Material.AIR;
    private Inventory inventory;
    private PersistentDataContainer data = new PersistentDataContainer();

    public Block(Location location) { this.location = location; }

    public Material getType() { return type; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public int getX() { return location.getBlockX(); }
    public int getY() { return location.getBlockY(); }
    public int getZ() { return location.getBlockZ(); }

    public void setType(Material type) {
        if (type == this.type) return;
        this.type = type;
        data = new PersistentDataContainer();
        inventory = chest() ? new Inventory(new Chest(this), 27, "Chest", location) : null;
    }

    public BlockState getState() { return chest() ? new Chest(this) : new BlockState(this); }

    private boolean chest() { return type == Material.CHEST || type == Material.TRAPPED_CHEST; }

    /** The block's live chest inventory (null unless a chest). */
    public Inventory inventory() { return inventory; }
    /** The block's own persistent data (tile entity data). */
    public PersistentDataContainer data() { return data; }
    /** Replaces the block's persistent data (a state's update()). */
    public void data(PersistentDataContainer d) { data = new PersistentDataContainer(d); }
}
