package com.dralara.channels;

import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * A channel tracks its members and announces joins, leaves and chat through Bukkit events.
 * Membership only changes when onConnect or onDisconnect returns true, so listeners that cancel
 * those events keep the member set as it was. Implementations here compare equal by UUID alone.
 */
public interface Channel {

    /**
     * Returns true if the Player is a member of the channel, false if not.
     */
    public boolean contains(Player player);

    /**
     * Returns all of the online channel's players.
     */
    public Set<Player> getPlayers();

    /**
     * Handles the connection of a player to the channel. Calls a
     * ChannelConnectEvent and returns true if the event isn't cancelled, false if
     * the event is cancelled.
     */
    public boolean onConnect(Player player);

    /**
     * Handles the disconnection of a player from the channel. Calls a
     * ChannelDisconnectEvent and returns true if the event isn't cancelled, false
     * if the event is cancelled.
     */
    public boolean onDisconnect(Player player);

    /**
     * Executes the necessary steps required to chat in the channel. Calls an
     * AsyncChannelChatEvent, which receives isAsync, and unless it is cancelled
     * sends the formatted message to its recipients and the console.
     */
    public void chat(boolean isAsync, Player player, String format, String message);

    /**
     * Broadcasts a message to the channel's players.
     */
    public void broadcast(String message);

    /**
     * Returns the channel's UUID.
     */
    public UUID getId();

    /**
     * Returns the channel's state. If the channel is open, returns true, if not,
     * returns false.
     */
    public boolean isOpen();

    /**
     * Opens the channel.
     */
    public void open();

    /**
     * Closes the channel. Also calls the ChannelDisconnectEvent for all the
     * channel's players and removes them.
     */
    public void close();

    /**
     * Returns the channel's ChannelConfig object. Useful for getting the channel's
     * options.
     */
    public ChannelConfig getConfig();
}
