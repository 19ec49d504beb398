package org.bukkit.scoreboard;

/** Stand-in for the Bukkit server API. */
public class Score {

    private int score;

    /**
     * Still answers after the objective is unregistered; Bukkit throws IllegalStateException then.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return String.valueOf(score);
    }
}
