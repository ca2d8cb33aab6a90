// Stand-in for the Minecraft server's Bukkit API (org.bukkit.Material): the materials the plug-in and its config.yml name.
package org.bukkit;

public enum Material {
    AIR, BARRIER, RABBIT, SLIME_BALL, SNOWBALL, STONE, STONE_BUTTON,
    BLACK_STAINED_GLASS_PANE, WHITE_BANNER, PAPER, MAP,
    IRON_NUGGET, IRON_HORSE_ARMOR, IRON_SWORD, IRON_BLOCK, IRON_HELMET, IRON_CHESTPLATE,
    GOLD_NUGGET, GOLDEN_HORSE_ARMOR, GOLDEN_SWORD, GOLD_BLOCK, GOLDEN_HELMET, GOLDEN_CHESTPLATE
}
