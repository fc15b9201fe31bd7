/*
 * Holds one region's two corners, its name and its value, and answers whether a location lies
 * inside it. The corners can be given in any order, because each axis is tested against the
 * smaller and larger of the two.
 */
package mineza.gamer.tutienv2.KhuVucLinhKhi;

import org.bukkit.Location;

/**
 * Một khu vực linh khí: hộp giữa hai góc trong cùng một thế giới, tính cả hai góc.
 */
public class KhuVucLinhKhi {
    private final Location loc1;
    private final Location loc2;
    private final String name;
    private final double value;

    public KhuVucLinhKhi(Location loc1, Location loc2, String name, double value) {
        this.loc1 = loc1;
        this.loc2 = loc2;
        this.name = name;
        this.value = value;
    }

    public boolean isWithinRegion(Location location) {
        // Only the first corner's world is compared, so the same coordinates in another world
        // count as outside.
        if (!loc1.getWorld().equals(location.getWorld())) {
            return false;
        }
        return isBetween(location.getX(), loc1.getX(), loc2.getX())
                && isBetween(location.getY(), loc1.getY(), loc2.getY())
                && isBetween(location.getZ(), loc1.getZ(), loc2.getZ());
    }

    /**
     * The bounds are inclusive on both ends. For example, with corners at x=110 and x=100, x=100
     * and x=110 are inside and x=110.5 is outside.
     */
    private boolean isBetween(double value, double a, double b) {
        return value >= Math.min(a, b) && value <= Math.max(a, b);
    }

    public double getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
