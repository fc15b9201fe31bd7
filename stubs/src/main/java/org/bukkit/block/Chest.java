// Stand-in for the Bukkit API's org.bukkit.block.Chest: a chest block's snapshot; its inventory is the block's live one.
package org.bukkit.block;

import org.bukkit.inventory.*;

public class Chest extends TileState implements InventoryHolder {
    public Chest(Block block) { super(block); }

    @Override public Inventory getInventory() { return block.inventory(); }
}
