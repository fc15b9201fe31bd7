/*
 * Builds three display items for one player, each reporting a current stat in its lore. Two are
 * static and read the player's own attribute base values; the middle one is an instance method
 * that looks its value up through the DatabaseManager held by the object, so it needs a
 * constructed instance. Each stack carries the integer 1 under its own persistent-data key.
 */
package mineza.gamer.tutienv2.Items;

import java.util.Arrays;
import java.util.List;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class itemKiemTu {
    /**
     * Only KiemTu2 uses this; the static factories cannot reach it.
     */
    private DatabaseManager databaseManager;

    public itemKiemTu(DatabaseManager databaseManager){
        this.databaseManager = databaseManager;
    }


    public static ItemStack KiemTu1(Player player) {
        ItemStack item = new ItemStack(Material.IRON_SWORD);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§6Tốc độ tấn công");

        AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_ATTACK_SPEED);
        // getAttribute can return null when the player lacks the attribute, in which case the lore
        // shows 0.0; the base value leaves out modifiers, and being a double, a base of 4 prints
        // as 4.0.
        double currentSpeed = attribute != null ? attribute.getBaseValue() : 0;

        List<String> lore = Arrays.asList(
                " ",
                "§7- §fNâng tốc độ tấn công cơ bản",
                "§7- §fTốc độ tấn công hiện tại: §c" + currentSpeed,
                "§7- §fChuột trái để tăng"
        );
        meta.setLore(lore);
        meta.getPersistentDataContainer().set(NamespacedKey.minecraft("toc_do_tan_cong_co_ban"), PersistentDataType.INTEGER, 1);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Instance method because it reads the stored damage through databaseManager keyed by the
     * player's UUID string; the lore shows that stored int, not a live attribute of the player.
     */
    public ItemStack KiemTu2(Player player) {
        ItemStack item = new ItemStack(Material.IRON_SWORD);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§cSát thương vũ khí");

        // Lấy giá trị sát thương hiện tại từ cơ sở dữ liệu
        int currentDamage = databaseManager.getSTKiem(player.getUniqueId().toString());

        List<String> lore = Arrays.asList(
                " ",
                "§7- §fNâng sát thương vũ khí",
                "§7- §fSát thương hiện tại: §c" + currentDamage,
                "§7- §fChuột trái để tăng"
        );
        meta.setLore(lore);
        meta.getPersistentDataContainer().set(NamespacedKey.minecraft("sat_thuong_kiem"), PersistentDataType.INTEGER, 1);
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack KiemTu3(Player player) {
        ItemStack item = new ItemStack(Material.TOTEM_OF_UNDYING);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§bMáu cơ bản");

        AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        // Same null fallback as KiemTu1, applied to the maximum-health base value.
        double currentHealth = attribute != null ? attribute.getBaseValue() : 0;

        List<String> lore = Arrays.asList(
                " ",
                "§7- §fNâng máu cơ bản",
                "§7- §fMáu hiện tại: §c" + currentHealth,
                "§7- §fChuột trái để tăng"
        );
        meta.setLore(lore);
        meta.getPersistentDataContainer().set(NamespacedKey.minecraft("mau_co_ban"), PersistentDataType.INTEGER, 1);
        item.setItemMeta(meta);
        return item;
    }
}
