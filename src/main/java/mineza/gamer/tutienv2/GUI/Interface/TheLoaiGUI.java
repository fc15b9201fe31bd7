/*
 * Contract for three open operations, each given the target Bukkit Player; TheLoaiGui implements
 * it.
 */
package mineza.gamer.tutienv2.GUI.Interface;

import org.bukkit.entity.Player;

public interface TheLoaiGUI {
    void openTuLuyen(Player player);
    void openKiemTu(Player player);
    void openMaTu(Player player);
}
