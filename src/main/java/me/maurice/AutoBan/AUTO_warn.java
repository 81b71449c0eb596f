/*
 * Reminds players whose report count has reached MaxReports through chat loops that reschedule
 * themselves. A scan runs once per second and picks each player who has a file and enough Reports.
 * It records the name in TryReporting so only one loop runs per name, then stores false or true in
 * StopReportWarning according to KnowsWarned, which decides whether ReportWarning or
 * WarningWarning runs. BanWarningWarning is started by AUTO_ban's scan instead and stays alive
 * through AUTO_ban.list. Each loop ends when WarnPlayerInfo.Status appears in the player's file or
 * when the quit handler removes the player's entries.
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
import org.bukkit.event.player.PlayerQuitEvent;

public class AUTO_warn implements Listener {
	/**
	 * Set by the constructor; every scheduling call in this class needs it set first.
	 */
	static main plugin;
	public AUTO_warn(main instance) {
		plugin = instance;
	}
	static String TITLE = ChatColor.RED.toString() + ChatColor.BOLD + "AUTO-BAN> ";
	/**
	 * Per-name switch between the two report loops: false means ReportWarning, true means
	 * WarningWarning, and no entry after the player quits, which stops both.
	 */
	static HashMap<String, Boolean> StopReportWarning = new HashMap<String, Boolean>();
	/**
	 * Waits ReportMessageTime seconds converted to ticks (30 becomes 600), then rereads the file
	 * and config, so changes made between runs are seen.
	 */
	public static void ReportWarning(final Player player) {
		int ReportMessageTime = plugin.getConfig().getInt("ReportMessageTime");
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				File yml = new File("plugins/AutoBan/" + player.getName() + ".yml");
				FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
				int MaxReports = plugin.getConfig().getInt("MaxReports");
				// Passes only while this player is on the report path; quitting removes the entry.
				if (fc.getInt("Reports") >= MaxReports && Boolean.FALSE.equals(StopReportWarning.get(player.getName()))) {
					// Each run sets KnowsReported rather than KnowsWarned, so this check stays
					// true and the loop keeps repeating until a Status is written or the player
					// quits.
					if (fc.getBoolean("KnowsWarned") == false && !fc.contains("WarnPlayerInfo.Status")) {
						// The empty lines put space between earlier chat and the notice.
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD  + "============= " +"AUTO-BAN"+ " =============");
						player.sendMessage(ChatColor.RED + "You have been reported for " + ChatColor.GRAY + fc.getInt("Reports") + " Times!");
						player.sendMessage(ChatColor.RED + "You have to use the Command: " + ChatColor.GRAY + "/autoban warning");
						player.sendMessage(ChatColor.RED + "This prevents you from being " + ChatColor.GRAY + "Banned!");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						fc.createSection("KnowsReported");
						fc.set("KnowsReported", true);
						try {
							fc.save(yml);
						} catch (IOException e) {
						}
						// The next run is scheduled only inside both checks, so the first check
						// that fails ends the loop for good.
						ReportWarning(player);
					}
				}
			}
		}, ReportMessageTime * 20);
	}
	/**
	 * Repeats every WarnMessageTime seconds (times 20 ticks) until WarnPlayerInfo.Status exists or
	 * the player has quit, which takes the name out of AUTO_ban.list.
	 */
	public static void BanWarningWarning(final Player player) {
		// Read on each call, so a config change applies from the next scheduled reminder.
		int WarnMessageTime = plugin.getConfig().getInt("WarnMessageTime");
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				File yml = new File("plugins/AutoBan/" + player.getName() + ".yml");
				FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
				if (!fc.contains("WarnPlayerInfo.Status") && AUTO_ban.list.contains(player.getName())) {
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD + "=========== " + "AUTO-BAN WARNING INFO" + " ===========");
					player.sendMessage(ChatColor.RED + "You're warned for " + ChatColor.GRAY + "Hacking or OP skill? ( probably not :/ )");
					player.sendMessage(ChatColor.RED + "When you send the command: " + ChatColor.GRAY + "/autoban warning accept");
					player.sendMessage(ChatColor.RED + "-  You think you have " + ChatColor.GRAY + "not offended the rules!");
					player.sendMessage(ChatColor.RED + "-  You will " + ChatColor.GRAY + "not be banned " + ChatColor.RED + "by AUTO-BAN!");
					player.sendMessage(ChatColor.RED + "-  If you now get banned by an OP it's " + ChatColor.GRAY + "permanent");
					player.sendMessage(ChatColor.RED + "");
					player.sendMessage(ChatColor.RED + "When you send the command: " + ChatColor.GRAY + "/autoban warning deny");
					player.sendMessage(ChatColor.RED + "-  You don't know or you did " + ChatColor.GRAY + "offend the rules!");
					player.sendMessage(ChatColor.RED + "-  You can " + ChatColor.GRAY + "be banned " + ChatColor.RED + "by AUTO-BAN!");
					// Keeps one pending task per chain; AutoBanCheck adds the name to the list
					// before calling, so no second chain starts while this one runs.
					BanWarningWarning(player);
				}
			}
		}, WarnMessageTime * 20);
	}
	/**
	 * Warning loop for players whose KnowsWarned is true. It stops once a Status is recorded, the
	 * report count falls below MaxReports, KnowsWarned is no longer true, or this player's entry in
	 * the map is not true.
	 */
	public static void WarningWarning(final Player player) {
		int WarnMessageTime = plugin.getConfig().getInt("WarnMessageTime");
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				File yml = new File("plugins/AutoBan/" + player.getName() + ".yml");
				FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
				int MaxReports = plugin.getConfig().getInt("MaxReports");
				// Boolean.TRUE.equals treats a missing entry as false, so a quit stops this loop
				// without unboxing a null.
				if (fc.getInt("Reports") >= MaxReports && Boolean.TRUE.equals(StopReportWarning.get(player.getName()))) {
					if (fc.getBoolean("KnowsWarned") == true) {
						if (fc.contains("WarnPlayerInfo.Status")) {
							return;
						}
						// The next run is scheduled before the messages go out; it repeats every
						// check, so it sends nothing once any of them fails.
						WarningWarning(player);
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD + "=========== " + "AUTO-BAN WARNING INFO" + " ===========");
						// Shows the current count against the configured limit, for example 7
						// Times > Max Reports: 5 Times.
						player.sendMessage(ChatColor.RED + "You're reported for " + ChatColor.GRAY + fc.getInt("Reports") + " Times" + ChatColor.RED + " > Max Reports: " + ChatColor.GRAY + plugin.getConfig().getInt("MaxReports") + " Times"); 
						player.sendMessage(ChatColor.RED + "When you send the command: " + ChatColor.GRAY + "/autoban warning accept");
						player.sendMessage(ChatColor.RED + "-  You think you have " + ChatColor.GRAY + "not offended the rules!");
						player.sendMessage(ChatColor.RED + "-  You will " + ChatColor.GRAY + "not be banned " + ChatColor.RED + "by AUTO-BAN!");
						player.sendMessage(ChatColor.RED + "-  If you now get banned by an OP it's " + ChatColor.GRAY + "permanent");
						player.sendMessage(ChatColor.RED + "");
						player.sendMessage(ChatColor.RED + "When you send the command: " + ChatColor.GRAY + "/autoban warning deny");
						player.sendMessage(ChatColor.RED + "-  You don't know or you did " + ChatColor.GRAY + "offend the rules!");
						player.sendMessage(ChatColor.RED + "-  You can " + ChatColor.GRAY + "be banned " + ChatColor.RED + "by AUTO-BAN!");
					}
				}
			}
		}, WarnMessageTime * 20);
	}
	/**
	 * Names that already have a report loop running; only the quit handler removes entries.
	 */
	static List<String> TryReporting = new ArrayList<String>();
	/**
	 * Starts at once and repeats every 20 ticks. A player without a file is skipped, and with
	 * MaxReports unset any Reports value of 0 or more passes.
	 */
	public static void TryToReport() {
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			public void run() {
				for (final Player player : Bukkit.getOnlinePlayers()) {
					File yml = new File("plugins/AutoBan/" + player.getName() + ".yml");
					FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
					if (yml.exists() && !TryReporting.contains(player.getName())) {
						int MaxReports = plugin.getConfig().getInt("MaxReports");
						if (fc.getInt("Reports") >= MaxReports) {
							if (fc.getBoolean("KnowsWarned") == false) {
								// Adding the name before the loop starts keeps later scans from
								// starting a second loop for the same player.
								TryReporting.add(player.getName());
								StopReportWarning.put(player.getName(), false);
								ReportWarning(player);
								// Each return ends the scan, so at most one player starts a loop
								// per second and the rest wait for later runs.
								return;
							} else if (fc.getBoolean("KnowsWarned") == true) {
								TryReporting.add(player.getName());
								StopReportWarning.put(player.getName(), true);
								WarningWarning(player);
								return;
							}
						}
					}
				}
			}
		}, 0L, 20L);
	}
	@EventHandler
	public void PlayerQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		// The quit message is hidden only for players with a running report loop.
		if (TryReporting.contains(player.getName())) {
			TryReporting.remove(player.getName());
			event.setQuitMessage(null);
		}
		// Removing the entry makes the next ReportWarning or WarningWarning run fail its map check
		// and stop.
		if (StopReportWarning.containsKey(player.getName())) {
			StopReportWarning.remove(player.getName());
		}
	}
}
