// A stand-in for the Bukkit server API: only the members this library calls.
package org.bukkit.event;

/**
 * An event that listeners may cancel.
 */
public interface Cancellable {

	public boolean isCancelled();

	public void setCancelled(boolean cancel);
}
