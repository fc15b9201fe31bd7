/*
 * Opens a TheLoaiGUI screen that matches the path number stored for the player. The GUI is a
 * TheLoaiGui built in the constructor from the same DatabaseManager. Players with path 0 get a
 * message instead.
 */
package mineza.gamer.tutienv2.Commands;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.GUI.Interface.TheLoaiGUI;
import mineza.gamer.tutienv2.GUI.TheLoaiGui;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ThuocTinhCommand implements CommandExecutor {
    private final JavaPlugin plugin;
    private final DatabaseManager databaseManager;
    private final TheLoaiGUI theLoaiGUI;

    public ThuocTinhCommand(JavaPlugin plugin, DatabaseManager databaseManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
        // The GUI is created once per executor instance, so every use of this command shares one
        // TheLoaiGui.
        this.theLoaiGUI = new TheLoaiGui(databaseManager);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Lệnh này chỉ dành cho người chơi!");
            return true;
        }

        Player player = (Player) sender;

        // Path 0 means no path has been chosen yet. A path of 1 opens openMaTu and 2 opens
        // openKiemTu, while any other value, such as 3 or -1, falls through to openTuLuyen.
        int path = databaseManager.getPath(player.getUniqueId().toString());
        
        if (path != 0) {
            if (databaseManager.getPath(player.getUniqueId().toString()) == 1) {
                theLoaiGUI.openMaTu(player);
            } else if (databaseManager.getPath(player.getUniqueId().toString()) == 2) {
                theLoaiGUI.openKiemTu(player);
            } else {
                theLoaiGUI.openTuLuyen(player);
            }
        } else {
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn chưa chọn con đường tu luyện.");
        }

        return true;
    }
    
}
