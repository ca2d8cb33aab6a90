// Stand-in for the Minecraft server's Bukkit API (org.bukkit.configuration.file.YamlConfiguration); YAML itself is snakeyaml's.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) {
            return new YamlConfiguration();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            // Throws when a read fails; Bukkit logs the error and returns the configuration
            // instead.
            throw new IllegalStateException("Cannot load " + file, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        Object data = new Yaml().load(reader);
        if (data instanceof Map) {
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) data).entrySet()) {
                // Nested maps stay plain maps; Bukkit turns them into configuration sections.
                config.root.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        return config;
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return root.isEmpty() ? "" : new Yaml(options).dump(new LinkedHashMap<>(root));
    }
}
