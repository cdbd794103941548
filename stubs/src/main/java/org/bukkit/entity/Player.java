// A stand-in for the Bukkit server API: only the members this library calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

/**
 * An online player. A player who logs back in is a new object with the same UUID.
 */
public interface Player extends CommandSender {

	public UUID getUniqueId();

	public String getName();
}
