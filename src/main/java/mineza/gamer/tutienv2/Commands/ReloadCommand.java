/*
 * Reloads the plugin's data files, choosing what to reload by the alias typed rather than by
 * arguments. tt2reload reloads the config, language file, region data and MythicMobs data
 * together. Each other alias reloads just one of them, then confirms to the sender.
 */
package mineza.gamer.tutienv2.Commands;

import mineza.gamer.tutienv2.KhuVucLinhKhi.getKhuVucLinhKhi;
import mineza.gamer.tutienv2.LangManager.LangManager;
import mineza.gamer.tutienv2.SoftDepend.MythicMobsManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class ReloadCommand implements CommandExecutor {
    private JavaPlugin plugin;
    private LangManager langManager;
    private MythicMobsManager mythicMobsManager;
    private final getKhuVucLinhKhi khuVuc;

    public ReloadCommand(JavaPlugin plugin, LangManager langManager, getKhuVucLinhKhi khuVuc, MythicMobsManager mythicMobsManager) {
        this.plugin = plugin;
        this.langManager = langManager;
        this.khuVuc = khuVuc;
        this.mythicMobsManager = mythicMobsManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The label is the alias the sender typed, so this one executor serves all five commands.
        // A label matching none of them does nothing.
        if (label.equalsIgnoreCase("tt2reload")) {
            plugin.reloadConfig();
            langManager.reloadLangFile();
            khuVuc.reloadLocationData();
            mythicMobsManager.reloadMobDataFile();
            // One message confirms all four reloads and is sent only after they return.
            sender.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aĐã tải lại tất cả dữ liệu");
        } else if (label.equalsIgnoreCase("tt2reloadlang")) {
            langManager.reloadLangFile();
            sender.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aĐã tải lại lang.yml");
        } else if (label.equalsIgnoreCase("tt2reloadconfig")) {
            plugin.reloadConfig();
            sender.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aĐã tải lại config.yml");
        } else if (label.equalsIgnoreCase("tt2reloadregion")) {
            khuVuc.reloadLocationData();
            sender.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aĐã tải lại region.yml");
        } else if (label.equalsIgnoreCase("tt2reloadmm")) {
            mythicMobsManager.reloadMobDataFile();
            sender.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aĐã tải lại mythicmobs.yml");
        }
        // Every branch, including an unmatched label, returns true, so Bukkit never prints the
        // usage message from this executor.
        return true;
    }

}
