// Stand-in for the Minecraft server's Bukkit API (org.bukkit.event.Event).
package org.bukkit.event;

public abstract class Event {
}
