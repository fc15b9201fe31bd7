// Stand-in for the Bukkit API's org.bukkit.entity.Creature: a mob (monster attributes by default).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;

public class Creature extends LivingEntity {
    public Creature(Location at, EntityType type) {
        super(at, type);
        getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(2);
        getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.25);
    }
}
