/*
 * Puts a cultivation manual (Công Pháp) into a block chest the first time a player opens it, and
 * makes sure each chest can be rolled only once. A byte flag under the plugin's "opened" key in
 * the chest's persistent data marks a chest as used. onBlockPlace sets the same flag on placed
 * chests, so only chests that were never placed by a player can produce loot. The roll is a number
 * from 0 to 99 checked against tier thresholds: path 2 players get wide bands shifted by their
 * next cultivation value, and all other players get fixed small chances.
 */
package mineza.gamer.tutienv2.PlayerEvents;

import java.util.Random;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.Items.itemCongPhap;

import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class inventoryOpen implements Listener {

    private final JavaPlugin plugin;
    private DatabaseManager databaseManager;
    private final Random random = new Random();
    public inventoryOpen(JavaPlugin plugin, DatabaseManager databaseManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
    }
    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent e) {
        // Inventories with no block location, such as the player's own inventory or plugin menus,
        // are skipped.
        if (e.getInventory().getLocation() != null) {
            Player player = (Player) e.getPlayer();
            Block chestBlock = e.getInventory().getLocation().getBlock();
            if (chestBlock.getState() instanceof Chest) {
                Chest chest = (Chest) chestBlock.getState();
                Inventory inventory = chest.getInventory();
                NamespacedKey openedKey = new NamespacedKey(plugin, "opened");
                // The flag is written and saved before the roll, so opening the chest again cannot
                // roll a second time, even if the roll below throws.
                if (!chest.getPersistentDataContainer().has(openedKey, PersistentDataType.BYTE)) {
                    chest.getPersistentDataContainer().set(openedKey, PersistentDataType.BYTE, (byte) 1);
                    chest.update();
                    // The result is in the range 0 to 99, so each threshold unit is one percent.
                    int tiLe = random.nextInt(100);
                    String tuVi = databaseManager.getNextTuVi(player.getUniqueId().toString());
                    // getNextTuVi must return integer text; anything else makes parseInt throw
                    // before any item is added, and the chest stays marked.
                    int tuViConvert = Integer.parseInt(tuVi);
                    if (databaseManager.getPath(player.getUniqueId().toString()) == 2) {
                    // The tiers are cumulative. With tuViConvert 0, rolls 0–4 give Tuyệt Phẩm, 5–9
                    // Cực Phẩm, 10–19 Cao Phẩm, 20–29 Trung Phẩm, 30–49 Hạ Phẩm, and 50–99 give
                    // nothing. With tuViConvert 3, the top tier grows to 0–7 and every later band
                    // shifts up by 3.
                    if (tiLe < 5 + tuViConvert) {
                        // The manual is added to the chest's inventory, so the player must still
                        // take it out.
                        inventory.addItem(itemCongPhap.CongPhapTuyetPham());
                        player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §e§lCơ duyên ngàn năm có một! Bạn đã tìm thấy một bộ Công Pháp Tuyệt Phẩm!");
                    } else if (tiLe < 10 + tuViConvert) {
                        inventory.addItem(itemCongPhap.CongPhapCucPham());
                        player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §e§lMay mắn trời ban! Bạn đã tìm thấy một bộ §d§lCông Pháp Cực Phẩm!");
                    } else if (tiLe < 20 + tuViConvert) {
                        inventory.addItem(itemCongPhap.CongPhapCaoPham());
                        player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §e§lLinh khí hội tụ, thiên địa chứng giám! Bạn đã có được §b§lCông Pháp Cao Phẩm!");
                    } else if (tiLe < 30 + tuViConvert) {
                        inventory.addItem(itemCongPhap.CongPhapTrungPham());
                        player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §e§lTrong rương cũ kỹ, bạn tìm thấy một cuốn bí kíp cổ xưa... §a§lCông Pháp Trung Phẩm!");
                    } else if (tiLe < 50 + tuViConvert) {
                        inventory.addItem(itemCongPhap.CongPhapHaPham());
                        player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §e§lBạn may mắn nhận được §8§lCông Pháp Hạ Phẩm");
                    }
                    } else {
                        // For any path other than 2, roll 0 gives Tuyệt Phẩm, 1–2 Cực Phẩm, 3–4
                        // Cao Phẩm, 5–6 Trung Phẩm, 7–8 Hạ Phẩm, and 9–99 give nothing, which is a
                        // 9% chance in total.
                        if (tiLe < 1) {
                            inventory.addItem(itemCongPhap.CongPhapTuyetPham());
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §e§lCơ duyên ngàn năm có một! Bạn đã tìm thấy một bộ Công Pháp Tuyệt Phẩm!");
                        } else if (tiLe < 3) {
                            inventory.addItem(itemCongPhap.CongPhapCucPham());
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §e§lMay mắn trời ban! Bạn đã tìm thấy một bộ §d§lCông Pháp Cực Phẩm!");
                        } else if (tiLe < 5) {
                            inventory.addItem(itemCongPhap.CongPhapCaoPham());
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §e§lLinh khí hội tụ, thiên địa chứng giám! Bạn đã có được §b§lCông Pháp Cao Phẩm!");
                        } else if (tiLe < 7) {
                            inventory.addItem(itemCongPhap.CongPhapTrungPham());
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §e§lTrong rương cũ kỹ, bạn tìm thấy một cuốn bí kíp cổ xưa... §a§lCông Pháp Trung Phẩm!");
                        } else if (tiLe < 9) {
                            inventory.addItem(itemCongPhap.CongPhapHaPham());
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §e§lBạn may mắn nhận được §8§lCông Pháp Hạ Phẩm");
                        }
                    }
                }
            }
        }
    }
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        Block block = e.getBlockPlaced();
        // Marking on placement stops fresh chests being placed just to roll for loot. Any block
        // whose state is a Chest, a trapped chest too, passes the open check, so each is marked.
        if (block.getState() instanceof Chest) {
            NamespacedKey openedKey = new NamespacedKey(plugin, "opened");
            Chest chest = (Chest) block.getState();
            chest.getPersistentDataContainer().set(openedKey, PersistentDataType.BYTE, (byte) 1);
            // update writes the flag back to the block in the world; without it, the flag set on
            // the state snapshot would be lost.
            chest.update();
        }
    }
}
