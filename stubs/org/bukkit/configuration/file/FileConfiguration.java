// Stand-in for the Minecraft server's Bukkit API (org.bukkit.configuration.file.FileConfiguration):
// dotted paths over nested maps, with defaults to fall back on.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.Configuration;

public abstract class FileConfiguration implements Configuration {
    protected Map<String, Object> root = new LinkedHashMap<>();
    private Configuration defaults;
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfigurationOptions options() {
        return options;
    }

    public void setDefaults(Configuration defaults) {
        this.defaults = defaults;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object get(String path) {
        Object node = root;
        // The separator is always a dot here; Bukkit's pathSeparator option can change it.
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node == null && defaults != null ? defaults.get(path) : node;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof Map ? null : value.toString();
    }

    /**
     * Every list element becomes text, maps and nulls included; Bukkit keeps only strings and
     * primitive wrappers.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            for (Object o : (List<?>) get(path)) {
                list.add(String.valueOf(o));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) {
                node.put(keys[i], new LinkedHashMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(keys[i]);
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults && defaults instanceof FileConfiguration) {
            copyMissing(((FileConfiguration) defaults).root, root);
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Object mine = to.get(e.getKey());
            if (mine == null) {
                to.put(e.getKey(), e.getValue());
            } else if (mine instanceof Map && e.getValue() instanceof Map) {
                copyMissing((Map<String, Object>) e.getValue(), (Map<String, Object>) mine);
            }
        }
    }

    public abstract String saveToString();
}
