/*
 * Runs a melee hero whose movement, casting, effects and sprite choice are all keyed to the
 * inherited state and skill timers. tick applies skill movement, isAttacking lets AI or auto-play
 * sides request casts, updateAttack fires hits, projectiles and sounds at fixed elapsed ticks, and
 * draw picks a frame, rotation and vertical offset from the same timers. Elapsed time in a skill
 * is its duration minus its timer, and the offset tables are indexed by that count, so timers must
 * stay between zero and their duration. States 7, 8 and 9 are the three skills, and each returns
 * control by setting state 6.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

import java.util.ArrayList;
import java.util.List;

public class TaekwonHero extends Unit {
   int duration2, duration3;
   int actionTimer;
   int attackAngle;
   /**
    * Frame counter passed to drawBody; draw resets it to frameCounter each call and some skill
    * states bump it, and later comparisons with frameCounter detect whether a bump happened.
    */
   int baseFrame;
   /**
    * Holds the same RectF object that drawRect referred to at construction, so offsets applied in
    * draw change that shared rectangle rather than a copy.
    */
   final android.graphics.RectF bodyRect = drawRect;
   boolean canAttack;
   int frameCounter;
   /**
    * Units in this list pass the spin attack's lane test even when they are not in this lane or
    * the two lanes numbered just below it.
    */
   ArrayList ignored = new ArrayList();
   int mode;
   int size;
   boolean skillActive;
   boolean spinning;
   /**
    * Picks the sprite in state 10: 11 defers to Arrow.spriteFrame, 1 gives frame 10, anything else
    * frame 9.
    */
   int targetState;
   /**
    * Vertical offsets for elapsed ticks 0 to 19 of skill 1; draw uses (4 - value) spacings, so the
    * first entry 2.5 gives 1.5 spacings.
    */
   final float[] hopOffsets = new float[]{2.5F, 2.1F, 1.7F, 1.3F, 0.9F, 0.5F, 0.1F, -0.3F, -0.6F, -0.8F, -0.9F, -1.0F, -1.0F, -1.0F, -1.0F, -0.9F, -0.8F, -0.6F, -0.3F, 0.0F};
   /**
    * Offsets for elapsed ticks 20 to 29 of skill 1, read at elapsed minus 20 with the same (4 -
    * value) scaling.
    */
   final float[] lungeOffsets = new float[]{-0.3F, -0.6F, -0.9F, -1.1F, -1.3F, -1.5F, -1.7F, -1.8F, -1.9F, -2.0F};
   /**
    * Forward step multipliers for the first 60 elapsed ticks of skill 2, scaled by 0.6 heroSpacing
    * in applyLeapOffset; they taper to zero so the dash slows.
    */
   final float[] kickOffsets = new float[]{1.5F, 1.5F, 1.5F, 1.5F, 1.5F, 1.4F, 1.4F, 1.4F, 1.4F, 1.3F, 1.3F, 1.3F, 1.3F, 1.2F, 1.2F, 1.2F, 1.2F, 1.1F, 1.1F, 1.1F, 1.1F, 1.0F, 1.0F, 1.0F, 0.9F, 0.9F, 0.9F, 0.8F, 0.8F, 0.8F, 0.7F, 0.7F, 0.7F, 0.6F, 0.6F, 0.5F, 0.5F, 0.4F, 0.4F, 0.3F, 0.3F, 0.2F, 0.2F, 0.1F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
   /**
    * Vertical offsets for elapsed ticks 0 to 119 of skill 2, multiplied by -heroSpacing; the
    * magnitude climbs to 40.1 spacings, holds, then returns to zero.
    */
   final float[] spinOffsets = new float[]{-0.1F, -0.2F, -0.3F, -0.4F, -0.5F, -0.6F, -0.7F, -0.8F, -0.9F, -1.0F, -1.1F, -1.5F, -1.9F, -2.3F, -2.7F, -3.1F, -3.5F, -3.9F, -4.3F, -4.7F, -5.1F, -5.8F, -6.5F, -7.2F, -7.9F, -8.6F, -9.3F, -10.0F, -10.7F, -11.4F, -12.1F, -13.2F, -14.3F, -15.4F, -16.5F, -17.6F, -18.7F, -19.8F, -20.9F, -22.0F, -23.1F, -24.8F, -26.5F, -28.2F, -29.9F, -31.6F, -33.3F, -35.0F, -36.7F, -38.4F, -40.1F, -40.1F, -40.1F, -40.1F, -40.1F, -40.1F, -40.1F, -40.1F, -40.1F, -40.1F, -40.1F, -39.9F, -39.7F, -39.5F, -39.3F, -39.1F, -38.9F, -38.7F, -38.5F, -38.3F, -38.1F, -37.5F, -36.9F, -36.3F, -35.7F, -35.1F, -34.5F, -33.9F, -33.3F, -32.7F, -32.1F, -31.1F, -30.1F, -29.1F, -28.1F, -27.1F, -26.1F, -25.1F, -24.1F, -23.1F, -22.1F, -21.1F, -20.1F, -19.1F, -18.1F, -17.1F, -16.1F, -15.1F, -14.1F, -13.1F, -12.1F, -11.1F, -10.1F, -9.1F, -8.1F, -7.1F, -6.1F, -5.1F, -4.1F, -3.1F, -2.1F, -1.1F, -0.1F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
   int hitCount = 0;
   /**
    * Enemies already struck by the current spin; each is hit at most once until the list is
    * cleared at cast time or when the spin ends.
    */
   List hitTargets = new ArrayList();

   /**
    * Skill 1 lasts 120 ticks, while skills 2 and 3 get 900 and 400, though updateAttack ends their
    * active states after 120 elapsed ticks.
    */
   public TaekwonHero() {
      this.name = GameState.getActiveContext().getString(R.string.taekwon);
      this.maxHp = 2400;
      this.hp = this.maxHp;
      this.moveSpeed = 0.5F;
      this.walkFrames = 30;
      this.attackFrames = 60;
      this.hitFrame = 30;
      this.attackKind = 0;
      this.attackRange = 0.0F;
      this.canAttack = true;
      this.attack = 150;
      this.magicAttack = 0;
      this.defense = 15;
      this.magicDefense = 10;
      this.skill1Duration = 120;
      this.duration2 = 900;
      skill2Duration = duration2;
      this.duration3 = 400;
      skill3Duration = duration3;
      this.size = 1;
   }

   /**
    * Spawns one projectile on each of attack ticks 12, 11 and 10, with a sound only on 12; dim is
    * negated when facing left so horizontal offsets mirror. With heroSpacing 10 facing right, tick
    * 12 spawns at right - 10 and tick 10 at right + 30, centerY + 30.
    */
   @Override
   public void onAttackHit(Unit enemy) {
      int dim = (int)GameRenderer.heroSpacing;
      int dim1 = (int)GameRenderer.heroSpacing;
      if (!this.facingRight) {
         dim = -dim;
      }

      if (this.attackTick == 12) {
         Projectile.spawn(this.hitBox.right - dim, dim1 * 1 + this.hitBox.centerY(), 0, null);
         SoundManager.playSoundWithVolume(506, 0.5F);
      } else if (this.attackTick == 11) {
         Projectile.spawn(dim * 1 + this.hitBox.right, dim1 * 2 + this.hitBox.centerY(), 0, null);
      } else if (this.attackTick == 10) {
         Projectile.spawn(dim * 3 + this.hitBox.right, dim1 * 3 + this.hitBox.centerY(), 0, null);
      }

   }

   @Override
   public void onAttackedBy(Unit enemy) {
   }

   /**
    * The base update runs first; both skill movement steps are skipped while StatusEffect reports
    * a special effect or GameRenderer.skipUpdates is set.
    */
   @Override
   public void tick() {
      super.tick();
      if (!StatusEffect.hasSpecialEffect(this) && !GameRenderer.skipUpdates) {
         this.applyHopStep();
         this.applyLeapOffset();
      }

   }

   /**
    * frameType starts at 8, or 0 in mode 1; the branch for the current state then chooses frame,
    * rotation and bodyRect offset before drawBody renders them.
    */
   @Override
   public void draw(float[] mvpMatrix, SpriteRenderer renderer) {
      super.draw(mvpMatrix, renderer);
      this.baseFrame = this.frameCounter;
      int frameType = 8;
      if (this.mode == 1) {
         frameType = 0;
      }

      float angle = 0.0F;
      if (this.state == 1) {
         if (this.mode != 1) {
            frameType = this.idleFrame();
         } else {
            // Mode 1 overwrites walkFrames with 60 as a side effect, then splits that cycle into
            // quarters giving frames 2, 1, 2, 3; actionTimer 20 gives 0.33 and frame 1.
            this.walkFrames = 60;
            if ((float)this.actionTimer / (float)this.walkFrames >= 0.75F) {
               frameType = 3;
            } else if ((float)this.actionTimer / (float)this.walkFrames >= 0.5F) {
               frameType = 2;
            } else if ((float)this.actionTimer / (float)this.walkFrames >= 0.25F) {
               frameType = 1;
            } else {
               frameType = 2;
            }
         }
      } else if (this.state == 3) {
         frameType = this.walkFrame();
      } else if (this.state == 10) {
         if (this.targetState == 11) {
            frameType = Arrow.spriteFrame(this);
         } else if (this.targetState == 1) {
            frameType = 10;
         } else {
            frameType = 9;
         }

         angle = this.attackAngle;
      } else if (this.state == 5) {
         frameType = 10;
         angle = this.yOffsetOf(this.bodyRect);
      } else if (this.state == 7) {
         float actualRun;
         // The table index is skill1Duration - skill1Timer, so these reads stay in bounds only
         // while the timer is between duration - 29 and duration.
         if (this.skill1Timer > this.skill1Duration - 20) {
            actualRun = -GameRenderer.heroSpacing;
            this.bodyRect.offset(0.0F, (int)((this.hopOffsets[this.skill1Duration - this.skill1Timer] - 4.0F) * actualRun));
         } else if (this.skill1Timer > this.skill1Duration - 30) {
            actualRun = -GameRenderer.heroSpacing;
            int theSpeed = this.skill1Duration - this.skill1Timer - 20;
            this.bodyRect.offset(0.0F, (int)((this.lungeOffsets[theSpeed] - 4.0F) * actualRun));
         }

         // Frame by elapsed ticks: 12 before 20, 13 for 20 to 29, 12 from 30, 8 after 80; the jump
         // block below can override ticks 55 to 79.
         if (this.skill1Timer > this.skill1Duration - 20) {
            frameType = 12;
         } else {
            frameType = 13;
         }

         if (this.skill1Timer <= this.skill1Duration - 30) {
            frameType = 12;
         }

         if (this.skill1Timer < this.skill1Duration - 80) {
            frameType = 8;
         }

         // Jump phase for elapsed 30 to 79: r = elapsed - 30 drives a rotation of 7 per tick
         // signed by facing, reaching 343 at r 49.
         if (this.skill1Timer <= this.skill1Duration - 30 && this.skill1Timer > this.skill1Duration - 80) {
            int direct = !this.facingRight ? -1 : 1;
            actualRun = (float)(this.skill1Duration - this.skill1Timer - 30);
            angle = (float)(direct * (int)(7.0F * actualRun));
            // parabolic jump arc
            float count = (actualRun - 25.0F) * -(actualRun - 25.0F) / 75.0F + 8.333F;
            // The parabola is 0 at r 0, peaks at 8.333 at r 25 and is about 0.65 at r 49, so
            // bodyRect moves by 4 spacings at r 0 and 12.333 at r 25.
            this.bodyRect.offset(0.0F, (int)((count + 4.0F) * GameRenderer.heroSpacing));
            if (this.skill1Timer <= this.skill1Duration - 55) {
               if (this.mode != 1) {
                  frameType = 0;
                  ++this.baseFrame;
               } else if (this.skill1Timer <= this.skill1Duration - 70) {
                  frameType = 2;
               } else {
                  frameType = 12;
               }
            }
         }

         // These flags are set here in draw rather than in updateAttack: skillActive for the whole
         // skill, hitDone once 45 ticks have elapsed.
         this.skillActive = true;
         if (this.skill1Timer <= this.skill1Duration - 45) {
            this.hitDone = true;
         }
      } else if (this.state == 8) {
         // Frames step 1, 2, 3 every 20 elapsed ticks; after 60, mode 1 shows 12 then 2 from
         // elapsed 90 and undoes the baseFrame bump, other modes show 0.
         ++this.baseFrame;
         if (this.skill2Timer > this.skill2Duration - 120) {
            this.bodyRect.offset(0.0F, (int)(this.spinOffsets[this.skill2Duration - this.skill2Timer] * -GameRenderer.heroSpacing));
         }

         if (this.skill2Timer > this.skill2Duration - 20) {
            frameType = 1;
         } else if (this.skill2Timer > this.skill2Duration - 40) {
            frameType = 2;
         } else if (this.skill2Timer > this.skill2Duration - 60) {
            frameType = 3;
         } else if (this.mode == 1) {
            if (this.skill2Timer <= this.skill2Duration - 90) {
               frameType = 2;
            } else {
               frameType = 12;
            }

            --this.baseFrame;
         } else {
            frameType = 0;
         }

         this.skillActive = true;
         this.hitDone = true;
      } else if (this.state == 9) {
         // Alternates two frames every 10 timer ticks, 4/5 for the first 90 elapsed ticks and 6/7
         // after; timer 395 gives 39, odd, so frame 5.
         ++this.baseFrame;
         if (this.skill3Timer > this.skill3Duration - 90) {
            if (this.skill3Timer / 10 % 2 == 0) {
               frameType = 4;
            } else {
               frameType = 5;
            }
         } else if (this.skill3Timer / 10 % 2 == 0) {
            frameType = 6;
         } else {
            frameType = 7;
         }
      }

      // baseFrame equal to frameCounter means no branch above bumped it; only then does frame 10
      // shift bodyRect by one spacing or mode 1 swap frame 8 for 0.
      if (frameType == 10 && this.baseFrame == this.frameCounter && !GameRenderer.skipUpdates) {
         this.bodyRect.offset(0.0F, -GameRenderer.heroSpacing);
      }

      if (this.mode == 1 && this.baseFrame == this.frameCounter && frameType == 8) {
         frameType = 0;
      }

      this.drawBody(renderer, this.bodyRect, 1, mvpMatrix, ShaderCompiler.textureProgram, this.baseFrame, frameType, angle);
      this.drawOverlay(mvpMatrix, renderer);
   }

   /**
    * Reports true in skill states 7, 8 and 9 unless frozen, and also requests casts when the unit
    * is AI or auto controlled: off team A outside stage types 4, 6 and 8, or whenever autoPlay is
    * on, while in state 1 or 6 or state 3 with actionTimer 0.
    */
   @Override
   public boolean isAttacking() {
      boolean result = false;
      if (!this.isFrozen()) {
         if ((!this.onTeamA && GameState.stageType != 6 && GameState.stageType != 8 && GameState.stageType != 4 || GameState.autoPlay) && (this.state == 1 || this.state == 6 || this.state == 3 && this.actionTimer == 0)) {
            if (this.target != null) {
               // rand stays 0 except in stage type 5, where myName "1" to "5" picks a bound of
               // skillChance or twice it; Random.nextInt requires that bound to be positive.
               int rand = 0;
               if (GameState.stageType == 5) {
                  if (GameState.myName.equals("1")) {
                     rand = GameRenderer.getRandom().nextInt(Screen.skillChance);
                  } else if (GameState.myName.equals("2")) {
                     rand = GameRenderer.getRandom().nextInt(Screen.skillChance);
                  } else if (GameState.myName.equals("3")) {
                     rand = GameRenderer.getRandom().nextInt(Screen.skillChance * 2);
                  } else if (GameState.myName.equals("4")) {
                     rand = GameRenderer.getRandom().nextInt(Screen.skillChance * 2);
                  } else if (GameState.myName.equals("5")) {
                     rand = GameRenderer.getRandom().nextInt(Screen.skillChance * 2);
                  }
               }

               // Integer division maps 0, 1 and 2 to 0, so with a bound of 9 a cast happens on 3
               // of 9 draws; skill 2 has priority and clears hitTargets before it starts.
               rand /= 3;
               if (this.skill2Timer == 0 && this.skill2Unlocked && rand == 0) {
                  this.hitTargets.clear();
                  this.castSkill2 = true;
               } else if (this.skill1Timer == 0 && this.skill1Unlocked && rand == 0) {
                  this.castSkill1 = true;
               }
            }

            // Skill 3 is requested whenever ready and unlocked, even with no target.
            if (this.skill3Timer == 0 && this.skill3Unlocked) {
               this.castSkill3 = true;
            }
         }

         if (this.state == 7) {
            result = true;
         } else if (this.state == 8) {
            result = true;
         } else if (this.state == 9) {
            result = true;
         }
      }

      return result;
   }

   /**
    * Each skill state acts at fixed timer values and returns to state 6 with target cleared when
    * its active part ends.
    */
   @Override
   public void updateAttack() {
      if (this.state == 7) {
         if (this.skill1Timer == this.skill1Duration) {
            SoundManager.playSoundWithGain(91, this.onTeamA, 1.0F);
         }

         // At elapsed 20 a target is found if missing and checkRange gets attack * 2.33333, 349 at
         // attack 150; on success three projectiles spawn 6, 8 and 10 spacings ahead, and the
         // message shows either way.
         if (this.skill1Timer == this.skill1Duration - 20) {
            if (this.target == null) {
               this.target = this.findSkillTarget();
            }

            if (this.checkRange(false, this.posX, 0.0F, (int)(this.attack * 2.33333), 0, 3, this, 2)) {
               int dim = (int)GameRenderer.heroSpacing;
               int dim1 = (int)GameRenderer.heroSpacing;
               if (!this.facingRight) {
                  dim *= -1;
               }

               Projectile.spawn((float)(this.hitBox.centerX() + dim * 6), (float)(this.hitBox.centerY() + dim1 * 1), 0, null);
               Projectile.spawn((float)(this.hitBox.centerX() + dim * 8), (float)(this.hitBox.centerY() + dim1 * 3), 0, null);
               Projectile.spawn((float)(this.hitBox.centerX() + dim * 10), (float)(this.hitBox.centerY() + dim1 * 1), 0, null);
               SoundManager.playSoundWithVolume(506, 1.0F);
            }

            GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_tk1);
         }

         if (this.skill1Timer == 0) {
            this.state = 6;
            this.target = null;
         }
      }

      if (this.state == 8) {
         if (this.skill2Timer == this.skill2Duration) {
            this.spinning = true;
            SoundManager.playSoundWithGain(92, this.onTeamA, 1.0F);
            this.hitCount = 0;
         }

         // During the first 60 elapsed ticks a unit qualifies if it is on the other team, not yet
         // in hitTargets, not hitDone, dead or noEnd, and in this lane, one of the two below, or
         // in ignored.
         if (this.skill2Timer > this.skill2Duration - 60) {
            ArrayList targets;
            if (this.onTeamA) {
               targets = GameState.teamB;
            } else {
               targets = GameState.teamA;
            }

            for(int i = 0; i < targets.size(); ++i) {
               Unit cr = (Unit)targets.get(i);
               if (cr.onTeamA != this.onTeamA && !this.hitTargets.contains(cr) && !cr.hitDone && !cr.isDead() && !cr.noEnd) {
                  // y falls back to getFallbackY when the unit has no hitBox; hitType 3 and 8
                  // units are measured at hitBox center plus yOffset.
                  float y = cr.hitBox == null ? cr.getFallbackY() : (float)cr.hitBox.centerY();
                  if (cr.lane == this.lane || cr.lane == this.lane - 1 || cr.lane == this.lane - 2 || this.ignored.contains(cr)) {
                     if (cr.hitType == 3 || cr.hitType == 8) {
                        y = (float)cr.hitBox.centerY() + cr.yOffset;
                     }

                     // The test box is centered 0.18 heroWidth from posX on the side opposite to
                     // facing, 0.36 heroWidth wide, and requires a vertical gap under half a
                     // heroWidth.
                     float xOff = GameRenderer.heroWidth * 0.12F * 1.5F;
                     if (this.facingRight) {
                        xOff = -xOff;
                     }

                     if (this.isInRange(cr, this.posX + xOff, Math.abs(xOff) * 2.0F) && Math.abs((float)this.bodyRect.centerY() - y) < GameRenderer.heroWidth / 2.0F) {
                        // target is switched to cr only for the checkRange call and restored
                        // afterwards, so the spin leaves the hero's own target unchanged.
                        Unit prevTarget = this.target;
                        this.target = cr;
                        boolean hitResult;
                        if (cr.lane == this.lane) {
                           hitResult = this.checkRange(false, 0.0F, 0.0F, this.attack * 5, 0, 3, this, 3);
                        } else {
                           hitResult = this.checkRange(false, 0.0F, 0.0F, this.attack * 5, 0, 3, this, 3);
                        }

                        if (hitResult) {
                           // Same-lane hits get applyEffect(120, 1, 5.0) and other lanes (60, 1,
                           // 2.0); two projectiles then spawn 7 to 9 spacings ahead and 0 to 2
                           // spacings vertically at random.
                           this.hitTargets.add(cr);
                           if (!cr.noEnd) {
                              if (cr.lane == this.lane) {
                                 cr.applyEffect(120, 1, 5.0F);
                              } else {
                                 cr.applyEffect(60, 1, 2.0F);
                              }
                           } else {
                              ++this.hitCount;
                              NoEndMission.checkNoEndMission(this, this.hitCount);
                           }

                           int dim = (int)GameRenderer.heroSpacing;
                           int dim1 = (int)GameRenderer.heroSpacing;
                           if (!this.facingRight) {
                              dim *= -1;
                           }

                           Projectile.spawn((float)(this.hitBox.centerX() + dim * (GameRenderer.getRandom().nextInt(3) + 7)), (float)(this.hitBox.centerY() + dim1 * GameRenderer.getRandom().nextInt(3)), 0, null);
                           Projectile.spawn((float)(this.hitBox.centerX() + dim * (GameRenderer.getRandom().nextInt(3) + 7)), (float)(this.hitBox.centerY() + dim1 * GameRenderer.getRandom().nextInt(3)), 0, null);
                           SoundManager.playSoundWithGain(506, this.onTeamA, 1.0F);
                        }

                        this.target = prevTarget;
                     }
                  }
               }
            }
         }

         // At elapsed 120 the spin ends; isAttacking recasts only once skill2Timer reaches 0.
         if (this.skill2Timer == this.skill2Duration - 120) {
            this.state = 6;
            this.hitTargets.clear();
            this.spinning = false;
            this.target = null;
         }
      }

      if (this.state == 9) {
         if (this.skill3Timer == this.skill3Duration) {
            SoundManager.playSoundWithGain(93, this.onTeamA, 1.0F);
         }

         // At elapsed 90 one projectile of kind 13 spawns at the hitBox center with this hero as
         // its extra argument; the state ends at elapsed 120.
         if (this.skill3Timer == this.skill3Duration - 90) {
            Projectile.spawn((float)this.hitBox.centerX(), (float)this.hitBox.centerY(), 13, null, this);
         }

         if (this.skill3Timer == this.skill3Duration - 120) {
            this.state = 6;
            this.target = null;
         }
      }

   }

   /**
    * Moves the hero forward only while currentTarget() is null, by kickOffsets[elapsed] * 0.6
    * spacings truncated to int, then clamps to leftX..rightX; heroSpacing 10 at elapsed 0 gives 9,
    * and small spacings can truncate steps to 0.
    */
   public void applyLeapOffset() {
      if (this.state == 8 && this.skill2Timer > this.skill2Duration - 60 && this.currentTarget() == null) {
         int step = (int)(this.kickOffsets[this.skill2Duration - this.skill2Timer] * GameRenderer.heroSpacing * 0.6F);
         if (this.facingRight) {
            this.posX += (float)step;
         } else {
            this.posX -= (float)step;
         }

         if (this.posX < GameRenderer.leftX) {
            this.posX = GameRenderer.leftX;
         }

         if (this.posX > GameRenderer.rightX) {
            this.posX = GameRenderer.rightX;
         }
      }

   }

   /**
    * During elapsed ticks 20 to 80 of skill 1 the hero moves opposite to facing by twice moveSpeed
    * per tick, 1.0 at base speed over 61 ticks, clamped to leftX..rightX, and calls setAction(8)
    * each tick.
    */
   public void applyHopStep() {
      if (this.state == 7 && this.skill1Timer <= this.skill1Duration - 20 && this.skill1Timer >= this.skill1Duration - 80) {
         if (this.facingRight) {
            this.posX -= this.moveSpeed * 2.0F;
         } else {
            this.posX += this.moveSpeed * 2.0F;
         }

         if (this.posX < GameRenderer.leftX) {
            this.posX = GameRenderer.leftX;
         }

         if (this.posX > GameRenderer.rightX) {
            this.posX = GameRenderer.rightX;
         }

         this.setAction(8);
      }

   }

   @Override
   public void reset() {
      super.reset();
      this.spinning = false;
   }

   @Override
   public int getIconForState(int stateIdx) {
      return stateIdx == 2 ? R.drawable.h_tk2 : R.drawable.h_tk;
   }

   @Override
   public int getSelectedIcon() {
      return R.drawable.h_tk_f;
   }

   @Override
   public int getNameRes() {
      return R.string.taekwon_d;
   }

   @Override
   public String getTypeName(Context context) {
      return context.getString(R.string.hero_type_melee);
   }

   @Override
   public int getSkillNameRes(int idx) {
      // Indices 0 and 1 pick skills 1 and 2; any other index falls back to skill 3, the same
      // mapping getSkillDescRes uses.
      return idx == 0 ? R.string.taekwon_s1_d : (idx == 1 ? R.string.taekwon_s2_d : R.string.taekwon_s3_d);
   }

   @Override
   public int getSkillDescRes(int idx) {
      return idx == 0 ? R.string.taekwon_s1_d2 : (idx == 1 ? R.string.taekwon_s2_d2 : R.string.taekwon_s3_d2);
   }

   @Override
   public int getSkillSlot() {
      return 7;
   }

   /**
    * Indices outside 0 to 2 leave the ImageView unchanged.
    */
   @Override
   public void setSkillIcon(int index, Context context, ImageView imageView) {
      if (index == 0) {
         imageView.setImageResource(R.drawable.sk_tk1);
      }

      if (index == 1) {
         imageView.setImageResource(R.drawable.sk_tk2);
      }

      if (index == 2) {
         imageView.setImageResource(R.drawable.sk_tk3);
      }

   }
}
