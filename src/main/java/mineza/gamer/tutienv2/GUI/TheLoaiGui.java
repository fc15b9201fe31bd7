package mineza.gamer.tutienv2.GUI;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.GUI.Interface.TheLoaiGUI;
import mineza.gamer.tutienv2.Items.itemKiemTu;
import mineza.gamer.tutienv2.Items.itemMaTu;
import mineza.gamer.tutienv2.Items.itemTuLuyen;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Builds the three attribute menus; each call makes a fresh 27-slot chest and opens it for one
 * player.
 */
public class TheLoaiGui implements TheLoaiGUI {
    private final DatabaseManager databaseManager;
    private final itemKiemTu customItemKiemTu; // Khởi tạo biến instance để sử dụng hàm không tĩnh
    private final itemMaTu customItemMaTu;

    /**
     * Both builders get the same database manager, because KiemTu2 reads the player's stored
     * damage through its instance.
     */
    public TheLoaiGui(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
        this.customItemKiemTu = new itemKiemTu(databaseManager);
        this.customItemMaTu = new itemMaTu(databaseManager);
    }
    @Override
    public void openTuLuyen(Player player) {
        // Three rows of nine. The title holds the points fetched at this moment, and a Bukkit
        // title stays fixed, so it goes stale until the menu is reopened.
        Inventory inventory = Bukkit.createInventory(null, 27, "Thuộc Tính ["+ databaseManager.getDiemNang(player.getUniqueId().toString())+"]");

        // Thêm các item mà bạn muốn hiển thị trong GUI
        ItemStack item1 = itemTuLuyen.TuLuyen1(player);
        ItemStack item2 = itemTuLuyen.TuLuyen2(player);
        ItemStack item3 = itemTuLuyen.TuLuyen3(player);//sài các hàm tĩnh thì không cần viết constructer


        // Slots 11, 13 and 15 are in the middle row at columns 2, 4 and 6 (counting from 0), so 13
        // is the centre.
        inventory.setItem(11, item1);
        inventory.setItem(13, item2);
        inventory.setItem(15, item3);

        player.openInventory(inventory);
    }
    @Override
    public void openKiemTu(Player player) {
        Inventory inventory = Bukkit.createInventory(null, 27, "Thuộc Tính ["+ databaseManager.getDiemNang(player.getUniqueId().toString())+"]");

        // Thêm các item mà bạn muốn hiển thị trong GUI
        ItemStack item1 = itemKiemTu.KiemTu1(player);
        ItemStack item2 = customItemKiemTu.KiemTu2(player); // Sử dụng biến instance để gọi hàm không tĩnh
        ItemStack item3 = itemKiemTu.KiemTu3(player);

        inventory.setItem(11, item1);
        inventory.setItem(13, item2);
        inventory.setItem(15, item3);

        player.openInventory(inventory);
    }
    @Override
    public void openMaTu(Player player) {
        Inventory inventory = Bukkit.createInventory(null, 27, "Thuộc Tính ["+ databaseManager.getDiemNang(player.getUniqueId().toString())+"]");

        // Thêm các item mà bạn muốn hiển thị trong GUI
        ItemStack item1 = itemMaTu.MaTu1(player);
        ItemStack item2 = itemMaTu.MaTu2(player);
        ItemStack item3 = customItemMaTu.MaTu3(player); // Sử dụng biến instance để gọi hàm không tĩnh

        inventory.setItem(11, item1);
        inventory.setItem(13, item2);
        inventory.setItem(15, item3);

        player.openInventory(inventory);
    }
}
