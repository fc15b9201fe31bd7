// Stand-in for the Bukkit API's org.bukkit.block.BlockState: a snapshot of a block.
package org.bukkit.block;

import org.bukkit.*;

public class BlockState {
    protected final Block block;
    private final Material type;

    public BlockState(Block block) { this.block = block; this.type = block.getType(); }

    public Block getBlock() { return block; }
    public Material getType() { return type; }
    public Location getLocation() { return block.getLocation(); }

    public boolean update() {
        if (block.getType() != type) return false;
        return true;
    }
}
