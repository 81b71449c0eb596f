// Stand-in for the server's API: a command declared in a plug-in's plugin.yml.
package org.bukkit.command;

public class Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		if (executor != null) {
			executor.onCommand(sender, this, label, args);
		}
	}
}
