// Stand-in for the Bukkit API (see README.md): a plugin's plugin.yml: name, version, main class and commands.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		// Unlike Bukkit, which throws InvalidDescriptionException, this stub does not check for a
		// missing name, version or main, and a missing version becomes "null".
		Map<String, Object> yaml = new Yaml().load(in);
		name = (String) yaml.get("name");
		version = String.valueOf(yaml.get("version"));
		main = (String) yaml.get("main");
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yaml.get("commands");
		if (declared != null) for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
			commands.put(command.getKey(), new PluginCommand(command.getKey(), aliases instanceof List ? (List<String>) aliases : Collections.<String>emptyList()));
		}
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public String getFullName() {
		return name + " v" + version;
	}

	public Map<String, PluginCommand> getCommands() {
		return commands;
	}
}
