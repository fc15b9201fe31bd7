/*
 * Bukkit command executor behind /cuahang: a player who runs it gets the shop window, and any
 * other sender gets a text reply instead. The window comes from one CuaHangGui built in the
 * constructor and reused for every call. Buying happens later, in the click handler, not here.
 */
package mineza.gamer.tutienv2.Commands;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.GUI.CuaHangGui;
import mineza.gamer.tutienv2.GUI.Interface.CuaHangGUI;
import mineza.gamer.tutienv2.Scoreboard.scoreBoardManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Mở cửa hàng cho người chơi gõ /cuahang. Việc mua được xử lý trong inventoryClick.
 */
public class CuaHangCommand implements CommandExecutor {
    private final JavaPlugin plugin;
    private final DatabaseManager databaseManager;
    private final scoreBoardManager scoreBoardManager;
    private final CuaHangGUI cuaHangGUI;

    public CuaHangCommand(JavaPlugin plugin, DatabaseManager databaseManager, scoreBoardManager scoreBoardManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
        this.scoreBoardManager = scoreBoardManager;
        this.cuaHangGUI = new CuaHangGui();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only a Player has an inventory view to open. Returning true even on this refusal stops
        // Bukkit from also printing the command's usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Lệnh này chỉ dành cho người chơi!");
            return true;
        }

        // Arguments are ignored, so anything typed after /cuahang opens the same shop.
        cuaHangGUI.openCuaHang((Player) sender);
        return true;
    }
}
