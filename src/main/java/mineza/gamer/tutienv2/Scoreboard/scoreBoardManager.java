/*
 * Builds and refreshes a per-player sidebar showing the player's name, linh thạch, a colored Tu
 * vi, a colored bậc, tư chất, and linh khí against its requirement, all read from DatabaseManager
 * by UUID string. createScoreboard gives the player a new board with an objective named
 * "scoreboard". updateScoreboard works only when that objective exists, so for each player it must
 * run after createScoreboard. Both methods render the same six lines. The color helpers read
 * through the stored databaseManager field, not the method argument.
 */
package mineza.gamer.tutienv2.Scoreboard;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class scoreBoardManager {

    private final JavaPlugin plugin;
    private DatabaseManager databaseManager;

    public scoreBoardManager(JavaPlugin plugin, DatabaseManager databaseManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
    }


    /**
     * Each call builds a new Scoreboard and setScoreboard replaces whatever board the player had
     * before.
     */
    public void createScoreboard(Player player, DatabaseManager databaseManager){
        String playerIdString = player.getUniqueId().toString();
        // Lấy quản lí scoreboard
        ScoreboardManager sbManager = Bukkit.getScoreboardManager();
        Scoreboard scoreboard = sbManager.getNewScoreboard();
        // The name "scoreboard" is the key updateScoreboard looks up; renaming it here alone makes
        // every update do nothing.
        Objective objective = scoreboard.registerNewObjective("scoreboard", "dummy", ChatColor.GOLD + "TU TIÊN");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);

        double linhkhiyeucau = databaseManager.getLinhKhiYeuCau(playerIdString);
        double linhkhi = databaseManager.getLinhKhi(playerIdString);

        // Tạo từng dòng cho scoreboard
        Score score_1 = objective.getScore(ChatColor.WHITE + player.getName());
        Score score_2 = objective.getScore("Linh thạch: " + databaseManager.getLinhThach(playerIdString));
        Score score_3 = objective.getScore("Tu vi: " + getprefix(playerIdString));
        Score score_4 = objective.getScore("Bậc: " + getSuffix(playerIdString));
        Score score_5 = objective.getScore("Tư chất: " + databaseManager.getTuChat(playerIdString));
        // Both doubles print with a decimal point, e.g. "Linh khí: 0.0/100.0".
        Score score_6 = objective.getScore("Linh khí: " + linhkhi + "/" + linhkhiyeucau);

        // Hiển thị từng dòng
        score_1.setScore(6);
        score_2.setScore(5);
        score_3.setScore(4);
        score_4.setScore(3);
        score_5.setScore(2);
        score_6.setScore(1);

        player.setScoreboard(scoreboard);
    }

    /**
     * If the player's current board has no "scoreboard" objective, for example before
     * createScoreboard, nothing is changed or shown.
     */
    public void updateScoreboard(Player player, DatabaseManager databaseManager) {
        String playerIdString = player.getUniqueId().toString();
    
        // Lấy đối tượng scoreboard hiện tại của người chơi
        Scoreboard scoreboard = player.getScoreboard();
   
    
        // Lấy đối tượng objective từ scoreboard hiện tại
        Objective objective = scoreboard.getObjective("scoreboard");
    
        // Kiểm tra xem objective có tồn tại không
        if (objective != null) {
            // Xóa các dòng score cũ
            for (String entry : scoreboard.getEntries()) {
                // Each line's text is its entry, so a changed value becomes a new entry; clearing
                // every entry first keeps stale lines, such as an old linh thạch count, from
                // staying on the sidebar.
                scoreboard.resetScores(entry);
            }
    
            // Lấy thông tin mới từ cơ sở dữ liệu
            double linhkhiyeucau = databaseManager.getLinhKhiYeuCau(playerIdString);
            double linhkhi = databaseManager.getLinhKhi(playerIdString);
    
            // Tạo và cập nhật từng dòng cho scoreboard
            Score score_1 = objective.getScore(ChatColor.WHITE + player.getName());
            Score score_2 = objective.getScore("Linh thạch: " + databaseManager.getLinhThach(playerIdString));
            Score score_3 = objective.getScore("Tu vi: " + getprefix(playerIdString));
            Score score_4 = objective.getScore("Bậc: " + getSuffix(playerIdString));
            Score score_5 = objective.getScore("Tư chất: " + databaseManager.getTuChat(playerIdString));
            Score score_6 = objective.getScore("Linh khí: " + linhkhi + "/" + linhkhiyeucau);
    
            // Đặt điểm cho từng dòng
            score_1.setScore(6);
            score_2.setScore(5);
            score_3.setScore(4);
            score_4.setScore(3);
            score_5.setScore(2);
            score_6.setScore(1);

            player.setScoreboard(scoreboard);
        }
    }

    // Lấy prefix (Tu vi)
    private String getprefix(String playerId) {
        // Known realm names map to a color-coded label with a trailing space, and unknown names
        // are returned unchanged. A null from getTuVi would throw NullPointerException at equals.
        String prefix = databaseManager.getTuVi(playerId);

        // Thêm màu cho prefix
        if (prefix.equals("Người Thường")){
            return "§8§lNgười thường ";
        } else if (prefix.equals("Luyện Khí")){
            return "§a§lLuyện khí ";
        } else if (prefix.equals("Trúc Cơ")){
            return "§2§lTrúc cơ ";
        } else if (prefix.equals("Kim Đan")){
            return "§b§lKim đan ";
        } else if (prefix.equals("Nguyên Anh")){
            return "§9§lNguyên anh ";
        } else if (prefix.equals("Hóa Thần")){
            return "§1§lHóa thần ";
        } else if (prefix.equals("Luyện Hư")){
            return "§d§lLuyện hư ";
        } else if (prefix.equals("Hợp Thể")){
            return "§4§lHợp thể ";
        } else if (prefix.equals("Đại Thừa")){
            return "§e§lĐại thừa ";
        } else if (prefix.equals("Độ Kiếp")){
            return "§6§lĐộ kiếp ";
        }

        return prefix;
    }

    // Lấy suffix
    private String getSuffix (String playerId){
        // Unlike getprefix, any name other than these three gives an empty string, so the line
        // reads just "Bậc: ".
        String suffix = databaseManager.getTenBacTuVi(playerId);

        // Thêm màu cho suffix
        if (suffix.equals("Tiền Kỳ")){
            return "§a§lTiền Kỳ ";
        } else if (suffix.equals("Trung Kỳ")){
            return "§d§lTrung Kỳ ";
        } else if (suffix.equals("Hậu Kỳ")){
            return "§e§lHậu Kỳ ";
        } else {
            return "";
        }
    }
}
