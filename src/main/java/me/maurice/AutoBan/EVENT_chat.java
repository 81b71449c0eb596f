/*
 * Throttles chat to one message per player per cooldown. A first message puts the player's name in
 * a shared map and schedules a countdown. While the name stays in the map, further messages are
 * cancelled and raise WarningNumber in that player's YAML file, which is created with default keys
 * if absent.
 */
package me.maurice.AutoBan;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EVENT_chat implements Listener{

	/**
	 * Set by the constructor and used only as the owning plugin for scheduled tasks, so a listener
	 * must be constructed before any countdown can be scheduled.
	 */
	static main plugin;

	public EVENT_chat(main instance) {
	plugin = instance;
	}

	// Chat events come from other threads than the scheduled task, so the map is a concurrent one.
	static ConcurrentHashMap<String, Integer> PlayerChatRemove = new ConcurrentHashMap<String, Integer>();

	static String TITLE = ChatColor.RED.toString() + ChatColor.BOLD + "AUTO-BAN> ";
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event){
		Player player = event.getPlayer();
		// A name still in the map means the cooldown has not run out, so the message is dropped
		// and the warning count goes up.
		if(PlayerChatRemove.containsKey(player.getName())){
			event.setCancelled(true);
			player.sendMessage(TITLE + ChatColor.RED + "You cannot send Chat messages this fast!");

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
				fc.createSection("WarningNumber");
				fc.createSection("Banned");

				fc.set("Reports", 0);
				fc.set("KnowsReported", false);
				fc.set("Warned", false);
				fc.set("KnowsWarned", false);
				fc.set("WarningNumber", 1);
				fc.set("Banned", false);
				
				try {fc.save(yml);} catch (IOException e){}
			}
			
		}else{
			// Starting at 1, the countdown lowers it to 0 and removes the entry after 20 ticks;
			// the extra run it reschedules then finds no key and does nothing.
			PlayerChatRemove.put(player.getName(), 1);
			PlayerChatRemove(player);
		}
	}
	
	public static void PlayerChatRemove(final Player player){
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
			public void run(){
				if(PlayerChatRemove.containsKey(player.getName())){
					if(PlayerChatRemove.get(player.getName()) != 0){
						int i = PlayerChatRemove.get(player.getName());
						PlayerChatRemove.put(player.getName(), i - 1);
						PlayerChatRemove(player);
						if(PlayerChatRemove.get(player.getName()) == 0){
							PlayerChatRemove.remove(player.getName());
						}
					}
					else{
						PlayerChatRemove.remove(player.getName());
					}
				}
			}
		}	, 20L);
	}
}
