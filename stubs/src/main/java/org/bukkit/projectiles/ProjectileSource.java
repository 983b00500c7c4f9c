// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit.projectiles;

/** Whatever can shoot a projectile. */
public interface ProjectileSource {
}
