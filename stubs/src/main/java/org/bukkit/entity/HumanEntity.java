// Stand-in for the Bukkit API's org.bukkit.entity.HumanEntity: inventory, open view and food level.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.*;

public abstract class HumanEntity extends LivingEntity implements InventoryHolder {
    protected final PlayerInventory inventory;
    protected InventoryView openView;
    protected int foodLevel = 20;

    protected HumanEntity(Location at, UUID uuid) {
        super(at, EntityType.PLAYER, uuid);
        inventory = new PlayerInventory(this);
    }

    public PlayerInventory getInventory() { return inventory; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int value) { foodLevel = value; }

    /** The open view, or null when none is open (the stand-in keeps no crafting view). */
    public InventoryView getOpenInventory() { return openView; }

    public InventoryView openInventory(Inventory inv) {
        InventoryView view = new InventoryView(this, inv, inventory);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        server().callEvent(event);
        if (event.isCancelled()) return null;
        openView = view;
        server().printView("[" + getName() + " view]", view);
        return view;
    }

    public void closeInventory() { openView = null; }

    public abstract String getName();
}
