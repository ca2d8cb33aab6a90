// Stand-in for the Minecraft server's Bukkit API (org.bukkit.plugin.PluginDescriptionFile): what plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * A missing name, version or main reads as the text null here, where Bukkit's constructor throws
 * InvalidDescriptionException; YAML that is not a map reads as empty.
 */
public class PluginDescriptionFile {
    private final Map<String, Object> yml;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Object data = new Yaml().load(stream);
        yml = data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>();
    }

    public String getName() {
        return String.valueOf(yml.get("name"));
    }

    public String getVersion() {
        return String.valueOf(yml.get("version"));
    }

    public String getMain() {
        return String.valueOf(yml.get("main"));
    }

    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        if (yml.get("author") != null) {
            authors.add(String.valueOf(yml.get("author")));
        }
        if (yml.get("authors") instanceof List) {
            for (Object o : (List<?>) yml.get("authors")) {
                authors.add(String.valueOf(o));
            }
        }
        return authors;
    }

    /** Each command name with its plugin.yml entries (usage, description...). */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
        if (yml.get("commands") instanceof Map) {
            ((Map<String, Object>) yml.get("commands")).forEach((name, entries) -> commands.put(name,
                    entries instanceof Map ? (Map<String, Object>) entries : new LinkedHashMap<>()));
        }
        return commands;
    }
}
