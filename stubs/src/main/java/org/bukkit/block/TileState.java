// Stand-in for the Bukkit API's org.bukkit.block.TileState: a block state with persistent data, copied at snapshot time.
package org.bukkit.block;

import org.bukkit.persistence.*;

public class TileState extends BlockState implements PersistentDataHolder {
    private final PersistentDataContainer data;

    public TileState(Block block) { super(block); data = new PersistentDataContainer(block.data()); }

    @Override public PersistentDataContainer getPersistentDataContainer() { return data; }

    @Override
    public boolean update() {
        if (!super.update()) return false;
        block.data(data);
        return true;
    }
}
