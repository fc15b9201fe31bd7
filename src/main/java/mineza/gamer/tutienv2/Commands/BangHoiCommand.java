/*
 * Handles one player command and its tab completion. A bare call opens one of two menus, chosen by
 * the database membership check. "tao" runs a chain of database checks before creating an entry,
 * and "danhsach" prints every name the database returns. All lookups and writes go through the
 * DatabaseManager passed in, which the menu object built in the constructor also uses.
 */
package mineza.gamer.tutienv2.Commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.GUI.BangHoiGui;
import mineza.gamer.tutienv2.GUI.Interface.BangHoiGUI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BangHoiCommand implements CommandExecutor, TabCompleter {
    private final JavaPlugin plugin;
    private final DatabaseManager databaseManager;
    private final BangHoiGUI bangHoiGUI;

    public BangHoiCommand(JavaPlugin plugin, DatabaseManager databaseManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
        // The menu object is given the same DatabaseManager, so the menu and this command share
        // one manager instance.
        this.bangHoiGUI = new BangHoiGui(databaseManager);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and command blocks get a message and true, so Bukkit does not print the usage
        // text; every path in this method returns true for the same reason.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Lệnh này chỉ dành cho người chơi!");
            return true;
        }

        Player player = (Player) sender;
        UUID playerId = player.getUniqueId();
        String playerIdString = playerId.toString();

        // With no arguments a GUI opens. openBangHoi is used when kiemTraBangHoi is true for the
        // player's UUID, otherwise openDanhSachBangHoi.
        if (args.length == 0) {
            if (databaseManager.kiemTraBangHoi(playerIdString)) {
                bangHoiGUI.openBangHoi(player);
            } else {
                bangHoiGUI.openDanhSachBangHoi(player);
            }
            return true;
        }

        // Subcommands are matched case-insensitively. tao reads the clan name and tag from the
        // second and third arguments.
        switch (args[0].toLowerCase()) {
            case "tao":
                handleTaoCommand(player, args);
                break;
            case "danhsach":
                handleListCommand(player, args);
                break;
            default:
                player.sendMessage("khong ton tai lenh");
                break;
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Suggestions exist only for the first argument and come back whole, not narrowed by what
        // was typed. Later positions get an empty list rather than null, so Bukkit offers no
        // player-name completion there.
        if (args.length == 1) {
            return Arrays.asList("tao", "danhsach", "donggop");  // Gợi ý tên lệnh
        }
        return new ArrayList<>();
    }

    private void handleTaoCommand(Player player, String[] args) {
        // Needs at least three arguments counting the subcommand. For example, "/banghoi tao Ten"
        // has length 2 and gets the usage line, while anything past args[2] is ignored.
        if (args.length < 3) {
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cSử dụng: /banghoi tao <tên> <tag>");
            return;
        }
        String playerIdString = player.getUniqueId().toString();
        String tenBangHoi = args[1];
        String tag = args[2];
        // The checks run in order and stop at the first hit: existing membership, taken name, then
        // taken tag. Only after all three is taoBangHoi called, and its boolean result picks the
        // success or failure message.
        if (databaseManager.kiemTraBangHoi(playerIdString)) {
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn đã có bang hội rồi.");
        } else if (databaseManager.isTenBangHoi(tenBangHoi)) {
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cTên bang hội đã tồn tại.");
        } else if (databaseManager.isTagBangHoi(tag)) {
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cTag bang hội đã tồn tại.");
        } else if (databaseManager.taoBangHoi(tenBangHoi, tag, playerIdString)) {
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aBạn đã tạo bang hội §e" + tenBangHoi + " §a[" + tag + "]");
        } else {
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cKhông thể tạo bang hội.");
        }
    }

    private void handleListCommand(Player player, String[] args) {
        // The args array is unused here; when getAllBangHoi returns nothing, only this header line
        // is sent.
        player.sendMessage("Danh sách bang hội:");
        for (String tenBangHoi : databaseManager.getAllBangHoi()) {
            player.sendMessage("§a- " + tenBangHoi);
        }
    }
}
