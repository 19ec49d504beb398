package org.bukkit;

/** Stand-in for the Bukkit server API: a few materials, some of them air, legacy or no item. */
public enum Material {
    AIR, CAVE_AIR, WATER, LEGACY_STONE, STONE, OAK_LOG, APPLE, DIAMOND_SWORD;

    public boolean isLegacy() {
        return name().startsWith("LEGACY_");
    }

    public boolean isItem() {
        return this != WATER;
    }

    public boolean isAir() {
        return name().endsWith("AIR");
    }
}
