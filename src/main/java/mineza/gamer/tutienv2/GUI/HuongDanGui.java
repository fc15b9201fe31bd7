/*
 * Builds a one-row guide menu of four enchanted books and opens it for the player. Each book gets
 * a display name and lore lines. The books cover the server, its commands, the cultivation ranks
 * and how to earn linh thạch, and sit in slots 0..3 in that order.
 */
package mineza.gamer.tutienv2.GUI;

import java.util.Arrays;
import java.util.List;

import mineza.gamer.tutienv2.GUI.Interface.HuongDanGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HuongDanGui implements HuongDanGUI {
    @Override
    public void openHuongDan(Player player) {
        // Tạo giao diện hướng dẫn
        Inventory inventory = Bukkit.createInventory(null, 9, "Hướng dẫn");

        // Tạo biểu tượng sách
        ItemStack ThongTinServer = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta ThongTinServerMeta = ThongTinServer.getItemMeta();
        ThongTinServerMeta.setDisplayName("§6Thông tin Server");
        // These lines carry no § code, so they show in the client's default lore styling.
        List<String> ThongTinServerlore = Arrays.asList(
                "Đây là server Tu Tiên.",
                "Không phải Server Sinh Tồn.",
                "Nhưng vẫn cần Sinh Tồn để Tu Tiên!",
                "Tu Tiên giúp bạn đẹp trai, xinh gái hơn.",
                "Có cơ hội trở thành Top2 Server."
        );
        ThongTinServerMeta.setLore(ThongTinServerlore);
        ThongTinServer.setItemMeta(ThongTinServerMeta);

        // Tạo biểu tượng sách
        ItemStack LenhServer = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta LenhServerMeta = LenhServer.getItemMeta();
        // Unlike the other titles, this name and the last book's name have no § color code, so
        // they keep the client's default item-name style.
        LenhServerMeta.setDisplayName("Các lệnh trong Server");
        // Each line colors the command white with §f, the dash dark gray with §8 and the
        // description gray with §7.
        List<String> LenhServerlore = Arrays.asList(
                "§f/huongdan §8- §7Hướng dẫn về Server",
                "§f/nhiemvu §8- §7Nhiệm vụ khởi đầu",
                "§f/tuluyen §8- §7Tu luyện (thu thập linh khí)",
                "§f/dotpha §8- §7Nâng cấp tu vi khi đủ linh khí",
                "§f/dokiep §8- §7Phi thăng tiên giới (yêu cầu tu vi Độ Kiếp)",
                "§f/nhanvat §8- §7Thông tin nhân vật",
                "§f/cuahang §8- §7Cửa hàng bán vật phẩm tu luyện",
                "§f/banghoi §8- §7Mở giao diện bang hội"
        );
        LenhServerMeta.setLore(LenhServerlore);
        LenhServer.setItemMeta(LenhServerMeta);

        // Tạo biểu tượng sách
        ItemStack TuVi = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta TuViMeta = TuVi.getItemMeta();
        TuViMeta.setDisplayName("§6Thông tin Tu Vi");
        // The ranks are listed from lowest to highest. Each line starts with its own color code
        // followed by §l for bold, then the same dark-gray dash and gray description as the
        // command list.
        List<String> TuVilore = Arrays.asList(
                "§8§lNgười thường §8- §7Không có tu vi",
                "§a§lLuyện khí §8- §7Mạnh hơn người thường",
                "§2§lTrúc cơ §8- §7Không có cảm giác đói",
                "§b§lKim đan §8- §7Có nhẫn trữ vật",
                "§9§lNguyên anh §8- §7Không biết",
                "§1§lHóa thần §8- §7Không biết",
                "§d§lLuyện hư §8- §7Không biết",
                "§4§lHợp thể §8- §7Không biết",
                "§e§lĐại thừa §8- §7Không biết",
                "§6§lĐộ kiếp §8- §7Có thể phi thăng tiên giới"
        );
        TuViMeta.setLore(TuVilore);
        TuVi.setItemMeta(TuViMeta);

        // Tạo một biểu tượng sách
        ItemStack guideBook4 = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta guideBookMeta4 = guideBook4.getItemMeta();
        guideBookMeta4.setDisplayName("Cách kiếm linh thạch");
        // Both lines start with §f, so they show in white.
        List<String> lore4 = Arrays.asList(
                "§fGiết quái vật có tỉ lệ rơi ra linh thạch",
                "§fSử dụng linh thạch để mua đồ trong cửa hàng"           );
        guideBookMeta4.setLore(lore4);
        guideBook4.setItemMeta(guideBookMeta4);

        // Thêm các biểu tượng vào giao diện
        inventory.setItem(0, ThongTinServer);
        inventory.setItem(1, LenhServer);
        inventory.setItem(2, TuVi);
        // Slots follow the build order: server info, commands, ranks, then how to earn linh thạch.
        inventory.setItem(3, guideBook4);

        // Mở giao diện cho người chơi
        player.openInventory(inventory);
    }
}
