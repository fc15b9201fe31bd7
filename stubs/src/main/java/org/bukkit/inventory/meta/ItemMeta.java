// Stand-in for the Bukkit API's org.bukkit.inventory.meta.ItemMeta: name, lore, enchantments and persistent data of an item.
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.*;

/**
 * A class here; Bukkit's ItemMeta is an interface with per-material kinds.
 */
public class ItemMeta implements PersistentDataHolder, Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private PersistentDataContainer data = new PersistentDataContainer();

    public boolean hasDisplayName() { return displayName != null; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public boolean hasLore() { return lore != null; }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    /**
     * An empty list is kept, so hasLore is true; Bukkit stores it as no lore.
     */
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public boolean hasEnchants() { return !enchants.isEmpty(); }
    /**
     * A mutable copy; Bukkit returns an immutable map.
     */
    public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) return false;
        return !Objects.equals(enchants.put(ench, level), level);
    }
    @Override public PersistentDataContainer getPersistentDataContainer() { return data; }

    /** True when the meta holds nothing. */
    public boolean isEmpty() { return displayName == null && lore == null && enchants.isEmpty() && data.isEmpty(); }

    @Override
    public ItemMeta clone() {
        ItemMeta m = new ItemMeta();
        m.displayName = displayName;
        m.lore = lore == null ? null : new ArrayList<>(lore);
        m.enchants = new LinkedHashMap<>(enchants);
        m.data = new PersistentDataContainer(data);
        return m;
    }

    @Override public boolean equals(Object o) {
        return o instanceof ItemMeta m && Objects.equals(m.displayName, displayName) && Objects.equals(m.lore, lore)
                && m.enchants.equals(enchants) && m.data.equals(data);
    }
    @Override public int hashCode() { return Objects.hash(displayName, lore, enchants, data); }
}
