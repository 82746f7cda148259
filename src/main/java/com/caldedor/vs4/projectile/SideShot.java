/*
 * Flies until it hits a unit, then sticks in front of that unit while the unit stays active and
 * alive. State 1 is flight and state 0 is stuck. onHit switches between them and records the hit
 * unit as source, which update follows and advance checks. The sprite is tile 41 in flight and 42
 * when stuck.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class SideShot extends Projectile
{
  /**
   * 9999 marks that the one-time vertical jitter has not yet been applied after sticking.
   */
  int cooldown = 9999;

  public SideShot()
  {
    this.life = 9999;
    this.bounds = new RectF();
    this.state = 1;
  }

  @Override
  public boolean advance()
  {
    boolean bool = true;
    // In flight it returns move's result, unless hasSpawned is set, in which case the shot removes
    // itself.
    if (this.state == 1)
    {
      boolean moved = move(1.0F);
      if (this.hasSpawned)
        Projectile.remove(this);
      else
        bool = moved;
    }
    else if ((this.source != null) && (!this.source.inactive) && (!this.source.isDead()) && (this.source.state != 7) && (this.source.state != 8) && (this.source.state != 9))
    {
      // While stuck, it stays only if its unit exists, is active and alive, and is not in state 7,
      // 8 or 9; otherwise it is removed.
      bool = false;
    }
    else
    {
      Projectile.remove(this);
    }
    return bool;
  }

  @Override
  public void onHit(Unit paramUnit)
  {
    // spawnChild and the effect at the bounds' right edge run before source is replaced by the hit
    // unit; life is then reset to 120.
    spawnChild(paramUnit);
    this.state = 0;
    this.life = 120;
    Projectile.spawn(this.bounds.right, this.bounds.centerY(), 0, null);
    SoundManager.playSoundWithVolume(512, 0.8F);
    this.source = paramUnit;
  }

  @Override
  public boolean update(float[] paramArrayOfFloat, SpriteRenderer paramSpriteRenderer)
  {
    int i = 0;
    float f;
    if (this.state == 1)
    {
      // Only flight counts life down here, starting from 9999.
      this.life = (-1 + this.life);
    }
    else
    {
      // stuck to the unit it hit: follow it, offset in front of it
      this.posX = this.source.spriteRect.centerX();
      if (!this.source.facingRight)
        this.posX -= 2.0F * GameRenderer.heroSpacing;
      else
        this.posX += 2.0F * GameRenderer.heroSpacing;
      if (this.cooldown == 9999)
      {
        this.cooldown = 0;
        // The random offset is -5 to 5 times 0.2 heroSpacing, up to one spacing up or down,
        // truncated to whole units. It runs once, because cooldown then leaves 9999.
        this.posY += (float)(int)((-5 + GameRenderer.getRandom().nextInt(11)) * GameRenderer.heroSpacing * 0.2F);
      }
      i = 1;
    }
    this.bounds.left = (this.posX - 3.375F * GameRenderer.heroSpacing);
    this.bounds.right = (this.posX + 3.375F * GameRenderer.heroSpacing);
    this.bounds.top = (this.posY + 3.375F * GameRenderer.heroSpacing);
    this.bounds.bottom = (this.posY - 3.375F * GameRenderer.heroSpacing);
    // When not mirrored, left and right are exchanged, giving a rect whose left is greater than
    // its right.
    if (!this.mirrored)
    {
      f = this.bounds.right;
      this.bounds.right = this.bounds.left;
      this.bounds.left = f;
    }
    paramSpriteRenderer.drawSprite(this.bounds, 1, paramArrayOfFloat, ShaderCompiler.textureProgram, this.spriteId, i + 41);
    return super.update(paramArrayOfFloat, paramSpriteRenderer);
  }
}
