/*
 * Bukkit listener that reacts to join, move, damage, quit, dismount and hunger events for the
 * cultivation system, with the database as the shared record of who is sitting to cultivate.
 * Joining sets the join message and may register a new player with a random first-time reward,
 * then builds the scoreboard and tab header. While the database marks a player as sitting,
 * movement is cancelled, and damage, quitting or dismounting ends the sitting state and removes
 * the AreaEffectCloud the player rides. When enabled, moving also sends region entry and exit
 * notices based on the region lookup.
 */
package mineza.gamer.tutienv2.PlayerEvents;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.PlayerInfoData;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.Items.itemDanDuoc;
import mineza.gamer.tutienv2.KhuVucLinhKhi.getKhuVucLinhKhi;
import mineza.gamer.tutienv2.LangManager.LangManager;
import mineza.gamer.tutienv2.Scoreboard.scoreBoardManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDismountEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class PlayerEventHandler implements Listener {
    private final JavaPlugin plugin;
    private DatabaseManager databaseManager;
    private scoreBoardManager scoreBoardManager;
    private ProtocolManager protocolManager;
    private LangManager langManager;
    private final getKhuVucLinhKhi getKhuVuc;
    /**
     * Drives the even split of first-join rewards.
     */
    private final Random random = new Random();
    private File dataFile;
    /**
     * Both fields are reassigned and reloaded from disk by addDataYML and ipCheck on each call,
     * not kept in sync between calls.
     */
    private FileConfiguration dataConfig;
    /**
     * Last known in-region flag per player, used so notices go out only on entering or leaving. A
     * missing entry reads as false, so a player's first move inside a region counts as entering.
     */
    private final Map<UUID, Boolean> playerInRegion;

    public PlayerEventHandler(JavaPlugin plugin, DatabaseManager databaseManager, scoreBoardManager scoreBoardManager,
                              ProtocolManager protocolManager, getKhuVucLinhKhi getKhuVuc, LangManager langManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
        this.langManager = langManager;
        this.scoreBoardManager = scoreBoardManager;
        this.protocolManager = protocolManager;
        this.getKhuVuc = getKhuVuc;
        this.playerInRegion = new ConcurrentHashMap<>();
        // One listener for the whole server, not one more on every join.
        addPlayerInfoListener();
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        String prefix = langManager.getMessage("prefix");
        Player player = e.getPlayer();
        String playerId = player.getUniqueId().toString();
        String playerIp = player.getAddress().getHostString();
        e.setJoinMessage(null);
        String joinMessage = langManager.getMessageWithPlaceholders("player_join", "{prefix}", prefix, "{player}", player.getName());
        e.setJoinMessage(joinMessage);
        // Registration runs only when the IP is not already stored and the UUID is unknown. An
        // account joining from a known IP gets no record or reward here.
        if (databaseManager.isIPExists(playerIp)) {
            String getIDPlayer = databaseManager.getPlayerID(playerIp);
            if (playerId.equals(getIDPlayer)) {
            }
        } else if (!databaseManager.isIDExists(playerId)) {
            databaseManager.addNhanVat(player);
            // nextInt(100) gives 0 to 99, so values 0 to 49, half of them, grant linh thạch and
            // the rest grant the pill item.
            if (random.nextInt(100) < 50) {
                databaseManager.updateLinhThachLanDau(playerId);
                player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aBạn đã nhận §e500 linh thạch §akhi vào thế giới §6Tu Tiên §alần đầu!");
            } else {
                player.getInventory().addItem(itemDanDuoc.DanDuocHaPham());
                player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §aBạn đã nhận §8Đan Dược Hạ Phẩm §akhi vào thế giới §6Tu Tiên §alần đầu!");
            }
        }
        // Runs on every join, whether or not the player was just registered.
        scoreBoardManager.createScoreboard(player, databaseManager);
        customTabList(player);
    }

    /**
     * Notices fire only on a change of state. A player who walks from outside into a region gets
     * notif-mess once and nothing more until stepping out, which sends notif-mess-leave and resets
     * the flag.
     */
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        Player player = e.getPlayer();
        UUID playerId = player.getUniqueId();
        String playerIdString = playerId.toString();
        FileConfiguration cf = plugin.getConfig();
        // Off by default, so no region lookup happens unless location-notif is true.
        boolean notif = cf.getBoolean("location-notif", false);
        if (notif) {
            String notiMess = cf.getString("notif-mess");
            String notiLeave = cf.getString("notif-mess-leave");
            boolean isInRegion = getKhuVuc.isPlayerInAnyRegion(player.getLocation());
            if (isInRegion && !playerInRegion.getOrDefault(playerId, false)) {
                player.sendMessage(notiMess);
                playerInRegion.put(playerId, true);
            } else if (!isInRegion && playerInRegion.getOrDefault(playerId, false)) {
                player.sendMessage(notiLeave);
                playerInRegion.put(playerId, false);
            }
        }

        // Checked on every move regardless of the notice setting; cancelling keeps a sitting
        // player in place.
        if (databaseManager.isPlayerSitting(playerIdString)) {
            e.setCancelled(true);
        }
    }

    /**
     * Damage of any cause breaks cultivation for a sitting player who rides an AreaEffectCloud and
     * has no DotPha metadata: the cloud is removed, the hit is doubled (4 becomes 8) and the
     * sitting flag is cleared. A sitting player who is not riding a cloud takes normal damage and
     * stays marked as sitting.
     */
    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            UUID playerId = player.getUniqueId();
            String playerIdString = playerId.toString();
            if (databaseManager.isPlayerSitting(playerIdString)) {
                if (!player.hasMetadata("DotPha")) {
                    if (player.getVehicle() instanceof AreaEffectCloud) {
                        AreaEffectCloud cloud = (AreaEffectCloud) player.getVehicle();
                        cloud.remove();
                        double damage = event.getDamage();
                        event.setDamage(damage * 2);
                        databaseManager.setPlayerSittingStatus(playerIdString, false);
                        player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §c§lBạn đã bị phản phệ do nhận sát thương.");
                    }
                }
            }
        }
    }


    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        UUID playerId = player.getUniqueId();
        String playerIdString = playerId.toString();
        // Cleared on every quit so that a rejoining player is not left frozen by the move handler.
        databaseManager.setPlayerSittingStatus(playerIdString, false);
        e.setQuitMessage(null);
        e.setQuitMessage("§eMột đạo hữu đã thoát khỏi thế giới tu tiên");
        if (player.getVehicle() instanceof AreaEffectCloud) {
            AreaEffectCloud cloud = (AreaEffectCloud) player.getVehicle();
            cloud.remove();
        }
    }


    /**
     * Leaving the cloud ends cultivation only if the database still marks the player as sitting;
     * then the flag is cleared, a message is sent and the cloud is removed. Otherwise the dismount
     * is left alone.
     */
    @EventHandler
    public void onPlayerTuLuyen(EntityDismountEvent e) {
        if (e.getDismounted() instanceof AreaEffectCloud && e.getEntity() instanceof Player) {
            Player player = (Player) e.getEntity();
            UUID playerId = player.getUniqueId();
            String playerIdString = playerId.toString();
            if (databaseManager.isPlayerSitting(playerIdString)) {
                databaseManager.setPlayerSittingStatus(playerIdString, false);
                player.sendMessage("§6§lHỆ THỐNG TU TIÊN: §cBạn đã dừng tu luyện");
                AreaEffectCloud cloud = (AreaEffectCloud) e.getDismounted();
                cloud.remove();
            }
        }
    }

    @EventHandler
    public void onFoodLevelChange(FoodLevelChangeEvent e) {
        HumanEntity player = e.getEntity();
        UUID playerId = player.getUniqueId();
        String playerIdString = playerId.toString();
        // getNextTuVi must return a numeric string, since parseInt throws on anything else. At 3
        // or more, hunger loss is cancelled and the food bar is held full at 20.
        String tuvihientai = databaseManager.getNextTuVi(playerIdString);
        int tuviconvert = Integer.parseInt(tuvihientai);
        if (tuviconvert >= 3) {
            e.setCancelled(true);
            player.setFoodLevel(20);
        }
    }

    /**
     * Puts the player on a single shared HiddenNameTag team in the main scoreboard, created on
     * first use with name tags never shown, and switches the player's view to that main
     * scoreboard.
     */
    private void hideNameTag(Player player) {
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        Team team = scoreboard.getTeam("HiddenNameTag");
        if (team == null) {
            team = scoreboard.registerNewTeam("HiddenNameTag");
            team.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.NEVER);
        }
        team.addEntry(player.getName());
        player.setScoreboard(scoreboard);
    }


    /**
     * Loads data/player_data.yml fresh so that existing entries survive the save, then writes a
     * default record under the player's UUID with zero or false fields. A failed save prints the
     * stack trace and is not rethrown.
     */
    private void addDataYML(Player player) {
        dataFile = new File(plugin.getDataFolder(), "data/player_data.yml");
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
        String playerName = player.getName();
        String playerId = player.getUniqueId().toString();
        String playerIp = player.getAddress().getHostString();
        dataConfig.set(playerId + ".name", playerName);
        dataConfig.set(playerId + ".ip", playerIp);
        dataConfig.set(playerId + ".quest", false);
        dataConfig.set(playerId + ".money", 0);
        dataConfig.set(playerId + ".path", 0);
        dataConfig.set(playerId + ".level", 0);
        dataConfig.set(playerId + ".level_data", 0);
        dataConfig.set(playerId + ".spirit", 0);
        try {
            dataConfig.save(dataFile);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads data.yml in the data folder and kicks a known UUID whose stored value at
     * <uuid>.<dataKey> differs from the current IP; a missing stored value also counts as
     * different. An unknown UUID gets a default record through addDataYML.
     */
    private void ipCheck(Player player, String dataKey) {
        String playerId = player.getUniqueId().toString();
        String playerIp = player.getAddress().getHostString();
        dataFile = new File(plugin.getDataFolder(), "data.yml");
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
        if (dataConfig.contains(playerId)) {
            String currentIp = dataConfig.getString(playerId + "." + dataKey);
            if (!playerIp.equals(currentIp)) {
                player.kickPlayer("§6§lHỆ THỐNG TU TIÊN\n\n§cMỗi IP chỉ tạo một tài khoản\n\n§aVui lòng liên hệ Admin");
            }
        } else {
            addDataYML(player);
        }
    }

    /**
     * Registers one ProtocolLib adapter for this handler on outgoing PLAYER_INFO packets. It reads
     * the first PlayerInfoData list of each packet and changes nothing, so packets go out as
     * built.
     */
    private void addPlayerInfoListener() {
        protocolManager.addPacketListener(new PacketAdapter(plugin, PacketType.Play.Server.PLAYER_INFO) {
            @Override
            public void onPacketSending(PacketEvent event) {
                PacketContainer packetContainer = event.getPacket();
                List<PlayerInfoData> playerInfoDataList = packetContainer.getPlayerInfoDataLists().read(0);
                for (PlayerInfoData data : playerInfoDataList) {
                }
            }
        });
    }

    /**
     * The header goes in chat component 0 and the footer in component 1. The packet goes only to
     * this player, so the join handler sends it for each player who joins.
     */
    public void customTabList(Player player) {
        PacketContainer packetContainer = protocolManager.createPacket(PacketType.Play.Server.PLAYER_LIST_HEADER_FOOTER);
        StructureModifier<WrappedChatComponent> components = packetContainer.getChatComponents();
        components.write(0, WrappedChatComponent.fromText("§6§lTHẾ GIỚI TU TIÊN"));
        components.write(1, WrappedChatComponent.fromText("-----------------"));
        protocolManager.sendServerPacket(player, packetContainer);
    }
}
