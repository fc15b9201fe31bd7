/*
 * Keeps one 54-slot inventory per player UUID in memory and opens it for the player who runs the
 * command. The constructor fills the map from vaults.yml in the plugin data folder. saveVaults
 * writes the whole map back, one top-level key per UUID holding the slot contents. Changes made in
 * an open vault stay only in the map until saveVaults is called.
 */
package mineza.gamer.tutienv2.Commands;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class NhanTruVatCommand implements CommandExecutor {
    private final JavaPlugin plugin;
    /**
     * Keyed by player UUID. Vaults loaded from the file and vaults created on first use both end
     * up here.
     */
    private final Map<UUID, Inventory> vaults = new HashMap<>();

    public NhanTruVatCommand(JavaPlugin plugin) {
        this.plugin = plugin;
        loadVaults();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Lệnh này chỉ có thể được sử dụng bởi người chơi.");
            return true;
        }

        Player player = (Player) sender;
        openPersonalVault(player);
        return true;
    }

    private void openPersonalVault(Player player) {
        // The vault is created on first use. Later opens return the same Inventory, and
        // saveVaults/loadVaults carry it across restarts.
        Inventory vault = vaults.computeIfAbsent(player.getUniqueId(), k -> Bukkit.createInventory(player, 54, "Personal Vault"));
        player.openInventory(vault);
    }

    private void loadVaults() {
        File file = new File(plugin.getDataFolder(), "vaults.yml");
        // With no file yet, every player starts without a vault.
        if (!file.exists()) return;

        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            // Each top-level key must be a UUID string. UUID.fromString throws
            // IllegalArgumentException for anything else.
            UUID playerId = UUID.fromString(key);
            Inventory vault = Bukkit.createInventory(null, 54, "Personal Vault");
            // The stored list becomes the slot array. Vaults restored here have a null holder,
            // while vaults created on first use name the player.
            ItemStack[] items = ((List<?>) config.get(key)).toArray(new ItemStack[0]);
            vault.setContents(items);
            vaults.put(playerId, vault);
        }
    }

    public void saveVaults() {
        File file = new File(plugin.getDataFolder(), "vaults.yml");
        // A fresh configuration is built on each save, so the file is overwritten with exactly the
        // map's current contents.
        FileConfiguration config = new YamlConfiguration();
        for (Map.Entry<UUID, Inventory> entry : vaults.entrySet()) {
            config.set(entry.getKey().toString(), entry.getValue().getContents());
        }
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed write is only printed. The in-memory vaults are kept.
            e.printStackTrace();
        }
    }
}
