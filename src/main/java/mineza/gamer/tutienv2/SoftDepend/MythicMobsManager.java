package mineza.gamer.tutienv2.SoftDepend;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads per-mob money and spirit rewards from data/mythicmobs.yml in the plugin's data folder.
 */
public class MythicMobsManager {

     private JavaPlugin plugin; 
     private File mobData; 
    private FileConfiguration mobDataConfig; 

    public MythicMobsManager(JavaPlugin plugin) {
        this.plugin = plugin;
        loadMobData(); // Gọi hàm để tải dữ liệu từ file YAML
    }

    // Hàm tải file YAML chứa dữ liệu về quái vật
    private void loadMobData() {
        mobData = new File(plugin.getDataFolder(), "data/mythicmobs.yml");
        
        // On first run the bundled default file is copied in; with false, saveResource does not
        // overwrite an existing file.
        if (!mobData.exists()) {
            mobData.getParentFile().mkdirs();
            plugin.saveResource("data/mythicmobs.yml", false);
        }

        mobDataConfig = YamlConfiguration.loadConfiguration(mobData);
    }

    // Hàm để lấy phần thưởng của MythicMob
    public Map<String, Object> getMobRewards(String mobName) {
        // An unknown mob gives an empty map. A missing money value reads as 0. Spirit is added
        // only when it is an Integer or a Double, so callers must handle its absence.
        Map<String, Object> rewards = new HashMap<>();
        // Kiểm tra nếu file chứa mob
        if (mobDataConfig.contains(mobName)) {
            // Lấy tiền thưởng và linh khí từ file
            rewards.put("money", mobDataConfig.getInt(mobName + ".money"));
            
            // Linh khí có thể là số nguyên hoặc số thập phân
            Object spiritValue = mobDataConfig.get(mobName + ".spirit");
            if (spiritValue instanceof Integer) {
                rewards.put("spirit", ((Integer) spiritValue).doubleValue()); // Chuyển linh khí thành Double
            } else if (spiritValue instanceof Double) {
                rewards.put("spirit", spiritValue);
            }
        }
        return rewards;
    }

    /**
     * Reads the file again, so edits made on disk take effect.
     */
    public void reloadMobDataFile() {
        this.loadMobData(); // Gọi lại loadMobData để tải lại cấu hình từ file
    }


}
