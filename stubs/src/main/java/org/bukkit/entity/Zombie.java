// Stand-in for the Bukkit API's org.bukkit.entity.Zombie.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends Creature {
    public Zombie(Location at) { super(at, EntityType.ZOMBIE); }
}
