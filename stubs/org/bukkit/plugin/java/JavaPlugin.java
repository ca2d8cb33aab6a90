// Stand-in for the Minecraft server's Bukkit API (org.bukkit.plugin.java.JavaPlugin): a plug-in's base class,
// set up by the stand-in JavaPluginLoader before the plug-in's own fields initialise.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Takes description, data folder and class loader from the static fields JavaPluginLoader fills
 * just before construction; built any other way, the constructor fails on a null description.
 */
public abstract class JavaPlugin implements Plugin {
    static PluginDescriptionFile nextDescription;
    static File nextDataFolder;
    static ClassLoader nextClassLoader;

    private final PluginDescriptionFile description = nextDescription;
    private final File dataFolder = nextDataFolder;
    private final ClassLoader classLoader = nextClassLoader;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public JavaPlugin() {
        description.getCommands().forEach((name, entries) -> commands.put(name,
                new PluginCommand(String.valueOf(entries.getOrDefault("usage", "/" + name)))));
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public InputStream getResource(String filename) {
        return classLoader.getResourceAsStream(filename);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            InputStream defaults = getResource("config.yml");
            if (defaults != null) {
                config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exact-name lookup only, without Bukkit's lower-casing, aliases or plugin-prefixed names.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }
}
