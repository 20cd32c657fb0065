// Stand-in for the Bukkit API (stubs/): the colours the plug-in uses, each printing as its code.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), RED('c'), GREEN('a'), BLUE('9');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
