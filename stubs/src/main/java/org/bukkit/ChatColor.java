// Stand-in for the server's API: chat colours, each printing as its § code.
package org.bukkit;

public enum ChatColor {
	RED('c'), BOLD('l'), GRAY('7'), YELLOW('e'), GREEN('a'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
