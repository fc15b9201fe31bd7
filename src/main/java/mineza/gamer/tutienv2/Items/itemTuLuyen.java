/*
 * Builds three static upgrade-menu items (an axe, a totem and a shield), each showing one of the
 * player's base attributes in its lore and tagged with its own key in the persistent data
 * container. Every factory reads the attribute's base value when called, falls back to 0 if the
 * player lacks it, and writes the meta back onto a new stack.
 */
package mineza.gamer.tutienv2.Items;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class itemTuLuyen {
    public static ItemStack TuLuyen1(Player player) {
        ItemStack item = new ItemStack(Material.IRON_AXE);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName("§6Sát thương cơ bản");
        // The base value excludes modifiers from equipment and effects, so a held weapon's bonus
        // damage is not part of the figure. A missing attribute prints as 0.0.
        AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE);
        double currentDamage = attribute != null ? attribute.getBaseValue() : 0;

        List<String> lore = Arrays.asList(
                " ",
                "§7- §fNâng sát thương cơ bản",
                "§7- §fSát thương hiện tại: §c" + currentDamage,
                "§7- §fChuột trái để tăng"
        );
        meta.setLore(lore);

        // itemMaTu.MaTu2 writes the same key on an iron sword, so a check on the key alone matches
        // both items.
        meta.getPersistentDataContainer().set(
                NamespacedKey.minecraft("sat_thuong_co_ban"),
                PersistentDataType.INTEGER,
                1
        );

        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack TuLuyen2(Player player) {
        ItemStack item = new ItemStack(Material.TOTEM_OF_UNDYING);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName("§cMáu cơ bản");
        AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        // A player at the default maximum health base of 20 sees 20.0 in the lore. Health added by
        // modifiers is not counted.
        double currentHealth = attribute != null ? attribute.getBaseValue() : 0;

        List<String> lore = Arrays.asList(
                " ",
                "§7- §fNâng máu cơ bản",
                "§7- §fMáu hiện tại: §c" + currentHealth,
                "§7- §fChuột trái để tăng"
        );
        meta.setLore(lore);

        meta.getPersistentDataContainer().set(
                NamespacedKey.minecraft("mau_co_ban"),
                PersistentDataType.INTEGER,
                1
        );

        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack TuLuyen3(Player player) {
        ItemStack item = new ItemStack(Material.SHIELD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName("§bThủ cơ bản");
        // Worn armour adds to GENERIC_ARMOR through modifiers, which getBaseValue leaves out. The
        // figure shown therefore does not include the player's equipped armour.
        AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_ARMOR);
        double currentShield = attribute != null ? attribute.getBaseValue() : 0;

        List<String> lore = Arrays.asList(
                " ",
                "§7- §fNâng phòng thủ cơ bản",
                "§7- §fPhòng thủ hiện tại: §c" + currentShield,
                "§7- §fChuột trái để tăng"
        );

        meta.setLore(lore);

        // The key thu_co_ban is unique among the items built in these files, and it holds the
        // constant value 1.
        meta.getPersistentDataContainer().set(
                NamespacedKey.minecraft("thu_co_ban"),
                PersistentDataType.INTEGER,
                1
        );

        item.setItemMeta(meta);
        return item;
    }
}
