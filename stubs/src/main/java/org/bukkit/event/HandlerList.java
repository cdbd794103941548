// A stand-in for the Bukkit server API: only the members this library calls.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.List;
import java.util.Map.Entry;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The handlers registered for an event class, in the order they were registered.
 */
public class HandlerList {
	private final List<Entry<Listener, Method>> handlers = new CopyOnWriteArrayList<>();

	public void register(Listener listener, Method method) {
		handlers.add(new SimpleImmutableEntry<>(listener, method));
	}

	/**
	 * Takes every handler of the listener out again.
	 */
	public void unregister(Listener listener) {
		handlers.removeIf(handler -> handler.getKey() == listener);
	}

	/**
	 * Calls the handlers whose parameter type accepts the event, since event classes may share
	 * one list.
	 */
	public void call(Event event) {
		for (Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					// Bukkit logs a handler's exception and goes on; this stub rethrows it.
					throw new RuntimeException(e.getCause() == null ? e : e.getCause());
				}
			}
		}
	}
}
