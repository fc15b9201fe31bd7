/*
 * Static factories for elite gear, each call building a new ItemStack. There are four diamond
 * armor pieces with Protection IV, a bow with Power V, Flame and Infinity, and a diamond sword.
 */
package mineza.gamer.tutienv2.EntityEvents.Items;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class itemTinhAnh {

    /**
     * addEnchantment checks that the level is within the enchantment's maximum and that it fits
     * the item, and throws IllegalArgumentException otherwise. Level 4 is Protection's maximum.
     */
    public static ItemStack Mu() {
        ItemStack item = new ItemStack(Material.DIAMOND_HELMET);
        item.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4);
        return item;
    }

    public static ItemStack Ao() {
        ItemStack item = new ItemStack(Material.DIAMOND_CHESTPLATE);
        item.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4);
        return item;
    }

    public static ItemStack Quan() {
        ItemStack item = new ItemStack(Material.DIAMOND_LEGGINGS);
        item.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4);
        return item;
    }

    public static ItemStack Giay() {
        ItemStack item = new ItemStack(Material.DIAMOND_BOOTS);
        item.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4);
        return item;
    }
    public static ItemStack Cung() {
        ItemStack item = new ItemStack(Material.BOW);
        item.addEnchantment(Enchantment.ARROW_DAMAGE, 5);
        item.addEnchantment(Enchantment.ARROW_FIRE, 1);
        item.addEnchantment(Enchantment.ARROW_INFINITE, 1);
        return item;
    }

    public static ItemStack Kiem() {
        ItemStack item = new ItemStack(Material.DIAMOND_SWORD);
        // Sword enchantments in place of the bow's: Sharpness, Fire Aspect, Unbreaking.
        item.addEnchantment(Enchantment.DAMAGE_ALL, 5);
        item.addEnchantment(Enchantment.FIRE_ASPECT, 1);
        item.addEnchantment(Enchantment.DURABILITY, 1);
        return item;
    }
}
