// Stand-in for the Bukkit API's org.bukkit.entity.AreaEffectCloud: a cloud entity (used as a seat).
package org.bukkit.entity;

import org.bukkit.*;

public class AreaEffectCloud extends Entity {
    private float radius = 3f;
    private int duration = 600, waitTime = 20;
    /**
     * Null until set in this stub, whereas Bukkit reports the cloud's default particle.
     */
    private Particle particle;
    private Color color;

    public AreaEffectCloud(Location at) { super(at, EntityType.AREA_EFFECT_CLOUD); }

    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getWaitTime() { return waitTime; }
    public void setWaitTime(int waitTime) { this.waitTime = waitTime; }
    public Particle getParticle() { return particle; }
    public void setParticle(Particle particle) { this.particle = particle; }
    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }
}
