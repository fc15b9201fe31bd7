// Stand-in for the Bukkit API's org.bukkit.entity.Player: an online player whose output is printed by the stand-in server.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scoreboard.Scoreboard;
import standin.StandInServer;

public class Player extends HumanEntity implements CommandSender, InventoryHolder {
    private final String name;
    private InetSocketAddress address;
    private Scoreboard scoreboard;
    private String listHeader, listFooter;
    private final Spigot spigot = new Spigot();

    public Player(Location at, String name, InetSocketAddress address) {
        super(at, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        this.address = address;
    }

    @Override public String label() { return name; }
    @Override public String getName() { return name; }
    public InetSocketAddress getAddress() { return address; }
    /** Sets the address the player connects from (stand-in server use). */
    public void setAddress(InetSocketAddress address) { this.address = address; }

    @Override public void sendMessage(String message) { server().print("[" + name + "] " + message); }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Fade-in, stay and fade-out times are ignored in this stub; Bukkit uses them to time the
        // title.
        server().print("[" + name + " title] " + (title == null ? "" : title) + " | " + (subtitle == null ? "" : subtitle));
    }

    public void kickPlayer(String reason) {
        server().print("[" + name + " kicked] " + reason);
        server().quit(this);
    }

    /**
     * Null until set in this stub, whereas Bukkit gives the server's main scoreboard by default.
     */
    public Scoreboard getScoreboard() { return scoreboard; }
    public void setScoreboard(Scoreboard board) {
        if (board == null) throw new IllegalArgumentException("Scoreboard cannot be null");
        scoreboard = board;
    }

    public void setPlayerListHeaderFooter(String header, String footer) { listHeader = header; listFooter = footer; }
    public String getPlayerListHeader() { return listHeader; }
    public String getPlayerListFooter() { return listFooter; }

    @Override
    public void die() {
        if (isDead()) return;
        dead = true;
        health = 0;
        server().playerDied(this);
    }

    /** Respawns at once at world 0 64 0 with full health and food (stand-in server use). */
    public void respawn(Location at) {
        leaveVehicleSilently();
        openView = null;
        location = at.clone();
        health = getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        foodLevel = 20;
        dead = false;
    }

    @Override public void remove() { throw new UnsupportedOperationException("Cannot remove a player"); }

    public Spigot spigot() { return spigot; }

    public class Spigot {
        public void sendMessage(BaseComponent... components) { sendMessage(ChatMessageType.CHAT, components); }

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            String text = StandInServer.flatten(components);
            server().print(type == ChatMessageType.ACTION_BAR ? "[" + name + " actionbar] " + text : "[" + name + "] " + text);
        }
    }
}
