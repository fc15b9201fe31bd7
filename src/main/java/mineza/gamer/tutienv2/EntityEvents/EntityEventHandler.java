/*
 * Turns a small share of spawning hostile mobs into elite mobs marked with the scoreboard tag
 * "TinhAnh", and pays players for kills. The spawn handler rolls the odds, then tags and names the
 * mob; skeletons also get raised attributes and enchanted gear. The bow, explosion and death
 * handlers all check that tag later. On death, a MythicMobs mob pays the killer its configured
 * money and spirit. A tagged mob pays a fixed 500 linh thạch and loses its item drops. The
 * scoreboard is redrawn after each database write.
 */
package mineza.gamer.tutienv2.EntityEvents;

import io.lumine.mythic.bukkit.MythicBukkit;
import io.lumine.mythic.core.mobs.ActiveMob;

import java.util.EnumSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;
import mineza.gamer.tutienv2.EntityEvents.Items.itemTinhAnh;
import mineza.gamer.tutienv2.Scoreboard.scoreBoardManager;
import mineza.gamer.tutienv2.SoftDepend.MythicMobsManager;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class EntityEventHandler implements Listener {
    private final JavaPlugin plugin;
    private final DatabaseManager databaseManager;
    private final scoreBoardManager scoreBoardManager;
    private MythicMobsManager mythicMobsManager;
    private final Random random = new Random();

    /**
     * A spawn can become elite only if its type is in this set and it is also a Creature instance.
     */
    private static final Set<EntityType> MONSTER_TYPES = EnumSet.of(
            EntityType.ZOMBIE,
            EntityType.SKELETON,
            EntityType.CREEPER,
            EntityType.SPIDER,
            EntityType.ENDERMAN,
            EntityType.WITCH,
            EntityType.WITHER_SKELETON,
            EntityType.PILLAGER,
            EntityType.VINDICATOR,
            EntityType.EVOKER,
            EntityType.DROWNED,
            EntityType.ELDER_GUARDIAN,
            EntityType.GHAST,
            EntityType.MAGMA_CUBE,
            EntityType.SILVERFISH,
            EntityType.SLIME,
            EntityType.STRAY,
            EntityType.HUSK,
            EntityType.PHANTOM,
            EntityType.RAVAGER,
            EntityType.SHULKER,
            EntityType.BLAZE,
            EntityType.VEX,
            EntityType.HOGLIN,
            EntityType.PIGLIN,
            EntityType.PIGLIN_BRUTE
    );

    public EntityEventHandler(JavaPlugin plugin, DatabaseManager databaseManager, scoreBoardManager scoreBoardManager, MythicMobsManager mythicMobsManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
        this.scoreBoardManager = scoreBoardManager;
        this.mythicMobsManager = mythicMobsManager;
    }

    @EventHandler
    public void onEntitySpawn(EntitySpawnEvent event) {
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent e){
        Entity entity = e.getEntity();
        // Một tỉ lệ nhỏ quái vật được nâng thành quái tinh anh
        if (entity instanceof Creature && MONSTER_TYPES.contains(entity.getType())) {
            // The two rolls are independent. The first passes on 3..99 (97 in 100) and the second
            // on 0..3 (4 in 100), so about 0.97 × 0.04 ≈ 3.9% of qualifying spawns become elite.
            if(random.nextInt(100) > 2) {
                if (random.nextInt(100) <= 3) {
                    enhanceCreature((Creature) entity);

                    // This runs after enhanceCreature, so only elite skeletons get these stats and
                    // gear. Other elite types keep vanilla attributes and just carry the tag and
                    // name.
                    if(e.getEntity() instanceof Skeleton skeleton) {
                        skeleton.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(10);
                        skeleton.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.35d);
                        skeleton.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(50);
                        // Health is set after the maximum is raised to 50, because Bukkit rejects
                        // a health above the current maximum.
                        skeleton.setHealth(50);
                        skeleton.getEquipment().setHelmet(itemTinhAnh.Mu());
                        skeleton.getEquipment().setChestplate(itemTinhAnh.Ao());
                        skeleton.getEquipment().setLeggings(itemTinhAnh.Quan());
                        skeleton.getEquipment().setBoots(itemTinhAnh.Giay());
                        skeleton.getEquipment().setItemInMainHand(itemTinhAnh.Cung());
                        skeleton.getEquipment().setItemInOffHandDropChance(0);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {
        LivingEntity entity = e.getEntity();
        Player player = entity.getKiller();
        if (player != null) {
            // This returns null for mobs that MythicMobs does not manage, so vanilla kills skip
            // this reward block.
            ActiveMob activeMob = MythicBukkit.inst().getMobManager().getMythicMobInstance(entity);
            if (activeMob != null) {
                String mobId = activeMob.getMobType();
                Map<String, Object> rewards = mythicMobsManager.getMobRewards(mobId);
                // An empty map means no reward is configured for this mob type, so nothing is paid
                // or announced.
                if (!rewards.isEmpty()) {
                    // The casts require "money" to be stored as an Integer and "spirit" as a
                    // Double, or a ClassCastException is thrown. A missing key falls back to 0 or
                    // 0.0.
                    int money = (int) rewards.getOrDefault("money", 0);
                    double spirit = (double) rewards.getOrDefault("spirit", 0.0);
                    player.sendMessage("Bạn đã nhận được " + money + " linh thạch và " + spirit + " linh khí");
                    databaseManager.updateLinhThach(player.getUniqueId().toString(), money);
                    databaseManager.updateLinhKhi(player.getUniqueId().toString(), spirit);
                    scoreBoardManager.updateScoreboard(player, databaseManager);
                }
            }
        }

        // This check is independent of the MythicMobs block, so a tagged MythicMobs mob killed by
        // a player pays both rewards.
        if( entity.getScoreboardTags().contains("TinhAnh")) {
            // getKiller is null for deaths not caused by a player, and instanceof is false on
            // null, so those deaths pay nothing and keep their drops.
            if (entity.getKiller() instanceof Player) {
                Player killer = entity.getKiller();
                int linhThach = 500;

                // Cộng linh thạch vào DB
                databaseManager.updateLinhThach(killer.getUniqueId().toString(), linhThach);
                scoreBoardManager.updateScoreboard(killer, databaseManager);

                killer.sendMessage("§aBạn đã tiêu diệt quái tinh anh và nhận được " + linhThach + " linh thạch!");

                // Xoá drop
                e.getDrops().clear();
            }
        }
    }

    @EventHandler
    public void onSkeletonShoot(EntityShootBowEvent e) {
        if(e.getEntity() instanceof Skeleton) {
            Skeleton skeleton = (Skeleton) e.getEntity();
            // multiply(2) doubles the arrow's velocity vector, so it flies faster and farther.
            // Untagged skeletons shoot normally.
            if(skeleton.getScoreboardTags().contains("TinhAnh")) {
                // Super shot
                e.getProjectile().setVelocity(e.getProjectile().getVelocity().multiply(2));
            }
        }
    }

    @EventHandler
    public void onCreeperExplode(EntityExplodeEvent e) {
        if(e.getEntity() instanceof Creeper) {
            Creeper creeper = (Creeper) e.getEntity();
            if(creeper.getScoreboardTags().contains("TinhAnh")) {
                // Mega explosion
                Location location = e.getLocation();
                // Cancelling the event stops the creeper's own blast, so only the power-20
                // explosion below goes off. That explosion sets fire, breaks blocks and has no
                // source entity.
                e.setCancelled(true);
                location.getWorld().createExplosion(location, 20f, true, true, null);

                // Afterdeath damage
                for(Entity entity : e.getEntity().getNearbyEntities(20, 20, 20)) {
                    // getNearbyEntities searches a box with a half-width of 20, not a sphere, so
                    // entities in its corners can be up to about 34.6 blocks away. The clamp below
                    // gives them 0 damage.
                    if(entity instanceof LivingEntity) {
                        LivingEntity livingEntity = (LivingEntity) entity;
                        double distance = entity.getLocation().distance(e.getLocation());
                        // Linear falloff over 20 blocks with a maximum of 50: distance 0 gives 50,
                        // 10 gives 25 and 20 or more gives 0. This comes on top of the explosion's
                        // own damage, with the creeper as the damager.
                        double damage = Math.max(0, (1 - (distance / 20.0)) * 50.0);
                        livingEntity.damage(damage, creeper);
                    }
                }
            }
        }
    }

    /**
     * Adds the tag that every other handler keys on, plus a visible custom name so players can
     * spot elites.
     */
    private void enhanceCreature(Creature creature) {
        creature.addScoreboardTag("TinhAnh");
        creature.setCustomName("tinhanh");
        creature.setCustomNameVisible(true);
    }
}
