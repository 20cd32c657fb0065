package com.solvera.simplesmphardcore.commands;

import org.bukkit.command.CommandSender;

/**
 * Base of the /hcban subcommands. CommandManager picks one by its name and lists its arguments and
 * description in the help.
 */
public abstract class HCCommand {

	private String name;
	private String desc;
	private String args;
	
	public HCCommand(String name, String desc, String args) {
		this.name = name;
		this.desc = desc;
		this.args = args;
	}
	
	public String getName() {
		return name;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public String getArgs() {
		return args;
	}
	
	public abstract void run(CommandSender sender, String[] args);
}
