/*
 * Runs the breakthrough command. A player is accepted when getVerify is true and the getLinhKhi
 * value reaches getLinhKhiYeuCau. They are then seated on a motionless area effect cloud, given
 * the "DotPha" metadata and handed to one of two repeating scheduler tasks, chosen by getPath. On
 * every run each task first checks the flag and whether the player is dead. It then strikes
 * lightning a random number of times, calls the DatabaseManager rank updates and broadcasts the
 * new rank. The "DotPha" metadata is the state shared by the command and the tasks. cancelDotPha
 * is the common teardown on both success and failure.
 */
package mineza.gamer.tutienv2.Commands;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.Scoreboard.scoreBoardManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class DotPhaCommand implements CommandExecutor{
    private final JavaPlugin plugin;
    private final DatabaseManager databaseManager;
    private final Map<UUID, BukkitTask> playerDotPhaTask;
    private int count = 0;
    private final  scoreBoardManager  scoreBoardManager;

    public DotPhaCommand(JavaPlugin plugin, DatabaseManager databaseManager, scoreBoardManager scoreBoardManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
        this.playerDotPhaTask = new ConcurrentHashMap<>();

        this.scoreBoardManager = scoreBoardManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders get a message. Returning true keeps Bukkit from
        // also printing the command's usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Lệnh này chỉ có thể được sử dụng bởi người chơi.");
            return true;
        }
        Player player = (Player) sender;
        UUID playerId = player.getUniqueId();
        String playerIdString = playerId.toString();
        // Both amounts are read before the verify check, so they are fetched even when that check
        // fails.
        double linhKhiYeuCau = databaseManager.getLinhKhiYeuCau(playerIdString);
        double linhKhiHienTai = databaseManager.getLinhKhi(playerIdString);

        if(databaseManager.getVerify(playerIdString)){
            if(linhKhiHienTai>=linhKhiYeuCau){
                // Riding a vehicle blocks the start unless the database already marks the player
                // as sitting. A run already under way (the "DotPha" flag) blocks it too.
                if ((player.isInsideVehicle() && !databaseManager.isPlayerSitting(playerIdString)) || player.hasMetadata("DotPha")) {
                    player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.RED + "Bạn không thể đột phá ở trạng thái hiện tại.");
                    return true;
                }
                // The flag must be set before either task is scheduled, because every task run
                // treats a missing flag as a failed breakthrough. It also makes a repeated command
                // fail the hasMetadata test above while a run is under way.
                player.setMetadata("DotPha", new FixedMetadataValue(plugin, true));
                Location location = player.getLocation();
                // spawnEntity with AREA_EFFECT_CLOUD returns that entity type, so the cast holds.
                // The cloud appears at the player's current position.
                AreaEffectCloud playerAreaEffectCloud = (AreaEffectCloud) player.getWorld().spawnEntity(location, EntityType.AREA_EFFECT_CLOUD);
                // No gravity, radius 0 and wait time 0 keep the cloud still and with no spreading
                // effect area. An Integer.MAX_VALUE duration keeps it from expiring during a run,
                // so it stays until cancelDotPha removes it. Mounting the player as its passenger
                // holds them in place.
                playerAreaEffectCloud.setGravity(false);
                playerAreaEffectCloud.setRadius(0);
                playerAreaEffectCloud.setDuration(Integer.MAX_VALUE);
                playerAreaEffectCloud.setWaitTime(0);
                playerAreaEffectCloud.addPassenger(player);
                playerAreaEffectCloud.setParticle(Particle.HEART);

                // The sitting status set here is what isPlayerSitting reads in the vehicle test
                // above. cancelDotPha sets it back to false.
                databaseManager.setPlayerSittingStatus(playerIdString, true);
                player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.GREEN + "Bạn đang bắt đầu đột phá.");

                // Only a getPath value of 1 selects dotPhaMaTu. Every other value goes to
                // dotPhaTuSi.
                if(databaseManager.getPath(playerIdString) == 1){
                    dotPhaMaTu(player);
                }else {
                    dotPhaTuSi(player);
                }
                // The scoreboard is refreshed at once, before any task run, because the first run
                // waits 20 ticks. Each successful promotion refreshes it again.
                scoreBoardManager.updateScoreboard(player, databaseManager);
            }
            else {
                // Nothing is changed when the amount is too low. Only these two messages are sent.
                player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.RED + "Bạn chưa đủ linh khí để đột phá.");
                player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.RED + "Sử dụng " + ChatColor.GREEN + "/tuluyen " + ChatColor.RED + "để thu thập thêm linh khí");
            }
        }
        // When getVerify is false the command ends here with no message.
        return true;
    }


    /**
     * Shared teardown for every outcome. It clears the sitting status, passes 0 to
     * updateLinhKhiMoi, removes the cloud and drops the flag. Callers still have to cancel their
     * own task.
     */
    private void cancelDotPha(Player player) {

        UUID playerId = player.getUniqueId();
        
        databaseManager.setPlayerSittingStatus(playerId.toString(), false);
        databaseManager.updateLinhKhiMoi(playerId.toString(), 0);
        // Removal goes through the player's current vehicle, so the cloud is removed only while
        // the player still rides an AreaEffectCloud.
        if (player.getVehicle() instanceof AreaEffectCloud) {
            AreaEffectCloud cloud = (AreaEffectCloud) player.getVehicle();
            cloud.remove();
        }
        // On the success path the flag is already gone, so this guard skips the second removal.
        if (player.hasMetadata("DotPha")) {
            player.removeMetadata("DotPha", plugin);
        }
    }


    /**
     * Each call starts one attempt. Its state lives in the anonymous runnable, so concurrent
     * attempts by different players do not share counters.
     */
    private void dotPhaMaTu(Player player) {
        String playerIdString = player.getUniqueId().toString();

        // runTaskTimer(plugin, 20, 40) fires the first run after 20 ticks and then every 40 ticks,
        // until cancel() is called.
        new BukkitRunnable() {
            int count = 0;
            Random random = new Random();
            // 3 + nextInt(3) gives 3 to 5 strikes. With 4, runs 1 to 4 strike, and run 5, at tick
            // 20 + 4 * 40 = 180, does the promotion.
            int maxLightningStrikesMaTu = 3 + random.nextInt(3);
            @Override
            public void run() {
                // A missing flag ends the attempt as a failure. cancel() stops the timer, and
                // return skips the rest of this run.
                if (!player.hasMetadata("DotPha")) {
                    player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.RED + "Bạn đã thất bại khi đột phá!");
                    cancelDotPha(player);
                    cancel();
                    return;
                }

                // Death is checked before any strike, so a dead player is torn down instead of
                // being struck again.
                if (player.isDead()) {
                    cancelDotPha(player);
                    player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.RED + "Bạn đã thất bại khi đột phá!");
                    cancel();
                    return;
                }
                if (count < maxLightningStrikesMaTu) {
                    Location playerLocation = player.getLocation();
                    World world = player.getWorld();
                    world.strikeLightning(playerLocation);
                    world.playSound(playerLocation, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1.0f, 1.0f);
                    // 5 points of direct damage per strike, added to whatever the lightning itself
                    // deals. Four strikes give 20 extra points.
                    player.damage(5);
                    count++;
                } else {

                    if (player.hasMetadata("DotPha")) {
                            // The stored value is a numeric string. Below 3 it calls
                            // updateBacTuVi. At exactly 3 it moves to getNextTuVi through
                            // updateTuVi and calls updateBacTuViMoi. Above 3 neither branch runs,
                            // so the attempt ends through cancelDotPha with no message.
                            String bacHienTai = databaseManager.getBacTuVi(playerIdString);
                            int bacHienTaiInt = Integer.parseInt(bacHienTai);
                            if (bacHienTaiInt < 3) {
                                databaseManager.updateBacTuVi(playerIdString);
                                databaseManager.updateLinhKhiMoi(playerIdString, 0);
                                databaseManager.updateDiemNangCong(playerIdString);
                                // The labels are read after the updates, so the broadcast shows
                                // the new values rather than the old ones.
                                String TuVi = getprefix(playerIdString);
                                String bacTuVi = getSuffix(playerIdString);
                                player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.GREEN + "Bạn đã đột phá thành công!");
                                Bukkit.broadcastMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.GREEN + player.getName() + " đã đột phá thành công và thăng cấp đến: " + TuVi+ bacTuVi);
                                // The flag is removed before cancelDotPha runs, so the teardown's
                                // own hasMetadata check finds nothing left to remove.
                                player.removeMetadata("DotPha", plugin);
                                scoreBoardManager.updateScoreboard(player, databaseManager);
                            } else if (bacHienTaiInt == 3) {
                                String tuvihientai = databaseManager.getNextTuVi(playerIdString);
                                databaseManager.updateTuVi(playerIdString, tuvihientai);
                                databaseManager.updateBacTuViMoi(playerIdString);
                                databaseManager.updateLinhKhiMoi(playerIdString, 0);
                                databaseManager.updateDiemNangCong(playerIdString);
                                String TuVi = getprefix(playerIdString);
                                String bacTuVi = getSuffix(playerIdString);
                                player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.GREEN + "Bạn đã đột phá thành công!");
                                Bukkit.broadcastMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.GREEN + player.getName() + " đã đột phá thành công và thăng cấp đến: " + TuVi+ bacTuVi);
                                player.removeMetadata("DotPha", plugin);
                                scoreBoardManager.updateScoreboard(player, databaseManager);
                            }
                    }
                    // Teardown and cancel run after the final run whatever its outcome, including
                    // the case where neither rank branch ran.
                    cancelDotPha(player);
                    cancel();
                }

            }
        }.runTaskTimer(plugin, 20, 40);
    }

    /**
     * Both random values are drawn once, before scheduling, so they stay fixed for the whole
     * attempt.
     */
    private void dotPhaTuSi(Player player) {
        String playerIdString = player.getUniqueId().toString();
        Random random = new Random();
        // nextInt(10) gives 0 to 9. Only 0, one chance in ten, takes the lucky path, which skips
        // all lightning.
        int tiLe = random.nextInt(10);
        // nextInt(6) + 1 gives 1 to 6 strikes.
        int maxLightningStrikes = random.nextInt(6) + 1;
        new BukkitRunnable() {
            int count = 0;
            @Override
            public void run() {
                if (!player.hasMetadata("DotPha")) {
                    player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.RED + "Bạn đã thất bại khi đột phá!");
                    cancelDotPha(player);
                    cancel();
                    return;
                }

                if (player.isDead()) {
                    cancelDotPha(player);
                    player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.RED + "Bạn đã thất bại khi đột phá!");
                    cancel();
                    return;
                }
                // Example: with maxLightningStrikes of 2, runs 1 and 2 strike, and run 3, at tick
                // 20 + 2 * 40 = 100, promotes.
                if (tiLe != 0) {
                    if (count < maxLightningStrikes) {
                        Location playerLocation = player.getLocation();
                        World world = player.getWorld();
                        world.strikeLightning(playerLocation);
                        world.playSound(playerLocation, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1.0f, 1.0f);
                        player.damage(5);

                        count++;
                    } else {
                        if (player.hasMetadata("DotPha")) {
                            // Same promotion steps and rank rules as in dotPhaMaTu.
                            String bacHienTai = databaseManager.getBacTuVi(playerIdString);
                            int bacHienTaiInt = Integer.parseInt(bacHienTai);
                            if (bacHienTaiInt < 3) {
                                databaseManager.updateBacTuVi(playerIdString);
                                databaseManager.updateLinhKhiMoi(playerIdString, 0);
                                databaseManager.updateDiemNangCong(playerIdString);
                                String TuVi = getprefix(playerIdString);
                                String bacTuVi = getSuffix(playerIdString);
                                player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.GREEN + "Bạn đã đột phá thành công!");
                                Bukkit.broadcastMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.GREEN + player.getName() + " đã đột phá thành công và thăng cấp đến: " + TuVi+ bacTuVi);
                                player.removeMetadata("DotPha", plugin);
                                scoreBoardManager.updateScoreboard(player, databaseManager);

                            } else if (bacHienTaiInt == 3) {
                                String tuvihientai = databaseManager.getNextTuVi(playerIdString);
                                databaseManager.updateTuVi(playerIdString, tuvihientai);
                                databaseManager.updateBacTuViMoi(playerIdString);
                                databaseManager.updateLinhKhiMoi(playerIdString, 0);
                                databaseManager.updateDiemNangCong(playerIdString);
                                String TuVi = getprefix(playerIdString);
                                String bacTuVi = getSuffix(playerIdString);
                                player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.GREEN + "Bạn đã đột phá thành công!");
                                Bukkit.broadcastMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.GREEN + player.getName() + " đã đột phá thành công và thăng cấp đến: " + TuVi+ bacTuVi);
                                player.removeMetadata("DotPha", plugin);
                                scoreBoardManager.updateScoreboard(player, databaseManager);
                            }
                        }
                        // Shared teardown after the final run on the lightning path.
                        cancelDotPha(player);
                        cancel();
                    }
                }else {
                    // The lucky path promotes on the very first run, at tick 20, with no damage.
                    player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.GREEN + "Thật may mắn, bạn đột phá dễ dàng!");
                    if (player.hasMetadata("DotPha")) {
                        String bacHienTai = databaseManager.getBacTuVi(playerIdString);
                        int bacHienTaiInt = Integer.parseInt(bacHienTai);
                        if (bacHienTaiInt < 3) {
                            databaseManager.updateBacTuVi(playerIdString);
                            databaseManager.updateLinhKhiMoi(playerIdString, 0);
                            databaseManager.updateDiemNangCong(playerIdString);
                            String TuVi = getprefix(playerIdString);
                            String bacTuVi = getSuffix(playerIdString);
                            player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.GREEN + "Bạn đã đột phá thành công!");
                            Bukkit.broadcastMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.GREEN + player.getName() + " đã đột phá thành công và thăng cấp đến: " + TuVi+ bacTuVi);
                            player.removeMetadata("DotPha", plugin);
                            scoreBoardManager.updateScoreboard(player, databaseManager);
                        } else if (bacHienTaiInt == 3) {
                            String tuvihientai = databaseManager.getNextTuVi(playerIdString);
                            databaseManager.updateTuVi(playerIdString, tuvihientai);
                            databaseManager.updateBacTuViMoi(playerIdString);
                            databaseManager.updateLinhKhiMoi(playerIdString, 0);
                            databaseManager.updateDiemNangCong(playerIdString);
                            String TuVi = getprefix(playerIdString);
                            String bacTuVi = getSuffix(playerIdString);
                            player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.GREEN + "Bạn đã đột phá thành công!");
                            Bukkit.broadcastMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "HỆ THỐNG TU TIÊN: " + ChatColor.GREEN + player.getName() + " đã đột phá thành công và thăng cấp đến: " + TuVi+ bacTuVi);
                            player.removeMetadata("DotPha", plugin);
                            scoreBoardManager.updateScoreboard(player, databaseManager);
                        }
                    }
                    // The lucky path also ends after its single run.
                    cancelDotPha(player);
                    cancel();
                }

            }
        }.runTaskTimer(plugin, 20, 40);
    }


    /**
     * Maps the getTuVi value to a bold, coloured label with a trailing space. Any unlisted value
     * is returned as stored, without colour.
     */
    private String getprefix(String playerId) {
        String prefix = databaseManager.getTuVi(playerId);

        if (prefix.equals("Người Thường")) {
            // The empty string turns the expression into string concatenation, so the two
            // ChatColor values are joined as text.
            return ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "Người thường ";
        } else if (prefix.equals("Luyện Khí")) {
            return ChatColor.GREEN + "" + ChatColor.BOLD + "Luyện khí ";
        } else if (prefix.equals("Trúc Cơ")) {
            return ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Trúc cơ ";
        } else if (prefix.equals("Kim Đan")) {
            return ChatColor.AQUA + "" + ChatColor.BOLD + "Kim đan ";
        } else if (prefix.equals("Nguyên Anh")) {
            return ChatColor.BLUE + "" + ChatColor.BOLD + "Nguyên anh ";
        } else if (prefix.equals("Hóa Thần")) {
            return ChatColor.DARK_BLUE + "" + ChatColor.BOLD + "Hóa thần ";
        } else if (prefix.equals("Luyện Hư")) {
            return ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Luyện hư ";
        } else if (prefix.equals("Hợp Thể")) {
            return ChatColor.DARK_RED + "" + ChatColor.BOLD + "Hợp thể ";
        } else if (prefix.equals("Đại Thừa")) {
            return ChatColor.YELLOW + "" + ChatColor.BOLD + "Đại thừa ";
        } else if (prefix.equals("Độ Kiếp")) {
            return ChatColor.GOLD + "" + ChatColor.BOLD + "Độ kiếp ";
        } else {
            return prefix;
        }
    }
    /**
     * Example: a getTenBacTuVi value of "Trung Kỳ" gives a light purple bold "Trung Kỳ ". Combined
     * with the "Trúc Cơ" prefix, the broadcast reads "Trúc cơ Trung Kỳ ".
     */
    private String getSuffix(String playerId) {
        String suffix = databaseManager.getTenBacTuVi(playerId);

        if (suffix.equals("Tiền Kỳ")) {
            return ChatColor.GREEN + "" + ChatColor.BOLD + "Tiền Kỳ ";
        } else if (suffix.equals("Trung Kỳ")) {
            return ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Trung Kỳ ";
        } else if (suffix.equals("Hậu Kỳ")) {
            return ChatColor.YELLOW + "" + ChatColor.BOLD + "Hậu Kỳ ";
        }else if (suffix.equals("Không có")) {
            // "Không có" yields an empty suffix, so the broadcast shows only the prefix label.
            return "";
        }
        else {
            return suffix;
        }
    }
}
