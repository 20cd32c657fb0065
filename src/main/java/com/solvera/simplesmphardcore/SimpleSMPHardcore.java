/*
 * Plugin entry point that owns the shared state: a per-world hardcore flag and a per-player list
 * of banned world names, both static so that the listener and commands change them directly.
 * onEnable registers the listener and the /hcban executor, then fills both maps from config.
 * onDisable writes the maps back, along with the HCDefault location, and saves. Changes made while
 * the server runs reach the file only at shutdown.
 */
package com.solvera.simplesmphardcore;

import com.solvera.simplesmphardcore.commands.HCDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleSMPHardcore extends JavaPlugin {
	
	FileConfiguration config = getConfig();
	
	/**
	 * A world maps to true while hardcore is on; the disable command stores false instead of
	 * removing the entry.
	 */
	public static HashMap<World,Boolean> hardcore = new HashMap<World,Boolean>();
	/**
	 * Maps each player, online or not, to the names of worlds they may not enter.
	 */
	public static HashMap<OfflinePlayer, List<String>> banned = new HashMap<OfflinePlayer, List<String>>();
	
	@Override
	public void onEnable() {
		
		saveDefaultConfig();
		
		Bukkit.getServer().getPluginManager().registerEvents(new HCListener(this), this);
		
		CommandManager cm = new CommandManager();
		getCommand("hcban").setExecutor(cm);
		
		int playerTotal = config.getInt("hc.players.total");
		
		List<String> worlds = config.getStringList("hc.worlds");
		for (int i = 0; i < worlds.size(); i++) {
			World world = Bukkit.getServer().getWorld(worlds.get(i));
			// A name that matches no world on the server is left out.
			if (world != null) {
				hardcore.put(world, true);
			}
		}
		// Players are stored under numbered keys hc.players.0 to hc.players.(total-1), and total
		// sets how many of them are read.
		for (int i = 0; i < playerTotal; i++) {
			List<String> bannedFrom = config.getStringList("hc.players." + i + ".banned-from");
			UUID uuid = UUID.fromString(config.getString("hc.players." + i + ".uuid"));
			OfflinePlayer p = Bukkit.getOfflinePlayer(uuid);
			banned.put(p, bannedFrom);
		}
	}
	
	@Override
	public void onDisable() {
		
		List<String> worlds = new ArrayList<>();
		// i numbers the player entries in iteration order and ends as the count written to
		// hc.players.total.
		int i = 0;
		// Only worlds flagged true are written, so a disabled world is absent from hc.worlds and
		// is not loaded at the next start.
		for (World w : hardcore.keySet()) {
			if (hardcore.get(w)) {
				worlds.add(w.getName());
			}
		}
		config.set("hc.worlds", worlds);
		
		for (OfflinePlayer p : banned.keySet()) {
			config.set("hc.players." + i + ".banned-from", banned.get(p));
			config.set("hc.players." + i + ".name", p.getName());
			config.set("hc.players." + i + ".uuid", p.getUniqueId().toString());
			i++;
		}
		config.set("hc.players.total", i);
		
		// 1800000000 is the value HCDefault's fields start with, so the default-location keys keep
		// their earlier values until the default command has run.
		if (HCDefault.world != null && HCDefault.x != 1800000000 && HCDefault.y != 1800000000 && HCDefault.z != 1800000000) {
			config.set("hc.default-world", HCDefault.world.getName());
			config.set("hc.default-x", HCDefault.x);
			config.set("hc.default-y", HCDefault.y);
			config.set("hc.default-z", HCDefault.z);
		}
		
		this.saveConfig();
	}
	
	/**
	 * Appends the world name unless it is already listed.
	 */
	public static void banFromWorld(Player p, World w) {
		if (banned.containsKey(p)) {
			List<String> worlds = banned.get(p);
			if (!worlds.contains(w.getName())) {
				worlds.add(w.getName());
			}
			banned.put(p, worlds);
		} else {
			List<String> worlds = new ArrayList<String>();
			worlds.add(w.getName());
			banned.put(p, worlds);
		}
	}
}
