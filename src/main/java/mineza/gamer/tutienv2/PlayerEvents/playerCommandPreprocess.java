/*
 * Lets a player choose a cultivation path once by using the "/chon" commands, before the server
 * handles them. The command text is lowercased first, so "/CHON MATU" and "/chon matu" behave the
 * same. The path stored in DatabaseManager decides what happens: 0 still allows a choice, while 1,
 * 2 and 3 only repeat the choice already made. The scoreboard is refreshed after every command,
 * whether or not it starts with "/chon".
 */
package mineza.gamer.tutienv2.PlayerEvents;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.Scoreboard.scoreBoardManager;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class playerCommandPreprocess implements Listener {
    private final JavaPlugin plugin;
    private DatabaseManager databaseManager;
    private final scoreBoardManager scoreBoardManager;

    public playerCommandPreprocess(JavaPlugin plugin, DatabaseManager databaseManager, scoreBoardManager scoreBoardManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
        this.scoreBoardManager = scoreBoardManager;
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent e) {
        Player player = e.getPlayer();
        String cmd = e.getMessage().toLowerCase(); // Chuyển lệnh thành chữ thường

        // The path is read for every command, including those that do not start with "/chon".
        int path = databaseManager.getPath(player.getUniqueId().toString());
        // A prefix check, so "/chonabc" also enters this branch; with path 0 it matches none of
        // the choices and is left uncancelled, so the server handles it normally.
        if (cmd.startsWith("/chon")) {

            if (path == 0) {
            // Exact equality is used, so extra arguments or doubled spaces match nothing, and the
            // command passes through uncancelled.
            if (cmd.equals("/chon tuluyen")) {
                databaseManager.updateTuLuyen(player.getUniqueId().toString());
                player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aBạn đã chọn con đường tu luyện chính thống!");
                player.sendMessage("§f- §aTu sĩ bình thường, cân bằng về mọi mặt");
                e.setCancelled(true); // Hủy lệnh sau khi đã xử lý
            } else if (cmd.equals("/chon matu")) {
                databaseManager.updateMaTu(player.getUniqueId().toString());
                player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §4Bạn đã chọn con đường tà đạo!");
                player.sendMessage("§f- §4Tu sĩ tà đạo, máu thấp nhưng sát thương cao kèm hút máu.");
                player.sendMessage("§f- §4Ma Tu vẫn §f/tuluyen §4bình thường, có thể giết tu sĩ khác cướp tu vi!");
                player.sendMessage("§f- §4Đột phá nâng bậc tu vi sẽ khó khăn hơn các tu sĩ khác.");
                // Lấy thuộc tính chỉ số máu tối đa
                AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_MAX_HEALTH);
                // Lấy maxHealth và giảm nó đi 4
                double current = attribute.getBaseValue();
                // Max health base drops by 4, for example from 20 to 16. This runs only while the
                // stored path is 0, so it happens once as long as updateMaTu stores a nonzero
                // path.
                attribute.setBaseValue(current - 4);
                e.setCancelled(true); // Hủy lệnh sau khi đã xử lý
            } else if (cmd.equals("/chon kiemtu")) {
                databaseManager.updateKiemTu(player.getUniqueId().toString());
                player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §eBạn đã chọn con đường kiếm tu!");
                player.sendMessage("§f- §eTu sĩ yêu kiếm, sát thương cực cao nhưng thăng tiến khó khăn.");
                player.sendMessage("§f- §eKhông thể §f/tuluyen§e, dựa vào cơ duyên nhận công pháp.");
                player.sendMessage("§f- §eTùy vào cấp bậc của công pháp sẽ nhận được linh khí tương ứng!");
                e.setCancelled(true); // Hủy lệnh sau khi đã xử lý
            } else if (cmd.equals("/chon luyendansu")) {
                player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cĐang bảo trì, vui lòng chọn con đường tu luyện khác!");
                e.setCancelled(true); // Hủy lệnh sau khi đã xử lý
            }
            } else if (path == 1) {
                player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aBạn đã chọn §4Ma Tu §arồi");
                e.setCancelled(true);
            } else if (path == 2) {
                player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aBạn đã chọn §eKiếm Tu §arồi");
                e.setCancelled(true);
            } else if (path == 3) {
                player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aBạn đã chọn Tu Luyện rồi");
                e.setCancelled(true);
            }
        }
        scoreBoardManager.updateScoreboard(player, databaseManager);
    }
}
