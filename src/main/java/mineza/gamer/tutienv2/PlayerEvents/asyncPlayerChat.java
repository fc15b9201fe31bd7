/*
 * Formats chat as realm prefix, stage suffix, name and message, with realm data taken from the
 * database. A sitting player cannot chat. Otherwise, with message-by-range on, the message reaches
 * only players in the same world within range plus the speaker; with it off, the message goes
 * through the normal broadcast using the new format.
 */
package mineza.gamer.tutienv2.PlayerEvents;

import java.util.UUID;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class asyncPlayerChat implements Listener {
    private final JavaPlugin plugin;
    private DatabaseManager databaseManager;

    public asyncPlayerChat(JavaPlugin plugin, DatabaseManager databaseManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        UUID playerId = player.getUniqueId();
        String playerIdString = playerId.toString();
        // Prefix and suffix are fetched before the sitting check, so both database lookups run
        // even for blocked messages. This event may fire off the main thread.
        String prefix = getprefix(playerIdString);
        String suffix = getSuffix(playerIdString);
        String message = e.getMessage();
        FileConfiguration cf = plugin.getConfig();
        boolean messByRange = cf.getBoolean("message-by-range", false);
        // Distance is compared squared: with range 20 the bound is 400, so a listener 15 blocks
        // away (225) hears the message and one at 21 (441) does not. The default 0 reaches only
        // players standing at the exact same spot.
        int range = cf.getInt("message_range", 0);
        String formattedMessage = prefix + suffix + "§f" + player.getName() + "§f: " + message;

        if (databaseManager.isPlayerSitting(playerIdString)) {
            e.setCancelled(true);
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể chat khi đang tu luyện");
        } else if (messByRange) {
            // Cancelling stops the normal broadcast, so only the recipients picked below and the
            // speaker's own copy see the message.
            e.setCancelled(true);
            for (Player recipient : Bukkit.getOnlinePlayers()) {
                if (recipient != player && recipient.getWorld() == player.getWorld() && recipient.getLocation().distanceSquared(player.getLocation()) <= range * range) {
                    recipient.sendMessage(formattedMessage);
                }
            }
            player.sendMessage(formattedMessage);
        } else {
            // The format is a format string, so a '%' typed in chat is doubled.
            e.setFormat(formattedMessage.replace("%", "%%"));
        }
    }

    /**
     * Maps each realm name from getTuVi to a colored bold label with a trailing space. An unknown
     * name is returned as is, without the space.
     */
    private String getprefix(String playerId) {
        String prefix = databaseManager.getTuVi(playerId);
        if (prefix.equals("Người Thường")) {
            return "§8§lNgười thường ";
        } else if (prefix.equals("Luyện Khí")) {
            return "§a§lLuyện khí ";
        } else if (prefix.equals("Trúc Cơ")) {
            return "§2§lTrúc cơ ";
        } else if (prefix.equals("Kim Đan")) {
            return "§b§lKim đan ";
        } else if (prefix.equals("Nguyên Anh")) {
            return "§9§lNguyên anh ";
        } else if (prefix.equals("Hóa Thần")) {
            return "§1§lHóa thần ";
        } else if (prefix.equals("Luyện Hư")) {
            return "§d§lLuyện hư ";
        } else if (prefix.equals("Hợp Thể")) {
            return "§4§lHợp thể ";
        } else if (prefix.equals("Đại Thừa")) {
            return "§e§lĐại thừa ";
        } else if (prefix.equals("Độ Kiếp")) {
            return "§6§lĐộ kiếp ";
        } else {
            return prefix;
        }
    }

    /**
     * Maps the stage name to a colored label. "Không có" gives an empty string so the name follows
     * the prefix directly, and any other value is returned unchanged.
     */
    private String getSuffix(String playerId) {
        String suffix = databaseManager.getTenBacTuVi(playerId);
        if (suffix.equals("Tiền Kỳ")) {
            return "§a§lTiền Kỳ ";
        } else if (suffix.equals("Trung Kỳ")) {
            return "§d§lTrung Kỳ ";
        } else if (suffix.equals("Hậu Kỳ")) {
            return "§e§lHậu Kỳ ";
        } else if (suffix.equals("Không có")) {
            return "";
        } else {
            return suffix;
        }
    }
}
