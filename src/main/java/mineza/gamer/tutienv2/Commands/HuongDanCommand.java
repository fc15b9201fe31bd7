/*
 * Bukkit executor for /huongdan that opens the guide window for the player who ran it, and answers
 * any other sender with a text message. It uses one HuongDanGui created in the constructor.
 */
package mineza.gamer.tutienv2.Commands;

import mineza.gamer.tutienv2.GUI.HuongDanGui;
import mineza.gamer.tutienv2.GUI.Interface.HuongDanGUI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Mở giao diện hướng dẫn cho người chơi gõ /huongdan.
 */
public class HuongDanCommand implements CommandExecutor {
    private final JavaPlugin plugin;
    private final HuongDanGUI huongDanGUI;

    public HuongDanCommand(JavaPlugin plugin) {
        this.plugin = plugin;
        this.huongDanGUI = new HuongDanGui();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A console sender gets the refusal and true, so Bukkit adds no usage line.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Lệnh này chỉ dành cho người chơi!");
            return true;
        }

        // Extra arguments have no effect on which guide is shown.
        huongDanGUI.openHuongDan((Player) sender);
        return true;
    }
}
