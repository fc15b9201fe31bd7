/*
 * Builds five snowball items, one for each tier from X2 to X6. Every call makes a fresh ItemStack,
 * so callers can hand them out or compare against them without sharing state. Each factory follows
 * the same order: take the item's meta, set a coloured display name and lore, write one integer
 * tag into the meta's persistent data container, then store the meta back on the stack. The tiers
 * differ only in name colour, in the multiplier and price shown in the lore, and in the tag key.
 */
package mineza.gamer.tutienv2.Items;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class itemLinhKhi {
    /**
     * Tier X2 gets a white name (§f), while X3 to X6 use §a, §b, §d and §e, so each tier looks
     * different in an inventory.
     */
    public static ItemStack LinhKhiX2() {
        ItemStack item = new ItemStack(Material.SNOWBALL);
        // getItemMeta returns a copy, so every change below is made on that copy and only reaches
        // the item when setItemMeta is called at the end.
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName("§fLinh Khí X2");
        // The price line in the lore doubles with each tier: 200, 400, 800, 1600, then 3200. It is
        // display text only, and nothing here charges it.
        List<String> lore = Arrays.asList(
                " ",
                "§7- §fMua tại §a/cuahang",
                "§7- §fSử dụng để nhận x2 linh khí",
                "§7- §fChuột phải để sử dụng",
                "§7- §f200 linh thạch",
                "§7- §cThời gian sẽ mất khi bạn thoát"
        );
        meta.setLore(lore);

        // The key is in the minecraft namespace and its name carries the tier, here linh_khi_x2.
        // The stored value is 1 in every tier, so the key is the only part that tells the tiers
        // apart.
        meta.getPersistentDataContainer().set(
                NamespacedKey.minecraft("linh_khi_x2"),
                PersistentDataType.INTEGER,
                1
        );

        // Without this write-back, the name, lore and tag set above would be lost, since they were
        // applied only to the meta copy.
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack LinhKhiX3() {
        ItemStack item = new ItemStack(Material.SNOWBALL);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName("§aLinh Khí X3");
        List<String> lore = Arrays.asList(
                " ",
                "§7- §fMua tại §a/cuahang",
                "§7- §fSử dụng để nhận §ax3 linh khí",
                "§7- §fChuột phải để sử dụng",
                "§7- §f400 linh thạch",
                "§7- §cThời gian sẽ mất khi bạn thoát"
        );
        meta.setLore(lore);

        // Same tag layout as X2, with the key linh_khi_x3.
        meta.getPersistentDataContainer().set(
                NamespacedKey.minecraft("linh_khi_x3"),
                PersistentDataType.INTEGER,
                1
        );

        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack LinhKhiX4() {
        ItemStack item = new ItemStack(Material.SNOWBALL);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName("§bLinh Khí X4");
        // The lore price of 800 is twice the 400 in X3.
        List<String> lore = Arrays.asList(
                " ",
                "§7- §fMua tại §a/cuahang",
                "§7- §fSử dụng để nhận §bx4 linh khí",
                "§7- §fChuột phải để sử dụng",
                "§7- §f800 linh thạch",
                "§7- §cThời gian sẽ mất khi bạn thoát"
        );
        meta.setLore(lore);

        meta.getPersistentDataContainer().set(
                NamespacedKey.minecraft("linh_khi_x4"),
                PersistentDataType.INTEGER,
                1
        );

        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack LinhKhiX5() {
        ItemStack item = new ItemStack(Material.SNOWBALL);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName("§dLinh Khí X5");
        // The lore price of 1600 is twice the 800 in X4.
        List<String> lore = Arrays.asList(
                " ",
                "§7- §fMua tại §a/cuahang",
                "§7- §fSử dụng để nhận §dx5 linh khí",
                "§7- §fChuột phải để sử dụng",
                "§7- §f1600 linh thạch",
                "§7- §cThời gian sẽ mất khi bạn thoát"
        );
        meta.setLore(lore);

        meta.getPersistentDataContainer().set(
                NamespacedKey.minecraft("linh_khi_x5"),
                PersistentDataType.INTEGER,
                1
        );

        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack LinhKhiX6() {
        ItemStack item = new ItemStack(Material.SNOWBALL);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName("§eLinh Khí X6");
        // The lore price of 3200 is twice the 1600 in X5, which makes this the top tier built
        // here.
        List<String> lore = Arrays.asList(
                " ",
                "§7- §fMua tại §a/cuahang",
                "§7- §fSử dụng để nhận §ex6 linh khí",
                "§7- §fChuột phải để sử dụng",
                "§7- §f3200 linh thạch",
                "§7- §cThời gian sẽ mất khi bạn thoát"
        );
        meta.setLore(lore);

        meta.getPersistentDataContainer().set(
                NamespacedKey.minecraft("linh_khi_x6"),
                PersistentDataType.INTEGER,
                1
        );

        item.setItemMeta(meta);
        return item;
    }
}
