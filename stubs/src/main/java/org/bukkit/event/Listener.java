// A stand-in for the Bukkit server API: only the members this library calls.
package org.bukkit.event;

/**
 * Marks a class whose {@link EventHandler} methods receive events.
 */
public interface Listener {
}
