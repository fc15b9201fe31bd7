// Stand-in for the Bukkit API's org.bukkit.entity.Creeper.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creeper extends Creature {
    public Creeper(Location at) { super(at, EntityType.CREEPER); }
}
