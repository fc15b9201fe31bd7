// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPlugin: a plugin's main class; the stand-in server injects its state.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader loader;
    private Logger logger;
    private boolean enabled;
    private FileConfiguration config;
    private Map<String, PluginCommand> commands = Map.of();

    /**
     * Any class loader is accepted, and all fields stay unset until standInInit runs; Bukkit's
     * constructor throws IllegalStateException unless a PluginClassLoader loaded the class.
     */
    public JavaPlugin() {}

    /** Called by the stand-in server before onLoad. */
    public final void standInInit(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader loader,
                                  Logger logger, Map<String, PluginCommand> commands) {
        this.server = server; this.description = description; this.dataFolder = dataFolder;
        this.loader = loader; this.logger = logger; this.commands = commands;
    }

    /** Called by the stand-in server around onEnable/onDisable. */
    public final void setEnabled(boolean enabled) { this.enabled = enabled; }

    @Override public String getName() { return description.getName(); }
    @Override public boolean isEnabled() { return enabled; }
    @Override public File getDataFolder() { return dataFolder; }
    @Override public Logger getLogger() { return logger; }
    @Override public Server getServer() { return server; }
    @Override public PluginDescriptionFile getDescription() { return description; }

    public PluginCommand getCommand(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        for (PluginCommand c : commands.values()) {
            if (c.getName().equalsIgnoreCase(n) || c.getAliases().stream().anyMatch(a -> a.equalsIgnoreCase(n))) return c;
        }
        return null;
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    @Override
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream in = getResource("config.yml");
        if (in != null) {
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                config.setDefaults(YamlConfiguration.loadConfiguration(r));
            } catch (IOException e) {
                logger.severe("Could not read the default config.yml: " + e);
            }
        }
    }

    @Override
    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    @Override
    public void saveResource(String path, boolean replace) {
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        path = path.replace('\\', '/');
        InputStream in = getResource(path);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found in " + getName());
        File out = new File(dataFolder, path);
        try (in) {
            if (out.exists() && !replace) {
                logger.warning("Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
                return;
            }
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.severe("Could not save " + out.getName() + " to " + out + ": " + e);
        }
    }

    @Override
    public InputStream getResource(String path) {
        if (path == null) throw new IllegalArgumentException("Filename cannot be null");
        try {
            URL url = loader.getResource(path);
            if (url == null) return null;
            URLConnection c = url.openConnection();
            c.setUseCaches(false);
            return c.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    @Override public void onLoad() {}
    @Override public void onEnable() {}
    @Override public void onDisable() {}
}
