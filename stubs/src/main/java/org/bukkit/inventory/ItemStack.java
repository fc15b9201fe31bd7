// Stand-in for the Bukkit API's org.bukkit.inventory.ItemStack: in-memory only, for running TuTienV2 outside a server.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * Always 64 here; Bukkit takes the limit from the material, such as 16 or 1.
     */
    public int getMaxStackSize() { return 64; }

    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        // Always a plain ItemMeta here; Bukkit gives a meta kind that fits the material.
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta m) {
        meta = m == null || m.isEmpty() ? null : m.clone();
        // Always true here; Bukkit returns false when the meta does not fit the material.
        return true;
    }

    public boolean hasItemMeta() { return meta != null && !meta.isEmpty(); }

    public void addEnchantment(Enchantment ench, int level) {
        // Only the level bounds are checked; Bukkit also throws when the enchantment cannot apply
        // to this item.
        if (level < ench.getStartLevel() || level > ench.getMaxLevel())
            throw new IllegalArgumentException("Enchantment level is either too low or too high (given " + level + ", bounds are " + ench.getStartLevel() + " to " + ench.getMaxLevel() + ")");
        ItemMeta m = getItemMeta();
        m.addEnchant(ench, level, true);
        setItemMeta(m);
    }

    public Map<Enchantment, Integer> getEnchantments() { return meta == null ? new LinkedHashMap<>() : meta.getEnchants(); }

    public boolean isSimilar(ItemStack o) {
        if (o == null) return false;
        if (o == this) return true;
        return o.type == type && Objects.equals(o.meta, meta);
    }

    @Override public boolean equals(Object o) { return o instanceof ItemStack s && s.amount == amount && isSimilar(s); }
    @Override public int hashCode() { return Objects.hash(type, amount, meta); }

    @Override
    public ItemStack clone() {
        ItemStack s = new ItemStack(type, amount);
        s.meta = meta == null ? null : meta.clone();
        return s;
    }

    /** The stack as a map, the way it is written to YAML. */
    public Map<String, Object> serialize() {
        // Always writes amount and a plain nested meta map; Bukkit skips amount 1, adds a data
        // version and stores meta as an object.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        if (meta != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            if (meta.hasDisplayName()) m.put("display-name", meta.getDisplayName());
            if (meta.hasLore()) m.put("lore", meta.getLore());
            if (meta.hasEnchants()) {
                Map<String, Object> e = new LinkedHashMap<>();
                meta.getEnchants().forEach((k, v) -> e.put(k.getKey().toString(), v));
                m.put("enchants", e);
            }
            PersistentDataContainer data = meta.getPersistentDataContainer();
            if (!data.isEmpty()) {
                Map<String, Object> d = new LinkedHashMap<>();
                for (NamespacedKey k : data.getKeys()) {
                    Object v = data.getRaw(k);
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("type", v.getClass().getSimpleName());
                    entry.put("value", v instanceof Byte b ? Integer.valueOf(b) : v);
                    d.put(k.toString(), entry);
                }
                m.put("persistent-data", d);
            }
            map.put("meta", m);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack s = new ItemStack(Material.valueOf(String.valueOf(map.get("type"))),
                map.get("amount") instanceof Number n ? n.intValue() : 1);
        if (map.get("meta") instanceof Map<?, ?> m) {
            ItemMeta meta = new ItemMeta();
            if (m.get("display-name") != null) meta.setDisplayName(String.valueOf(m.get("display-name")));
            if (m.get("lore") instanceof List<?> l) {
                List<String> lore = new ArrayList<>();
                for (Object o : l) lore.add(String.valueOf(o));
                meta.setLore(lore);
            }
            if (m.get("enchants") instanceof Map<?, ?> e) {
                e.forEach((k, v) -> {
                    Enchantment ench = Enchantment.getByKey(NamespacedKey.fromString(String.valueOf(k)));
                    if (ench != null) meta.addEnchant(ench, ((Number) v).intValue(), true);
                });
            }
            if (m.get("persistent-data") instanceof Map<?, ?> d) {
                d.forEach((k, v) -> {
                    Map<String, Object> entry = (Map<String, Object>) v;
                    Object value = entry.get("value");
                    if (value instanceof Number n) value = "Byte".equals(entry.get("type")) ? (Object) n.byteValue() : (Object) n.intValue();
                    meta.getPersistentDataContainer().putRaw(NamespacedKey.fromString(String.valueOf(k)), value);
                });
            }
            s.setItemMeta(meta);
        }
        return s;
    }

    @Override public String toString() { return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + serialize().get("meta")) + "}"; }
}
