/*
 * Limits how fast survival-mode players can place blocks by counting places per name in
 * AUTO_ban.BlockPlaceTime. The first place opens a window of 4 ticks, which a scheduled task
 * closes by removing the counter. From the third place inside that window, each place is
 * cancelled, denied as a build, and adds one to WarningNumber in the player's file for AUTO_ban's
 * scan to compare with MaxWarningNumber.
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
import org.bukkit.event.block.BlockPlaceEvent;

public class EVENT_blockplace implements Listener {
	static main plugin;
	public EVENT_blockplace(main instance) {
		plugin = instance;
	}
	@EventHandler
	public static void onBlockPlace(BlockPlaceEvent event) {
		Player player = event.getPlayer();
		if (player.getGameMode() == GameMode.CREATIVE) {
			return;
		}
		if (AUTO_ban.BlockPlaceTime.containsKey(player.getName())) {
			int i = AUTO_ban.BlockPlaceTime.get(player.getName());
			AUTO_ban.BlockPlaceTime.put(player.getName(), i + 1);
			// For example, four places within 4 ticks: the third and fourth are undone and
			// WarningNumber rises by 2.
			if (AUTO_ban.BlockPlaceTime.get(player.getName()) >= 3) {
				event.setCancelled(true);
				event.setBuild(false);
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
					// place as the first warning.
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
			// The window starts at the first place, and later places do not extend it.
			AUTO_ban.BlockPlaceTime.put(player.getName(), 1);
			BlockPlaceTime(player);
		}
	}
	/**
	 * Removes the counter 4 ticks after the window opened, so the next place starts a new count at
	 * 1.
	 */
	public static void BlockPlaceTime(final Player player) {
		Bukkit.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						if (AUTO_ban.BlockPlaceTime.containsKey(player.getName())) {
							AUTO_ban.BlockPlaceTime.remove(player.getName());
						}
					}
		}, 4L);
	}
}
