/*
 * Handles a player's death by clearing meditation state, letting a path-1 killer absorb the
 * victim's linh khí with a chance of a delayed self-destruction, paying a killer on another path
 * for killing a path-1 player, and lowering the victim's Tu vi. All state is read and written
 * through DatabaseManager, keyed by the UUID string. The victim's linh khí is zeroed only after
 * the killer has read it, and the sidebar is refreshed last.
 */
package mineza.gamer.tutienv2.PlayerEvents;

import java.util.Random;
import java.util.UUID;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.Scoreboard.scoreBoardManager;

import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class playerDeath implements Listener {

    private final JavaPlugin plugin;
    private DatabaseManager databaseManager;
    private scoreBoardManager scoreBoardManager;

    public playerDeath(JavaPlugin plugin, DatabaseManager databaseManager, scoreBoardManager scoreBoardManager){
        this.plugin = plugin;
        this.databaseManager = databaseManager;
        this.scoreBoardManager = scoreBoardManager;
        
    }

    
    @EventHandler
    public void onPlayerDead(PlayerDeathEvent e){
        Player player = e.getEntity();
        // getKiller is null for deaths not caused by a player, so both killer branches test it
        // first.
        Player killer = player.getKiller();
        UUID playerId = player.getUniqueId();
        String playerIdString = playerId.toString();

        
        // Hủy thông báo chết mặc định
        e.setDeathMessage(null);
        e.setDeathMessage("§eTu luyện quá độ, một tu sĩ đã ra đi!");

        // Nếu người chơi đang ngồi thiền, đũng dậy
        if (databaseManager.isPlayerSitting(playerIdString)){
            databaseManager.setPlayerSittingStatus(playerIdString, false);

            // Only an AreaEffectCloud vehicle is treated as the seat and removed; any other
            // vehicle is left as is.
            if (player.getVehicle() instanceof AreaEffectCloud){
                AreaEffectCloud cloud = (AreaEffectCloud) player.getVehicle();
                cloud.remove();
            }

            if (player.hasMetadata("DotPha")) {
                player.removeMetadata("DotPha", plugin);
            }
        }
        
        // Nếu giết một player khác, nhận linh khí
        if (killer != null && databaseManager.getPath(killer.getUniqueId().toString()) == 1){
            Random random = new Random();
            double chance = random.nextDouble();
            // This must be read before the reset to 0.0 at the end of the method, or the killer
            // would absorb nothing.
            double linhKhiPlayer = databaseManager.getLinhKhi(playerIdString);
            double linhKhiKiller = databaseManager.getLinhKhi(killer.getUniqueId().toString());
            double linhKhiYeuCau = databaseManager.getLinhKhiYeuCau(killer.getUniqueId().toString());

            databaseManager.updateLinhKhiMoi(killer.getUniqueId().toString(), linhKhiPlayer + linhKhiKiller );
            killer.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aBạn đã hấp thụ §c" + linhKhiPlayer);
            

            // The threshold is 2.5 times linhKhiYeuCau: with 100 required, a victim holding 120
            // and a killer holding 140 make 260 > 250, so this branch runs.
            if (linhKhiPlayer + linhKhiKiller > linhKhiYeuCau + (linhKhiYeuCau * 1.5)){
                // nextDouble is uniform in [0,1), so about 80% of overflows explode and the other
                // 20% only warn.
                if (chance < 0.8){
                    // The task runs 40 ticks later (two seconds at 20 ticks per second), after the
                    // warning below is sent; the explosion's flags set fire and break blocks.
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            killer.getWorld().createExplosion(killer.getLocation(), 5f, true, true);
                            killer.setHealth(0);
                        }
                    }.runTaskLater(plugin, 40L);
                    killer.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aBạn đã hấp thụ quá nhiều linh khí nên bạo thể!");
        
                } else {
                    killer.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aHấp thụ quá nhiều linh khí, hãy mau đột phá");
                }
            }
        }
        // Không phải Ma Tu giết một Ma Tu, nhận 1000 linh thạch
        if (databaseManager.getPath(playerIdString) == 1 && killer != null && databaseManager.getPath(killer.getUniqueId().toString()) != 1){
            killer.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aBạn đã giết một §4Ma Tu§a, nhận §61000 §alinh thạch");
            databaseManager.updateLinhThach(killer.getUniqueId().toString(), 1000);
        }

        String Tuvi = databaseManager.getNextTuVi(playerIdString);
        // parseInt throws NumberFormatException on a non-numeric value, which would skip the linh
        // khí reset and the scoreboard refresh below.
        int TuviConvert = Integer.parseInt(Tuvi);
        if (TuviConvert > 1){
            String bacTuVi = databaseManager.getBacTuVi(playerIdString);
            // When bac is 1 and Tuvi is above 2, the realm is lowered and bac set to 3; otherwise
            // only the bac drops.
            if (Integer.parseInt(bacTuVi) == 1 && TuviConvert > 2){
                databaseManager.updateHaTuVi(playerIdString, Tuvi);
                databaseManager.updateBacTuVi2(playerIdString, "3");
                player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn đã chết, hạ một cảnh giới");
                databaseManager.updateDiemNangTru(playerIdString);
            } else{
                databaseManager.updateHaBacTuVi(playerIdString);
                player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn đã chết, hạ một bậc Tu Vi");
                databaseManager.updateDiemNangTru(playerIdString);
            }
        }

        // Reset linh khí
        databaseManager.updateLinhKhiMoi(playerIdString, 0.0);

        // This runs last so the sidebar shows the demotion and the zeroed linh khí.
        scoreBoardManager.updateScoreboard(player, databaseManager);
    }
    
}
