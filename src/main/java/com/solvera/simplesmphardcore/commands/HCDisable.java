/*
 * Subcommand "disable" that sets a world's hardcore flag to false, after checking for a world
 * argument, for permission and that the world exists.
 */
package com.solvera.simplesmphardcore.commands;

import com.solvera.simplesmphardcore.SimpleSMPHardcore;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class HCDisable extends HCCommand {

	public HCDisable() {
		super("disable", "Disable hardcore for world.", "<world>");
	}

	@Override
	public void run(CommandSender sender, String[] args) {
		
		String prefix = ChatColor.GOLD + "[" + ChatColor.RED + "HARDCORE" + ChatColor.GOLD + "]";
		
		if (args.length > 0) {
			if (sender.hasPermission("hc.disable") || sender.hasPermission("hc.*")) {
				
				World world = Bukkit.getServer().getWorld(args[0]);
				
				if (world != null) {
					// An unlisted world and a world already set to false get the same reply, so a
					// disable is never recorded for a world that was not hardcore.
					if (SimpleSMPHardcore.hardcore.containsKey(world)) {
						if (SimpleSMPHardcore.hardcore.get(world)) {
							sender.sendMessage(prefix + ChatColor.GREEN + " You have disabled hardcore mode for world \"" + world.getName() + "\"");
							// The entry is kept with false rather than removed, and onDisable
							// leaves such worlds out of the saved list.
							SimpleSMPHardcore.hardcore.put(world, false);
							return;
						} else {
							sender.sendMessage(prefix + ChatColor.RED + " That world isn't in hardcore mode!");
							return;
						}
					} else {
						sender.sendMessage(prefix + ChatColor.RED + " That world isn't in hardcore mode!");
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
