package mineza.gamer.tutienv2.Commands;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.KhuVucLinhKhi.getKhuVucLinhKhi;
import mineza.gamer.tutienv2.Scoreboard.scoreBoardManager;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class TuLuyenCommand implements CommandExecutor {
    private final JavaPlugin plugin; // Plugin instance
    private final DatabaseManager databaseManager; // Database manager instance
    private final Map<UUID, BukkitTask> playerLinhKhiTask; // Tracks task for each player
    private final Map<UUID, Long> lastTuLuyenTime; // Tracks last tu luyen time for each player
    private final scoreBoardManager scoreBoardManager; // Scoreboard manager
    private final getKhuVucLinhKhi getKhuVuc; // Region helper

    // Constructor to initialize dependencies
    public TuLuyenCommand(JavaPlugin plugin, DatabaseManager databaseManager, scoreBoardManager scoreBoardManager, getKhuVucLinhKhi getKhuVuc) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
        this.playerLinhKhiTask = new ConcurrentHashMap<>(); // Initialize task map
        this.lastTuLuyenTime = new ConcurrentHashMap<>(); // Initialize time tracking map
        this.scoreBoardManager = scoreBoardManager;
        this.getKhuVuc = getKhuVuc;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check if sender is a player
        if (!(sender instanceof Player)) {
            sender.sendMessage("Lệnh này chỉ có thể được sử dụng bởi người chơi.");
            return true;
        }

        Player player = (Player) sender;
        UUID playerId = player.getUniqueId();
        String playerIdString = playerId.toString();

        // Retrieve required linh khi and current linh khi from database
        double linhKhiYeuCau = databaseManager.getLinhKhiYeuCau(playerIdString);
        double linhKhiHienTai = databaseManager.getLinhKhi(playerIdString);
        long currentTime = System.currentTimeMillis();

        // Check if player is on cooldown; a sitting player may always stop
        if (lastTuLuyenTime.containsKey(playerId) && currentTime - lastTuLuyenTime.get(playerId) < 30000 && !databaseManager.isPlayerSitting(playerIdString)) {
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cVui lòng chờ §a30 giây §ctrước khi tiếp tục tu luyện.");
            return true;
        }

        // Check if player has completed the initial mission
        if (!databaseManager.getVerify(playerIdString)) {
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn chưa làm nhiệm vụ khởi đầu.");
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §f/nhiemvu §cđể biết thông tin nhiệm vụ");
            return true;
        }

        // Check if player is a "Kiếm Tu" (swordsman)
        if (databaseManager.getPath(playerIdString) == 2) {
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể tu luyện khi là §eKiếm Tu.");
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cKhám phá thế giới và thu thập công pháp để nâng cấp tu vi");
            return true;
        }

        // Check if player is inside a vehicle without meditating
        if (player.isInsideVehicle() && !databaseManager.isPlayerSitting(playerIdString)) {
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn không thể tu luyện ở trạng thái hiện tại.");
            return true;
        }

        // If player is already sitting, stop meditation
        if (databaseManager.isPlayerSitting(playerIdString)) {
            databaseManager.setPlayerSittingStatus(playerIdString, false); // Mark player as standing
            // Remove the AreaEffectCloud the player is riding, if any
            if (player.getVehicle() instanceof AreaEffectCloud) {
                AreaEffectCloud cloud = (AreaEffectCloud) player.getVehicle();
                cloud.remove(); // Remove the entity
            }
            player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn đã dừng tu luyện");

            // Cancel scheduled linh khi task
            BukkitTask task = playerLinhKhiTask.remove(playerId);
            if (task != null) {
                task.cancel();
            }


            // Clear the action bar
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(""));
            return true;
        }

        // Check if player's Linh Khi is already full
        if (linhKhiHienTai >= linhKhiYeuCau) {
            player.sendTitle("§6§lLINH KHÍ ĐÃ TỐI ĐA", "§6/dotpha §eđể thăng cấp tu vi", 10, 70, 20);
            return true;
        }

        // Create a visual effect for meditation
        Location location = player.getLocation();
        // A zero-radius cloud with maximum duration acts as the seat the player rides. Removing it
        // is what ends the ride.
        AreaEffectCloud playerAreaEffectCloud = (AreaEffectCloud) player.getWorld().spawnEntity(location, EntityType.AREA_EFFECT_CLOUD);
        playerAreaEffectCloud.setGravity(false);
        playerAreaEffectCloud.setRadius(0.0f);
        playerAreaEffectCloud.setDuration(Integer.MAX_VALUE);
        playerAreaEffectCloud.setWaitTime(0);
        playerAreaEffectCloud.setParticle(Particle.DRAGON_BREATH);
        playerAreaEffectCloud.setColor(Color.fromRGB(255, 255, 255));
        playerAreaEffectCloud.addPassenger(player);

        // Mark player as sitting
        databaseManager.setPlayerSittingStatus(playerIdString, true);

        // Get region value for linh khi calculation
        double linhKhiViTri;
        if (getKhuVuc.isPlayerInAnyRegion(location)) {
            linhKhiViTri = getKhuVuc.getRegionValue(location); // Get region value for linh khi multiplier
        } else {
            linhKhiViTri = 0;
        }

        player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aBạn đang bắt đầu tu luyện.");

        // Schedule a task to increment linh khi and check conditions
        BukkitTask task = Bukkit.getScheduler().runTaskTimer(this.plugin, () -> {
            if (databaseManager.isPlayerSitting(playerIdString)) {

                // Retrieve necessary values from database
                double linhKhiYeuCau1 = databaseManager.getLinhKhiYeuCau(playerIdString);
                double linhKhiHienTai1 = databaseManager.getLinhKhi(playerIdString);
                double tuchat = databaseManager.getGiaTriTuChat(playerIdString);
                String tuvihientai = databaseManager.getNextTuVi(playerIdString);
                // Integer.parseInt throws if the stored tu vi is not an integer string.
                int tuviconvert = Integer.parseInt(tuvihientai); // Convert tu vi to integer

                // Check if linh khi is full
                if (linhKhiHienTai1 >= linhKhiYeuCau1) {
                    player.sendTitle("§6§lLINH KHÍ ĐÃ TỐI ĐA", "§6/dotpha §eđể thăng cấp tu vi", 10, 70, 20);
                    databaseManager.setPlayerSittingStatus(playerIdString, false);
                    playerAreaEffectCloud.remove(); // Remove visual effect

                    // Cancel the task
                    BukkitTask currentTask = playerLinhKhiTask.remove(playerId);
                    if (currentTask != null) {
                        currentTask.cancel();
                    }
                    return;
                }

                // Base gain per tick is one tenth of the requirement, scaled by tu chat as a
                // percent. For example, required 1000 and tuchat 50 give 1000 * 0.5 / 10 = 50.
                double giatri = linhKhiYeuCau1 * (tuchat / 100) / 10; // Calculate linh khi increment
                // Each step of tu vi above 1 cuts the gain by 10%. Level 1 gives 1.0 and level 3
                // gives 0.8, so 50 becomes 40.
                double tyLeGiam = 1.0 - (0.1 * (tuviconvert - 1)); // Adjust based on tu vi level
                double ketQua = giatri * tyLeGiam;
                // Apply multiplier metadata
                if (player.hasMetadata("LinhKhiX2")) {
                    ketQua *= 2;
                } else if (player.hasMetadata("LinhKhiX3")) {
                    ketQua *= 3;
                } else if (player.hasMetadata("LinhKhiX4")) {
                    ketQua *= 4;
                } else if (player.hasMetadata("LinhKhiX5")) {
                    ketQua *= 5;
                } else if (player.hasMetadata("LinhKhiX6")) {
                    ketQua *= 6;
                }

                // Adjust linh khi based on nearby players
                ketQua = calculateLinhKhi(location, player, ketQua);
                // Rounding happens before the region bonus, so the shown value can have more
                // decimals. For example, 33.3 with a region value of 10 gives 36.63.
                ketQua = Math.round(ketQua * 10) / 10.0; // Round to 1 decimal place
                // linhKhiViTri was read once, at start. It is 0 outside any region, which leaves
                // the value unchanged.
                ketQua += ketQua * (linhKhiViTri/100); // Add region multiplier

                // Display linh khi in action bar
                player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("§6§lLinh khí: §a" + ketQua));
                databaseManager.updateLinhKhi(playerIdString, ketQua); // Update linh khi in database

                // Reduce food level for lower tu vi levels
                if (tuviconvert < 3) {
                    int currentFood = player.getFoodLevel();
                    int newFood = Math.max(0, currentFood - 1);
                    player.setFoodLevel(newFood);
                }

                // Update scoreboard
                scoreBoardManager.updateScoreboard(player,databaseManager);
            } else {
                // Cancel task if player stops sitting
                BukkitTask currentTask = playerLinhKhiTask.remove(playerId);
                if (currentTask != null) {
                    currentTask.cancel();
                }
            }
        }, 0L, 60L); // Run every 3 seconds

        // Store task and meditation start time
        playerLinhKhiTask.put(playerId, task);
        // The cooldown timestamp is set only when meditation starts.
        lastTuLuyenTime.put(playerId, currentTime);

        return true;
    }

    // Calculate linh khi based on nearby players
    public double calculateLinhKhi(Location location, Player currentPlayer, double linhKhi) {
        int count = countPlayersNearby(location, 35, currentPlayer);
        if (count > 0) {
            // Dividing only when count > 0 avoids division by zero. A player who is alone keeps
            // the full value.
            linhKhi = linhKhi / count; // Adjust linh khi based on nearby players
        }
        return linhKhi;
    }

    // Count other players within the radius
    private int countPlayersNearby(Location location, double radius, Player currentPlayer) {
        World world = location.getWorld();
        // A null world counts as no neighbours, which leaves the value undivided.
        if (world == null) return 0;

        int count = 0;
        for (Player player : world.getPlayers()) {
            // Only players in the same world are compared, within 35 blocks of the start location.
            if (!player.equals(currentPlayer) && player.getLocation().distance(location) <= radius) {
                count++;
            }
        }
        return count;
    }
}
