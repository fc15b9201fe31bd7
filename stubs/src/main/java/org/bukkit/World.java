// Stand-in for the Bukkit API's org.bukkit.World: entities and blocks of one world, held in memory.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import standin.StandInServer;

public class World {
    private final StandInServer server;
    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, Block> blocks = new HashMap<>();

    public World(StandInServer server, String name) { this.server = server; this.name = name; }

    /** The stand-in server this world belongs to. */
    public StandInServer standIn() { return server; }

    public String getName() { return name; }

    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<>();
        for (Player p : server.getOnlinePlayers()) if (p.getWorld() == this) list.add(p);
        return list;
    }

    public List<Entity> getEntities() {
        List<Entity> list = new ArrayList<>(entities);
        list.addAll(getPlayers());
        return list;
    }

    /** Creates an entity of the type without printing or firing anything; the caller adds it. */
    public Entity createEntity(Location loc, EntityType type) {
        Location at = loc.clone();
        at.setWorld(this);
        switch (type) {
            case PLAYER: throw new IllegalArgumentException("Cannot spawn a player");
            case AREA_EFFECT_CLOUD: return new AreaEffectCloud(at);
            case ARROW: return new Arrow(at);
            case SKELETON: return new Skeleton(at);
            case CREEPER: return new Creeper(at);
            case ZOMBIE: return new Zombie(at);
            default: return type.isAlive() ? new Creature(at, type) : new Entity(at, type);
        }
    }

    /** Adds an entity created by createEntity to the world. */
    public void addEntity(Entity e) { entities.add(e); }
    public void forgetEntity(Entity e) { entities.remove(e); }

    public Entity spawnEntity(Location loc, EntityType type) {
        Entity e = createEntity(loc, type);
        addEntity(e);
        server.print("[world] spawned " + e.getEntityId() + " " + type);
        return e;
    }

    /**
     * Only prints a line here and returns nothing, whereas Bukkit's strikeLightning spawns and
     * returns a LightningStrike.
     */
    public void strikeLightning(Location loc) {
        server.print("[world] lightning at " + StandInServer.pos(loc));
    }

    /**
     * Empty body: no sound is played, unlike Bukkit.
     */
    public void playSound(Location loc, Sound sound, float volume, float pitch) {}

    public boolean createExplosion(Location loc, float power, boolean setFire, boolean breakBlocks) {
        return createExplosion(loc, power, setFire, breakBlocks, null);
    }

    /**
     * Only prints the explosion and returns true; unlike Bukkit, no blocks break, no fire starts
     * and no entity is damaged.
     */
    public boolean createExplosion(Location loc, float power, boolean setFire, boolean breakBlocks, Entity source) {
        server.print("[world] explosion at " + StandInServer.pos(loc) + " power " + StandInServer.num(power) + " fire " + setFire + " breakBlocks " + breakBlocks);
        return true;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(new Location(this, x, y, z)));
    }

    public Block getBlockAt(Location loc) { return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()); }

    @Override public String toString() { return "World{" + name + "}"; }
}
