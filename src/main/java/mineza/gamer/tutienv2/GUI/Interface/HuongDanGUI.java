/*
 * Contract with a single open operation that takes the target Bukkit Player.
 */
package mineza.gamer.tutienv2.GUI.Interface;

import org.bukkit.entity.Player;

public interface HuongDanGUI {
    void openHuongDan(Player player);
}
