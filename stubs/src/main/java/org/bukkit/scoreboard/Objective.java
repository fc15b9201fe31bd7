// Stand-in for the Bukkit API's org.bukkit.scoreboard.Objective.
package org.bukkit.scoreboard;

import java.util.*;

public class Objective {
    private final Scoreboard board;
    private final String name;
    private final String displayName;
    private DisplaySlot slot;
    final Map<String, Integer> scores = new LinkedHashMap<>();

    /**
     * The criteria argument is dropped, though Bukkit's Objective keeps it for getCriteria.
     */
    Objective(Scoreboard board, String name, String criteria, String displayName) {
        this.board = board; this.name = name; this.displayName = displayName;
    }

    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public DisplaySlot getDisplaySlot() { return slot; }

    public void setDisplaySlot(DisplaySlot slot) {
        if (slot != null) for (Objective o : board.objectives.values()) if (o.slot == slot) o.slot = null;
        this.slot = slot;
    }

    public Score getScore(String entry) { return new Score(this, entry); }

    /** The set scores, entry to value (stand-in server use). */
    public Map<String, Integer> scores() { return new LinkedHashMap<>(scores); }
}
