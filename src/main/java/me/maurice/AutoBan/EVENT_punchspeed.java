/*
 * Flags fast left-clicks into the air by players outside creative mode. The first click sets a
 * count of 1 in AUTO_ban.PunchSpeedTime and schedules its removal after 10 ticks. Each later click
 * in that window adds one, and from the sixth click on the event is cancelled and WarningNumber in
 * the player's YAML file goes up.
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
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class EVENT_punchspeed implements Listener{

	static main plugin;

	public EVENT_punchspeed(main instance) {
	plugin = instance;
	}

	@EventHandler
	public static void onPunch(PlayerInteractEvent event){
		Player player = event.getPlayer();
		if(event.getAction() == Action.LEFT_CLICK_AIR){
			if(player.getGameMode() == GameMode.CREATIVE){
				return;
			}
			else{
				// Example: clicks 1 to 5 give counts 1 to 5 and pass; click 6 reaches 6 and is
				// cancelled, as is every further click until the entry is removed.
				if(AUTO_ban.PunchSpeedTime.containsKey(player.getName())){
					int i = AUTO_ban.PunchSpeedTime.get(player.getName());
					AUTO_ban.PunchSpeedTime.put(player.getName(), i + 1);
					if(AUTO_ban.PunchSpeedTime.get(player.getName()) >= 6){
						event.setCancelled(true);
						
						// If the file exists, WarningNumber goes up by one; otherwise the file is
						// created with default keys and WarningNumber 1.
						File yml = new File("plugins/AutoBan/" + player.getName() + ".yml");
						FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
						
						if(yml.exists()){
							int t = fc.getInt("WarningNumber");
							fc.set("WarningNumber", t + 1);
							try {fc.save(yml);} catch (IOException e){}
						}
						else{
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

							try {fc.save(yml);} catch (IOException e){}
						}
					}
				}
				else{
					
					// Only the click that creates the entry schedules removal, so the window is
					// fixed from the first click and later clicks do not extend it.
					AUTO_ban.PunchSpeedTime.put(player.getName(), 1);
					PunchSpeedTime(player);
				}
			}
		}
	}
	
	public static void PunchSpeedTime(final Player player){
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
			public void run(){
				// Removes the entry whatever its count, so the next click starts a fresh window.
				if(AUTO_ban.PunchSpeedTime.containsKey(player.getName())){
					AUTO_ban.PunchSpeedTime.remove(player.getName());
				}
			}
		}	, 10L);
	}
	
}
