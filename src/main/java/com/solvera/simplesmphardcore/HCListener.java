/*
 * Enforces hardcore rules through three Bukkit events, reading the static maps in
 * SimpleSMPHardcore and the location held by HCDefault. A death in a world flagged true adds that
 * world to the player's ban list unless the player holds a bypass permission. A respawn in such a
 * world is sent to the default location. A teleport into a world on the player's ban list is
 * turned back to where it started.
 */
package com.solvera.simplesmphardcore;

import com.solvera.simplesmphardcore.commands.HCDefault;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class HCListener implements Listener {

	SimpleSMPHardcore plugin;
	
	public HCListener(SimpleSMPHardcore instance) {
	    plugin = instance;
	}

	
	String prefix = ChatColor.GOLD + "[" + ChatColor.RED + "HARDCORE" + ChatColor.GOLD + "]";
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		World world = p.getWorld();
		if (SimpleSMPHardcore.hardcore.containsKey(world)) {
			// containsKey is checked first because get returns null for an unlisted world, and
			// unboxing that null for the test would throw.
			if (SimpleSMPHardcore.hardcore.get(world)) {
				p.sendMessage(prefix + ChatColor.RED + " You have died in a hardcore world. You may not join this world again until reset.");
				// The death message is sent before the permission test, so players holding
				// hc.bypass or hc.* still see it, followed by the forgiveness line.
				if (!p.hasPermission("hc.bypass") && !p.hasPermission("hc.*")) {
					SimpleSMPHardcore.banFromWorld(p, world);
				} else {
					p.sendMessage(prefix + ChatColor.GREEN + " Your death has been forgiven.");
				}
			}
		}
	}
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		World world = p.getWorld();
		// A world kept in the map as false (disabled) does not redirect respawns.
		if (SimpleSMPHardcore.hardcore.containsKey(world) && SimpleSMPHardcore.hardcore.get(world)) {
			if (!p.hasPermission("hc.bypass") && !p.hasPermission("hc.*")) {
				// Once the default command has run, its location is used; otherwise the one in
				// config.
				World defaultWorld = Bukkit.getServer().getWorld(plugin.config.getString("hc.default-world"));
				int x = plugin.config.getInt("hc.default-x");
				int y = plugin.config.getInt("hc.default-y");
				int z = plugin.config.getInt("hc.default-z");
				Location loc = HCDefault.world != null ? new Location(HCDefault.world, HCDefault.x, HCDefault.y, HCDefault.z) : new Location(defaultWorld, x, y, z);
				e.setRespawnLocation(loc);
			}
		}
	}
	
	@EventHandler
	public void onWorldChange(PlayerTeleportEvent e) {
		Player p = e.getPlayer();
		if (SimpleSMPHardcore.banned.containsKey(p)) {
			List<String> worlds = SimpleSMPHardcore.banned.get(p);
			// The comparison is by world name, which matches the names stored by banFromWorld and
			// loaded from config.
			if (worlds.contains(e.getTo().getWorld().getName())) {
				p.sendMessage(prefix + ChatColor.RED + " You are banned from this world.");
				e.setTo(e.getFrom()); //Keep the player where they were.
			}
		}
		// e.getTo() is read after the possible reset, so a turned-back teleport shows this warning
		// if the starting world is hardcore.
		if (SimpleSMPHardcore.hardcore.containsKey(e.getTo().getWorld()) && SimpleSMPHardcore.hardcore.get(e.getTo().getWorld())) {
			p.sendMessage(prefix + ChatColor.RED + " You are entering a hardcore world. Death will result in banishment until next reset.");
		}
	}
}
