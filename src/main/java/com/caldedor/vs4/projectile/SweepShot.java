/*
 * Flies in state 1 until onHit, then in state 0 follows the hit unit, held one heroSpacing in
 * front of it. advance removes it once that unit is inactive, dead, or in state 7, 8 or 9. Unlike
 * the sprite id, its texture comes from extra.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class SweepShot extends Projectile
{
  int cooldown = 9999;
  /**
   * Set to true by advance while flight life is still above 9900, which is early in the flight
   * since update counts life down from 9999.
   */
  boolean launching;

  public SweepShot()
  {
    this.life = 9999;
    this.bounds = new RectF();
    this.state = 1;
  }

  @Override
  public boolean advance()
  {
    boolean bool = true;
    if (this.state == 1)
    {
      if (this.life > 9900)
        this.launching = true;
      boolean moved = move(1.0F);
      // If hasSpawned is set in flight, the shot removes itself; otherwise the move result is
      // returned.
      if (this.hasSpawned)
        Projectile.remove(this);
      else
        bool = moved;
    }
    else if ((this.source != null) && (!this.source.inactive) && (!this.source.isDead()) && (this.source.state != 7) && (this.source.state != 8) && (this.source.state != 9))
    {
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
    spawnChild(paramUnit);
    // update reads source while in state 0, so source is set here along with the switch to state 0
    // and life 120.
    this.state = 0;
    this.life = 120;
    Projectile.spawn(this.bounds.right, this.bounds.centerY(), 0, null);
    SoundManager.playSoundWithVolume(512, 0.8F);
    this.source = paramUnit;
  }

  @Override
  public boolean update(float[] paramArrayOfFloat, SpriteRenderer paramSpriteRenderer)
  {
    // In flight the tile cycles 152, 153, 154 every 12 life units; once stuck it stays at 154.
    int i = 152 + this.life / 12 % 3;
    float f;
    if (this.state == 1)
    {
      this.life = (-1 + this.life);
    }
    else
    {
      // stuck to the unit it hit: follow it, offset in front of it
      i = 154;
      this.posX = this.source.spriteRect.centerX();
      if (!this.source.facingRight)
        this.posX -= GameRenderer.heroSpacing;
      else
        this.posX += GameRenderer.heroSpacing;
      if (this.cooldown == 9999)
      {
        this.cooldown = 0;
        // One-time jitter of -5 to 5 times 0.2 heroSpacing, truncated to whole units; setting
        // cooldown to 0 prevents a repeat.
        this.posY += (float)(int)((-5 + GameRenderer.getRandom().nextInt(11)) * GameRenderer.heroSpacing * 0.2F);
      }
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
    paramSpriteRenderer.drawSpriteWithTexCoords(this.bounds, 1, paramArrayOfFloat, ShaderCompiler.textureProgram, this.extra, i, 1, 0.0F);
    return super.update(paramArrayOfFloat, paramSpriteRenderer);
  }
}
