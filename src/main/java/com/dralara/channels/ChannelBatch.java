package com.dralara.channels;

import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * A batch groups channels so that each player is in at most one of them at a time. Moving a player
 * goes through the channels' own connect and disconnect handling, so their events and limits still
 * apply.
 */
public interface ChannelBatch {

    /**
     * Returns the batch's channels.
     */
    public Set<Channel> getChannels();

    /**
     * Adds the channel to the batch.
     */
    public void addChannel(Channel channel);

    /**
     * Removes the channel from the batch.
     */
    public void removeChannel(Channel channel);

    /**
     * Returns the Player's channel.
     */
    public Channel getChannel(Player player);

    /**
     * Sets the Player's channel.
     */
    public void setChannel(Player player, Channel channel);

    /**
     * Returns the channel batch's players.
     */
    public Set<Player> getPlayers();

    /**
     * Returns the batch's UUID.
     */
    public UUID getId();

    /**
     * Returns the batch's state. If the batch is open, returns true, if not,
     * returns false.
     */
    public boolean isOpen();

    /**
     * Opens the channel batch.
     */
    public void open();

    /**
     * Closes the channel batch. Also calls the ChannelDisconnectEvents for all the
     * channels' players and removes them.
     */
    public void close();
}
