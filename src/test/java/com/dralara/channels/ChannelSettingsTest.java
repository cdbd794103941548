/*
 * Tests DefaultChannelConfig's typed getters and setters against its generic option map, and
 * checks that ChannelOption registers itself by name. It also covers ChannelDeserializer filling a
 * config from a YAML section and MessageParser filling ${...} placeholders. Each test builds its
 * own config. Only the ChannelOption registry, read through the static getOption, outlives a test,
 * so each option created here has a name of its own.
 */
package com.dralara.channels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dralara.channels.util.ChannelDeserializer;
import com.dralara.channels.util.MessageParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChannelSettingsTest {

    @Test
    void typedAccessorsAndOptionsShareTheSameValues() {
        DefaultChannelConfig config = new DefaultChannelConfig();
        config.setOption(ChannelOption.MAX_PLAYERS, 3).setOption(ChannelOption.PREFIX, "[G] ");
        config.setName("Global");
        // A null connect message is expected to read back as the empty string, both from the
        // getter and from the option map.
        config.setConnectMessage(null);
        config.setOption(ChannelOption.DISCONNECT_MESSAGE, "bye");
        // This option is none of the built-in ones, and the test expects setting it to have no
        // effect: getOption gives null and getOptions leaves it out.
        ChannelOption<String> unknown = new ChannelOption<>("settings_test_unknown");
        config.setOption(unknown, "ignored");

        assertEquals(3, config.getMaxPlayers());
        assertEquals("[G] ", config.getPrefix());
        assertEquals("Global", config.getOption(ChannelOption.NAME));
        assertEquals("", config.getConnectMessage());
        assertEquals("bye", config.getDisconnectMessage());
        assertNull(config.getOption(unknown));
        // The map holds exactly the five options set above, so getOptions is expected to list only
        // set options, with no defaults.
        Map<ChannelOption<?>, Object> expected = new HashMap<>();
        expected.put(ChannelOption.MAX_PLAYERS, 3);
        expected.put(ChannelOption.PREFIX, "[G] ");
        expected.put(ChannelOption.NAME, "Global");
        expected.put(ChannelOption.CONNECT_MESSAGE, "");
        expected.put(ChannelOption.DISCONNECT_MESSAGE, "bye");
        assertEquals(expected, config.getOptions());
    }

    @Test
    void customOptionRegistersItself() {
        ChannelOption<String> color = new ChannelOption<>("settings_test_color");
        assertSame(color, ChannelOption.getOption("settings_test_color"));
        assertNull(ChannelOption.getOption("settings_test_none"));
    }

    @Test
    void deserializerAppliesTheOptionsSectionAndSkipsUnknownKeys(@TempDir Path dir) throws IOException {
        Path file = dir.resolve("channels.yml");
        // Keys under options are option names. The test expects motd, which names no option, to be
        // skipped without an error.
        Files.write(file, Arrays.asList("trade:", "  options:", "    name: Trade", "    max_players: 4", "    motd: skipped"));
        DefaultChannelConfig config = new DefaultChannelConfig();
        ChannelDeserializer deserializer = new ChannelDeserializer(
                YamlConfiguration.loadConfiguration(file.toFile()).getConfigurationSection("trade"));

        assertSame(config, deserializer.getConfig(config));
        assertEquals("Trade", config.getName());
        assertEquals(4, config.getMaxPlayers());
    }

    @Test
    void parserPrefersSetValuesThenOptionsElseEmpty() {
        DefaultChannelConfig config = new DefaultChannelConfig();
        config.setName("Global");
        config.setPrefix("[G]");
        MessageParser parser = new MessageParser(config);
        parser.setValue("player", "Alice");
        parser.setValue("prefix", "set");

        // Traced: player and prefix come from setValue, so prefix gives "set" rather than the
        // config's "[G]". name falls back to the config's "Global". nothing has neither, so it
        // becomes empty.
        assertEquals("Alice joined Global (set) []", parser.parse("${player} joined ${name} (${prefix}) [${nothing}]"));
    }
}
