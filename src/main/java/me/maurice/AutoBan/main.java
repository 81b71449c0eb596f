/*
 * On enable, registers six listeners, calls the AUTO_warn and AUTO_ban start-up methods, and binds
 * the autoban command.
 */
package me.maurice.AutoBan;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin{
	@EventHandler
	public void onEnable(){
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new AUTO_ban(this), this);
		pm.registerEvents(new AUTO_warn(this), this);
		// EVENT_chat and EVENT_punchspeed keep this instance statically for their scheduled tasks,
		// so it is set here.
		pm.registerEvents(new EVENT_chat(this), this);
		pm.registerEvents(new EVENT_blockplace(this), this);
		pm.registerEvents(new EVENT_blockbreak(this), this);
		pm.registerEvents(new EVENT_punchspeed(this), this);
		
		AUTO_warn.TryToReport();
		
		AUTO_ban.AutoBanCheck();
		
		getCommand("autoban").setExecutor(new COMMAND_autoban(this));
	}
	@EventHandler
	public void onDisable(){
	}
}
