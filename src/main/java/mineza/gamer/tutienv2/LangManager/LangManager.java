package mineza.gamer.tutienv2.LangManager;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Đọc các tin nhắn từ data/lang.yml trong thư mục dữ liệu của plugin.
 */
public class LangManager {
    private final File langFile;
    private FileConfiguration langConfig;

    public LangManager(JavaPlugin plugin) {
        this.langFile = new File(plugin.getDataFolder(), "data/lang.yml");
        reloadLangFile();
    }

    // Đọc lại lang.yml từ ổ đĩa
    public void reloadLangFile() {
        langConfig = YamlConfiguration.loadConfiguration(langFile);
    }

    // Trả về chính khóa nếu lang.yml không có khóa đó
    public String getMessage(String key) {
        return langConfig.getString(key, key);
    }

    // Các placeholder đi theo cặp: mỗi chuỗi được thay bằng giá trị đứng sau nó
    public String getMessageWithPlaceholders(String key, String... placeholders) {
        String message = getMessage(key);
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            message = message.replace(placeholders[i], placeholders[i + 1]);
        }
        return message;
    }
}
