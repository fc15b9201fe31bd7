// Stand-in for the Bukkit API's org.bukkit.Server: the members TuTienV2 reaches through getServer().
package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    ScoreboardManager getScoreboardManager();
    Inventory createInventory(InventoryHolder owner, int size, String title);
    Player getPlayer(String name);
    Collection<? extends Player> getOnlinePlayers();
    World getWorld(String name);
    int broadcastMessage(String message);
}
