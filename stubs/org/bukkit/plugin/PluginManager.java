// Stand-in for the Minecraft server's Bukkit API (org.bukkit.plugin.PluginManager).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);

    /** Hands the event to every registered handler whose parameter type accepts it. */
    void callEvent(Event event);
}
