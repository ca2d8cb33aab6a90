// Stand-in for the Minecraft server's Bukkit API (org.bukkit.enchantments.Enchantment).
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment DAMAGE_ALL = new Enchantment("sharpness");

    private final String key;

    protected Enchantment(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
