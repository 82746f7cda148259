/*
 * A short-lived bullet sprite. Its life starts at 10 divided by the game speed level. Each update
 * picks one of three frames from the life left, then Projectile.update counts it down and removes
 * it.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Bullet extends com.caldedor.vs4.projectile.Projectile {
   public boolean large = false;

   public Bullet() {
      this.life = 10 / com.caldedor.vs4.render.GameState.speedLevel;
      this.bounds = new RectF();
   }

   @Override
   public boolean update(float[] mvpMatrix, SpriteRenderer renderer) {
      float scale = 3.375F;
      int frame = 2;
      // At speedLevel 1, life 10 to 7 shows frame 0, 6 to 3 shows frame 1, and 2 to 1 shows frame
      // 2; integer division shortens each phase at higher levels.
      if(this.life > 6 / com.caldedor.vs4.render.GameState.speedLevel) {
         frame = 0;
      } else if(this.life > 2 / com.caldedor.vs4.render.GameState.speedLevel) {
         frame = 1;
      }

      if(this.large) {
         scale = 6.0F;
      }

      // The corners are truncated to whole numbers; large bullets span 6 heroSpacing per side
      // instead of 3.375.
      this.bounds.left = (int)(this.posX - com.caldedor.vs4.render.GameRenderer.heroSpacing * scale);
      this.bounds.right = (int)(this.posX + com.caldedor.vs4.render.GameRenderer.heroSpacing * scale);
      this.bounds.top = (int)(this.posY + com.caldedor.vs4.render.GameRenderer.heroSpacing * scale);
      this.bounds.bottom = (int)(this.posY - com.caldedor.vs4.render.GameRenderer.heroSpacing * scale);
      renderer.drawSprite(this.bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, com.caldedor.vs4.projectile.Projectile.spriteId, frame);
      return super.update(mvpMatrix, renderer);
   }
}
