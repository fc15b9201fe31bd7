// Stand-in for the Bukkit API's org.bukkit.Sound: sound names (never played).
package org.bukkit;

public enum Sound { ENTITY_LIGHTNING_BOLT_THUNDER }
