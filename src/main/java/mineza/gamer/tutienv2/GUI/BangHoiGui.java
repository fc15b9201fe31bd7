/*
 * Builds and opens two chest menus for guilds. openBangHoi makes a 27-slot info view whose guild
 * name is looked up in the database by the player's UUID, with a member-list item beside it.
 * openDanhSachBangHoi fills a 54-slot menu with one paper item per guild name returned by the
 * database. Both menus have no holder and open as soon as they are built.
 */
package mineza.gamer.tutienv2.GUI;

import java.util.Arrays;
import java.util.List;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.GUI.Interface.BangHoiGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BangHoiGui implements BangHoiGUI {
    private final DatabaseManager databaseManager;

    public BangHoiGui(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    @Override
    public void openBangHoi(Player player) {
        // 27 slots is three rows of nine, so slots 10 and 12 used below sit in the middle row, one
        // slot apart.
        Inventory inventory = Bukkit.createInventory(null, 27, "Bang Hội");

        ItemStack infoItem = new ItemStack(Material.PAPER);
        ItemMeta infoMeta = infoItem.getItemMeta();
        infoMeta.setDisplayName("§aThông Tin Bang Hội");
        List<String> infoLore = Arrays.asList(
                "§7Tên Bang: §a" + databaseManager.getTenBangHoi(player.getUniqueId().toString()),
                "§7Bang chủ: §a[Tên Trưởng Bang]",
                "§7Số lượng thành viên: §a[Số lượng]",
                "§7Cấp độ Bang: §a[Cấp độ]"
        );
        infoMeta.setLore(infoLore);
        infoItem.setItemMeta(infoMeta);

        ItemStack membersItem = new ItemStack(Material.PLAYER_HEAD);
        ItemMeta membersMeta = membersItem.getItemMeta();
        membersMeta.setDisplayName("§bDanh sách thành viên");
        List<String> membersLore = Arrays.asList(
                "§7Nhấn để xem danh sách thành viên"
        );
        membersMeta.setLore(membersLore);
        membersItem.setItemMeta(membersMeta);

        inventory.setItem(10, infoItem);
        inventory.setItem(12, membersItem);

        player.openInventory(inventory);
    }

    @Override
    public void openDanhSachBangHoi(Player player) {
        // Tạo một GUI mới
        Inventory inventory = Bukkit.createInventory(null, 54, "Danh sách Bang Hội");

        // Lấy danh sách bang hội từ cơ sở dữ liệu
        List<String> tenBangHoiList = databaseManager.getAllBangHoi();

        // Đặt từng bang hội vào GUI
        for (int i = 0; i < Math.min(tenBangHoiList.size(), 45); i++) {
            // At most 45 names are placed, in slots 0..44, which leaves the bottom row (45..53)
            // empty. With 60 guilds, only the first 45 in the list's order appear.
            ItemStack bangHoiItem = new ItemStack(Material.PAPER);
            ItemMeta itemMeta = bangHoiItem.getItemMeta();
            itemMeta.setDisplayName("§a" + tenBangHoiList.get(i));
            bangHoiItem.setItemMeta(itemMeta);
            inventory.setItem(i, bangHoiItem);
        }

        // Mở GUI cho người chơi
        player.openInventory(inventory);
    }
}
