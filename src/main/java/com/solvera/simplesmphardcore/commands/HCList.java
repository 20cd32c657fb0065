/*
 * Subcommand "list" that prints one page of up to ten player names from the shared ban map, in the
 * map's iteration order.
 */
package com.solvera.simplesmphardcore.commands;

import com.solvera.simplesmphardcore.SimpleSMPHardcore;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class HCList extends HCCommand {

	public HCList() {
		super("list", "Lists players that are currently banned.", "[index]");
	}

	@Override
	public void run(CommandSender sender, String[] args) {

		String prefix = ChatColor.GOLD + "[" + ChatColor.RED + "HARDCORE" + ChatColor.GOLD + "]";
		String list = ChatColor.GOLD + "[" + ChatColor.RED + "*" + ChatColor.GOLD + "]";
		
		List<String> contents = new ArrayList<>();
		for (OfflinePlayer p : SimpleSMPHardcore.banned.keySet()) {
			contents.add(p.getName());
		}
		
		int perPage = 10;
		int size = contents.size();
		
		int page = 0;
		
		if (args.length >= 1) {
			// A non-numeric page throws NumberFormatException, which CommandManager catches and
			// reports as an error.
			page = Integer.parseInt(args[0]);
		}
		
		// Pages count from 0: page 1 covers indices 10 to 19, so with 13 names it prints indices
		// 10, 11 and 12.
		int start = page * perPage;
		int end = start + perPage;
		
		sender.sendMessage(prefix + ChatColor.GREEN + " Banned players:");
		if (!contents.isEmpty()) {
			// A page past either end prints only the header.
			for (int i = Math.max(start, 0); i < end && i < size; i++) {
				sender.sendMessage(list + ChatColor.BLUE + " " + contents.get(i));
			}
			return;
		} else {
			sender.sendMessage(ChatColor.BLUE + "null");
			return;
		}
	}

}
