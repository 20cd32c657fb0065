/*
 * Handles the unban subcommand by checking, in order, the argument count, the sender's permission,
 * the world and the player, replying with the first failure. On success it removes that world's
 * name from the player's list in the shared static banned map.
 */
package com.solvera.simplesmphardcore.commands;

import com.solvera.simplesmphardcore.SimpleSMPHardcore;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HCUnban extends HCCommand {

	/**
	 * Passes the subcommand name, description and usage text to the superclass.
	 */
	public HCUnban() {
		super("unban",
				"Unban a player from a specific world.",
				"<player> <world>"
				);
	}
	
	public void run(CommandSender s, String[] args) {
		String prefix = ChatColor.GOLD + "[" + ChatColor.RED + "HARDCORE" + ChatColor.GOLD + "]";
		boolean unbanned = false;
		if(args.length >= 2) {
			if(s.hasPermission("hc.unban") || s.hasPermission("hc.*")) {
				World world = Bukkit.getServer().getWorld(args[1]);
				if(world != null) {
					Player p;
					// Bukkit.getPlayer finds only online players, so an offline player gets the
					// "does not exist" reply.
					if((p = Bukkit.getPlayer(args[0])) != null) {
						if(SimpleSMPHardcore.banned.containsKey(p)) {
							List<String> worlds = SimpleSMPHardcore.banned.get(p);
							// The break removes only the first matching name, so a world listed
							// twice stays banned once.
							for(int i = 0; i < worlds.size(); ++i) {
								if(world.getName().equals(worlds.get(i))) {
									worlds.remove(i);
									unbanned = true;
									break;
								}
							}

							// An emptied list stays in the map, so that player later gets the
							// per-world reply, not "not banned in hardcore".
							if(unbanned) { SimpleSMPHardcore.banned.put(p, worlds);
								s.sendMessage(prefix + ChatColor.GREEN + " You have unbanned \"" + p.getName() + "\" from world \"" + world.getName() + "\".");
							} else {
								s.sendMessage(prefix + ChatColor.RED + " Player \"" + p.getName() + "\" is not banned in world \"" + world.getName() + "\".");
							}
						} else {
							s.sendMessage(prefix + ChatColor.RED + " Player \"" + p.getName() + "\" is not banned in hardcore.");
						}
					} else {
						s.sendMessage(prefix + ChatColor.RED + " Player \"" + args[0] + "\" does not exist.");
					}
				} else {
					s.sendMessage(prefix + ChatColor.RED + " World \"" + args[1] + "\" does not exist.");
				}
			} else {
				s.sendMessage(prefix + ChatColor.RED + " " + "Insufficient permissions.");
			}
		} else {
			s.sendMessage(prefix + ChatColor.RED + " Not enough arguments specified.");
		}
	}

}
