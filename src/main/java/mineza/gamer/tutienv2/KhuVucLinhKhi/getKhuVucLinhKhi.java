/*
 * Reads spirit regions from data/region.yml in the plugin data folder and answers which region, if
 * any, holds a location. Entries sit under region.<world>.<name;value>, each a list of two "x y z"
 * strings, and every valid entry becomes a KhuVucLinhKhi kept in load order. Lookups scan that
 * list, and the first region whose isWithinRegion accepts the location wins. Where regions
 * overlap, the one loaded earlier decides both value and name.
 */
package mineza.gamer.tutienv2.KhuVucLinhKhi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class getKhuVucLinhKhi {
    private JavaPlugin plugin;
    private File locationFile;
    private FileConfiguration locationConfig;
    private List<KhuVucLinhKhi> khuVuc;

    public getKhuVucLinhKhi(JavaPlugin plugin) {
        this.khuVuc = new ArrayList<>();
        this.plugin = plugin;
        this.locationFile = new File(plugin.getDataFolder(), "data/region.yml");
        // The file is parsed once here; later loads reuse this in-memory copy until
        // reloadLocationData parses it again.
        this.locationConfig = YamlConfiguration.loadConfiguration(locationFile);
        loadLocationData();
    }

    /**
     * Rebuilds from the cached configuration, not the file; clearing first keeps a reload from
     * duplicating regions. With no region section the list stays empty.
     */
    public void loadLocationData() {
        khuVuc.clear();
        ConfigurationSection locationSection = locationConfig.getConfigurationSection("region");
        if (locationSection != null) {
            for (String worldName : locationSection.getKeys(false)) {
                World world = Bukkit.getWorld(worldName);
                // Worlds that are not loaded are skipped without a message, along with all their
                // entries.
                if (world != null) {
                    ConfigurationSection worldSection = locationSection.getConfigurationSection(worldName);
                    if (worldSection != null) {
                        // Deep keys: '.' separates paths, so "A;1.5" is stored as "A;1" holding
                        // "5". The deep key "A;1.5" reads the list back; "A;1" holds none and is
                        // dropped below.
                        for (String key : worldSection.getKeys(true)) {
                            String[] parts = key.split(";");
                            // A key with no ';' or more than one, such as "A" or "A;1;2", is
                            // skipped silently; "A;1.5" gives name A and value 1.5.
                            if (parts.length == 2) {
                                String name = parts[0];
                                double value;
                                try {
                                    value = Double.parseDouble(parts[1]);
                                } catch (NumberFormatException e) {
                                    plugin.getLogger().warning("Giá trị không phù hợp " + worldName + "/" + key);
                                    continue;
                                }
                                List<String> coordinates = worldSection.getStringList(key);
                                // An entry whose list does not hold exactly two points is dropped
                                // without a warning, and so is one where either point fails to
                                // parse.
                                if (coordinates.size() == 2) {
                                    Location loc1 = parseLocation(world, coordinates.get(0));
                                    Location loc2 = parseLocation(world, coordinates.get(1));
                                    if (loc1 != null && loc2 != null) {
                                        khuVuc.add(new KhuVucLinhKhi(loc1, loc2, name, value));
                                        plugin.getLogger().info("Thêm khu vực: " + name + " trong thế giới " + worldName);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits on single spaces, so "10 64 -5" becomes (10, 64, -5) in the given world, while "10
     * 64 -5" splits into four parts and yields null. Non-numeric parts print a stack trace and
     * also yield null.
     */
    private Location parseLocation(World world, String coordinate) {
        String[] parts = coordinate.split(" ");
        if (parts.length == 3) {
            try {
                double x = Double.parseDouble(parts[0]);
                double y = Double.parseDouble(parts[1]);
                double z = Double.parseDouble(parts[2]);
                return new Location(world, x, y, z);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public boolean isPlayerInAnyRegion(Location playerLocation) {
        for (KhuVucLinhKhi region : khuVuc) {
            if (region.isWithinRegion(playerLocation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-reads the file from disk and then rebuilds the list, so edits to region.yml take effect.
     */
    public void reloadLocationData() {
        this.locationConfig = YamlConfiguration.loadConfiguration(locationFile);
        loadLocationData();
    }

    /**
     * Outside every region this returns 1.0, so callers always get a number.
     */
    public double getRegionValue(Location location) {
        for (KhuVucLinhKhi region : khuVuc) {
            if (region.isWithinRegion(location)) {
                return region.getValue();
            }
        }
        return 1.0;
    }

    /**
     * Returns null outside every region, so callers must check before using the name.
     */
    public String getRegionName(Location location) {
        for (KhuVucLinhKhi region : khuVuc) {
            if (region.isWithinRegion(location)) {
                return region.getName();
            }
        }
        return null;
    }
}
