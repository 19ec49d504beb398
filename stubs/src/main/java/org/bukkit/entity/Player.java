package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/** Stand-in for the Bukkit server API: an online player, who shows what he gets and sees. */
public class Player extends CommandSender {

    private final Inventory inventory = new Inventory(this);
    /**
     * Each player starts with an empty board of his own; in Bukkit players start on the server's
     * main scoreboard.
     */
    private Scoreboard scoreboard = new Scoreboard();

    public Player(String name) {
        super(name, false);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
        Objective sidebar = scoreboard.getObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            System.out.println("[" + name + "] sidebar " + sidebar.displayName + " " + sidebar.scores);
        }
    }
}
