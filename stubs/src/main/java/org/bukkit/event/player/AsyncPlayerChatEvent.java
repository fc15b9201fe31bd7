// Stand-in for the Bukkit API's org.bukkit.event.player.AsyncPlayerChatEvent.
package org.bukkit.event.player;

import java.util.Set;
import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends CancellablePlayerEvent {
    private String message;
    private String format = "<%1$s> %2$s";
    private final Set<Player> recipients;

    /**
     * Async flag ignored; Bukkit keeps it for isAsynchronous.
     */
    public AsyncPlayerChatEvent(boolean async, Player who, String message, Set<Player> players) { super(who); this.message = message; recipients = players; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Set<Player> getRecipients() { return recipients; }
    /** The line every player is sent: String.format(format, player name, message). */
    public String getFormat() { return format; }
    /**
     * Unchecked; Bukkit rejects bad formats.
     */
    public void setFormat(String format) { this.format = format; }
}
