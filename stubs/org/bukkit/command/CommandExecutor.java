// Stand-in for the Minecraft server's Bukkit API (org.bukkit.command.CommandExecutor).
package org.bukkit.command;

public interface CommandExecutor {
    /** False makes the server show the command's usage to the sender. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
