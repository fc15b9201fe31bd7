// Stand-in for the Bukkit API's org.bukkit.inventory.EntityEquipment: worn and held items of a mob.
package org.bukkit.inventory;

public class EntityEquipment {
    private ItemStack helmet, chestplate, leggings, boots, mainHand, offHand;
    /**
     * Fixed start value here; a server reads the mob's own chance.
     */
    private float offHandDropChance = 0.085f;

    private static ItemStack copy(ItemStack s) { return s == null ? null : s.clone(); }

    /**
     * Stored stack itself; a server returns a copy.
     */
    public ItemStack getHelmet() { return helmet; }
    public void setHelmet(ItemStack s) { helmet = copy(s); }
    public ItemStack getChestplate() { return chestplate; }
    public void setChestplate(ItemStack s) { chestplate = copy(s); }
    public ItemStack getLeggings() { return leggings; }
    public void setLeggings(ItemStack s) { leggings = copy(s); }
    public ItemStack getBoots() { return boots; }
    public void setBoots(ItemStack s) { boots = copy(s); }
    public ItemStack getItemInMainHand() { return mainHand; }
    public void setItemInMainHand(ItemStack s) { mainHand = copy(s); }
    public ItemStack getItemInOffHand() { return offHand; }
    public void setItemInOffHand(ItemStack s) { offHand = copy(s); }
    public float getItemInOffHandDropChance() { return offHandDropChance; }
    public void setItemInOffHandDropChance(float chance) { offHandDropChance = chance; }
}
