// A stand-in for the Bukkit server API: only the members this library calls.
package org.bukkit.configuration;

import java.util.Set;

/**
 * A section of a configuration file: its keys and their values.
 */
public interface ConfigurationSection {

	/**
	 * Returns the subsection under the key, or null where the key is absent or not a section.
	 */
	public ConfigurationSection getConfigurationSection(String path);

	/**
	 * Returns the section's direct keys in file order. Deep keys are not supported.
	 */
	public Set<String> getKeys(boolean deep);

	public Object get(String path);
}
