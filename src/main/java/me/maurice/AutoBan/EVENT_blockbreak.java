/*
 * Limits how fast survival-mode players can break blocks by counting breaks per name in
 * AUTO_ban.BlockBreakTime. The first break opens a one-second window, which a scheduled task
 * closes by removing the counter. From the 22nd break inside a window, each break is cancelled and
 * adds one to WarningNumber in the player's file, which AUTO_ban's scan compares with
 * MaxWarningNumber.
 */
package me.maurice.AutoBan;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class EVENT_blockbreak implements Listener {
	static main plugin;
	public EVENT_blockbreak(main instance) {
		plugin = instance;
	}
	@EventHandler
	public static void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		if (player.getGameMode() == GameMode.CREATIVE) {
			return;
		}
		if (AUTO_ban.BlockBreakTime.containsKey(player.getName())) {
			int i = AUTO_ban.BlockBreakTime.get(player.getName());
			AUTO_ban.BlockBreakTime.put(player.getName(), i + 1);
			// For example, 25 breaks in one window: breaks 22 to 25 are cancelled and
			// WarningNumber rises by 4.
			if (AUTO_ban.BlockBreakTime.get(player.getName()) >= 22) {
				event.setCancelled(true);
				File yml = new File("plugins/AutoBan/" + player.getName() + ".yml");
				FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
				if (yml.exists()) {
					int t = fc.getInt("WarningNumber");
					fc.set("WarningNumber", t + 1);
					try {
						fc.save(yml);
					} catch (IOException e) {
					}
				} else {
					// Without a file, writes default values with WarningNumber 1, counting this
					// break as the first warning.
					fc.createSection("Reports");
					fc.createSection("ReportedBy");
					fc.createSection("ReportNotes");
					fc.createSection("KnowsReported");
					fc.createSection("KnowsWarned");
					fc.createSection("Warned");
					fc.createSection("WarnedBy");
					fc.createSection("WarnPlayerInfo");
					fc.createSection("Banned");
					fc.set("Reports", 0);
					fc.set("KnowsReported", false);
					fc.set("Warned", false);
					fc.set("KnowsWarned", false);
					fc.set("WarningNumber", 1);
					fc.set("Banned", false);
					try {
						fc.save(yml);
					} catch (IOException e) {
					}
				}
			}
		} else {
			// The window starts at the first break, and later breaks do not extend it.
			AUTO_ban.BlockBreakTime.put(player.getName(), 1);
			BlockBreakTime(player);
		}
	}
	/**
	 * Removes the counter 20 ticks after the window opened, so the next break starts a new count
	 * at 1.
	 */
	public static void BlockBreakTime(final Player player) {
		Bukkit.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						if (AUTO_ban.BlockBreakTime.containsKey(player.getName())) {
							AUTO_ban.BlockBreakTime.remove(player.getName());
						}
					}
		}, 20L);
	}
}
