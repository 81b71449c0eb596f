// Stand-in for the server's API: a player places a block; it stays only if not cancelled and building is allowed.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {
	private boolean build = true;

	public BlockPlaceEvent(Player player) {
		super(player);
	}

	public void setBuild(boolean build) {
		this.build = build;
	}

	@Override
	public boolean isCancelled() {
		return super.isCancelled() || !build;
	}
}
