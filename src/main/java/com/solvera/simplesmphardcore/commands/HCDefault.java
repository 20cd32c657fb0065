/*
 * Subcommand "default" that records the sending player's world and block coordinates in static
 * fields, which the respawn handler and onDisable read.
 */
package com.solvera.simplesmphardcore.commands;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HCDefault extends HCCommand {

	public HCDefault() {
		super("default", "Sets the location players will be sent after dying in hardcore.", "");
	}
	
	public static World world = null;
	/**
	 * 1800000000 is the starting value, which onDisable treats as not yet set.
	 */
	public static int x = 1800000000;
	public static int y = 1800000000;
	public static int z = 1800000000;
	
	@Override
	public void run(CommandSender sender, String[] args) {
		
		String prefix = ChatColor.GOLD + "[" + ChatColor.RED + "HARDCORE" + ChatColor.GOLD + "]";
		
		if (!(sender instanceof Player)) {
			sender.sendMessage(prefix + ChatColor.RED + " You must be a player to send this command.");
			return;
		}
		
		Player p = (Player) sender;
		
		if (p.hasPermission("hc.default") || p.hasPermission("hc.*")) {
			
			world = p.getWorld();
			// Block coordinates are floored, so x = 12.7 gives 12 and x = -0.5 gives -1.
			x = p.getLocation().getBlockX();
			y = p.getLocation().getBlockY();
			z = p.getLocation().getBlockZ();
			
			p.sendMessage(prefix + ChatColor.GREEN + " Default location set to " + world.getName() + ", " + x + ", " + y + ", " + z + ".");
		} else {
			p.sendMessage(prefix + ChatColor.RED + " Insufficient permissions.");
		}
	}

}
