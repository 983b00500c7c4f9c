// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.configuration.file;

import java.util.Map;

/** A config.yml read as YAML, whose missing keys fall back to the defaults the plugin's jar holds. */
public class FileConfiguration {
	private final Object values;
	private final Object defaults;

	public FileConfiguration(Object values, Object defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		// Bukkit also parses a numeric string; here that gives 0.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	/** Follows a dotted path such as Death.Volume through the nested maps. */
	private static Object find(Object node, String path) {
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) return null;
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}
}
