// Stand-in for the Bukkit API's org.bukkit.entity.LivingEntity: health, base attributes, damage and death.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.attribute.*;
import org.bukkit.event.entity.*;
import org.bukkit.inventory.*;
import standin.StandInServer;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final EntityEquipment equipment = new EntityEquipment();
    protected double health = 20;
    protected boolean dead;
    protected Player killer;

    public LivingEntity(Location at, EntityType type) { this(at, type, UUID.randomUUID()); }

    protected LivingEntity(Location at, EntityType type, UUID uuid) {
        super(at, type, uuid);
        attributes.put(Attribute.GENERIC_MAX_HEALTH, new AttributeInstance(Attribute.GENERIC_MAX_HEALTH, 20, this::maxHealthChanged));
        attributes.put(Attribute.GENERIC_ATTACK_DAMAGE, new AttributeInstance(Attribute.GENERIC_ATTACK_DAMAGE, 1, null));
        attributes.put(Attribute.GENERIC_ATTACK_SPEED, new AttributeInstance(Attribute.GENERIC_ATTACK_SPEED, 4, null));
        attributes.put(Attribute.GENERIC_ARMOR, new AttributeInstance(Attribute.GENERIC_ARMOR, 0, null));
        attributes.put(Attribute.GENERIC_MOVEMENT_SPEED, new AttributeInstance(Attribute.GENERIC_MOVEMENT_SPEED, 0.1, null));
    }

    private void maxHealthChanged(double max) { if (health > max) health = max; }

    /**
     * Only these five attributes exist here, so any other gives null, even ones Bukkit returns for
     * this kind of entity.
     */
    public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }
    public EntityEquipment getEquipment() { return equipment; }
    public double getHealth() { return health; }
    public Player getKiller() { return killer; }
    /** Sets the player the stand-in server credits with this entity's death. */
    public void setKiller(Player killer) { this.killer = killer; }

    @Override public boolean isDead() { return dead || super.isDead(); }

    public void setHealth(double value) {
        double max = getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        if (value < 0 || value > max) throw new IllegalArgumentException("Health must be between 0 and " + max + "(" + value + ")");
        health = value;
        if (value <= 0 && !isDead()) die();
    }

    public void damage(double amount) { damage(amount, null); }

    public void damage(double amount, Entity source) {
        if (isDead()) return;
        EntityDamageEvent event = source == null ? new EntityDamageEvent(this, amount) : new EntityDamageByEntityEvent(source, this, amount);
        server().callEvent(event);
        if (event.isCancelled() || isDead()) return;
        if (source instanceof Player p) killer = p;
        // The event's damage is taken in full, with no armor reduction or no-damage ticks as on a
        // Bukkit server.
        health = Math.max(0, health - event.getDamage());
        server().print("[world] " + label() + " takes " + StandInServer.num(event.getDamage()) + " damage (health " + StandInServer.num(health) + ")");
        if (health <= 0) die();
    }

    /** The entity dies: EntityDeathEvent with its default drops, then it is removed. */
    public void die() {
        if (isDead()) return;
        dead = true;
        health = 0;
        List<ItemStack> drops = new ArrayList<>();
        // Drops are fixed single items for three mob types and none for others, with no random
        // counts as in vanilla loot.
        switch (getType()) {
            case ZOMBIE -> drops.add(new ItemStack(Material.ROTTEN_FLESH, 1));
            case SKELETON -> { drops.add(new ItemStack(Material.BONE, 1)); drops.add(new ItemStack(Material.ARROW, 1)); }
            case CREEPER -> drops.add(new ItemStack(Material.GUNPOWDER, 1));
            default -> {}
        }
        server().callEvent(new EntityDeathEvent(this, drops));
        List<String> shown = new ArrayList<>();
        for (ItemStack d : drops) if (d != null) shown.add(d.getType() + " x" + d.getAmount());
        server().print("[world] " + getEntityId() + " died, drops: " + shown);
        remove();
    }
}
