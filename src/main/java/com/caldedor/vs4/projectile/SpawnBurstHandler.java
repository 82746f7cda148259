/*
 * Arrow hit callback: for a live unit with healthState 0, spawns a type 6 SparkTrail at the
 * arrow's centre for that unit, in mode 1 with energy 3 × ownerSide.
 */
package com.caldedor.vs4.projectile;

import com.caldedor.vs4.hero.Unit;

class SpawnBurstHandler
  implements HitCallback
{
  final Arrow owner;

  SpawnBurstHandler(Arrow paramArrow)
  {
    this.owner = paramArrow;
  }

  @Override
  public void onHit(Unit paramUnit)
  {
    if ((paramUnit == null) || (paramUnit.isDead()) || (paramUnit.healthState != 0))
      return;
    SparkTrail localSparkTrail = (SparkTrail)Projectile.spawn(this.owner.bounds.centerX(), this.owner.bounds.centerY(), 6, paramUnit);
    localSparkTrail.mode = 1;
    localSparkTrail.energy = (3 * this.owner.ownerSide);
  }
}
