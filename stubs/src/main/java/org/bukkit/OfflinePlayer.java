// Stand-in for the Bukkit API (stubs/): a player known by UUID, online or not. Two players with the
// same UUID are equal.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OfflinePlayer {

	private final String name;
	private final UUID uniqueId;

	public OfflinePlayer(String name, UUID uniqueId) {
		this.name = name;
		this.uniqueId = uniqueId;
	}

	/** The stand-in server derives a player's UUID from its name. */
	public static UUID uniqueIdOf(String name) {
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof OfflinePlayer && uniqueId.equals(((OfflinePlayer) other).uniqueId);
	}

	@Override
	public int hashCode() {
		return uniqueId.hashCode();
	}
}
