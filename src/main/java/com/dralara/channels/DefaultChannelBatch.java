/*
 * Groups channels so each player can be moved between them, with a player's current channel found
 * by scanning the channels for membership rather than stored. Reads work on a copy of the channel
 * set taken under its lock, so channel methods and the events they fire run without holding it.
 * Closing removes every channel, asking their online members to disconnect, before marking the
 * batch closed.
 */
package com.dralara.channels;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class DefaultChannelBatch implements ChannelBatch {

    private final UUID uuid = UUID.randomUUID();
    private final Set<Channel> channels = new HashSet<>();
    private volatile boolean open = true;

    @Override
    public Set<Channel> getChannels() {
        synchronized (channels) {
            return new HashSet<>(channels);
        }
    }

    @Override
    public void addChannel(Channel channel) {
        if (!isOpen()) {
            throw new IllegalStateException("ChannelBatch isn't open");
        }
        synchronized (channels) {
            channels.add(channel);
        }
    }

    @Override
    public void removeChannel(Channel channel) {
        if (!isOpen()) {
            throw new IllegalStateException("ChannelBatch isn't open");
        }
        for (Player member : channel.getPlayers()) {
            setChannel(member, null);
        }
        synchronized (channels) {
            channels.remove(channel);
        }
    }

    /**
     * Returns the first channel, in set iteration order, that contains the player, or null if none
     * does.
     */
    @Override
    public Channel getChannel(Player player) {
        for (Channel channel : getChannels()) {
            if (channel.contains(player)) {
                return channel;
            }
        }
        return null;
    }

    @Override
    public void setChannel(Player player, Channel channel) {
        if (channel != null && !getChannels().contains(channel)) {
            throw new IllegalArgumentException("Channel not found");
        }
        Channel playerChannel = getChannel(player);
        // The == test covers both values being null (no channel to no channel) and the same
        // instance; equals covers a different object with the same id.
        if (playerChannel == channel || playerChannel != null && playerChannel.equals(channel)) {
            return;
        }
        if (playerChannel != null) {
            // If the old channel's disconnect event is cancelled, the player stays where they are.
            // The result of onConnect is not checked, so a refused connect leaves them in no
            // channel.
            if (!playerChannel.onDisconnect(player)) {
                return;
            }
        }
        if (channel != null) {
            channel.onConnect(player);
        }
    }

    @Override
    public Set<Player> getPlayers() {
        Set<Player> result = new HashSet<>();
        for (Channel channel : getChannels()) {
            result.addAll(channel.getPlayers());
        }
        return result;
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
        if (object instanceof ChannelBatch && getId().equals(((ChannelBatch) object).getId())) {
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
            throw new IllegalStateException("ChannelBatch isn't open");
        }
        for (Channel channel : getChannels()) {
            // removeChannel throws once the batch is closed, so the flag is only cleared after
            // every channel is removed.
            removeChannel(channel);
        }
        open = false;
    }
}
