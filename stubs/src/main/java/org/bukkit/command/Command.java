// Stand-in for the Bukkit API's org.bukkit.command.Command: a named command with aliases and usage.
package org.bukkit.command;

import java.util.List;

public class Command {
    private final String name;
    private final List<String> aliases;
    private final String usage, description;

    public Command(String name, List<String> aliases, String usage, String description) {
        this.name = name; this.aliases = List.copyOf(aliases); this.usage = usage; this.description = description;
    }

    public String getName() { return name; }
    public List<String> getAliases() { return aliases; }
    public String getUsage() { return usage; }
    public String getDescription() { return description; }
}
