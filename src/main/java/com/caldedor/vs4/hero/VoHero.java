/*
 * Defines a unit with 1 hp, zero speed and minimal stats that never starts an attack: isAttacking
 * always returns false, updateAttack does nothing, and draw adds only the overlay to the base
 * drawing. Its other methods return fixed name, icon and skill resources.
 */
package com.caldedor.vs4.hero;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.SpriteRenderer;

public class VoHero extends Unit {
   int duration1, duration2, duration3;
   boolean canAttack;
   boolean flying;
   int idleDelay;
   /**
    * Skill durations 720, 480 and 1020 are copied into the inherited skill duration fields.
    */
   public VoHero() {
      this.name = GameState.getActiveContext().getString(R.string.vo);
      this.flying = true;
      this.maxHp = 1;
      this.hp = this.maxHp;
      this.moveSpeed = 0.0F;
      this.walkFrames = 45;
      this.attackFrames = 120;
      this.hitFrame = 45;
      this.attackKind = 0;
      this.attackRange = 0.0F;
      this.canAttack = true;
      this.attack = 1;
      this.magicAttack = 0;
      this.defense = 0;
      this.magicDefense = 0;
      this.duration1 = 720;
      skill1Duration = duration1;
      this.duration2 = 480;
      skill2Duration = duration2;
      this.duration3 = 1020;
      skill3Duration = duration3;
      this.idleDelay = 60;
   }

   @Override
   public void draw(float[] mvpMatrix, SpriteRenderer renderer) {
      super.draw(mvpMatrix, renderer);
      this.drawOverlay(mvpMatrix, renderer);
   }

   @Override
   public boolean isAttacking() {
      return false;
   }

   @Override
   public void updateAttack() {
   }

   @Override
   public int getSelectedIcon() {
      return R.drawable.h_vo_f;
   }

   @Override
   public int getIconForState(int i) {
      return R.drawable.h_vo_f;
   }

   @Override
   public int getNameRes() {
      return R.string.vo_d;
   }

   @Override
   public String getTypeName(Context context) {
      // Returns a literal dash instead of a localized type string.
      return "-";
   }

   @Override
   public int getSkillNameRes(int i) {
      // Indices 0 and 1 pick their own name; any other index gets the third.
      return i == 0 ? R.string.vo_s1_d : (i == 1 ? R.string.vo_s2_d : R.string.vo_s3_d);
   }

   @Override
   public int getSkillDescRes(int i) {
      // Every index maps to the same description resource.
      return R.string.vo_s1_d;
   }

   @Override
   public int getSkillSlot() {
      return 21;
   }
}
