/*
 * Base class for all projectiles and the static registry that holds them. spawn maps a type code
 * to a subclass, fills its position and unit references, and files it into one of three lists:
 * type 4 into the secondary list, type 31 into the overlay list, and all others into the active
 * list. advanceAll moves everything, drawAll updates the active and secondary lists, and
 * updateEffects updates the overlay list. update counts life down and removes the projectile at
 * zero. move handles flight and collision and calls tryHit, which briefly lends this projectile's
 * owner values to the target unit for a checkHit call.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4.render2.SpriteRenderer;

import java.util.ArrayList;

public class Projectile {
   /**
    * Texture handle that Arrow3, Bullet and Rocket pass to the renderer.
    */
   public static int spriteId;
   public static int spriteIdSecond;
   public static int spriteIdThird;
   public static int spriteIdFourth;
   public static int spriteIdFifth;
   public static int spriteIdSixth;
   /**
    * The loops below walk these lists by index and step back one after each removal, because
    * remove shrinks the list beneath the loop.
    */
   public static ArrayList<com.caldedor.vs4.projectile.Projectile> activeProjectiles = new ArrayList();
   public static ArrayList<com.caldedor.vs4.projectile.Projectile> overlayProjectiles = new ArrayList();

   public static ArrayList<com.caldedor.vs4.projectile.Projectile> secondaryProjectiles = new ArrayList<>();
   public int type;
   public RectF bounds;
   public float posX;
   public float posY;
   /**
    * Frames left; update removes the projectile once this reaches zero or below.
    */
   public int life;
   public com.caldedor.vs4.hero.Unit source;
   /**
    * move and tryHit treat this unit as the shooter: its team, its nearbyUnits list, canHit and
    * checkHit decide what gets hit, so move needs it to be non-null.
    */
   public com.caldedor.vs4.hero.Unit target;
   /**
    * When true, move does not remove the projectile after it leaves the screen.
    */
   public boolean persistent = false;
   public boolean mirrored;
   /**
    * Copied from the target's attack and magicAttack at spawn, and swapped into that unit during
    * tryHit.
    */
   public int ownerFaction = 0;
   public int ownerSide = 0;
   /**
    * Set by spawnChild; Arrow3 and Rocket then remove themselves in advance.
    */
   public boolean hasSpawned = false;
   public int extra = 0;
   /**
    * move does nothing while this is 0; the value 1 also enables the scan of nearby units.
    */
   public int state;

   public boolean update(float[] mvpMatrix, SpriteRenderer renderer) {
      boolean removed = false;
      // While GameRenderer.skipUpdates is set, only type 6 projectiles lose life; all others stay
      // frozen and are reported as kept.
      if(!com.caldedor.vs4.render.GameRenderer.skipUpdates || this.type == 6) {
         if(!com.caldedor.vs4.render.GameRenderer.skipUpdates || this.type == 6) {
            --this.life;
         }

         if(this.life <= 0) {
            remove(this);
            removed = true;
         }
      }

      return removed;
   }

   public boolean advance() {
      return false;
   }

   /**
    * Overload without a target, so the owner values and mirrored keep their defaults.
    */
   public static com.caldedor.vs4.projectile.Projectile spawn(float x, float y, int type, com.caldedor.vs4.hero.Unit source) {
      return spawn(x, y, type, source, null);
   }

   public static com.caldedor.vs4.projectile.Projectile spawn(float x, float y, int type, com.caldedor.vs4.hero.Unit source, com.caldedor.vs4.hero.Unit target) {
      com.caldedor.vs4.projectile.Projectile p = null;
      // Unlisted type codes, such as 17, leave p null, so nothing is created or added to any list.
      if(type == 0) {
         p = new Bullet();
      } else if(type == 1) {
         p = new Rocket();
      } else if(type == 2) {
         p = new LaserTower();
      } else if(type == 14) {
         p = new DartTower();
      } else if(type == 3) {
         p = new Blinker();
      } else if(type == 4) {
         p = new TiledStripe();
      } else if(type == 5) {
         p = new ShotSprite();
      } else if(type == 6) {
         p = new SparkTrail();
      } else if(type == 7) {
         p = new SideShot();
      } else if(type == 8) {
         p = new Cannon();
      } else if(type == 9) {
         p = new Explosion();
      } else if(type == 10) {
         p = new Missile();
      } else if(type == 11) {
         p = new Launcher();
      } else if(type == 12) {
         p = new SweepBeam();
      } else if(type == 13) {
         p = new MissileTower();
      } else if(type == 15) {
         p = new ParticleBurst();
      } else if(type == 16) {
         p = new GasCloud();
      } else if(type == 30) {
         p = new Arrow2();
      } else if(type == 18) {
         p = new Chunk();
      } else if(type == 19) {
         p = new SeekingBullet();
      } else if(type == 20) {
         p = new Spawner();
      } else if(type == 21) {
         p = new Turret();
      } else if(type == 22) {
         p = new GasCloud2();
      } else if(type == 23) {
         p = new Spark();
      } else if(type == 24) {
         p = new HoleZone();
      } else if(type == 25) {
         p = new SweepBlade();
      } else if(type == 26) {
         p = new Pulser();
      } else if(type == 27) {
         p = new Flasher();
      } else if(type == 28) {
         p = new FixedSprite();
      } else if(type == 29) {
         p = new Swinger();
      } else if(type == 31) {
         p = new ExpandingRing();
      } else if(type == 32) {
         p = new Arrow3();
      } else if(type == 33) {
         p = new ArrowTower();
      } else if(type == 34) {
         p=new Arrow();
      } else if(type == 35) {
         p = new TrailSprite();
      } else if (type == 36) {
         p = new SweepShot();
      }

      if(p == null) {
         return null;
      } else {
         ((com.caldedor.vs4.projectile.Projectile)p).posX = x;
         ((com.caldedor.vs4.projectile.Projectile)p).posY = y;
         ((com.caldedor.vs4.projectile.Projectile)p).type = type;
         ((com.caldedor.vs4.projectile.Projectile)p).source = source;
         ((com.caldedor.vs4.projectile.Projectile)p).target = target;
         // With a target, ownerSide comes from its magicAttack, ownerFaction from its attack, and
         // mirrored from its facingRight.
         if(target != null) {
            ((com.caldedor.vs4.projectile.Projectile)p).ownerSide = target.magicAttack;
            ((com.caldedor.vs4.projectile.Projectile)p).ownerFaction = target.attack;
         }

         if(target != null) {
            ((com.caldedor.vs4.projectile.Projectile)p).mirrored = target.facingRight;
         }

         // The list chosen here must match the one that remove picks; both use the same type
         // tests.
         if(isAlternate(type)) {
            secondaryProjectiles.add(p);
         } else if(type == 31) {
            overlayProjectiles.add(p);
         } else {
            activeProjectiles.add(p);
         }

         return (com.caldedor.vs4.projectile.Projectile)p;
      }
   }

   public static void advanceAll() {
      // Decrementing i after a removal revisits the slot the next element slid into; this holds
      // when advance removes only the projectile itself.
      for(int i = 0; i < activeProjectiles.size(); ++i) {
         com.caldedor.vs4.projectile.Projectile p = (com.caldedor.vs4.projectile.Projectile)activeProjectiles.get(i);
         if(p.advance()) {
            --i;
         }
      }

      for(int secondaryIndex = 0; secondaryIndex < secondaryProjectiles.size(); ++secondaryIndex) {
         com.caldedor.vs4.projectile.Projectile secondary = (com.caldedor.vs4.projectile.Projectile)secondaryProjectiles.get(secondaryIndex);
         if(secondary.advance()) {
            --secondaryIndex;
         }
      }

      for(int overlayIndex = 0; overlayIndex < overlayProjectiles.size(); ++overlayIndex) {
         com.caldedor.vs4.projectile.Projectile overlay = (com.caldedor.vs4.projectile.Projectile)overlayProjectiles.get(overlayIndex);
         if(overlay.advance()) {
            --overlayIndex;
         }
      }

   }

   /**
    * Only overlay projectiles (type 31) are updated here; drawAll covers the other two lists.
    */
   public static void updateEffects(float[] mvpMatrix, SpriteRenderer renderer) {
      for(int i = 0; i < overlayProjectiles.size(); ++i) {
         com.caldedor.vs4.projectile.Projectile p = (com.caldedor.vs4.projectile.Projectile)overlayProjectiles.get(i);
         if(p.update(mvpMatrix, renderer)) {
            --i;
         }
      }

   }

   public static void drawAll(float[] mvpMatrix, SpriteRenderer renderer) {
      // The flag stays true while the active and secondary lists update and draw, and it is
      // cleared afterwards.
      com.caldedor.vs4.render.Screen.drawingProjectiles = true;

      int i;
      com.caldedor.vs4.projectile.Projectile p;
      int secondaryIndex;
      for(i = 0; i < activeProjectiles.size(); ++i) {
         p = (com.caldedor.vs4.projectile.Projectile)activeProjectiles.get(i);
         if(p.update(mvpMatrix, renderer)) {
            --i;
         }
      }

      for(secondaryIndex = 0; secondaryIndex < secondaryProjectiles.size(); ++secondaryIndex) {
         com.caldedor.vs4.projectile.Projectile secondary = (com.caldedor.vs4.projectile.Projectile)secondaryProjectiles.get(secondaryIndex);
         if(secondary.update(mvpMatrix, renderer)) {
            --secondaryIndex;
         }
      }

      com.caldedor.vs4.render.Screen.drawingProjectiles = false;
   }

   /**
    * Only type 4 goes to the secondary list.
    */
   public static boolean isAlternate(int type) {
      return type == 4;
   }

   /**
    * Keeps type 6 entries in the active list; clearLists(true) drops them as well.
    */
   public static void reset() {
      clearLists(false);
   }

   public static void clearLists(boolean all) {
      for(int i = 0; i < activeProjectiles.size(); ++i) {
         // Type 6 entries survive a partial clear, but the secondary and overlay lists are always
         // emptied.
         if(((com.caldedor.vs4.projectile.Projectile)activeProjectiles.get(i)).type != 6 || all) {
            activeProjectiles.remove(i);
            --i;
         }
      }

      secondaryProjectiles.clear();
      overlayProjectiles.clear();
   }

   public static void remove(com.caldedor.vs4.projectile.Projectile p) {
      if(isAlternate(p.type)) {
         secondaryProjectiles.remove(p);
      } else if(p.type == 31) {
         overlayProjectiles.remove(p);
      } else {
         activeProjectiles.remove(p);
      }

      // Bounds and unit references are nulled, so a removed projectile must not be updated or
      // moved again.
      p.bounds = null;
      p.source = null;
      p.target = null;
   }

   /**
    * Only a unit whose type is 11 and variant is 8 triggers this. A copy of this projectile, with
    * the same type and owner values, is spawned at this position and aimed at that unit. The
    * unit's attackCount then rises and the mission check runs. Returns whether a copy was made.
    */
   public boolean spawnChild(com.caldedor.vs4.hero.Unit target) {
      boolean spawned = false;
      if(target.type == 11 && target.variant == 8) {
         spawned = true;
         // spawn sets the copy's owner values and facing from the unit; the owner values are then
         // overwritten with this projectile's own.
         com.caldedor.vs4.projectile.Projectile p = spawn(this.posX, this.posY, this.type, null, target);
         p.ownerSide = this.ownerSide;
         p.ownerFaction = this.ownerFaction;
         ((com.caldedor.vs4.projectile.Projectile)p).extra = this.extra;
         this.hasSpawned = true;
         // Subtype state is carried over for Turret (type 21) and Arrow (type 34).
         if(this.type == 21) {
            ((Turret)p).mode = ((Turret)this).mode;
         }

         if(this.type == 34) {
            ((Arrow)p).kind = ((Arrow)this).kind;
         }
         ((com.caldedor.vs4.hero.MeleeHero2)target).attackCount++;
         com.caldedor.vs4.render.NoEndMission.checkNoEndMission(target, ((com.caldedor.vs4.hero.MeleeHero2)target).attackCount);
      }

      return spawned;
   }

   /**
    * Returns the first active projectile with this source, or null; the secondary and overlay
    * lists are not searched.
    */
   public static com.caldedor.vs4.projectile.Projectile findBySource(com.caldedor.vs4.hero.Unit source) {
      for(int i = 0; i < activeProjectiles.size(); ++i) {
         if(((com.caldedor.vs4.projectile.Projectile)activeProjectiles.get(i)).source == source) {
            return (com.caldedor.vs4.projectile.Projectile)activeProjectiles.get(i);
         }
      }

      return null;
   }

   public void onHit(com.caldedor.vs4.hero.Unit target) {
   }

   /**
    * Runs the hit test through the shooter unit. Its attack target, facing, magicAttack and attack
    * are set to this projectile's values for checkHit. Side and faction are restored right after
    * checkHit, before onHit runs. Attack target and facing are restored only after onHit.
    */
   public void tryHit(com.caldedor.vs4.hero.Unit target) {
      com.caldedor.vs4.hero.Unit savedTarget = this.target.attackTarget;
      boolean savedMirrored = this.target.facingRight;
      this.target.attackTarget = target;
      this.target.facingRight = this.mirrored;
      int savedSide = this.target.magicAttack;
      int savedFaction = this.target.attack;
      this.target.magicAttack = this.ownerSide;
      this.target.attack = this.ownerFaction;
      boolean hit = this.target.checkHit(false, 0.0F, 0.0F, 1);
      this.target.magicAttack = savedSide;
      this.target.attack = savedFaction;
      if(hit) {//collide target
         this.onHit(target);
      } else {
         Log.d("kkk", "target not null. arrow try but not hit");
      }

      this.target.attackTarget = savedTarget;
      this.target.facingRight = savedMirrored;
   }

   public boolean move(float unitSpeed) {
      boolean removed = false;
      if(this.state != 0) {
         float moveX;
         if(!this.mirrored) {
            // The step is 3.5 unitScale times unitSpeed, negative when not mirrored, and it is
            // then multiplied by speedLevel; for example, unitScale 2, speed 1 and level 2 move
            // the projectile 14 per call.
            moveX = -(3.5F * com.caldedor.vs4.render.GameRenderer.unitScale) * unitSpeed;
         } else {
            moveX = 3.5F * com.caldedor.vs4.render.GameRenderer.unitScale * unitSpeed;
         }

         this.posX += moveX * (float) com.caldedor.vs4.render.GameState.speedLevel;
         com.caldedor.vs4.hero.Unit src = this.source;
         if(src != null) {
            // The test point is the unit's hitbox center shifted by two unscaled steps. For
            // unmirrored projectiles the range check uses right as the lower edge, which matches
            // the left/right swap done by Arrow3 and Rocket.
            float hx = src.hitBox.centerX() + moveX * 2.0F;
            if(!src.isDead() && !src.invulnerable && (!this.mirrored && this.bounds.right <= hx && this.bounds.left >= hx || this.mirrored && this.bounds.left <= hx && this.bounds.right >= hx)) {
               // The source is hit only if its center height is within half a heroWidth of the
               // projectile, or, failing that, if its scale is above 1.
               if(Math.abs(src.hitBox.centerY() - this.posY) < com.caldedor.vs4.render.GameRenderer.heroWidth / 2.0F) {
                  if(this.target == null || this.target.canHit(src)) {
                     tryHit(src);
                  }
               } else if(src.scale > 1.0F) {
                  tryHit(src);
               }
            }
         }

         if(this.state == 1) {
            // Uses the target unit's nearbyUnits list and fills it through collectNearby when it
            // is empty.
            ArrayList candidates = this.target.nearbyUnits;
            if(candidates == null || candidates.size() == 0) {
               com.caldedor.vs4.hero.Unit.collectNearby(this.target, candidates);
            }

            for(int i = 0; i < candidates.size(); ++i) {
               com.caldedor.vs4.hero.Unit t = (com.caldedor.vs4.hero.Unit)candidates.get(i);
               // Skips the source, which was handled above, and also skips units on the target's
               // team and dead or invulnerable units.
               if(t != src && t.onTeamA != this.target.onTeamA && !t.isDead() && !t.invulnerable) {
                  float hx = t.hitBox.centerX() + moveX * 2.0F;
                  if(!this.mirrored && this.bounds.right <= hx && this.bounds.left >= hx || this.mirrored && this.bounds.left <= hx && this.bounds.right >= hx) {
                     // Unlike the source check, these units get no height test; if canHit fails, a
                     // scale above 1 still leads to tryHit.
                     if(this.target == null || this.target.canHit(t)) {
                        tryHit(t);
                     } else if(t.scale > 1.0F) {
                        tryHit(t);
                     }
                  }
               }
            }
         }

         // Passing the left edge by more than its own width, or passing the viewport's right edge,
         // removes the projectile unless it is persistent.
         if((this.posX < -this.bounds.width() || this.posX > com.caldedor.vs4.render.Screen.viewport.right) && !this.persistent) {
            remove(this);
            removed = true;
         }
      }

      return removed;
   }
}
