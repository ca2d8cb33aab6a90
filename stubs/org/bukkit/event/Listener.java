// Stand-in for the Minecraft server's Bukkit API (org.bukkit.event.Listener).
package org.bukkit.event;

public interface Listener {
}
