/*
 * Subcommand "enable" that sets a world's hardcore flag to true, after checking for a world
 * argument, for permission and that the named world is loaded on the server.
 */
package com.solvera.simplesmphardcore.commands;

import com.solvera.simplesmphardcore.SimpleSMPHardcore;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class HCEnable extends HCCommand {

	public HCEnable() {
		super("enable", "Enables hardcore for world.", "<world>");
	}

	@Override
	public void run(CommandSender sender, String[] args) {
		
		String prefix = ChatColor.GOLD + "[" + ChatColor.RED + "HARDCORE" + ChatColor.GOLD + "]";
		
		if (args.length > 0) {
			if (sender.hasPermission("hc.enable") || sender.hasPermission("hc.*")) {
				
				// getWorld returns null for a name that matches no loaded world, which leads to
				// the does-not-exist reply.
				World world = Bukkit.getServer().getWorld(args[0]);
				
				if (world != null) {
					// A world with no entry and a world stored as false both end up set to true;
					// only a world already set to true is refused.
					if (SimpleSMPHardcore.hardcore.containsKey(world)) {
						if (SimpleSMPHardcore.hardcore.get(world)) {
							sender.sendMessage(prefix + ChatColor.RED + " That world is already in hardcore mode!");
							return;
						} else {
							sender.sendMessage(prefix + ChatColor.GREEN + " You have enabled hardcore mode for world \"" + world.getName() + "\"");
							// Enabling leaves the ban map untouched, so players banned from this
							// world earlier stay banned.
							SimpleSMPHardcore.hardcore.put(world, true);
							return;
						}
					} else {
						sender.sendMessage(prefix + ChatColor.GREEN + " You have enabled hardcore mode for world \"" + world.getName() + "\"");
						SimpleSMPHardcore.hardcore.put(world, true);
						return;
					}
				} else {
					sender.sendMessage(prefix + ChatColor.RED + " World \"" + args[0] + "\" does not exist!");
					return;
				}
			} else {
				sender.sendMessage(prefix + ChatColor.RED + " Insufficient permissions.");
				return;
			}
		} else {
			sender.sendMessage(prefix + ChatColor.RED + " No world was specified.");
			return;
		}
	}

}
