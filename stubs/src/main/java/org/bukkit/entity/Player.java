// Stand-in for the Bukkit API (stubs/): an online player of the stand-in server. An op has every
// permission while any other player has none.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {

	private Location location;
	private boolean op;

	public Player(String name, Location location) {
		super(name, uniqueIdOf(name));
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		Server.print("[" + getName() + "] " + message);
	}
}
