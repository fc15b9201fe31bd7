/*
 * Handles clicks in the plugin's menus, which are told apart by the exact title of the open view;
 * every matching menu cancels the click so its items cannot be moved. In the shop, the raw slot
 * gives a price, the player's Linh Thạch balance is checked and reduced through DatabaseManager,
 * and the clicked item is added to the player's inventory. In the attribute menu, getCustomItemKey
 * turns the clicked item's persistent-data key into one stat upgrade, then one point is spent and
 * refreshGUI reopens the menu for the player's path. Every click, in any inventory, ends with a
 * scoreboard update.
 */
package mineza.gamer.tutienv2.PlayerEvents;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.GUI.CuaHangGui;
import mineza.gamer.tutienv2.GUI.Interface.TheLoaiGUI;
import mineza.gamer.tutienv2.GUI.TheLoaiGui;
import mineza.gamer.tutienv2.Scoreboard.scoreBoardManager;

import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class inventoryClick implements Listener {

    private final JavaPlugin plugin;
    private DatabaseManager databaseManager;
    private final CuaHangGui cuaHangGui;
    private final TheLoaiGUI theLoaiGUI;
    private scoreBoardManager scoreBoardManager;
    public inventoryClick(JavaPlugin plugin, DatabaseManager databaseManager, CuaHangGui cuaHangGui, scoreBoardManager scoreBoardManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
        this.cuaHangGui = cuaHangGui;
        // This menu is built here around the same DatabaseManager, so the reopened attribute menu
        // reads the values that this class has just written.
        this.theLoaiGUI = new TheLoaiGui(databaseManager);
        this.scoreBoardManager = scoreBoardManager;
    }
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        Inventory inventory = e.getClickedInventory();
        // Titles must match exactly, so a menu whose title differs by even one character gets no
        // handling here and its items can be moved.
        if (e.getView().getTitle().equals("Hướng dẫn")) {
            e.setCancelled(true);
        } else if (e.getView().getTitle().equals("Cửa Hàng")) {
            // The click is cancelled before the price lookup, so a shop item stays in its slot
            // even when the purchase fails.
            e.setCancelled(true);
            // The raw slot is below 54 only in the shop itself, so a click in the player's own
            // inventory under it finds no price.
            int slot = e.getRawSlot();

            // Kiểm tra xem người chơi có nhấn vào một item hợp lệ không
            int price = cuaHangGui.getItemPrice(slot);
            // A price of -1 means the slot has nothing for sale, and the click then does nothing
            // beyond the cancel.
            if (price != -1) {
                // Kiểm tra Linh Thạch của người chơi
                int playerLinhThach = databaseManager.getLinhThach(player.getUniqueId().toString());
                // An equal balance is enough: with 100 Linh Thạch, an item priced 100 can be
                // bought, leaving 0.
                if (playerLinhThach >= price) {
                    // Trừ Linh Thạch và thêm vật phẩm vào inventory
                    databaseManager.updateLinhThach(player.getUniqueId().toString(), -price);
                    // The item is read from the clicked inventory at the same slot that gave the
                    // price; a price is found only for raw slots inside the shop, where the raw
                    // slot and the slot index are the same.
                    ItemStack itemStack = inventory.getItem(slot);
                    player.getInventory().addItem(itemStack); // Thêm vật phẩm vào inventory của người chơi
                    player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aBạn đã mua " + itemStack.getItemMeta().getDisplayName() + "§a với giá §6" + price + "§a Linh Thạch.");
                } else {
                    player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không đủ Linh Thạch để mua vật phẩm này.");
                }
            }
        } else if (e.getView().getTitle().equals("Bang Hội")) {
            e.setCancelled(true);
        } else if (e.getView().getTitle().equals("Danh sách Bang Hội")) {
            e.setCancelled(true);
        } else if (e.getView().getTitle().equals("Thuộc Tính [" + databaseManager.getDiemNang(player.getUniqueId().toString()) + "]")) {
            e.setCancelled(true);
            // getSlot is the index within the clicked inventory; the item is null when the click
            // landed outside any inventory.
            int slot = e.getSlot();
            ItemStack itemStack = inventory != null ? inventory.getItem(slot) : null;
            // Points are checked before the item, so with 0 points even a click on an empty or
            // undefined slot sends the "not enough points" message.
            if (databaseManager.getDiemNang(player.getUniqueId().toString()) > 0) {
                // getCustomItemKey returns "KhongCo" for a null item or an item without meta, so
                // these equals calls never get a null.
                if (getCustomItemKey(itemStack).equals("sat_thuong_co_ban")) {
                    AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE);
                    double current = attribute.getBaseValue();
                    // Each point adds 0.025 to base attack damage, for example from 1.0 to 1.025.
                    attribute.setBaseValue(current + 0.025);

                } else if (getCustomItemKey(itemStack).equals("mau_co_ban")) {
                    AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_MAX_HEALTH);
                    double current = attribute.getBaseValue();
                    // Each point adds one health point, which is half a heart, to base max health.
                    attribute.setBaseValue(current + 1);

                } else if (getCustomItemKey(itemStack).equals("thu_co_ban")) {
                    AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_ARMOR);
                    double current = attribute.getBaseValue();
                    attribute.setBaseValue(current + 0.5);
                } else if (getCustomItemKey(itemStack).equals("toc_do_co_ban")) {
                    AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED);
                    double current = attribute.getBaseValue();
                    attribute.setBaseValue(current + 0.05);
                } else if (getCustomItemKey(itemStack).equals("hut_mau_co_ban")) {
                    // Lifesteal and sword damage are not vanilla attributes, so they are only
                    // recorded in the database.
                    databaseManager.updateHutMau(player.getUniqueId().toString());
                } else if (getCustomItemKey(itemStack).equals("sat_thuong_kiem")) {
                    databaseManager.updateSTKiem(player.getUniqueId().toString());
                } else if (getCustomItemKey(itemStack).equals("toc_do_tan_cong_co_ban")) {
                    AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_ATTACK_SPEED);
                    double current = attribute.getBaseValue();
                    // Each point adds 0.1 to base attack speed, for example from 4.0 to 4.1.
                    attribute.setBaseValue(current + 0.1);
                }
                // Chỉ trừ điểm khi nhấn vào một chỉ số hợp lệ
                if (!getCustomItemKey(itemStack).equals("KhongCo")) {
                    databaseManager.updateDiemNangTru(player.getUniqueId().toString());
                    // The menu is reopened so that its title and contents show the reduced point
                    // count.
                    refreshGUI(player);
                }
            } else {
                player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không đủ điểm để nâng cấp.");
            }
        }
        // This runs after every click, including clicks in inventories that none of the branches
        // above handle.
        scoreBoardManager.updateScoreboard(player, databaseManager);
    }
    /**
     * The keys are checked in a fixed order, and the first one present wins if an item carries
     * more than one. Keys must be in the minecraft namespace and hold INTEGER data; the same name
     * stored with any other type is not found, and the result is "KhongCo".
     */
    public String getCustomItemKey(ItemStack item) {
        // Kiểm tra xem item có null không
        if (item != null && item.hasItemMeta()) {
            ItemMeta meta = item.getItemMeta();

            // Kiểm tra Persistent Data Container
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("sat_thuong_co_ban"), PersistentDataType.INTEGER)) {
                return "sat_thuong_co_ban";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("mau_co_ban"), PersistentDataType.INTEGER)) {
                return "mau_co_ban";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("thu_co_ban"), PersistentDataType.INTEGER)) {
                return "thu_co_ban";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("toc_do_co_ban"), PersistentDataType.INTEGER)) {
                return "toc_do_co_ban";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("hut_mau_co_ban"), PersistentDataType.INTEGER)) {
                return "hut_mau_co_ban";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("sat_thuong_kiem"), PersistentDataType.INTEGER)) {
                return "sat_thuong_kiem";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("toc_do_tan_cong_co_ban"), PersistentDataType.INTEGER)) {
                return "toc_do_tan_cong_co_ban";
            }
        }
        return "KhongCo"; // Trả về "KhongCo" nếu item không hợp lệ hoặc không có trong PDC
    }

    /**
     * Path 1 opens the Ma Tu menu and path 2 the Kiếm Tu menu; any other value, including 0 and 3,
     * falls through to the Tu Luyện menu.
     */
    private void refreshGUI(Player player) {
        // Close the current inventory to refresh it
        player.closeInventory();

        // Re-open the inventory for the player with the updated data
        if (databaseManager.getPath(player.getUniqueId().toString()) == 1) {
            theLoaiGUI.openMaTu(player);
        } else if (databaseManager.getPath(player.getUniqueId().toString()) == 2) {
            theLoaiGUI.openKiemTu(player);
        } else {
            theLoaiGUI.openTuLuyen(player);
        }
    }
}
