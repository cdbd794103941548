/*
 * Expands ${key} placeholders in text. Each key comes first from overrides set with setValue, then
 * from the matching ChannelConfig option, and otherwise becomes an empty string.
 */
package com.dralara.channels.util;

import com.dralara.channels.ChannelConfig;
import com.dralara.channels.ChannelOption;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageParser {

	/**
	 * The lookahead stops a match from spanning another ${...}, so in nested text only the
	 * innermost placeholder matches.
	 */
	private static final Pattern PATTERN = Pattern.compile("\\$\\{(?:(?!\\$\\{.*\\}).)*\\}");
	public static final String PLAYER = "player";
	private final ChannelConfig config;
	private final Map<String, String> values = new HashMap<>();

	public MessageParser(ChannelConfig config) {
		this.config = config;
	}

	public String parse(String string) {
		Matcher m = PATTERN.matcher(string);

		while (m.find()) {
			String g = m.group();

			// String.replace swaps every copy, so a repeated token such as ${player} is filled at
			// its first match while the matcher keeps scanning the original text.
			string = string.replace(g, getValue(g.replaceAll("\\$\\{(.*)\\}", "$1")));
		}
		return string;
	}

	protected String getValue(String key) {
		if (values.get(key) != null) {
			return values.get(key);
		}

		ChannelOption<?> op = ChannelOption.getOption(key);

		if (op != null) {
			Object o = config.getOption(op);

			if (o != null) {
				return o.toString();
			}
		}
		return "";
	}

	public void setValue(String key, String value) {
		if (value == null) {
			values.remove(key);
		}
		values.put(key, value);
	}
}
