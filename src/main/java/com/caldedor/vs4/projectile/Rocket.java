/*
 * A rocket with two stages. While state is 1 it flies through move and loops its flight animation.
 * After a hit it switches to state 0 with a short life that plays blast frames until
 * Projectile.update removes it. A hit also tries spawnChild and plays a sound.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Rocket extends com.caldedor.vs4.projectile.Projectile {
   public Rocket() {
      this.life = 120;
      this.bounds = new RectF();
      this.state = 1;
   }

   @Override
   public boolean update(float[] mvpMatrix, SpriteRenderer renderer) {
      int spriteRow;
      if(this.state == 1) {
         // In flight, life is decremented here and again in super.update, so it drops by about two
         // per frame and resets to 120 at 80; it never expires in flight, and it shows row 3 above
         // 100 and row 4 otherwise.
         --this.life;
         if(this.life <= 80) {
            this.life = 120;
         }

         if(this.life > 100) {
            spriteRow = 3;
         } else {
            spriteRow = 4;
         }
      } else if(this.life > 20) {
         spriteRow = 5;
      } else if(this.life > 10) {
         spriteRow = 6;
      } else {
         spriteRow = 7;
      }

      this.bounds.left = this.posX - com.caldedor.vs4.render.GameRenderer.heroSpacing * 3.375F;
      this.bounds.right = this.posX + com.caldedor.vs4.render.GameRenderer.heroSpacing * 3.375F;
      this.bounds.top = this.posY + com.caldedor.vs4.render.GameRenderer.heroSpacing * 3.375F;
      this.bounds.bottom = this.posY - com.caldedor.vs4.render.GameRenderer.heroSpacing * 3.375F;
      if(!this.mirrored) {
         float right = this.bounds.right;
         this.bounds.right = this.bounds.left;
         this.bounds.left = right;
      }

      renderer.drawSprite(this.bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, com.caldedor.vs4.projectile.Projectile.spriteId, spriteRow);
      return super.update(mvpMatrix, renderer);
   }

   @Override
   public void onHit(com.caldedor.vs4.hero.Unit target) {
      // If spawnChild hands the rocket to a copy, hasSpawned makes advance remove this one.
      this.spawnChild(target);
      // State 0 stops move, so the rocket stays where it hit while the blast frames play.
      this.state = 0;
      this.life = 15;
      com.caldedor.vs4.render.SoundManager.playSoundWithVolume(510, 1.0F);
   }

   @Override
   public boolean advance() {
      boolean removed = this.move(1.0F);
      if(this.hasSpawned) {
         com.caldedor.vs4.projectile.Projectile.remove(this);
         removed = true;
      }

      return removed;
   }
}
