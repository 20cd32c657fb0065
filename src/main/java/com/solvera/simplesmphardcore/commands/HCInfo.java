/*
 * Subcommand "info" that lists the world names a named player is banned from, as recorded in the
 * shared ban map.
 */
package com.solvera.simplesmphardcore.commands;

import com.solvera.simplesmphardcore.SimpleSMPHardcore;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class HCInfo extends HCCommand {

	public HCInfo() {
		super("info", "Gives info on player", "<player>");
	}

	@Override
	public void run(CommandSender sender, String[] args) {

		String prefix = ChatColor.GOLD + "[" + ChatColor.RED + "HARDCORE" + ChatColor.GOLD + "]";
		String list = ChatColor.GOLD + "[" + ChatColor.RED + "*" + ChatColor.GOLD + "]";
		
		// The argument count is checked before the permission, so an empty call gets the argument
		// error whatever the sender's rights.
		if (args.length > 0) {
			if (sender.hasPermission("hc.info") || sender.hasPermission("hc.*")) {
				
				// An offline player is found too, so its bans are shown.
				OfflinePlayer p = Bukkit.getOfflinePlayer(args[0]);
				
				// A player whose entry has an empty list gets the heading followed by "null",
				// while a player with no entry gets the not-banned reply.
				if (SimpleSMPHardcore.banned.containsKey(p)) {
					List<String> worlds = SimpleSMPHardcore.banned.get(p);
					sender.sendMessage(prefix + ChatColor.GREEN + " " + p.getName());
					sender.sendMessage(ChatColor.GREEN + "Currently banned from:");
					if (!worlds.isEmpty()) {
						for (int i = 0; i < worlds.size(); i++) {
							sender.sendMessage(list + ChatColor.BLUE + " " + worlds.get(i));
						}
						return;
					} else {
						sender.sendMessage(ChatColor.BLUE + "null");
						return;
					}
				} else {
					sender.sendMessage(prefix + ChatColor.RED + " Player has not been banned.");
					return;
				}
			} else {
				sender.sendMessage(prefix + ChatColor.RED + " Insufficient permissions.");
				return;
			}
		} else {
			sender.sendMessage(prefix + ChatColor.RED + " Not enough arguments were specified");
			return;
		}
	}
}
