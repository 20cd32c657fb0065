/*
 * Routes the /hcban command to subcommands held in a list filled once in the constructor. With no
 * arguments it prints a usage line for each subcommand, in list order. Otherwise the first
 * argument is matched case-insensitively against each subcommand's name, and the remaining
 * arguments go to the first match. Any exception a subcommand throws is caught here, reported to
 * the sender and printed, so subcommands may throw on bad input.
 */
package com.solvera.simplesmphardcore;

import com.solvera.simplesmphardcore.commands.HCBan;
import com.solvera.simplesmphardcore.commands.HCCommand;
import com.solvera.simplesmphardcore.commands.HCDefault;
import com.solvera.simplesmphardcore.commands.HCDisable;
import com.solvera.simplesmphardcore.commands.HCEnable;
import com.solvera.simplesmphardcore.commands.HCInfo;
import com.solvera.simplesmphardcore.commands.HCList;
import com.solvera.simplesmphardcore.commands.HCReset;
import com.solvera.simplesmphardcore.commands.HCUnban;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandManager implements CommandExecutor {

	private ArrayList<HCCommand> cmds = new ArrayList<>();
	
	/**
	 * The order of these additions sets the order of the help listing and of matching.
	 */
	public CommandManager() {
		cmds.add(new HCBan());
		cmds.add(new HCDisable());
		cmds.add(new HCDefault());
		cmds.add(new HCEnable());
		cmds.add(new HCInfo());
		cmds.add(new HCList());
		cmds.add(new HCReset());
		cmds.add(new HCUnban());
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		String prefix = ChatColor.GOLD + "[" + ChatColor.RED + "HARDCORE" + ChatColor.GOLD + "]";
		
		// Any other command name falls through to the final return true and sends nothing;
		// returning true keeps Bukkit from printing the command's usage text.
		if (cmd.getName().equalsIgnoreCase("hcban")) {
			if (args.length == 0) {
				sender.sendMessage(prefix + ChatColor.GOLD + " Available Commands:");
				for (HCCommand c : cmds) {
					sender.sendMessage("/hcban " + c.getName() + " " + c.getArgs() + " - " + c.getDesc());
				}
				return true;
			} else {
				ArrayList<String> remainingArgs = new ArrayList<>(Arrays.asList(args));
				// Drops the subcommand name, so "/hcban ban Alex world" passes ["Alex", "world"]
				// to the ban subcommand.
				remainingArgs.remove(0);
				for (HCCommand c : cmds) {
					if (c.getName().equalsIgnoreCase(args[0])) {
						try {
							c.run(sender, remainingArgs.toArray(new String[remainingArgs.size()]));
						} catch (Exception e) {
							sender.sendMessage(prefix + ChatColor.RED + " An error has occurred.");
							e.printStackTrace();
						}
						return true;
					}
				}
				sender.sendMessage(prefix + ChatColor.RED + " Couldn't find specified command.");
				return true;
			}
		}
		
		return true;
	}
}
