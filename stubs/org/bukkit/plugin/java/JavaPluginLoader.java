// Stand-in for the Minecraft server's Bukkit API (org.bukkit.plugin.java.JavaPluginLoader): reads plugin.yml
// and constructs the main class it names.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    /** Loads the plug-in whose plugin.yml the class loader holds; its data folder is plugins/NAME under pluginsFolder. */
    public static JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("No plugin.yml found");
            }
            description = new PluginDescriptionFile(in);
        }
        synchronized (JavaPlugin.class) {
            JavaPlugin.nextDescription = description;
            JavaPlugin.nextDataFolder = new File(pluginsFolder, description.getName());
            JavaPlugin.nextClassLoader = loader;
            return (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        }
    }
}
