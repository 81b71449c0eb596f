// Stand-in for the server's API: a connected player; messages reach them only while online.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		if (Bukkit.getOnlinePlayers().contains(this)) {
			Bukkit.getServer().print("[" + name + "] " + message);
		}
	}

	/**
	 * Kicking fires no PlayerKickEvent here, unlike Bukkit.
	 */
	public void kickPlayer(String reason) {
		Bukkit.getServer().kick(this, reason);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}
}
