// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plugin's plugin.yml. */
public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) {
		// Bukkit rejects a plugin.yml without name, version or main; this stub reads a missing one
		// as "null".
		yaml = new Yaml().load(in);
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	public Map<String, Map<String, Object>> getCommands() {
		return section("commands");
	}

	/** Each declared permission with its keys, such as default. */
	public Map<String, Map<String, Object>> getPermissions() {
		return section("permissions");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Map<String, Object>> section(String key) {
		return (Map<String, Map<String, Object>>) yaml.getOrDefault(key, Collections.emptyMap());
	}
}
