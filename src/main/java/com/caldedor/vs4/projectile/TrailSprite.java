/*
 * A stationary two-part effect that lives 480 life units and animates through fixed pairs of
 * frames. On every life value that is a multiple of 12, it damages units of the chosen team
 * standing within a quarter heroWidth of its x. advance drives the hits and update does the
 * drawing. team, facingLeft, target and the owner fields are set by whoever spawns it.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class TrailSprite extends Projectile
{
  public boolean facingLeft;
  public int team;

  public TrailSprite()
  {
    this.life = 480;
    this.bounds = new RectF();
    this.state = 1;
  }

  @Override
  public boolean advance()
  {
    // Hits are checked only when life is a multiple of 12 and GameRenderer.skipUpdates is off;
    // advance always returns false.
    if ((!GameRenderer.skipUpdates) && (this.life % 12 == 0))
    {
      for (int i = 0; i < GameState.teamA.size(); i++)
        tryHitTarget((Unit)GameState.teamA.get(i));
      for (int j = 0; j < GameState.teamB.size(); j++)
        tryHitTarget((Unit)GameState.teamB.get(j));
    }
    return false;
  }

  @Override
  public boolean update(float[] paramArrayOfFloat, SpriteRenderer paramSpriteRenderer)
  {
    // A square half a heroWidth wide, hanging down from posY.
    this.bounds.left = (this.posX - GameRenderer.heroWidth / 4.0F);
    this.bounds.right = (this.bounds.left + GameRenderer.heroWidth / 2.0F);
    this.bounds.bottom = (this.posY - GameRenderer.heroWidth / 2.0F);
    this.bounds.top = this.posY;
    int j = 0;
    int k;
    // Frames are 47/46 while life is 465 or more, and 53/52 from 450 to 464. After that they cycle
    // every 6 life units through 61/60, 63/62 and 55/54. Example: life 100 gives 100/6 = 16 and 16
    // % 3 = 1, so 63/62.
    if (this.life >= 465)
    {
      j = 47;
      k = 46;
    }
    else if (this.life >= 450)
    {
      j = 53;
      k = 52;
    }
    else if (this.life / 6 % 3 == 0)
    {
      j = 61;
      k = 60;
    }
    else if (this.life / 6 % 3 == 1)
    {
      j = 63;
      k = 62;
    }
    else if (this.life / 6 % 3 == 2)
    {
      j = 55;
      k = 54;
    }
    else
    {
      k = 0;
    }
    // Both halves shift half a heroWidth toward the facing side, then a further quarter right and
    // an eighth down. j is drawn there and k half a heroWidth to its left.
    if (this.facingLeft)
      this.bounds.offset(-GameRenderer.heroWidth / 2.0F, 0.0F);
    else
      this.bounds.offset(GameRenderer.heroWidth / 2.0F, 0.0F);
    this.bounds.offset(GameRenderer.heroWidth / 4.0F, -GameRenderer.heroWidth / 8.0F);
    paramSpriteRenderer.drawSpriteWithTexCoords(this.bounds, 1, paramArrayOfFloat, ShaderCompiler.textureProgram, this.extra, j, 2, 0.0F);
    this.bounds.offset(-GameRenderer.heroWidth / 2.0F, 0.0F);
    paramSpriteRenderer.drawSpriteWithTexCoords(this.bounds, 1, paramArrayOfFloat, ShaderCompiler.textureProgram, this.extra, k, 2, 0.0F);
    return super.update(paramArrayOfFloat, paramSpriteRenderer);
  }

  void tryHitTarget(Unit paramUnit)
  {
    // The trail's own target is never hit.
    if (paramUnit != this.target)
    {
      float f1 = paramUnit.bodyRect.centerX();
      paramUnit.bodyRect.centerY();
      // Skips units that are dead, inactive, spawning or untargetable. Also skips variant 10 units
      // in state 3, 8 or 9, and units that StatusEffect.hasBlocking reports.
      if ((!paramUnit.isDead()) && (!paramUnit.inactive) && (!paramUnit.spawning) && (!paramUnit.untargetable) && ((paramUnit.variant != 10) || ((paramUnit.state != 3) && (paramUnit.state != 8) && (paramUnit.state != 9))) && (!StatusEffect.hasBlocking(paramUnit)))
      {
        float f3 = GameRenderer.heroWidth / 4.0F;
        // Only x is tested: the body centre must lie within a quarter heroWidth of posX, and the
        // unit's side must equal team.
        if ((this.posX - f3 <= f1) && (f3 + this.posX >= f1) && (paramUnit.side == this.team))
        {
          // A successful cancelFreeze uses up the hit: instead of damage, the unit gets
          // freezeCancelled and a type 28 effect at its position.
          if (StatusEffect.cancelFreeze(paramUnit))
          {
            paramUnit.freezeCancelled = true;
            Projectile.spawn(paramUnit.posX, paramUnit.hitBox.centerY(), 28, null);
          }
          else
          {
            // Damage is ownerSide / 20, so 100 gives 5, followed by status 1 with 360.
            paramUnit.takeDamage(this.ownerFaction, this.ownerSide / 20, 4, this.target, 1, -1);
            paramUnit.applyStatus(1, 1, 360);
          }
        }
      }
    }
  }
}
