/*
 * Moves a marker from its spawn point to a fixed corner target. It starts with a random drift that
 * gradually turns into straight homing. When it arrives after more than 60 updates, it ends itself
 * and asks the active GameActivity to show the turn message for hitIndex. The target's x is near
 * the left edge for the host and near the right edge otherwise.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class SeekingBullet extends Projectile
{
  public int hitIndex = 0;
  int age = 0;
  int angle = 0;
  /**
   * reach serves both as the arrival radius and as the step length per update.
   */
  float reach;
  float velocityX;
  float velocityY;

  public SeekingBullet()
  {
    this.bounds = new RectF();
    this.angle = GameRenderer.getRandom().nextInt(360);
    // Life stays at 9999 until arrival sets it to 0.
    this.life = 9999;
    this.state = 0;
    int i = GameRenderer.getRandom().nextInt(360);
    // The drift speed is a random fraction from 0 to 0.495, in a random direction.
    float f = GameRenderer.getRandom().nextInt(100) / 200.0F;
    this.velocityX = ((float)Math.cos(Math.toRadians(i)) * f);
    this.velocityY = ((float)Math.sin(Math.toRadians(i)) * f);
    this.reach = (10.0F * GameRenderer.unitScale);
  }

  @Override
  public boolean advance()
  {
    // Always returns false; all movement happens in update.
    return false;
  }

  @Override
  public boolean update(float[] paramArrayOfFloat, SpriteRenderer paramSpriteRenderer)
  {
    this.age = (1 + this.age);
    float f1;
    if (GameState.localIsHost)
      f1 = 40.0F * GameRenderer.unitScale - this.posX;
    else
      f1 = Screen.screenWidth - 40.0F * GameRenderer.unitScale - this.posX;
    float f2 = -Screen.screenBounds.height() - 20.0F * GameRenderer.unitScale - this.posY;
    // Arrival needs both axes within reach and an age above 60, so the bullet cannot finish during
    // its blend-in.
    if ((Math.abs(f1) < this.reach) && (Math.abs(f2) < this.reach) && (this.age > 60.0F))
    {
      this.life = 0;
      this.state = 1;
      if (GameActivity.activeInstance != null)
        GameActivity.activeInstance.showTurnMsg(this.hitIndex);
    }
    else
    {
      // over the first 60 frames blend from the random drift into a straight path to the target
      float f3 = (float)Math.sqrt(f1 * f1 + f2 * f2);
      int i = this.age;
      if (i > 60.0F)
        i = (int)60.0F;
      // Age 0 gives acos 0 = 90°, so f4 = 0 and f5 = 1, pure drift. Age 30 gives f4 ≈ 0.13 and f5
      // ≈ 0.87. Age 60 and later give f4 = 1 and f5 = 0.
      float f4 = (float)(1.0D - Math.sin(Math.acos(i / 60.0F)));
      float f5 = (float)Math.sin(Math.acos(i / 60.0F));
      // The homing part steps exactly reach along the unit vector to the target, and the drift
      // part adds half the random velocity times reach.
      this.posX += (f4 * (f1 / f3) + f5 * this.velocityX / 2.0F) * this.reach;
      this.posY += (f4 * (f2 / f3) + f5 * this.velocityY / 2.0F) * this.reach;
    }
    this.bounds.left = ((int)(this.posX - 2.0F * GameRenderer.heroSpacing));
    this.bounds.right = ((int)(this.posX + 2.0F * GameRenderer.heroSpacing));
    this.bounds.top = ((int)(this.posY + 2.0F * GameRenderer.heroSpacing));
    this.bounds.bottom = ((int)(this.posY - 2.0F * GameRenderer.heroSpacing));
    // The tile cycles through 198, 199 and 200, changing every 10 updates, while the sprite turns
    // one degree per update.
    int j = 198 + this.age / 10 % 3;
    this.angle = (1 + this.angle);
    paramSpriteRenderer.drawSpriteRotated(this.bounds, 1, paramArrayOfFloat, ShaderCompiler.textureProgram, this.spriteId, j, this.angle);
    return super.update(paramArrayOfFloat, paramSpriteRenderer);
  }
}
