/*
 * Runs a one-time quest in which a player who is not yet verified hands in 64 each of rotten
 * flesh, oak logs and cobblestone. In return the database marks the player verified and sets their
 * first cultivation values. On success the player gets a title, a clickable menu of paths that
 * each run /chon with a path name, and a refreshed scoreboard. The verify flag is checked first,
 * so a player who has already finished is turned away before their inventory is touched.
 */
package mineza.gamer.tutienv2.Commands;

import java.util.UUID;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.Scoreboard.scoreBoardManager;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class NhiemVuCommand implements CommandExecutor {
    private final JavaPlugin plugin;
    private final DatabaseManager databaseManager;
    private final scoreBoardManager scoreBoardManager;

    public NhiemVuCommand(JavaPlugin plugin, DatabaseManager databaseManager, scoreBoardManager scoreBoardManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
        this.scoreBoardManager = scoreBoardManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Lệnh này chỉ có thể được sử dụng bởi người chơi.");
            return true;
        }

        Player player = (Player) sender;
        UUID playerId = player.getUniqueId();
        String playerIdString = playerId.toString();

        // Verified players are rejected here, so each player can hand in the items only once.
        if (databaseManager.getVerify(playerIdString)) {
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn đã làm nhiệm vụ rồi.");
            return true;
        }

        // All three counts are checked before anything is removed, so a player short on one item
        // loses none of the others.
        if (hasItems(player)) {
            removeItems(player);
            // The verify flag and first cultivation values are written before updateScoreboard is
            // called with the same databaseManager, so it runs after the new values are stored.
            databaseManager.updateVerify(playerIdString);
            databaseManager.updateTuViLanDau(playerIdString);
            databaseManager.updateBacTuViLanDau(playerIdString);
            // Fade-in 10, stay 70 and fade-out 20 ticks, about 5 seconds in total at 20 ticks per
            // second.
            player.sendTitle("§6§lHOÀN THÀNH NHIỆM VỤ", "§f/tuluyen §eđể thu thập linh khí", 10, 70, 20);
            sendMenuMessage(player);
            scoreBoardManager.updateScoreboard(player, databaseManager);
        } else {
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không có đủ vật phẩm yêu cầu.");
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cYêu cầu: 64 thịt thối, 64 gỗ sồi, 64 đá cuội.");
        }

        return true;
    }

    private boolean hasItems(Player player) {
        // containsAtLeast counts matching items across every stack, so 40 and 24 oak logs in two
        // slots pass the 64 check.
        return player.getInventory().containsAtLeast(new ItemStack(Material.ROTTEN_FLESH), 64) &&
               player.getInventory().containsAtLeast(new ItemStack(Material.OAK_LOG), 64) &&
               player.getInventory().containsAtLeast(new ItemStack(Material.COBBLESTONE), 64);
    }

    private void removeItems(Player player) {
        // removeItem takes from as many stacks as needed, and because hasItems passed just before,
        // each removal finds its full 64.
        player.getInventory().removeItem(new ItemStack(Material.ROTTEN_FLESH, 64));
        player.getInventory().removeItem(new ItemStack(Material.OAK_LOG, 64));
        player.getInventory().removeItem(new ItemStack(Material.COBBLESTONE, 64));
    }

    /**
     * Builds one chat line from a base TextComponent plus four clickable parts separated by
     * spaces. Clicking a part makes the player run /chon with that path's name, and hovering shows
     * a short description.
     */
    private void sendMenuMessage(Player player) {
        TextComponent message = new TextComponent("§6§lHỆ THỐNG TU TIÊN: §aChúc mừng bạn đã đột phá! Chọn con đường tu luyện của bạn: ");
        TextComponent tuLuyen = new TextComponent("§8[§aTu Luyện§8]");
        tuLuyen.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/chon TuLuyen"));
        tuLuyen.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Trở thành bậc thầy tu luyện chính thống").create()));

        TextComponent maTu = new TextComponent("§8[§4Ma Tu§8]");
        maTu.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/chon MaTu"));
        maTu.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Bước vào con đường tà đạo").create()));

        TextComponent kiemTu = new TextComponent("§8[§eKiếm Tu§8]");
        kiemTu.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/chon KiemTu"));
        kiemTu.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Sử dụng kiếm pháp để thống trị thế giới").create()));

        TextComponent danSu = new TextComponent("§8[§3Luyện Đan Sư§8]");
        danSu.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/chon LuyenDanSu"));
        danSu.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Đang bảo trì...").create()));

        message.addExtra(tuLuyen);
        message.addExtra(" ");
        message.addExtra(maTu);
        message.addExtra(" ");
        message.addExtra(kiemTu);
        message.addExtra(" ");
        message.addExtra(danSu);

        player.spigot().sendMessage(message);
    }
}
