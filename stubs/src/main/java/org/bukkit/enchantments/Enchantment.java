// Stand-in for the Bukkit API's org.bukkit.enchantments.Enchantment: the enchantments TuTienV2 names.
package org.bukkit.enchantments;

import java.util.*;
import org.bukkit.NamespacedKey;

public final class Enchantment {
    /**
     * Only these seven are registered, so getByKey gives null for any other vanilla key, which
     * Bukkit would resolve.
     */
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new LinkedHashMap<>();
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("protection", 4);
    public static final Enchantment ARROW_DAMAGE = new Enchantment("power", 5);
    public static final Enchantment ARROW_FIRE = new Enchantment("flame", 1);
    public static final Enchantment ARROW_INFINITE = new Enchantment("infinity", 1);
    public static final Enchantment DAMAGE_ALL = new Enchantment("sharpness", 5);
    public static final Enchantment FIRE_ASPECT = new Enchantment("fire_aspect", 2);
    public static final Enchantment DURABILITY = new Enchantment("unbreaking", 3);

    private final NamespacedKey key;
    private final int maxLevel;

    private Enchantment(String key, int maxLevel) {
        this.key = NamespacedKey.minecraft(key);
        this.maxLevel = maxLevel;
        BY_KEY.put(this.key, this);
    }

    public NamespacedKey getKey() { return key; }
    public int getMaxLevel() { return maxLevel; }
    public int getStartLevel() { return 1; }
    public static Enchantment getByKey(NamespacedKey key) { return BY_KEY.get(key); }

    @Override public String toString() { return "Enchantment[" + key + "]"; }
}
