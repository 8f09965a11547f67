// Stand-in for the Bukkit API (see README.md): a plugin's config.yml, read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values = new HashMap<String, Object>();

	/** Empty when the file is missing or empty. */
	public FileConfiguration(File file) {
		if (!file.exists()) return;
		try (InputStream in = new FileInputStream(file)) {
			Map<String, Object> loaded = new Yaml().load(in);
			if (loaded != null) values.putAll(loaded);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** 0 when the key is missing or not a number. */
	public int getInt(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}
}
