// A stand-in for the Bukkit server API: only the members this library calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML file parsed by SnakeYAML. Nested mappings are sections; keys are single keys, not dotted
 * paths.
 */
public class YamlConfiguration implements ConfigurationSection {
	private final Map<?, ?> map;

	private YamlConfiguration(Map<?, ?> map) {
		this.map = map;
	}

	public static YamlConfiguration loadConfiguration(File file) {
		// A missing or unreadable file throws here, where Bukkit returns an empty configuration.
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return new YamlConfiguration(new Yaml().<Map<?, ?>>load(reader));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new YamlConfiguration((Map<?, ?>) value) : null;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Object key : map.keySet()) {
			keys.add(String.valueOf(key));
		}
		return keys;
	}

	@Override
	public Object get(String path) {
		return map.get(path);
	}
}
