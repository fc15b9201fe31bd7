// Stand-in for the Bukkit API's org.bukkit.entity.Skeleton.
package org.bukkit.entity;

import org.bukkit.Location;

public class Skeleton extends Creature {
    public Skeleton(Location at) { super(at, EntityType.SKELETON); }
}
