package com.dralara.channels.example;

import com.dralara.channels.Channel;
import com.dralara.channels.ChannelBatch;
import com.dralara.channels.DefaultChannel;
import com.dralara.channels.DefaultChannelBatch;
import com.dralara.channels.DefaultChannelConfig;
import com.dralara.channels.util.ChannelDeserializer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * A plugin's use of the library on the stand-in server: channels read from a YAML file (the first
 * argument, else the one shipped beside this example), players moved between them, chat and a
 * broadcast. What the console receives is the output.
 */
public class ChannelsExample {

    public static void main(String[] args) {
        YamlConfiguration yaml = YamlConfiguration
                .loadConfiguration(new File(args.length > 0 ? args[0] : "src/test/resources/channels.yml"));
        ChannelBatch batch = new DefaultChannelBatch();
        List<Channel> channels = new ArrayList<>();
        // Each top-level key is one channel, taken in file order.
        for (String key : yaml.getKeys(false)) {
            ChannelDeserializer deserializer = new ChannelDeserializer(yaml.getConfigurationSection(key));
            Channel channel = new DefaultChannel(deserializer.getConfig(new DefaultChannelConfig()));
            batch.addChannel(channel);
            channels.add(channel);
        }
        // The file must hold at least two channels, or get(1) throws IndexOutOfBoundsException.
        Channel first = channels.get(0);
        Channel second = channels.get(1);

        Player alice = Bukkit.join("Alice");
        Player bob = Bukkit.join("Bob");
        batch.setChannel(alice, first);
        batch.setChannel(bob, first);
        first.chat(false, alice, "<%s> %s", "hello");
        // Bob leaves first, so the first channel announces his departure before he joins the
        // second.
        batch.setChannel(bob, second);
        second.chat(false, bob, "<%s> %s", "selling apples");
        second.broadcast("Market closes soon");
        // Closing the batch disconnects everyone, so leave messages end the output.
        batch.close();
    }
}
