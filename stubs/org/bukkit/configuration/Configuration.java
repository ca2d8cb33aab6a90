// Stand-in for the Minecraft server's Bukkit API (org.bukkit.configuration.Configuration).
package org.bukkit.configuration;

public interface Configuration {
    /** The value at a dotted path, or null. */
    Object get(String path);
}
