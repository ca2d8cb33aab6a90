// Stand-in for the Minecraft server's Bukkit API (org.bukkit.entity.Player).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    UUID getUniqueId();

    String getDisplayName();

    Player getPlayer();

    boolean isOp();

    void updateInventory();
}
