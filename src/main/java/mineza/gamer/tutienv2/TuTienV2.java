/*
 * Plugin entry point that wires the rest of the program together on enable and shuts part of it
 * down on disable. onEnable first makes sure config.yml and the data folder files exist, then
 * builds the shared managers, logs which database type answered, creates tables, and finally hands
 * those same manager instances to every event listener and command executor. The fields hold these
 * shared instances so registerEvents and registerCommands can pass them on, and so onDisable can
 * reach the vault-saving command and the database connection. Order matters: registerCommands
 * assigns nhanTruVatCommand, which onDisable later uses.
 */
package mineza.gamer.tutienv2;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;

import mineza.gamer.tutienv2.Commands.BangHoiCommand;
import mineza.gamer.tutienv2.Commands.CuaHangCommand;
import mineza.gamer.tutienv2.Commands.DotPhaCommand;
import mineza.gamer.tutienv2.Commands.HuongDanCommand;
import mineza.gamer.tutienv2.Commands.NhanTruVatCommand;
import mineza.gamer.tutienv2.Commands.NhanVatCommand;
import mineza.gamer.tutienv2.Commands.NhiemVuCommand;
import mineza.gamer.tutienv2.Commands.ReloadCommand;
import mineza.gamer.tutienv2.Commands.ThuocTinhCommand;
import mineza.gamer.tutienv2.Commands.TuLuyenCommand;
import mineza.gamer.tutienv2.Commands.TuTienV2Command;
import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.EntityEvents.EntityEventHandler;
import mineza.gamer.tutienv2.GUI.CuaHangGui;
import mineza.gamer.tutienv2.KhuVucLinhKhi.getKhuVucLinhKhi;
import mineza.gamer.tutienv2.LangManager.LangManager;
import mineza.gamer.tutienv2.PlayerEvents.PlayerEventHandler;
import mineza.gamer.tutienv2.PlayerEvents.asyncPlayerChat;
import mineza.gamer.tutienv2.PlayerEvents.entityDamageByEntity;
import mineza.gamer.tutienv2.PlayerEvents.inventoryClick;
import mineza.gamer.tutienv2.PlayerEvents.inventoryOpen;
import mineza.gamer.tutienv2.PlayerEvents.playerCommandPreprocess;
import mineza.gamer.tutienv2.PlayerEvents.playerDeath;
import mineza.gamer.tutienv2.PlayerEvents.playerInteract;
import mineza.gamer.tutienv2.Scoreboard.scoreBoardManager;
import mineza.gamer.tutienv2.SoftDepend.MythicMobsManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class TuTienV2 extends JavaPlugin {
    private DatabaseManager databaseManager;
    private CuaHangGui cuaHangGui;
    private scoreBoardManager scoreboardManager;
    private ProtocolManager protocolManager;
    private getKhuVucLinhKhi getKhuVucLinhKhi;
    private LangManager langManager;
    private MythicMobsManager mythicMobsManager;
    private NhanTruVatCommand nhanTruVatCommand;

    @Override
    public void onEnable() {
        // Lưu tệp cấu hình mặc định nếu cần thiết
        saveDefaultConfig(); // Lưu config.yml nếu nó không tồn tại
        // Runs before any manager is constructed, so the default files are already in the data
        // folder by the time the objects below are created.
        createDataFiles(); // Tạo các file trong thư mục data

        // Khởi tạo đối tượng
        databaseManager = new DatabaseManager();
        this.cuaHangGui = new CuaHangGui();
        this.scoreboardManager = new scoreBoardManager(this, databaseManager);
        // Fetched without any presence check, unlike MythicMobs in getSoftDepend, and later passed
        // to PlayerEventHandler.
        protocolManager = ProtocolLibrary.getProtocolManager();
        getKhuVucLinhKhi = new getKhuVucLinhKhi(this);
        langManager = new LangManager(this);
        mythicMobsManager = new MythicMobsManager(this);

        getSoftDepend();

        getLogger().info("Tu tien open!");
        // The connection is fetched only to report which backend answered; a null connection just
        // logs a warning, and startup continues.
        Connection connection = databaseManager.getConnection();
        if (connection != null) {
            if (databaseManager.isMySQLConnection()) {
                getLogger().info("Connected to MySQL Database");
            } else {
                getLogger().info("Connected to SQLite Database");
            }
        } else {
            getLogger().warning("Cannot connect to any database");
        }
        // Called whether or not a connection was obtained, and before listeners and commands are
        // registered, so no handler can be invoked before this step has run.
        databaseManager.createSQLiteTables();
        registerEvents();
        registerCommands();
    }

    @Override
    public void onDisable() {
        // Vault saving runs first, while the database connection is still open.
        nhanTruVatCommand.saveVaults();
        databaseManager.closeConnection();
    }

    /**
     * Copies each listed template from the jar's data/ resources into the plugin folder's data
     * subfolder, but only when the target file is missing, so existing files are never
     * overwritten. For example, if lang.yml exists and region.yml does not, only region.yml is
     * copied.
     */
    private void createDataFiles() {
        File dataFolder = new File(getDataFolder(), "data");

        // Kiểm tra xem thư mục data có tồn tại không
        if (!dataFolder.exists()) {
            dataFolder.mkdirs(); // Tạo thư mục data nếu chưa tồn tại
            getLogger().info("Đã tạo thư mục data.");
        }

        // Danh sách tên file cần tạo
        String[] fileNames = {"region.yml", "lang.yml", "mythicmobs.yml"};

        for (String fileName : fileNames) {
            File dataFile = new File(dataFolder, fileName);

            // Kiểm tra xem file có tồn tại không
            if (!dataFile.exists()) {
                try (InputStream in = getResource("data/" + fileName)) { // Sử dụng try-with-resources
                    // getResource returns null when the jar lacks the template; that case only
                    // logs a warning, and the loop moves on to the next name.
                    if (in != null) {
                        Files.copy(in, dataFile.toPath()); // Sao chép file từ resources vào thư mục data
                        getLogger().info("Đã tạo file " + fileName + " trong thư mục data.");
                    } else {
                        getLogger().warning("Không tìm thấy file mẫu " + fileName + " trong resources.");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void registerEvents() {
        // Each listener receives the manager instances built in onEnable, so they all work with
        // one DatabaseManager and one scoreBoardManager.
        PlayerEventHandler playerEventHandler = new PlayerEventHandler(this, databaseManager, scoreboardManager, protocolManager, getKhuVucLinhKhi, langManager);
        playerCommandPreprocess playerCommandPreprocessEventHandler = new playerCommandPreprocess(this, databaseManager, scoreboardManager);
        asyncPlayerChat asyncPlayerChatEventHandler = new asyncPlayerChat(this, databaseManager);
        inventoryClick inventoryClickEventHandler = new inventoryClick(this, databaseManager, this.cuaHangGui, scoreboardManager);
        playerInteract playerInteractEventHandler = new playerInteract(this, databaseManager, scoreboardManager);
        EntityEventHandler entityEventHandler = new EntityEventHandler(this, databaseManager, scoreboardManager, mythicMobsManager);
        entityDamageByEntity entityDamageBy = new entityDamageByEntity(this, databaseManager);
        inventoryOpen inventoryOpen = new inventoryOpen(this, databaseManager);
        playerDeath playerDeath = new playerDeath(this, databaseManager, scoreboardManager);

        // Each listener is registered with this plugin as owner, so Bukkit unregisters them when
        // the plugin is disabled.
        getServer().getPluginManager().registerEvents(playerEventHandler, this);
        getServer().getPluginManager().registerEvents(entityEventHandler, this);
        getServer().getPluginManager().registerEvents(playerCommandPreprocessEventHandler, this);
        getServer().getPluginManager().registerEvents(asyncPlayerChatEventHandler, this);
        getServer().getPluginManager().registerEvents(inventoryClickEventHandler, this);
        getServer().getPluginManager().registerEvents(playerInteractEventHandler, this);
        getServer().getPluginManager().registerEvents(entityDamageBy, this);
        getServer().getPluginManager().registerEvents(playerDeath, this);
        getServer().getPluginManager().registerEvents(inventoryOpen, this);
    }

    /**
     * getCommand only finds commands declared in the plugin's plugin.yml, so every name used here
     * has to be listed there.
     */
    public void registerCommands() {
        getCommand("tuluyen").setExecutor(new TuLuyenCommand(this, databaseManager, scoreboardManager, getKhuVucLinhKhi));
        getCommand("nhiemvu").setExecutor(new NhiemVuCommand(this, databaseManager, scoreboardManager));
        getCommand("nhanvat").setExecutor(new NhanVatCommand(this, databaseManager));
        getCommand("dotpha").setExecutor(new DotPhaCommand(this, databaseManager, scoreboardManager));
        getCommand("huongdan").setExecutor(new HuongDanCommand(this));
        getCommand("cuahang").setExecutor(new CuaHangCommand(this, databaseManager, scoreboardManager));
        getCommand("thuoctinh").setExecutor(new ThuocTinhCommand(this, databaseManager));
        // Kept in a field, unlike the other executors, because onDisable needs this exact instance
        // to save vaults.
        nhanTruVatCommand = new NhanTruVatCommand(this);
        getCommand("nhantruvat").setExecutor(nhanTruVatCommand);
        // The executor and the tab completer are two separate BangHoiCommand objects, each with
        // its own BangHoiGui; they share only the DatabaseManager.
        getCommand("banghoi").setExecutor(new BangHoiCommand(this, databaseManager)); // Executor cho lệnh chính
        getCommand("banghoi").setTabCompleter(new BangHoiCommand(this, databaseManager)); // TabCompleter
        getCommand("tutienv2").setExecutor(new TuTienV2Command(this, databaseManager, scoreboardManager)); // Executor cho lệnh phụ
        getCommand("tutienv2").setTabCompleter(new TuTienV2Command(this, databaseManager, scoreboardManager)); // TabCompleter cho lệnh
        // Each of the five reload commands gets its own ReloadCommand object, built from the same
        // langManager, getKhuVucLinhKhi and mythicMobsManager that the listeners and other
        // commands hold.
        getCommand("tt2reload").setExecutor(new ReloadCommand(this, langManager, getKhuVucLinhKhi, mythicMobsManager)); // Reload command
        getCommand("tt2reloadlang").setExecutor(new ReloadCommand(this, langManager, getKhuVucLinhKhi, mythicMobsManager)); // Reload command
        getCommand("tt2reloadconfig").setExecutor(new ReloadCommand(this, langManager, getKhuVucLinhKhi, mythicMobsManager)); // Reload command
        getCommand("tt2reloadregion").setExecutor(new ReloadCommand(this, langManager, getKhuVucLinhKhi, mythicMobsManager)); // Reload command
        getCommand("tt2reloadmm").setExecutor(new ReloadCommand(this, langManager, getKhuVucLinhKhi, mythicMobsManager)); // Reload command
    }

    /**
     * Only a presence check by plugin name: MythicMobs must be both loaded and enabled for the
     * positive message, and nothing in this class reads the result or sets a field from it.
     */
    private void getSoftDepend() {
        // Kiểm tra MythicMobs
        Plugin mythicmobs = Bukkit.getPluginManager().getPlugin("MythicMobs");
        if (mythicmobs != null && mythicmobs.isEnabled()) {
            getLogger().info("MythicMobs Plugin được tìm thấy, liên kết với MythicMobs!");
        } else {
            getLogger().info("MythicMobs Plugin không được tìm thấy. Các tính năng liên quan đến MythicMobs sẽ bị vô hiệu hóa.");
        }
    }
}
