// Stand-in for the server's API: what a player did with their hand.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_AIR
}
