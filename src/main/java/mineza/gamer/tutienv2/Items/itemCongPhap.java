/*
 * Static factories that each build a fresh one-item PAPER stack for one of five tiers. All five
 * follow the same recipe: set a colour-coded display name, attach the same four-line lore, and
 * mark the stack with the integer 1 under a tier-specific key in the persistent data container.
 * The methods share no state and can be called in any order, and every call returns a new,
 * independent ItemStack. Only the name colour and the key differ between tiers.
 */
package mineza.gamer.tutienv2.Items;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class itemCongPhap {
    public static ItemStack CongPhapHaPham() {
        ItemStack item = new ItemStack(Material.PAPER);
        // getItemMeta hands back a copy of the meta, so the name, lore and marker set below only
        // reach the stack through the setItemMeta call just before returning; without it the
        // method would return plain paper.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§8Công Pháp Hạ Phẩm");
        // The leading single-space entry renders as a blank spacer line under the name;
        // Arrays.asList gives a fixed-size list, which is enough here because it is only passed to
        // setLore.
        List<String> lore = Arrays.asList(
                " ",
                "§7- §cChỉ §eKiếm Tu §cmới dùng được",
                "§7- §fHọc công pháp này để tăng linh khí",
                "§7- §fChuột phải để học công pháp này"
        );
        meta.setLore(lore);
        // The marker sits in the persistent data container under the minecraft namespace, not in
        // the visible name or lore; the stored value is 1 in every tier, so only the key string
        // tells the tiers apart.
        meta.getPersistentDataContainer().set(NamespacedKey.minecraft("cong_phap_ha_pham"), PersistentDataType.INTEGER, 1);
        item.setItemMeta(meta);
        return item;
    }
    public static ItemStack CongPhapTrungPham() {
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§aCông Pháp Trung Phẩm");
        List<String> lore = Arrays.asList(
                " ",
                "§7- §cChỉ §eKiếm Tu §cmới dùng được",
                "§7- §fHọc công pháp này để tăng linh khí",
                "§7- §fChuột phải để học công pháp này"
        );
        meta.setLore(lore);
        meta.getPersistentDataContainer().set(NamespacedKey.minecraft("cong_phap_trung_pham"), PersistentDataType.INTEGER, 1);
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack CongPhapCaoPham(){
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§bCông Pháp Cao Phẩm");
        List<String> lore = Arrays.asList(
                " ",
                "§7- §cChỉ §eKiếm Tu §cmới dùng được",
                "§7- §fHọc công pháp này để tăng linh khí",
                "§7- §fChuột phải để học công pháp này"
        );
        meta.setLore(lore);
        meta.getPersistentDataContainer().set(NamespacedKey.minecraft("cong_phap_cao_pham"), PersistentDataType.INTEGER, 1);
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack CongPhapCucPham(){
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§dCông Pháp Cực Phẩm");
        List<String> lore = Arrays.asList(
                " ",
                "§7- §cChỉ §eKiếm Tu §cmới dùng được",
                "§7- §fHọc công pháp này để tăng linh khí",
                "§7- §fChuột phải để học công pháp này"
        );
        meta.setLore(lore);
        meta.getPersistentDataContainer().set(NamespacedKey.minecraft("cong_phap_cuc_pham"), PersistentDataType.INTEGER, 1);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Same recipe as the lower tiers; only the colour code and the key string change.
     */
    public static ItemStack CongPhapTuyetPham(){
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§eCông Pháp Tuyệt Phẩm");
        List<String> lore = Arrays.asList(
                " ",
                "§7- §cChỉ §eKiếm Tu §cmới dùng được",
                "§7- §fHọc công pháp này để tăng linh khí",
                "§7- §fChuột phải để học công pháp này"
        );
        meta.setLore(lore);
        meta.getPersistentDataContainer().set(NamespacedKey.minecraft("cong_phap_tuyet_pham"), PersistentDataType.INTEGER, 1);
        item.setItemMeta(meta);
        return item;
    }


}
