/*
 * Tracks banned players in one YAML file per name under plugins/AutoBan and enforces that flag. A
 * scan runs once per second and compares each online player's WarningNumber, which the block break
 * and place listeners raise, with MaxWarningNumber from the plugin config. A player over the limit
 * starts the warning chain in AUTO_warn, or is kicked and flagged Banned by BanPlayer once their
 * WarnPlayerInfo.Status reads Denied. The join handler kicks flagged players again a few ticks
 * after they join. The quit handler clears the name from the shared list so the chain can restart.
 */
package me.maurice.AutoBan;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class AUTO_ban implements Listener {
	/**
	 * Shared by every scheduled task in this class, so an instance must be built before BanPlayer
	 * or AutoBanCheck is called.
	 */
	static main plugin;
	public AUTO_ban(main instance) {
		plugin = instance;
	}
	/**
	 * Per-name event counters that the block break and place listeners raise and reset.
	 */
	static HashMap<String, Integer> BlockBreakTime = new HashMap<String, Integer>();
	static HashMap<String, Integer> BlockPlaceTime = new HashMap<String, Integer>();
	static HashMap<String, Integer> PlayerAttackTime = new HashMap<String, Integer>();
	static HashMap<String, Integer> PunchSpeedTime = new HashMap<String, Integer>();
	/**
	 * Kicks the player one tick later, then writes Banned: true to their file. If the file does
	 * not exist, it is created with empty sections and the player's Name. A failed save is
	 * dropped, so the kick happens but the flag may not persist.
	 */
	public static void BanPlayer(final Player player) {
		Bukkit.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						File yml = new File("plugins/AutoBan/" + player.getName() + ".yml");
						FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
						player.kickPlayer(ChatColor.RED.toString() + ChatColor.BOLD + "AUTO-BAN> " + ChatColor.GRAY + "You were banned by " + ChatColor.RED + "AUTO-BAN" + ChatColor.GRAY + " because of " + ChatColor.RED + "Being in the Banned File!");
						if (yml.exists()) {
							fc.set("Banned", true);
							try {
								fc.save(yml);
							} catch (IOException e) {
							}
						} else {
							fc.createSection("Name");
							fc.set("Name", player.getName());
							fc.createSection("Reports");
							fc.createSection("ReportedBy");
							fc.createSection("ReportNotes");
							fc.createSection("KnowsReported");
							fc.createSection("KnowsWarned");
							fc.createSection("Warned");
							fc.createSection("WarnedBy");
							fc.createSection("WarnPlayerInfo");
							fc.createSection("Banned");
							fc.set("Banned", true);
							try {
								fc.save(yml);
							} catch (IOException e) {
							}
						}
					}
				}, 1L);

	}
	/**
	 * Names whose BanWarningWarning chain is running; AUTO_warn checks membership on each run to
	 * keep that chain going.
	 */
	static List<String> list = new ArrayList<String>();
	public static void AutoBanCheck() {
		Bukkit.getServer().getScheduler()
		  .scheduleSyncRepeatingTask(plugin, new Runnable() {
			public void run() {
				for (final Player player : Bukkit.getOnlinePlayers()) {
					File yml = new File("plugins/AutoBan/" + player.getName() + ".yml");
					FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
					int warningnumber = fc.getInt("WarningNumber");
					int maxwarningnumber = plugin.getConfig().getInt("MaxWarningNumber");
					boolean banned = fc.getBoolean("Banned");
					// Missing keys read as 0 and false, so with MaxWarningNumber unset every
					// unbanned player meets the limit; for example, WarningNumber 3 against
					// MaxWarningNumber 3 passes.
					if (warningnumber >= maxwarningnumber && banned == false) {
						// A Status of "Denied" bans the player, and any other Status leaves them
						// alone. Without a Status, the warning chain starts only once per name until
						// the player quits, because the name is added to the list first.
						if (fc.getString("WarnPlayerInfo.Status") != null) {
							if (fc.getString("WarnPlayerInfo.Status").equalsIgnoreCase("Denied")) {
								BanPlayer(player);
								// Ends this whole scan, so players after this one wait for the
								// next second.
								return;
							}
						} else if (!list.contains(player.getName())) {
							list.add(player.getName());
							AUTO_warn.BanWarningWarning(player);
						}
					}
				}
			}
		  } , 20L, 20L);
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		File yml = new File("plugins/AutoBan/" + player.getName() + ".yml");
		FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
		// Only a file with Banned true counts; a missing file reads as not banned.
		if (yml.exists() && fc.getBoolean("Banned") == true) {
			event.setJoinMessage(null);
			PlayerKickDelay(player);
		}
	}
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		File yml = new File("plugins/AutoBan/" + player.getName() + ".yml");
		FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
		// Lets AutoBanCheck start the warning chain again when the player rejoins.
		list.remove(player.getName());
		if (yml.exists() && fc.getBoolean("Banned") == true) {
			event.setQuitMessage(null);
		}
	}
	/**
	 * Kicks with the same message as BanPlayer four ticks later, from a scheduled task rather than
	 * inside the join event.
	 */
	public void PlayerKickDelay(final Player player) {
		Bukkit.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						player.kickPlayer(ChatColor.RED.toString() + ChatColor.BOLD + "AUTO-BAN> " + ChatColor.GRAY + "You were banned by " + ChatColor.RED + "AUTO-BAN" + ChatColor.GRAY + " because of " + ChatColor.RED + "Being in the Banned File!");
					}
				}, 4L);
	}
}
