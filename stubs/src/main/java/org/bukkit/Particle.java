// Stand-in for the Bukkit API's org.bukkit.Particle: particle kinds (only named, never drawn).
package org.bukkit;

public enum Particle { DRAGON_BREATH, HEART }
