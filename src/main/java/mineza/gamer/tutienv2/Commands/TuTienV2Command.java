package mineza.gamer.tutienv2.Commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.Scoreboard.scoreBoardManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TuTienV2Command implements CommandExecutor, TabCompleter {
    private final JavaPlugin plugin; // Plugin chính
    private final DatabaseManager databaseManager; // Quản lý database
    private final scoreBoardManager scoreBoardManager; // Quản lý bảng điểm

    // Constructor khởi tạo
    public TuTienV2Command(JavaPlugin plugin, DatabaseManager databaseManager, scoreBoardManager scoreBoardManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
        this.scoreBoardManager = scoreBoardManager;
    }

    // Xử lý lệnh khi được gọi
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("tutienv2")){
            // Kiểm tra số lượng tham số
            if(args.length < 3){
                sender.sendMessage("§cUsage: /tutienv2 [subcommand] [player_name] [amount]"); // Hướng dẫn cách sử dụng
                return true;
            }

            String subCommand = args[0]; // Lấy subcommand
            String playerName = args[1]; // Lấy tên người chơi
            // Only online players can be found. Messages echo the name as typed.
            Player target = Bukkit.getPlayer(playerName); // Tìm người chơi
            if(target == null){
                sender.sendMessage("§cKhông tìm thấy người chơi!"); // Thông báo khi không tìm thấy
                return true;
            }

            // Xử lý từng subcommand
            switch (subCommand.toLowerCase()) {
                case "money":
                case "level_data":
                case "level":
                    int amount;
                    try {
                        // Zero and negative values are accepted. Decimals and values outside the
                        // int range are rejected.
                        amount = Integer.parseInt(args[2]); // Chuyển amount sang số
                    } catch (NumberFormatException e) {
                        sender.sendMessage("§cAmount phải là số nguyên cụ thể"); // Báo lỗi nếu không phải số
                        return true;
                    }

                    // This repeats the outer case labels, so a new numeric subcommand must be
                    // added in both places.
                    switch (subCommand.toLowerCase()) {
                        case "money":
                            changeMoney(target.getUniqueId().toString(), amount); // Thay đổi số tiền
                            sender.sendMessage("§aSố linh thạch của " + playerName + " được " + amount);
                            scoreBoardManager.updateScoreboard(target,databaseManager); // Cập nhật bảng điểm
                            break;
                        case "level_data":
                            changeLevelData(target.getUniqueId().toString(), amount); // Thay đổi tu vi
                            sender.sendMessage("§aĐã thay đổi tu vi của " + playerName + " thành " + amount);
                            scoreBoardManager.updateScoreboard(target,databaseManager);
                            break;
                        case "level":
                            changeLevel(target.getUniqueId().toString(), amount); // Thay đổi bậc tu vi
                            sender.sendMessage("§aĐã thay đổi bậc tu vi của " + playerName + " thành " + amount);
                            scoreBoardManager.updateScoreboard(target,databaseManager);
                            break;
                    }
                    break;
                case "pl":
                    // Requires one or more uppercase ASCII letters. Lowercase input is rejected,
                    // and letters other than the suggested A–D pass.
                    if(args[2].matches("[A-Z]+")) {
                        changePL(target.getUniqueId().toString(), args[2]); // Thay đổi tư chất
                        sender.sendMessage("§aĐã thay đổi tư chất của " + playerName + " thành " + args[2]);
                        scoreBoardManager.updateScoreboard(target,databaseManager);
                    }else sender.sendMessage("§cTư chất phải là chữ");
                    break;
                default:
                    sender.sendMessage("§cKhông tìm thấy subcommand");
                    break;
            }

            return true;
        }
        // Returning false makes Bukkit show the usage text registered for the command.
        return false; // Nếu không phải lệnh tutienv2
    }

    // Xử lý tab completion
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        if(cmd.getName().equalsIgnoreCase("tutienv2")){
            if (args.length == 1) {
                return Arrays.asList("money", "level_data", "level", "pl"); // Gợi ý subcommand
            }
            if (args.length == 2) {
                List<String> playerNames = new ArrayList<>();
                for (Player player : Bukkit.getOnlinePlayers()) {
                    playerNames.add(player.getName()); // Gợi ý tên người chơi
                }
                return playerNames;
            }
            if(args.length == 3) {
                if(args[0].equalsIgnoreCase("money") || args[0].equalsIgnoreCase("level_data") || args[0].equalsIgnoreCase("level")) {
                    // These are only suggestions. Any int is accepted.
                    return Arrays.asList("1", "10", "100", "1000"); // Gợi ý số
                }
                if(args[0].equalsIgnoreCase("pl")) {
                    return Arrays.asList("A", "B", "C", "D"); // Gợi ý tư chất
                }
            }
        }
        // Null lets Bukkit fall back to its default completion of online player names.
        return null; // Không có gợi ý
    }

    // Thay đổi số tiền trong database
    private void changeMoney(String player, int amount){
        databaseManager.updateLinhThach(player, amount);
    }

    // Thay đổi tu vi trong database
    private void changeLevelData(String player, int amount){
        // The amount is stored as its decimal string.
        databaseManager.updateTuVi2(player, String.valueOf(amount));
    }

    // Thay đổi bậc tu vi trong database
    private void changeLevel(String player, int amount){
        databaseManager.updateBacTuVi2(player, String.valueOf(amount));
    }

    // Thay đổi tư chất trong database
    private void changePL(String player, String pl){
        databaseManager.updateTuChat(player, pl);
    }
}
