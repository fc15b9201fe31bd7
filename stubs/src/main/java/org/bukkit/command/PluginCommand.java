// Stand-in for the Bukkit API's org.bukkit.command.PluginCommand: a command declared in plugin.yml.
package org.bukkit.command;

import java.util.List;
import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, List<String> aliases, String usage, String description, Plugin owner) {
        super(name, aliases, usage, description);
        this.owner = owner;
    }

    public Plugin getPlugin() { return owner; }
    /**
     * Null until set, unlike Bukkit, where the owning plugin is the fallback executor.
     */
    public CommandExecutor getExecutor() { return executor; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public TabCompleter getTabCompleter() { return completer; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}
