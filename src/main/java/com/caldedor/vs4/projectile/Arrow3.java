/*
 * A straight-flying arrow. It moves one speed unit per advance and draws a rotated sprite around
 * its position each frame. On a hit it stops and spawns an Explosion that carries its owner values
 * and the target's height. Before any hit can land, spawnChild may pass the arrow on to a new
 * copy, and advance then removes the original.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Arrow3 extends com.caldedor.vs4.projectile.Projectile {
   @Override
   public void tryHit(com.caldedor.vs4.hero.Unit target) {
      // spawnChild runs first. If it hands the arrow on, or the target is not frontLine, no hit is
      // applied.
      boolean didSpawn = spawnChild(target);
      if(target.frontLine && !didSpawn) {
         onHit(target);
      } else {
         Log.d("kkk", "target not null. arrow try but not hit");
      }

   }

   public Arrow3() {
      this.life = 120;
      this.bounds = new RectF();
      this.state = 1;
   }

   @Override
   public boolean update(float[] mvpMatrix, SpriteRenderer renderer) {
      // The bounds span two heroSpacing on each side of the position, with top placed above
      // bottom.
      this.bounds.left = this.posX - com.caldedor.vs4.render.GameRenderer.heroSpacing * 2.0F;
      this.bounds.right = this.posX + com.caldedor.vs4.render.GameRenderer.heroSpacing * 2.0F;
      this.bounds.top = this.posY + com.caldedor.vs4.render.GameRenderer.heroSpacing * 2.0F;
      this.bounds.bottom = this.posY - com.caldedor.vs4.render.GameRenderer.heroSpacing * 2.0F;
      int lifeLeft = this.life;
      // life starts at 120, so this value starts at 1080 and falls by 9 per frame as life counts
      // down.
      int spriteRow = lifeLeft * 9;
      // When not mirrored, left and right are swapped, which reverses the horizontal extent passed
      // to the renderer; move's hit test expects this swap.
      if(!this.mirrored) {
         float right = this.bounds.right;
         this.bounds.right = this.bounds.left;
         this.bounds.left = right;
      }

      renderer.drawSpriteRotated(this.bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, com.caldedor.vs4.projectile.Projectile.spriteId, 146, spriteRow);
      return super.update(mvpMatrix, renderer);
   }

   @Override
   public void onHit(com.caldedor.vs4.hero.Unit target) {
      // State 0 makes move skip all further movement and hit checks, and life 1 lets the next
      // update remove the arrow.
      this.state = 0;
      this.life = 1;
      // Type 9 makes spawn build an Explosion, so the cast holds; it receives this.target, not the
      // unit that was hit.
      Explosion expl = (Explosion)com.caldedor.vs4.projectile.Projectile.spawn(this.bounds.centerX(), this.bounds.centerY(), 9, null, this.target);
      expl.mode = 4;
      expl.scoreA = this.ownerFaction;
      expl.scoreB = this.ownerSide;
      expl.value = this.bounds.centerX();
      expl.power = this.target.posY;
   }

   @Override
   public boolean advance() {
      boolean removed = this.move(1.0F);
      // hasSpawned is set by spawnChild when a copy took over; the original then leaves the list
      // even if move kept it.
      if(this.hasSpawned) {
         com.caldedor.vs4.projectile.Projectile.remove(this);
         removed = true;
      }

      return removed;
   }
}
