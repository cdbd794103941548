// A stand-in for the Bukkit server API: only the members this library calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

/**
 * Registers listeners and calls events.
 */
public class PluginManager {

	/**
	 * Registers each @EventHandler method in the HandlerList that the static getHandlerList() of
	 * its parameter's class, or of its nearest superclass, returns.
	 */
	public void registerEvents(Listener listener) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				handlerList(method.getParameterTypes()[0]).register(listener, method);
			}
		}
	}

	public void callEvent(Event event) {
		// Unlike Bukkit, no check that sync events come from the main thread.
		event.getHandlers().call(event);
	}

	private static HandlerList handlerList(Class<?> type) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				return (HandlerList) c.getDeclaredMethod("getHandlerList").invoke(null);
			} catch (NoSuchMethodException e) {
				// Look in the superclass.
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(e);
			}
		}
		throw new IllegalArgumentException(type + " has no getHandlerList()");
	}
}
