// Stand-in for the Bukkit API's org.bukkit.inventory.Inventory: slots that stack, add, remove and count items in memory.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.Location;
import org.bukkit.Material;

/**
 * A concrete in-memory class in this stub; Bukkit's Inventory is an interface.
 */
public class Inventory {
    protected final ItemStack[] slots;
    private final InventoryHolder holder;
    final String title;
    private final Location location;

    public Inventory(InventoryHolder holder, int size, String title, Location location) {
        if (size <= 0) throw new IllegalArgumentException("Inventory size must be positive");
        this.slots = new ItemStack[size];
        this.holder = holder;
        this.title = title;
        this.location = location;
    }

    private static boolean empty(ItemStack s) { return s == null || s.getType() == Material.AIR || s.getAmount() <= 0; }

    /** Slots that addItem fills. */
    protected int storageSize() { return slots.length; }

    public int getSize() { return slots.length; }
    public InventoryHolder getHolder() { return holder; }
    public Location getLocation() { return location == null ? null : location.clone(); }

    public ItemStack getItem(int index) {
        if (empty(slots[index])) slots[index] = null;
        return slots[index];
    }

    public void setItem(int index, ItemStack item) { slots[index] = empty(item) ? null : item.clone(); }

    public ItemStack[] getContents() {
        ItemStack[] out = new ItemStack[slots.length];
        for (int i = 0; i < slots.length; i++) out[i] = getItem(i);
        return out;
    }

    public void setContents(ItemStack[] items) {
        if (items.length > slots.length) throw new IllegalArgumentException("Invalid inventory size; expected " + slots.length + " or less");
        for (int i = 0; i < slots.length; i++) setItem(i, i < items.length ? items[i] : null);
    }

    public void clear() { java.util.Arrays.fill(slots, null); }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        if (items == null) throw new IllegalArgumentException("Item cannot be null");
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            if (empty(item)) continue;
            int amount = item.getAmount();
            int max = item.getMaxStackSize();
            for (int s = 0; s < storageSize() && amount > 0; s++) {
                ItemStack cur = getItem(s);
                if (cur != null && cur.isSimilar(item) && cur.getAmount() < max) {
                    int put = Math.min(amount, max - cur.getAmount());
                    cur.setAmount(cur.getAmount() + put);
                    amount -= put;
                }
            }
            for (int s = 0; s < storageSize() && amount > 0; s++) {
                if (getItem(s) == null) {
                    ItemStack put = item.clone();
                    put.setAmount(Math.min(amount, max));
                    slots[s] = put;
                    amount -= put.getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }

    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        if (items == null) throw new IllegalArgumentException("Items cannot be null");
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            int amount = item.getAmount();
            for (int s = 0; s < slots.length && amount > 0; s++) {
                ItemStack cur = getItem(s);
                if (cur != null && cur.isSimilar(item)) {
                    int take = Math.min(amount, cur.getAmount());
                    cur.setAmount(cur.getAmount() - take);
                    if (cur.getAmount() <= 0) slots[s] = null;
                    amount -= take;
                }
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        if (item == null) return false;
        if (amount <= 0) return true;
        int total = 0;
        for (int s = 0; s < slots.length; s++) {
            ItemStack cur = getItem(s);
            if (cur != null && cur.isSimilar(item)) total += cur.getAmount();
        }
        return total >= amount;
    }

    public void remove(ItemStack item) {
        for (int s = 0; s < slots.length; s++) {
            if (slots[s] != null && (slots[s] == item || slots[s].equals(item))) slots[s] = null;
        }
    }

}
