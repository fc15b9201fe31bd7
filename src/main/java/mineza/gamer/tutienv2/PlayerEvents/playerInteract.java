/*
 * Turns right-clicks with the plugin's custom items into effects. Each item is recognised by an
 * integer key in its persistent data: pills and techniques add a fixed amount of linh khí through
 * DatabaseManager, and boosters set a timed metadata tag on the player. onPlayerInteract takes the
 * item in the event's hand and gets its name from getCustomItemKey. It then checks sitting, verify
 * and path state in the database, applies the effect, and takes one item with reduceItemAmount.
 * Boosters go through addTagTemp, whose boosterTasks map is shared across calls so a repeat use
 * restarts the timer, and each event ends with a scoreboard refresh.
 */
package mineza.gamer.tutienv2.PlayerEvents;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.Scoreboard.scoreBoardManager;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * One instance holds the booster timers for every player. A second instance would have its own
 * map, and a repeat use there would not cancel the timer started through the first.
 */
public class playerInteract implements Listener {

    /**
     * Owner of both the metadata values and the scheduled removal tasks, so the tags set and
     * removed in addTagTemp belong to this plugin.
     */
    private final JavaPlugin plugin;
    /**
     * Source of all player state read here: sitting, verified status and path. It also receives
     * the linh khí the items grant.
     */
    private DatabaseManager databaseManager;
    /**
     * Used only to redraw the player's scoreboard at the end of each interact event.
     */
    private scoreBoardManager scoreBoardManager;
    /** The pending removal of each player's booster tag, keyed by UUID and tag. */
    private final Map<String, BukkitTask> boosterTasks = new ConcurrentHashMap<>();

    /**
     * Only stores the given references and does no loading or checks, so the managers must be
     * ready before the first event arrives.
     */
    public playerInteract(JavaPlugin plugin, DatabaseManager databaseManager, scoreBoardManager scoreBoardManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
        this.scoreBoardManager = scoreBoardManager;
    }

