package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Bukkit server API: an objective and its scores by entry. */
public class Objective {

    private final Scoreboard board;
    public final String displayName;
    public final Map<String, Score> scores = new LinkedHashMap<>();
    private DisplaySlot slot;

    Objective(Scoreboard board, String displayName) {
        this.board = board;
        this.displayName = displayName;
    }

    /**
     * Another objective already in this slot keeps it here; in Bukkit it is taken out.
     */
    public void setDisplaySlot(DisplaySlot slot) {
        this.slot = slot;
    }

    public DisplaySlot getDisplaySlot() {
        return slot;
    }

    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, e -> new Score());
    }

    public void unregister() {
        board.objectives.values().remove(this);
    }
}
