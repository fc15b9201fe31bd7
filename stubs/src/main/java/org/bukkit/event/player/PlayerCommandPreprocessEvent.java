// Stand-in for the Bukkit API's org.bukkit.event.player.PlayerCommandPreprocessEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends CancellablePlayerEvent {
    private String message;

    public PlayerCommandPreprocessEvent(Player player, String message) { super(player); this.message = message; }

    public String getMessage() { return message; }
    /**
     * Unchecked; Bukkit rejects null or empty messages.
     */
    public void setMessage(String message) { this.message = message; }
}
