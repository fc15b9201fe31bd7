// Stand-in for the Bukkit API's org.bukkit.scoreboard.Team: entries and options of a team.
package org.bukkit.scoreboard;

import java.util.*;

public class Team {
    public enum Option { NAME_TAG_VISIBILITY, DEATH_MESSAGE_VISIBILITY, COLLISION_RULE }
    public enum OptionStatus { ALWAYS, NEVER, FOR_OTHER_TEAMS, FOR_OWN_TEAM }

    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();
    private final Map<Option, OptionStatus> options = new EnumMap<>(Option.class);

    Team(String name) { this.name = name; }

    public String getName() { return name; }
    /**
     * Unlike Bukkit, the entry is not removed from its other team.
     */
    public void addEntry(String entry) { entries.add(entry); }
    public Set<String> getEntries() { return new LinkedHashSet<>(entries); }
    public void setOption(Option option, OptionStatus status) { options.put(option, status); }
}