    /**
     * Runs for every interact event, including left clicks. Only right clicks, on air or on a
     * block, with a recognised item do anything beyond the sitting check and the scoreboard
     * refresh.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        UUID playerId = player.getUniqueId();
        // Every DatabaseManager call below takes the player's UUID in this string form.
        String playerIdString = playerId.toString();

        // The event fires once for each hand, so only the item in this event's hand is used.
        ItemStack itemMainHand = e.getHand() == EquipmentSlot.HAND ? player.getInventory().getItemInMainHand() : null;
        // When the event carries neither hand, both items stay null. getCustomItemKey then returns
        // "KhongCo" for each, and no item branch below runs.
        ItemStack itemOffHand = e.getHand() == EquipmentSlot.OFF_HAND ? player.getInventory().getItemInOffHand() : null;

        // Tu Luyen
        if (databaseManager.isPlayerSitting(playerIdString)) {
            // While sitting, every interaction is cancelled whatever the item or action, and no
            // item is used. The scoreboard is still refreshed at the end.
            e.setCancelled(true);
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể tương tác khi đang tu luyện");
        } else {
            // Skips the whole chain for ordinary items. At least one of the two items is null, so
            // in practice the key of the one held item picks the branch.
            if(!getCustomItemKey(itemMainHand).equals("KhongCo") || !getCustomItemKey(itemOffHand).equals("KhongCo")){
                // Dan Duoc, Su dung tuc thoi
                if (getCustomItemKey(itemMainHand).equals("dan_duoc_ha_pham") || getCustomItemKey(itemOffHand).equals("dan_duoc_ha_pham")){
                    // Only right clicks act. A left click with a known item still matches its
                    // else-if, so it ends the chain without being cancelled and consumes nothing.
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        // Cancelling comes before the verify check, so the click never performs
                        // its normal use or acts on a clicked block, even when the item is refused
                        // and kept.
                        e.setCancelled(true);
                        // Unverified players get a message and keep the item. The same gate opens
                        // every item branch below.
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else {
                            // The reward is granted before the stack shrinks, so if updateLinhKhi
                            // throws, the item is not consumed. The pill amounts by tier are 50,
                            // 300, 500, 1500 and 3000.
                            databaseManager.updateLinhKhi(playerIdString, 50.0);
                            // Picks the hand whose item matched. The other item is null and reads
                            // as "KhongCo", so exactly one of these two branches runs and exactly
                            // one item is taken.
                            if(getCustomItemKey(itemMainHand).equals("dan_duoc_ha_pham")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("dan_duoc_ha_pham")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn vừa nhận được 50 linh khí");
                        }
                    }
                } else if (getCustomItemKey(itemMainHand).equals("dan_duoc_trung_pham") || getCustomItemKey(itemOffHand).equals("dan_duoc_trung_pham")){
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        // Same order as the lower tier: cancel, verify, reward, consume, then
                        // message. Only the amount differs.
                        e.setCancelled(true);
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else {
                            databaseManager.updateLinhKhi(playerIdString,300.0);
                            if(getCustomItemKey(itemMainHand).equals("dan_duoc_trung_pham")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("dan_duoc_trung_pham")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn vừa nhận được 300 linh khí");
                        }
                    }
                } else if (getCustomItemKey(itemMainHand).equals("dan_duoc_cao_pham") || getCustomItemKey(itemOffHand).equals("dan_duoc_cao_pham")) {
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        e.setCancelled(true);
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else {
                            // With 500.0 here, a player holding a stack of 3 who right-clicks
                            // three times gets three grants of 500. The stack goes 3, 2, 1, 0 and
                            // is removed on the third use.
                            databaseManager.updateLinhKhi(playerIdString,500.0);
                            if(getCustomItemKey(itemMainHand).equals("dan_duoc_cao_pham")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("dan_duoc_cao_pham")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn vừa nhận được 500 linh khí");
                        }
                    }
                } else if (getCustomItemKey(itemMainHand).equals("dan_duoc_cuc_pham") || getCustomItemKey(itemOffHand).equals("dan_duoc_cuc_pham")) {
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        e.setCancelled(true);
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else {
                            databaseManager.updateLinhKhi(playerIdString,1500.0);
                            if(getCustomItemKey(itemMainHand).equals("dan_duoc_cuc_pham")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("dan_duoc_cuc_pham")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn vừa nhận được 1500 linh khí");
                        }
                    }
                } else if (getCustomItemKey(itemMainHand).equals("dan_duoc_tuyet_pham") || getCustomItemKey(itemOffHand).equals("dan_duoc_tuyet_pham")) {
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        e.setCancelled(true);
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else {
                            databaseManager.updateLinhKhi(playerIdString,3000.0);
                            if(getCustomItemKey(itemMainHand).equals("dan_duoc_tuyet_pham")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("dan_duoc_tuyet_pham")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn vừa nhận được 3000 linh khí");
                        }
                    }
                }

                // Linh Khi, Su dung co thoi han
                else if (getCustomItemKey(itemMainHand).equals("LinhKhiX2") || getCustomItemKey(itemOffHand).equals("LinhKhiX2")){
                    // Boosters follow the pill flow, but instead of changing the database they set
                    // a temporary metadata tag named after the returned item key.
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        e.setCancelled(true);
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else {
                            // 300 seconds is scheduled as 300 * 20 = 6000 ticks, which is five
                            // minutes at 20 ticks per second. The tag holds the value true.
                            addTagTemp(player,"LinhKhiX2", 300, true); // 5 phut
                            if(getCustomItemKey(itemMainHand).equals("LinhKhiX2")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("LinhKhiX2")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn sẽ được x2 linh khí trong 5 phút");
                        }
                    }
                } else if (getCustomItemKey(itemMainHand).equals("LinhKhiX3") || getCustomItemKey(itemOffHand).equals("LinhKhiX3")) {
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        e.setCancelled(true);
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else {
                            // 600 seconds becomes 12000 ticks, ten minutes. X2 and X3 are
                            // different tags, so both can be active at once, each with its own
                            // timer.
                            addTagTemp(player,"LinhKhiX3", 600, true);
                            if(getCustomItemKey(itemMainHand).equals("LinhKhiX3")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("LinhKhiX3")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn sẽ được x3 linh khí trong 10 phút");
                        }
                    }
                } else if (getCustomItemKey(itemMainHand).equals("LinhKhiX4") || getCustomItemKey(itemOffHand).equals("LinhKhiX4")) {
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        e.setCancelled(true);
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else {
                            // 900 seconds becomes 18000 ticks, fifteen minutes. The item is
                            // consumed on every use, even when the same booster is still running.
                            addTagTemp(player,"LinhKhiX4", 900, true);
                            if(getCustomItemKey(itemMainHand).equals("LinhKhiX4")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("LinhKhiX4")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn sẽ được x4 linh khí trong 15 phút");
                        }
                    }
                } else if (getCustomItemKey(itemMainHand).equals("LinhKhiX5") || getCustomItemKey(itemOffHand).equals("LinhKhiX5")) {
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        e.setCancelled(true);
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else {
                            // 1200 seconds becomes 24000 ticks, twenty minutes.
                            addTagTemp(player,"LinhKhiX5", 1200, true);
                            if(getCustomItemKey(itemMainHand).equals("LinhKhiX5")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("LinhKhiX5")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn sẽ được x5 linh khí trong 20 phút");
                        }
                    }
                } else if (getCustomItemKey(itemMainHand).equals("LinhKhiX6") || getCustomItemKey(itemOffHand).equals("LinhKhiX6")) {
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        e.setCancelled(true);
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else {
                            // 1500 seconds becomes 30000 ticks, twenty-five minutes.
                            addTagTemp(player,"LinhKhiX6", 1500, true);
                            if(getCustomItemKey(itemMainHand).equals("LinhKhiX6")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("LinhKhiX6")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn sẽ được x6 linh khí trong 25 phút");
                        }
                    }
                }

                // Cong Phap, Su Dung tuc thoi
                else if (getCustomItemKey(itemMainHand).equals("cong_phap_ha_pham") || getCustomItemKey(itemOffHand).equals("cong_phap_ha_pham")) {
                    // Techniques add a path check after the verify check. Only path value 2 may
                    // use them; any other path gets a refusal message, the event stays cancelled
                    // and the item is kept.
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        e.setCancelled(true);
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else if(databaseManager.getPath(playerIdString) == 2){
                            // The technique amounts by tier are 100, 450, 750, 2000 and 5000, each
                            // larger than the pill of the same tier.
                            databaseManager.updateLinhKhi(playerIdString,100.0);
                            if(getCustomItemKey(itemMainHand).equals("cong_phap_ha_pham")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("cong_phap_ha_pham")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cĐã học công pháp, bạn nhận được 100 linh khí");
                        } else {
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi không phải §e§lKiếm Tu");
                        }
                    }
                } else if (getCustomItemKey(itemMainHand).equals("cong_phap_trung_pham") || getCustomItemKey(itemOffHand).equals("cong_phap_trung_pham")) {
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        e.setCancelled(true);
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else if(databaseManager.getPath(playerIdString) == 2){
                            // A verified player on path 1 who right-clicks this item gets the
                            // refusal message below. The item stays in hand and no linh khí is
                            // added.
                            databaseManager.updateLinhKhi(playerIdString, 450.0);
                            if(getCustomItemKey(itemMainHand).equals("cong_phap_trung_pham")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("cong_phap_trung_pham")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cĐã học công pháp, bạn nhận được 450 linh khí");
                        } else {
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi không phải §e§lKiếm Tu");
                        }
                    }
                } else if (getCustomItemKey(itemMainHand).equals("cong_phap_cao_pham") || getCustomItemKey(itemOffHand).equals("cong_phap_cao_pham")) {
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        e.setCancelled(true);
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else if(databaseManager.getPath(playerIdString) == 2){
                            databaseManager.updateLinhKhi(playerIdString, 750.0);
                            if(getCustomItemKey(itemMainHand).equals("cong_phap_cao_pham")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("cong_phap_cao_pham")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cĐã học công pháp, bạn nhận được 750 linh khí");
                        } else {
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi không phải §e§lKiếm Tu");
                        }
                    }
                } else if (getCustomItemKey(itemMainHand).equals("cong_phap_cuc_pham") || getCustomItemKey(itemOffHand).equals("cong_phap_cuc_pham")) {
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        e.setCancelled(true);
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else if(databaseManager.getPath(playerIdString) == 2){
                            databaseManager.updateLinhKhi(playerIdString, 2000.0);
                            if(getCustomItemKey(itemMainHand).equals("cong_phap_cuc_pham")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("cong_phap_cuc_pham")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cĐã học công pháp, bạn nhận được 2000 linh khí");
                        } else {
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi không phải §e§lKiếm Tu");
                        }
                    }
                } else if (getCustomItemKey(itemMainHand).equals("cong_phap_tuyet_pham") || getCustomItemKey(itemOffHand).equals("cong_phap_tuyet_pham")) {
                    if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                        e.setCancelled(true);
                        if(!databaseManager.getVerify(playerIdString)){
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường");
                        } else if(databaseManager.getPath(playerIdString) == 2){
                            databaseManager.updateLinhKhi(playerIdString, 5000.0);
                            if(getCustomItemKey(itemMainHand).equals("cong_phap_tuyet_pham")){
                                reduceItemAmount(itemMainHand, player);
                            } else if (getCustomItemKey(itemOffHand).equals("cong_phap_tuyet_pham")) {
                                reduceItemAmount(itemOffHand, player);
                            }
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cĐã học công pháp, bạn nhận được 5000 linh khí");
                        } else {
                            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi không phải §e§lKiếm Tu");
                        }
                    }
                }

            }
        }
        // Runs after every branch, including the sitting case and clicks with ordinary items. The
        // event fires once per hand, so one click can refresh the scoreboard twice.
        scoreBoardManager.updateScoreboard(player, databaseManager);
    }

    /**
     * Tests integer-typed keys in the minecraft namespace in a fixed order and returns on the
     * first hit. An item carrying several keys counts as the first match, with pills checked
     * before boosters and boosters before techniques.
     */
    public String getCustomItemKey(ItemStack item) {
        // Null items, such as the hand not used by this event, and items without meta both return
        // "KhongCo".
        if (item != null && item.hasItemMeta()) {
            ItemMeta meta = item.getItemMeta();
            // Dan Duoc
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("dan_duoc_ha_pham"), PersistentDataType.INTEGER)) {
                return  "dan_duoc_ha_pham";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("dan_duoc_trung_pham"), PersistentDataType.INTEGER)) {
                return  "dan_duoc_trung_pham";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("dan_duoc_cao_pham"), PersistentDataType.INTEGER)) {
                return  "dan_duoc_cao_pham";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("dan_duoc_cuc_pham"), PersistentDataType.INTEGER)) {
                return  "dan_duoc_cuc_pham";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("dan_duoc_tuyet_pham"), PersistentDataType.INTEGER)) {
                return  "dan_duoc_tuyet_pham";
            }

            // Linh Khi
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("linh_khi_x2"), PersistentDataType.INTEGER)) {
                // Booster keys are snake_case in the item data, but the names returned are
                // LinhKhiX2 to LinhKhiX6. The returned name is what addTagTemp stores as the
                // metadata tag, so renaming it renames the tag.
                return  "LinhKhiX2";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("linh_khi_x3"), PersistentDataType.INTEGER)) {
                return  "LinhKhiX3";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("linh_khi_x4"), PersistentDataType.INTEGER)) {
                return  "LinhKhiX4";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("linh_khi_x5"), PersistentDataType.INTEGER)) {
                return  "LinhKhiX5";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("linh_khi_x6"), PersistentDataType.INTEGER)) {
                return  "LinhKhiX6";
            }

            // Cong Phap
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("cong_phap_ha_pham"), PersistentDataType.INTEGER)) {
                return "cong_phap_ha_pham";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("cong_phap_trung_pham"), PersistentDataType.INTEGER)) {
                return "cong_phap_trung_pham";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("cong_phap_cao_pham"), PersistentDataType.INTEGER)) {
                return "cong_phap_cao_pham";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("cong_phap_cuc_pham"), PersistentDataType.INTEGER)) {
                return "cong_phap_cuc_pham";
            }
            if (meta.getPersistentDataContainer().has(NamespacedKey.minecraft("cong_phap_tuyet_pham"), PersistentDataType.INTEGER)) {
                return "cong_phap_tuyet_pham";
            }

            // The item has meta but none of the fifteen keys checked above.
            return "KhongCo";
        }
        return "KhongCo";
    }

    /**
     * Takes one item off the stack. Callers pass only items whose key matched, and
     * getCustomItemKey returns a match only for a non-null item, so item is never null here.
     */
    public void reduceItemAmount(ItemStack item, Player player) {
        item.setAmount(item.getAmount() - 1);
        // Covers the last item of a stack: 1 - 1 = 0, so the emptied stack is also passed to the
        // inventory's remove.
        if (item.getAmount() <= 0) {
            player.getInventory().remove(item);
        }
    }

    /**
     * Sets a player metadata tag for duration seconds and schedules its removal. value is what the
     * tag holds while active; every booster here passes true.
     */
    private void addTagTemp(Player player, String tag, int duration, Object value) {
        // duration * 20L is computed as a long, so large second counts cannot overflow int when
        // turned into ticks.
        player.setMetadata(tag, new FixedMetadataValue(plugin, value));
        // Each call schedules its own removal. Using the same booster again before it runs out
        // cancels the pending removal, so the tag lasts the full time from the latest use.
        BukkitTask old = boosterTasks.put(player.getUniqueId() + tag, Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Removes only this plugin's value for the tag, then tells the player the item's time
            // is up.
            player.removeMetadata(tag, plugin);
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn đã sử dụng hết thời gian vật phẩm");
        }, duration * 20L));
        // The map key is the UUID string followed directly by the tag, so each player has one slot
        // per booster type.
        if (old != null) {
            old.cancel();
        }
    }
}
