/*
 * Arrow hit callback that calls applyStatus(60, 2, 5.0F) on the hit unit when it is non-null,
 * alive and at healthState 0.
 */
package com.caldedor.vs4.projectile;

import com.caldedor.vs4.hero.Unit;

class StunHandler
  implements HitCallback
{
  final Arrow owner;

  StunHandler(Arrow paramArrow)
  {
    this.owner = paramArrow;
  }

  @Override
  public void onHit(Unit paramUnit)
  {
    if ((paramUnit == null) || (paramUnit.isDead()) || (paramUnit.healthState != 0))
      return;
    paramUnit.applyStatus(60, 2, 5.0F);
  }
}
