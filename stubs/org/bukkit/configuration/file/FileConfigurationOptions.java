// Stand-in for the Minecraft server's Bukkit API (org.bukkit.configuration.file.FileConfigurationOptions).
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    boolean copyDefaults;

    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
