/*
 * Arrow hit callback that, for a live unit with healthState 0, spawns a type 35 TrailSprite at the
 * arrow's centre. The trail is tied to the arrow's target and copies the arrow's extra, ownerSide
 * and ownerFaction.
 */
package com.caldedor.vs4.projectile;

import com.caldedor.vs4.hero.Unit;

class SpawnEffectHandler
  implements HitCallback
{
  final Unit source;
  final Arrow owner;

  SpawnEffectHandler(Arrow paramArrow, Unit paramUnit)
  {
    this.owner = paramArrow;
    this.source = paramUnit;
  }

  @Override
  public void onHit(Unit paramUnit)
  {
    if ((paramUnit == null) || (paramUnit.isDead()) || (paramUnit.healthState != 0))
      return;
    TrailSprite localTrailSprite = (TrailSprite)Projectile.spawn(this.owner.bounds.centerX(), this.owner.bounds.centerY(), 35, null, this.owner.target);
    // team is the target's side; TrailSprite damages only units on that side, other than the
    // target itself.
    localTrailSprite.team = this.owner.target.side;
    // The trail faces the same way as the source unit; without a source, it faces opposite to the
    // arrow's target.
    if (this.source != null)
      localTrailSprite.facingLeft = !this.source.facingRight;
    else
      localTrailSprite.facingLeft = this.owner.target.facingRight;
    localTrailSprite.extra = this.owner.extra;
    localTrailSprite.ownerSide = this.owner.ownerSide;
    localTrailSprite.ownerFaction = this.owner.ownerFaction;
  }
}
