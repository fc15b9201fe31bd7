/*
 * Shows the calling player their stored cultivation stats. It reads five values from
 * DatabaseManager, keyed by the player's UUID string, and sends them as chat lines. Console and
 * other non-player senders get a refusal instead.
 */
package mineza.gamer.tutienv2.Commands;

import java.util.UUID;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class NhanVatCommand implements CommandExecutor {
    private final JavaPlugin plugin;
    private final DatabaseManager databaseManager;

    public NhanVatCommand(JavaPlugin plugin, DatabaseManager databaseManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only players have a UUID to look up, so other senders are stopped here. Returning true
        // keeps Bukkit from printing the command's usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Lệnh này chỉ có thể được sử dụng bởi người chơi.");
            return true;
        }

        Player player = (Player) sender;
        UUID playerId = player.getUniqueId();
        String playerIdString = playerId.toString();

        // Lấy thông tin từ cơ sở dữ liệu
        String tuchat = databaseManager.getTuChat(playerIdString);
        String tuvi = databaseManager.getTuVi(playerIdString);
        // Linh thạch is read as an int while the two linh khí values are doubles, so the chat
        // shows them as 5 versus 30.0.
        int linhthach = databaseManager.getLinhThach(playerIdString);
        double linhkhiyeucau = databaseManager.getLinhKhiYeuCau(playerIdString);
        double linhkhi = databaseManager.getLinhKhi(playerIdString);

        // Tạo tin nhắn
        player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §bThông tin hiện tại của bạn:");
        player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aTư chất: " + tuchat);
        player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aTu vi: " + tuvi);
        // Shown as current over required, for example 30.0/100.0.
        player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aLinh khí yêu cầu: " + linhkhi + "/" + linhkhiyeucau);
        player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aLinh thạch: " + linhthach);
        return true;
    }
}
