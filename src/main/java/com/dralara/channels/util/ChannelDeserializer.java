/*
 * Copies each entry under the options subsection of a configuration section into a ChannelConfig.
 * It skips keys that ChannelOption.getOption does not recognise and returns the same config it
 * received.
 */
package com.dralara.channels.util;

import com.dralara.channels.ChannelConfig;
import com.dralara.channels.ChannelOption;

import org.bukkit.configuration.ConfigurationSection;

public class ChannelDeserializer {

	private final ConfigurationSection section;

	public ChannelDeserializer(ConfigurationSection section) {
		this.section = section;
	}

	public ChannelConfig getConfig(ChannelConfig config) {
		ConfigurationSection s = section.getConfigurationSection("options");

		// Reads only direct children of options, not nested paths.
		for (String key : s.getKeys(false)) {
			ChannelOption<?> o = ChannelOption.getOption(key);

			if (o != null) {
				config.setOption(o, s.get(key));
			}
		}
		return config;
	}

}
