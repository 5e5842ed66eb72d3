// Stand-in for the Bukkit API (Spigot 1.21): only what ArcanumUI calls, not the real class.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Keys and values of one YAML map, in file order; keys are strings. Paths here are single keys. */
public class ConfigurationSection {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public ConfigurationSection(Map<?, ?> map) {
        if (map != null) {
            map.forEach((key, value) -> values.put(String.valueOf(key), value));
        }
    }

    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    public boolean contains(String path) {
        return values.containsKey(path);
    }

    public boolean isConfigurationSection(String path) {
        return values.get(path) instanceof Map;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return isConfigurationSection(path) ? new ConfigurationSection((Map<?, ?>) values.get(path)) : null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = values.get(path);
        return value != null ? value.toString() : def;
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public boolean isInt(String path) {
        return values.get(path) instanceof Integer;
    }

    /** The list's scalar entries as strings; empty when the key is missing or no list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (values.get(path) instanceof List) {
            for (Object entry : (List<?>) values.get(path)) {
                if (entry instanceof String || entry instanceof Number || entry instanceof Boolean || entry instanceof Character) {
                    list.add(String.valueOf(entry));
                }
            }
        }
        return list;
    }
}
