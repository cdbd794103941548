// A stand-in for the Bukkit server API: only the members this library calls.
package org.bukkit.event;

/**
 * An event. Each event class names the HandlerList its listeners are registered in.
 */
public abstract class Event {
	private final boolean async;

	public Event(boolean isAsync) {
		this.async = isAsync;
	}

	public final boolean isAsynchronous() {
		return async;
	}

	public abstract HandlerList getHandlers();
}
