// Stand-in for the Bukkit API's org.bukkit.inventory.PlayerInventory: 0-8 hotbar, 9-35 main, 36-39 armour, 40 off hand.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory {
    public static final int OFF_HAND = 40;
    private int held;

    public PlayerInventory(HumanEntity owner) { super(owner, 41, "Crafting", null); }

    @Override protected int storageSize() { return 36; }

    private ItemStack live(int slot) {
        ItemStack s = getItem(slot);
        return s == null ? new ItemStack(Material.AIR, 0) : s;
    }

    public ItemStack getItemInMainHand() { return live(held); }
    public ItemStack getItemInOffHand() { return live(OFF_HAND); }
    public void setItemInMainHand(ItemStack item) { setItem(held, item); }
    public void setItemInOffHand(ItemStack item) { setItem(OFF_HAND, item); }
    public int getHeldItemSlot() { return held; }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        // Only stored here; CraftBukkit also sends the new held slot to the client.
        held = slot;
    }

    @Override public HumanEntity getHolder() { return (HumanEntity) super.getHolder(); }
}
