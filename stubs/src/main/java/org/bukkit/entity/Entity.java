// Stand-in for the Bukkit API's org.bukkit.entity.Entity: an in-memory entity with position, passengers, tags and metadata.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.event.entity.EntityDismountEvent;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;
import standin.StandInServer;

public class Entity {
    private final int id;
    private final EntityType type;
    private final UUID uuid;
    protected Location location;
    /**
     * Velocity and gravity are only stored; nothing here moves the entity over time, unlike a real
     * server.
     */
    private Vector velocity = new Vector(0, 0, 0);
    private boolean gravity = true;
    private boolean removed;
    private String customName;
    private boolean customNameVisible;
    private final Set<String> tags = new HashSet<>();
    private final Map<String, List<MetadataValue>> metadata = new LinkedHashMap<>();
    Entity vehicle;
    final List<Entity> passengers = new ArrayList<>();

    public Entity(Location location, EntityType type) { this(location, type, UUID.randomUUID()); }

    protected Entity(Location location, EntityType type, UUID uuid) {
        this.location = location.clone();
        this.type = type;
        this.uuid = uuid;
        this.id = server().nextEntityId();
    }

    protected StandInServer server() { return location.getWorld().standIn(); }

    /** How the stand-in server names this entity in its output: the entity id (players: the name). */
    public String label() { return String.valueOf(id); }

    public int getEntityId() { return id; }
    public UUID getUniqueId() { return uuid; }
    public EntityType getType() { return type; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    /**
     * Always moves and returns true, while Bukkit refuses with false for an entity that carries
     * passengers or has been removed.
     */
    public boolean teleport(Location to) { location = to.clone(); return true; }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector v) { velocity = v.clone(); }
    public void setGravity(boolean gravity) { this.gravity = gravity; }
    public boolean isDead() { return removed; }

    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    public void setCustomNameVisible(boolean flag) { customNameVisible = flag; }

    public Set<String> getScoreboardTags() { return tags; }
    public boolean addScoreboardTag(String tag) { return tags.add(tag); }
    public boolean removeScoreboardTag(String tag) { return tags.remove(tag); }

    public void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> list = metadata.computeIfAbsent(key, k -> new ArrayList<>());
        list.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
        list.add(value);
    }
    public List<MetadataValue> getMetadata(String key) { return new ArrayList<>(metadata.getOrDefault(key, List.of())); }
    public boolean hasMetadata(String key) { List<MetadataValue> l = metadata.get(key); return l != null && !l.isEmpty(); }
    public void removeMetadata(String key, Plugin owner) {
        List<MetadataValue> list = metadata.get(key);
        if (list == null) return;
        list.removeIf(v -> v.getOwningPlugin() == owner);
        if (list.isEmpty()) metadata.remove(key);
    }
    /** Metadata keys that hold a value, for the stand-in server's show. */
    public Set<String> metadataKeys() { return metadata.keySet(); }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : getWorld().getEntities()) {
            if (e == this || e.isDead()) continue;
            Location l = e.location;
            // Compares centre positions per axis, whereas Bukkit tests overlap with the entity's
            // bounding box grown by x, y and z.
            if (Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) list.add(e);
        }
        return list;
    }

    public boolean isInsideVehicle() { return vehicle != null; }
    public Entity getVehicle() { return vehicle; }

    public boolean addPassenger(Entity passenger) {
        // Riding itself gives false here, where Bukkit throws; leaving an old vehicle fires no
        // dismount event in this stub.
        if (passenger == this || removed) return false;
        passenger.leaveVehicleSilently();
        passenger.vehicle = this;
        passengers.add(passenger);
        return true;
    }

    /** Takes this entity off its vehicle without any event. */
    public void leaveVehicleSilently() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        server().print("[world] removed " + id + " " + type);
        getWorld().forgetEntity(this);
        leaveVehicleSilently();
        for (Entity p : new ArrayList<>(passengers)) {
            server().callEvent(new EntityDismountEvent(p, this));
            p.leaveVehicleSilently();
        }
    }

    @Override public String toString() { return getClass().getSimpleName() + "{id=" + id + ",type=" + type + "}"; }
}
