/*
 * Keeps a channel's members as player UUIDs and fires Bukkit events for connecting, disconnecting
 * and chatting, acting on each event only if it ends uncancelled. Connect and disconnect messages
 * are built from the ChannelConfig through one MessageParser kept for the channel's lifetime, with
 * the player's name set on it just before each parse. Membership changes run under a lock on the
 * member set. The volatile open flag is checked first by onConnect, onDisconnect and close.
 */
package com.dralara.channels;

import com.dralara.channels.event.AsyncChannelChatEvent;
import com.dralara.channels.event.ChannelConnectEvent;
import com.dralara.channels.event.ChannelDisconnectEvent;
import com.dralara.channels.util.MessageParser;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DefaultChannel implements Channel {

    private final UUID uuid = UUID.randomUUID();
    /**
     * Holds UUIDs rather than Player objects; getPlayers resolves them through Bukkit and skips
     * anyone offline, so counts and broadcasts only cover online members.
     */
    private final Set<UUID> members = new HashSet<>();
    private final ChannelConfig config;
    private final MessageParser parser;
    private volatile boolean open = true;

    public DefaultChannel(final ChannelConfig config) {
        this.config = config;
        parser = new MessageParser(config);
    }

    @Override
    public boolean contains(Player player) {
        synchronized (members) {
            return members.contains(player.getUniqueId());
        }
    }

    @Override
    public Set<Player> getPlayers() {
        Set<Player> result = new HashSet<>();
        synchronized (members) {
            for (UUID member : members) {
                Player p = Bukkit.getPlayer(member);
                if (p != null) {
                    result.add(p);
                }
            }
        }
        return result;
    }

    @Override
    public boolean onConnect(Player player) {
        if (!isOpen()) {
            throw new IllegalStateException("Channel isn't open");
        }
        parser.setValue(MessageParser.PLAYER, player.getName());
        String message = parser.parse(config.getConnectMessage());
        ChannelConnectEvent event = new ChannelConnectEvent(this, player, config.getPrefix() + message);
        // The limit check counts only online members and runs before the event is fired, so
        // listeners receive the event already cancelled. For example, with a limit of 5 and 5
        // online members the connect is refused, while a negative limit such as the default -1
        // skips the check.
        if (config.getMaxPlayers() >= 0 && getPlayers().size() >= config.getMaxPlayers()) {
            event.setCancelled(true);
        }
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        // The broadcast comes before the add, so the joining player does not get their own connect
        // message.
        if (event.getMessage() != null && !event.getMessage().equals("")) {
            broadcast(event.getMessage());
        }
        synchronized (members) {
            members.add(player.getUniqueId());
        }
        return true;
    }

    @Override
    public boolean onDisconnect(Player player) {
        if (!isOpen()) {
            throw new IllegalStateException("Channel isn't open");
        }
        parser.setValue(MessageParser.PLAYER, player.getName());
        String message = parser.parse(config.getDisconnectMessage());
        ChannelDisconnectEvent event = new ChannelDisconnectEvent(this, player, config.getPrefix() + message);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        // Here the broadcast comes before removal, so the leaving player does see the disconnect
        // message.
        if (event.getMessage() != null && !event.getMessage().equals("")) {
            broadcast(event.getMessage());
        }
        synchronized (members) {
            members.remove(player.getUniqueId());
        }
        return true;
    }

    @Override
    public void chat(boolean isAsync, Player player, String format, String message) {
        // The prefix is plain text inside a format string, so its percent signs are doubled.
        format = config.getPrefix().replace("%", "%%") + format;
        AsyncChannelChatEvent event = new AsyncChannelChatEvent(isAsync, this, player, format, message);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        if (event.getFormat() != null && !event.getFormat().equals("")) {
            // The format gets the player name first and the message second; with prefix "[G] " and
            // format "<%s> %s", a player Steve saying "hi" gives "[G] <Steve> hi". Recipients are
            // whatever the event holds after listeners run.
            String formatted = String.format(event.getFormat(), player.getName(), event.getMessage());
            for (Player p : event.getRecipients()) {
                p.sendMessage(formatted);
            }
            Bukkit.getConsoleSender().sendMessage(formatted);
        }
    }

    @Override
    public void broadcast(String message) {
        for (Player p : getPlayers()) {
            p.sendMessage(message);
        }
        Bukkit.getConsoleSender().sendMessage(message);
    }

    @Override
    public UUID getId() {
        return uuid;
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Channel && getId().equals(((Channel) object).getId())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public void open() {
        open = true;
    }

    @Override
    public void close() {
        if (!isOpen()) {
            throw new IllegalStateException("Channel isn't open");
        }
        // Each online member goes through onDisconnect before the flag flips, because onDisconnect
        // throws once the channel is closed; a cancelled disconnect leaves that member in the set.
        for (Player p : getPlayers()) {
            onDisconnect(p);
        }
        open = false;
    }

    @Override
    public ChannelConfig getConfig() {
        return config;
    }
}
