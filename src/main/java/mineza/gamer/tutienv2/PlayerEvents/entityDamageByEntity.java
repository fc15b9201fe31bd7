/*
 * Adds path-based bonuses when a player damages an entity. Path 1 heals the attacker by a share of
 * the damage, and path 2 raises the damage while a sword is in the main hand. Other paths and
 * non-player damagers leave the event untouched.
 */
package mineza.gamer.tutienv2.PlayerEvents;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class entityDamageByEntity implements Listener {
    private final JavaPlugin plugin;
    private DatabaseManager databaseManager;


    public entityDamageByEntity(JavaPlugin plugin, DatabaseManager databaseManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
    }

    @EventHandler
    public void onPlayerDamageTaken(EntityDamageByEntityEvent e) {
        Entity damager = e.getDamager();
        // For arrows and other projectiles the damager is the projectile, not the shooter, so
        // ranged hits get no bonus.
        if (damager instanceof Player) {
            Player attacker = (Player) damager;
            String attackerId = attacker.getUniqueId().toString();
            // Path 1 heals by a share of the damage dealt, half of its hút máu points. For
            // example, 10 damage with 1 point (lifeSteal 0.5) heals 5. The result is capped at the
            // base max health, ignoring attribute modifiers.
            if (databaseManager.getPath(attackerId) == 1) {
                double damage = e.getDamage();
                double lifeSteal = databaseManager.getHutMau(attackerId) / 2.0;
                double lifeStealDamage = damage * lifeSteal;
                double newHealth = Math.min(attacker.getHealth() + lifeStealDamage, attacker.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
                attacker.setHealth(newHealth);
            } else if (databaseManager.getPath(attackerId) == 2) {
                ItemStack itemMainHand = attacker.getInventory().getItemInMainHand();
                // Only the six sword materials qualify; axes, tridents and empty hands get no
                // bonus.
                if (itemMainHand != null && (itemMainHand.getType() == Material.WOODEN_SWORD
                        || itemMainHand.getType() == Material.IRON_SWORD
                        || itemMainHand.getType() == Material.STONE_SWORD
                        || itemMainHand.getType() == Material.DIAMOND_SWORD
                        || itemMainHand.getType() == Material.GOLDEN_SWORD
                        || itemMainHand.getType() == Material.NETHERITE_SWORD)) {
                    double damage = e.getDamage();
                    double stKiem = databaseManager.getSTKiem(attackerId);
                    // Half of the sword points are added as a flat bonus: 7 damage with 4 points
                    // becomes 9.
                    double newDamage = damage + (stKiem / 2.0);
                    e.setDamage(newDamage);
                }
            }
        }
    }
}
