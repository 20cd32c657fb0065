/*
 * Subcommand "reset" that empties the whole ban map for every player and world if the sender holds
 * hc.reset or hc.*; hardcore flags and the default location are left as they are.
 */
package com.solvera.simplesmphardcore.commands;

import com.solvera.simplesmphardcore.SimpleSMPHardcore;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class HCReset extends HCCommand {

	public HCReset() {
		super("reset", "Resets hardcore bans", "");
	}

	@Override
	public void run(CommandSender sender, String[] args) {

		String prefix = ChatColor.GOLD + "[" + ChatColor.RED + "HARDCORE" + ChatColor.GOLD + "]";
		
		if (sender.hasPermission("hc.reset") || sender.hasPermission("hc.*")) {
			SimpleSMPHardcore.banned.clear();
			sender.sendMessage(prefix + ChatColor.GREEN + " Bans have been reset.");
			return;
		} else {
			sender.sendMessage(prefix + ChatColor.RED + " Insufficient permissions.");
			return;
		}
	}

}
