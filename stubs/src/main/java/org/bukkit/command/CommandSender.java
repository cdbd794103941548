// A stand-in for the Bukkit server API: only the members this library calls.
package org.bukkit.command;

/**
 * Something that can receive messages: a player or the console.
 */
public interface CommandSender {

	public void sendMessage(String message);
}
