package org.bukkit.scoreboard;

/** Stand-in for the Bukkit server API. */
public enum DisplaySlot {
    SIDEBAR
}
