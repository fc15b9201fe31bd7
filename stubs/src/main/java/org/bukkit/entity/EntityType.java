// Stand-in for the Bukkit API's org.bukkit.entity.EntityType: entity kinds.
package org.bukkit.entity;

/**
 * Only a subset of Bukkit's entity kinds is listed.
 */
public enum EntityType {
    PLAYER(true), ARROW(false), AREA_EFFECT_CLOUD(false),
    ZOMBIE(true), SKELETON(true), CREEPER(true), SPIDER(true), ENDERMAN(true), WITCH(true), WITHER_SKELETON(true),
    PILLAGER(true), VINDICATOR(true), EVOKER(true), DROWNED(true), ELDER_GUARDIAN(true), GHAST(true), MAGMA_CUBE(true),
    SILVERFISH(true), SLIME(true), STRAY(true), HUSK(true), PHANTOM(true), RAVAGER(true), SHULKER(true), BLAZE(true),
    VEX(true), HOGLIN(true), PIGLIN(true), PIGLIN_BRUTE(true),
    PIG(true), COW(true), SHEEP(true), CHICKEN(true), VILLAGER(true), WOLF(true), IRON_GOLEM(true);

    private final boolean alive;

    EntityType(boolean alive) { this.alive = alive; }

    public boolean isAlive() { return alive; }
}
