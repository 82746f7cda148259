/*
 * Declares one method that receives the unit a hit applies to.
 */
package com.caldedor.vs4.projectile;

public interface HitCallback {
   void onHit(com.caldedor.vs4.hero.Unit target);
}
