/*
 * Contract for two open operations, each given the target Bukkit Player.
 */
package mineza.gamer.tutienv2.GUI.Interface;

import org.bukkit.entity.Player;

public interface BangHoiGUI {
    void openBangHoi(Player player);
    void openDanhSachBangHoi(Player player);
}
