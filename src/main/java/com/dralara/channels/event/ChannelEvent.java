/*
 * Defines a cancellable Bukkit event that carries the channel it concerns. Subclasses pick sync or
 * async delivery through the constructor, and listeners read getChannel and may set the cancelled
 * flag.
 */
package com.dralara.channels.event;

import com.dralara.channels.Channel;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Base channel event.
 */
public class ChannelEvent extends Event implements Cancellable {
	/**
	 * Static so every instance shares one listener list; Bukkit finds it through getHandlerList.
	 */
	private static final HandlerList handlers = new HandlerList();
	final Channel channel;
	boolean cancelled = false;

	protected ChannelEvent(boolean isAsync, Channel channel) {
		super(isAsync);
		this.channel = channel;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public Channel getChannel() {
		return channel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public boolean isCancelled() {
		return this.cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
