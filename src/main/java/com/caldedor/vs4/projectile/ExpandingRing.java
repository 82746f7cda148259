/*
 * Draws a ring effect that plays sound 603 once on its first update. It grows from nothing to full
 * size while life falls from 600 to 540, and flickers between two sprite tiles.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class ExpandingRing extends Projectile
{
  boolean sounded = false;

  public ExpandingRing()
  {
    // Lifetime is shortened by the game speed level using integer division; for example,
    // speedLevel 2 gives 300.
    this.life = (600 / GameState.speedLevel);
    this.bounds = new RectF();
  }

  @Override
  public boolean update(float[] paramArrayOfFloat, SpriteRenderer paramSpriteRenderer)
  {
    int i = 4;
    int j = this.life;
    int k = 12;
    // The tile switches every 12 life units: life 0–11 gives 5, life 12–23 gives 4, and the tile
    // drawn is i + 16.
    if (j / k % 2 == 0)
      i = 5;
    float f;
    if (!this.sounded)
    {
      SoundManager.playSoundWithVolume(603, 1.0F);
      this.sounded = true;
    }
    f = 1.0F;
    // Scale ramps from 0 at life 600 to 1 at life 540; life 570 gives 0.5.
    if (this.life > 540)
      f = (600 - this.life) / 60.0F;
    this.bounds.left = ((int)(this.posX - f * GameRenderer.heroWidth));
    this.bounds.right = ((int)(this.posX + f * GameRenderer.heroWidth));
    this.bounds.top = ((int)(this.posY + f * GameRenderer.heroWidth));
    this.bounds.bottom = ((int)(this.posY - f * GameRenderer.heroWidth));
    paramSpriteRenderer.drawSpriteWithTexCoords(this.bounds, 1, paramArrayOfFloat, ShaderCompiler.textureProgram, this.spriteId, i + 16, 2, 0.0F);
    return super.update(paramArrayOfFloat, paramSpriteRenderer);
  }
}
