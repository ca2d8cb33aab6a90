// Stand-in for the Minecraft server's Bukkit API (org.bukkit.enchantments.Enchantment).
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment DAMAGE_ALL = new Enchantment();

    protected Enchantment() {
    }
}
