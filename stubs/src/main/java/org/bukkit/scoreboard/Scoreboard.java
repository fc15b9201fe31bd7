// Stand-in for the Bukkit API's org.bukkit.scoreboard.Scoreboard: objectives, scores and teams in memory.
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard {
    final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        // A null name gets through this check, unlike CraftBukkit, which throws
        // IllegalArgumentException on null arguments.
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        Objective o = new Objective(this, name, criteria, displayName);
        objectives.put(name, o);
        return o;
    }

    public Objective getObjective(String name) { return objectives.get(name); }

    public Objective getObjective(DisplaySlot slot) {
        for (Objective o : objectives.values()) if (o.getDisplaySlot() == slot) return o;
        return null;
    }

    public Set<String> getEntries() {
        Set<String> all = new LinkedHashSet<>();
        for (Objective o : objectives.values()) all.addAll(o.scores.keySet());
        return all;
    }

    public void resetScores(String entry) { for (Objective o : objectives.values()) o.scores.remove(entry); }

    public Team getTeam(String name) { return teams.get(name); }

    public Team registerNewTeam(String name) {
        // A null name is not rejected here, unlike CraftBukkit.
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        Team t = new Team(name);
        teams.put(name, t);
        return t;
    }
}
