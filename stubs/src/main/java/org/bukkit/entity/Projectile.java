// Stand-in for the Bukkit API's org.bukkit.entity.Projectile.
package org.bukkit.entity;

import org.bukkit.Location;

public class Projectile extends Entity {
    public Projectile(Location at, EntityType type) { super(at, type); }
}
