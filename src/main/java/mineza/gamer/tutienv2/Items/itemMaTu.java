/*
 * Builds three upgrade-menu items, each showing one of the player's current stats in its lore and
 * carrying a marker tag in its persistent data. The boots and sword read the player's base
 * movement speed and attack damage straight from Bukkit attributes and are static. The potion
 * reads a value through the DatabaseManager, so it needs an instance built with one. Each stat is
 * read at build time, so an item built before an upgrade keeps the old number until it is built
 * again.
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

public class itemMaTu {
    /**
     * Only MaTu3 uses this field. The static factories never touch it, so they work without
     * constructing this class.
     */
    private DatabaseManager databaseManager;

    public itemMaTu(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    public static ItemStack MaTu1(Player player) {
        ItemStack item = new ItemStack(Material.IRON_BOOTS);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName("§6Tốc độ cơ bản");

        // Lấy tốc độ chạy hiện tại của người chơi (cơ bản)
        AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED);
        // getBaseValue leaves out modifiers from gear and effects, so the lore shows the raw stat.
        // A missing attribute prints as 0.0, because the literal 0 is widened to a double.
        double currentSpeed = attribute != null ? attribute.getBaseValue() : 0;

        List<String> lore = Arrays.asList(
                " ",
                "§7- §fNâng tốc độ cơ bản",
                "§7- §fTốc độ hiện tại: §c" + currentSpeed, // In tốc độ hiện tại
                "§7- §fChuột trái để tăng"
        );
        meta.setLore(lore);

        // The stored value is a constant 1, so the key name is what marks this item.
        meta.getPersistentDataContainer().set(
                NamespacedKey.minecraft("toc_do_co_ban"),
                PersistentDataType.INTEGER,
                1
        );

        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack MaTu2(Player player) {
        ItemStack item = new ItemStack(Material.IRON_SWORD);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§cSát thương cơ bản");

        // Lấy sát thương hiện tại của người chơi
        AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE);
        double currentDamage = attribute != null ? attribute.getBaseValue() : 0;

        List<String> lore = Arrays.asList(
                " ",
                "§7- §fNâng sát thương cơ bản",
                "§7- §fSát thương hiện tại: §c" + currentDamage, // In sát thương hiện tại
                "§7- §fChuột trái để tăng"
        );
        meta.setLore(lore);

        // The key sat_thuong_co_ban is also written by itemTuLuyen.TuLuyen1 on an iron axe, so the
        // key alone does not say which of the two items it came from.
        meta.getPersistentDataContainer().set(
                NamespacedKey.minecraft("sat_thuong_co_ban"),
                PersistentDataType.INTEGER,
                1
        );

        item.setItemMeta(meta);
        return item;
    }

    /**
     * This is an instance method, unlike the other two, because it reads through databaseManager;
     * calling it on an itemMaTu built with a null manager would fail at the lookup.
     */
    public ItemStack MaTu3(Player player) {
        ItemStack item = new ItemStack(Material.POTION);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§bHút máu cơ bản");

        // Lấy giá trị hút máu từ DatabaseManager
        int currentHutMau = databaseManager.getHutMau(player.getUniqueId().toString());

        List<String> lore = Arrays.asList(
                " ",
                "§7- §fNâng hút máu cơ bản",
                "§7- §fHút máu hiện tại: §c" + currentHutMau, // In giá trị hút máu hiện tại
                "§7- §fChuột trái để tăng"
        );
        meta.setLore(lore);

        // The key hut_mau_co_ban appears only on this potion among the items built here.
        meta.getPersistentDataContainer().set(
                NamespacedKey.minecraft("hut_mau_co_ban"),
                PersistentDataType.INTEGER,
                1
        );

        item.setItemMeta(meta);
        return item;
    }
}
