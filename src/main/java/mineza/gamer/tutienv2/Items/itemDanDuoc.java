/*
 * Static factories that each build a fresh single MAGMA_CREAM stack for one of five tiers. Each
 * sets a colour-coded display name, a five-line lore whose last line shows the tier's number
 * (1000, 3000, 6000, 10000, 20000), and the integer 1 under a tier-specific key in the persistent
 * data container. The methods share no state, so calls may come in any order and each returns an
 * independent ItemStack. The numbers exist only as lore text; nothing here stores them as data.
 */
package mineza.gamer.tutienv2.Items;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class itemDanDuoc {
    public static ItemStack DanDuocHaPham(){
        ItemStack item = new ItemStack(Material.MAGMA_CREAM);
        // getItemMeta returns a copy, so every change below stays off the stack until setItemMeta
        // writes it back as the last step.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§8Đan Dược Hạ Phẩm");
        // Five entries: a blank spacer, three text lines and the tier's number, which lives only
        // inside this display string and is not kept anywhere else on the item.
        List<String> lore = Arrays.asList(
                " ",
                "§7- §fMua tại §a/cuahang",
                "§7- §fSử dụng để tăng linh khí",
                "§7- §fChuột phải để sử dụng",
                "§7- §f1000 linh thạch"
        );
        meta.setLore(lore);
        // The stored integer is 1 for every tier, so the key name alone distinguishes a stack;
        // changing a key string would leave stacks already created with the old key carrying a key
        // the new code no longer sets.
        meta.getPersistentDataContainer().set(NamespacedKey.minecraft("dan_duoc_ha_pham"), PersistentDataType.INTEGER, 1);
        item.setItemMeta(meta);
        return item;
    }
    public static ItemStack DanDuocTrungPham(){
        ItemStack item = new ItemStack(Material.MAGMA_CREAM);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§aĐan Dược Trung Phẩm");
        List<String> lore = Arrays.asList(
                " ",
                "§7- §fMua tại §a/cuahang",
                "§7- §fSử dụng để tăng linh khí",
                "§7- §fChuột phải để sử dụng",
                "§7- §f3000 linh thạch"
        );
        meta.setLore(lore);
        meta.getPersistentDataContainer().set(NamespacedKey.minecraft("dan_duoc_trung_pham"), PersistentDataType.INTEGER, 1);
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack DanDuocCaoPham(){
        ItemStack item = new ItemStack(Material.MAGMA_CREAM);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§bĐan Dược Cao Phẩm");
        List<String> lore = Arrays.asList(
                " ",
                "§7- §fMua tại §a/cuahang",
                "§7- §fSử dụng để tăng linh khí",
                "§7- §fChuột phải để sử dụng",
                "§7- §f6000 linh thạch"
        );
        meta.setLore(lore);
        meta.getPersistentDataContainer().set(NamespacedKey.minecraft("dan_duoc_cao_pham"), PersistentDataType.INTEGER, 1);
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack DanDuocCucPham(){
        ItemStack item = new ItemStack(Material.MAGMA_CREAM);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§dĐan Dược Cực Phẩm");
        List<String> lore = Arrays.asList(
                " ",
                "§7- §fMua tại §a/cuahang",
                "§7- §fSử dụng để tăng linh khí",
                "§7- §fChuột phải để sử dụng",
                "§7- §f10000 linh thạch"
        );
        meta.setLore(lore);
        meta.getPersistentDataContainer().set(NamespacedKey.minecraft("dan_duoc_cuc_pham"), PersistentDataType.INTEGER, 1);
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack DanDuocTuyetPham(){
        ItemStack item = new ItemStack(Material.MAGMA_CREAM);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§eĐan Dược Tuyệt Phẩm");
        List<String> lore = Arrays.asList(
                " ",
                "§7- §fMua tại §a/cuahang",
                "§7- §fSử dụng để tăng linh khí",
                "§7- §fChuột phải để sử dụng",
                "§7- §f20000 linh thạch"
        );
        meta.setLore(lore);
        meta.getPersistentDataContainer().set(NamespacedKey.minecraft("dan_duoc_tuyet_pham"), PersistentDataType.INTEGER, 1);
        item.setItemMeta(meta);
        return item;
    }
}
