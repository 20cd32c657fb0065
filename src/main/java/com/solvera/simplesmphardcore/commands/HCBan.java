/*
 * Subcommand "ban" that adds a world name to an online player's ban list after checking, in this
 * order, the argument count, the permission, the player and the world.
 */
package com.solvera.simplesmphardcore.commands;

import com.solvera.simplesmphardcore.SimpleSMPHardcore;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HCBan extends HCCommand {

	public HCBan() {
		super("ban", "Manually ban from a world", "<player> <world>");
	}

	@Override
	public void run(CommandSender sender, String[] args) {
		
		String prefix = ChatColor.GOLD + "[" + ChatColor.RED + "HARDCORE" + ChatColor.GOLD + "]";
		
		// The argument count is checked before the permission, so a sender without rights who
		// gives too few arguments sees the argument error.
		if (args.length < 2) {
			sender.sendMessage(prefix + ChatColor.RED + " Not enough arguments.");
			return;
		} else {
			
			if (!sender.hasPermission("hc.ban") && !sender.hasPermission("hc.*")) {
				sender.sendMessage(prefix + ChatColor.RED + " Insufficient permissions.");
				return;
			}
			
			// getPlayer finds only online players, so an offline player is reported as not
			// existing.
			Player p = Bukkit.getServer().getPlayer(args[0]);
			World world = Bukkit.getServer().getWorld(args[1]);
			
			if (p != null) {
				if (world == null) {
					sender.sendMessage(prefix + ChatColor.RED + " World \"" + args[1] + "\" does not exist.");
					return;
				}
				
				List<String> worlds = new ArrayList<>();
				
				if (SimpleSMPHardcore.banned.containsKey(p)) {
					// The stored list is taken and changed in place; the put below stores the same
					// list again, or the new list on a first ban.
					worlds = SimpleSMPHardcore.banned.get(p);
				}
				
				for (int i = 0; i < worlds.size(); i++) {
					if (worlds.get(i).equals(world.getName())) {
						sender.sendMessage(prefix + ChatColor.RED + " Player \"" + p.getName() + "\" is already banned from world \"" + world.getName() + "\".");
						return;
					}
				}
				
				worlds.add(world.getName());
				SimpleSMPHardcore.banned.put(p, worlds);
				sender.sendMessage(prefix + ChatColor.GREEN + " Banned player \"" + p.getName() + "\" from world \"" + world.getName() + "\".");
				return;
			} else {
				sender.sendMessage(prefix + ChatColor.RED + " Player \"" + args[0] + "\" does not exist.");
				return;
			}
		}
	}

}
