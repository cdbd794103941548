package com.dralara.channels.event;

import com.dralara.channels.Channel;

import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Called when a player chats in a channel. Listeners may change the format, the message and the
 * recipients.
 */
public class AsyncChannelChatEvent extends ChannelEvent {
	/**
	 * Listeners replace the format and message through the setters below; the player is fixed.
	 */
	private final Player player;
	private final Set<Player> recipients;
	private String format;
	private String message;

	/**
	 * The recipients start as the channel's online players, in a set of the event's own.
	 */
	public AsyncChannelChatEvent(boolean isAsync, Channel channel, Player player, String format, String message) {
		super(isAsync, channel);
		this.player = player;
		this.format = format;
		this.message = message;
		recipients = channel.getPlayers();
	}

	public Player getPlayer() {
		return player;
	}

	/**
	 * The format takes the player's name as its first %s and the message as its second. A null or
	 * empty format suppresses output.
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * A literal % must be doubled, as the channel prefix is in "[G 5%%] <%s> %s".
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The set is returned as it is, so removals and additions here decide who receives the line.
	 */
	public Set<Player> getRecipients() {
		return recipients;
	}
}
