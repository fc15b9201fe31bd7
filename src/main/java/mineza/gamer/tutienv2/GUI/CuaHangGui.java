/*
 * Shows a 54-slot shop and keeps a price table keyed by the same slot numbers, so a clicked slot
 * can be turned into a price through getItemPrice. The top row holds five pill items in slots
 * 0..4. The third row holds five linh khi items in slots 18..22, and the fifth row holds one công
 * pháp item in slot 36.
 */
package mineza.gamer.tutienv2.GUI;

import java.util.HashMap;
import java.util.Map;

import mineza.gamer.tutienv2.GUI.Interface.CuaHangGUI;
import mineza.gamer.tutienv2.Items.itemCongPhap;
import mineza.gamer.tutienv2.Items.itemDanDuoc;
import mineza.gamer.tutienv2.Items.itemLinhKhi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CuaHangGui implements CuaHangGUI {

    /**
     * The keys must match the setItem slots in openCuaHang. If an item moves without its price,
     * getItemPrice returns the price for the wrong slot.
     */
    private final Map<Integer, Integer> itemPrices = new HashMap<>();

    public CuaHangGui() {

        itemPrices.put(0, 1000);
        itemPrices.put(1, 3000);
        itemPrices.put(2, 6000);
        itemPrices.put(3, 10000);
        itemPrices.put(4, 20000);

        // Prices in this row double with each slot, from 200 in slot 18 to 3200 in slot 22.
        itemPrices.put(18, 200);
        itemPrices.put(19, 400);
        itemPrices.put(20, 800);
        itemPrices.put(21, 1600);
        itemPrices.put(22, 3200);

        itemPrices.put(36, 100000);
    }

    @Override
    public void openCuaHang(Player player) {
        // Tạo một GUI mới
        Inventory inventory = Bukkit.createInventory(null, 54, "Cửa Hàng");

        // Khởi tạo các item cho GUI
        ItemStack danDuocHaPham = itemDanDuoc.DanDuocHaPham();
        ItemStack danDuocTrungPham = itemDanDuoc.DanDuocTrungPham();
        ItemStack danDuocCaoPham = itemDanDuoc.DanDuocCaoPham();
        ItemStack danDuocCucPham = itemDanDuoc.DanDuocCucPham();
        ItemStack danDuocTuyetPham = itemDanDuoc.DanDuocTuyetPham();

        ItemStack linhKhi2 = itemLinhKhi.LinhKhiX2();
        ItemStack linhKhi3 = itemLinhKhi.LinhKhiX3();
        ItemStack linhKhi4 = itemLinhKhi.LinhKhiX4();
        ItemStack linhKhi5 = itemLinhKhi.LinhKhiX5();
        ItemStack linhKhi6 = itemLinhKhi.LinhKhiX6();

        // Đặt các item vào GUI
        inventory.setItem(0, danDuocHaPham);
        inventory.setItem(1, danDuocTrungPham);
        inventory.setItem(2, danDuocCaoPham);
        inventory.setItem(3, danDuocCucPham);
        inventory.setItem(4, danDuocTuyetPham);

        inventory.setItem(18, linhKhi2);
        inventory.setItem(19, linhKhi3);
        inventory.setItem(20, linhKhi4);
        inventory.setItem(21, linhKhi5);
        inventory.setItem(22, linhKhi6);

        ItemStack congPhapTuyetPham = itemCongPhap.CongPhapTuyetPham();

        inventory.setItem(36, congPhapTuyetPham);

        player.openInventory(inventory);
    }

    /**
     * Returns -1 for any slot without a price, such as slot 5 or 23, so callers can tell empty
     * slots from items for sale. Slot 36 gives 100000.
     */
    public int getItemPrice(int slot) {
        return itemPrices.getOrDefault(slot, -1);
    }
}
