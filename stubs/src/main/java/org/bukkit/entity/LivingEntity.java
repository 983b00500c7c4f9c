// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.entity;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public class LivingEntity extends Entity implements ProjectileSource {
	private final Set<PotionEffectType> effects = EnumSet.noneOf(PotionEffectType.class);
	private int noDamageTicks;

	public LivingEntity(String name, Location location) {
		super(name, location);
	}

	/** Ticks left in which a new hit does no damage. */
	public int getNoDamageTicks() {
		return noDamageTicks;
	}

	public void setNoDamageTicks(int ticks) {
		noDamageTicks = ticks;
	}

	public int getMaximumNoDamageTicks() {
		// Always 20 here; in Bukkit, setMaximumNoDamageTicks can change it.
		return 20;
	}

	public void addPotionEffect(PotionEffectType type) {
		effects.add(type);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.contains(type);
	}
}
