// Stand-in for the Bukkit API's org.bukkit.entity.Arrow.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Projectile {
    public Arrow(Location at) { super(at, EntityType.ARROW); }
}
