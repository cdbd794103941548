package com.dralara.channels.event;

import com.dralara.channels.Channel;

import org.bukkit.entity.Player;

/**
 * Called when a player disconnects from a channel. Cancelling it keeps the player in.
 */
public class ChannelDisconnectEvent extends ChannelEvent {
	private final Player player;
	private String message;

	/**
	 * Fired from the server thread, so never async.
	 */
	public ChannelDisconnectEvent(Channel channel, Player player, String message) {
		super(false, channel);
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	/**
	 * A null or empty message is not broadcast.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * The text set here reaches the remaining members, the leaver and the console; clearing it
	 * leaves silently.
	 */
	public void setMessage(String message) {
		this.message = message;
	}
}
