/*
 * Timed status effects held in each unit's statusEffects list, plus static queries that combine
 * them. The constructor sets neutral modifiers and then the ones for its type code. apply adds an
 * effect or extends one of the same type, with extra gates for type 9999. Most queries count only
 * effects whose active flag is set, and the constructor leaves that flag false. The stacking
 * queries group effects by anchored value and take the strongest per group.
 */
package com.caldedor.vs4.projectile;

public class StatusEffect {
   /**
    * Group index that the stacking queries scan from 0 to 2; effects in different groups stack,
    * while within a group only the strongest counts.
    */
   public int anchored;
   public int type;
   /**
    * Remaining ticks; consume lowers it, and apply only ever raises it.
    */
   public int duration;
   public int level;
   public float speedScale;
   /**
    * Cycles from 1 up to maxHits in cycleHits.
    */
   public int hitCount;
   public int maxHits;
   public int bonusHealth;
   public float attackScale;
   public float defenseScale;
   public float slowScale;
   public float dodgeChance;
   public boolean blocking;
   public boolean active;


   /**
    * The level argument is stored as given; apply always passes 0.
    */
   public StatusEffect(int type, int level, int duration) {
      this.anchored = 0;
      this.type = 0;
      this.duration = 0;
      this.level = 0;
      this.speedScale = 1.0F;
      this.hitCount = 1;
      this.maxHits = 1;
      this.bonusHealth = 0;
      this.attackScale = 1.0F;
      this.defenseScale = 1.0F;
      this.slowScale = 1.0F;
      this.dodgeChance = 0.0F;
      this.blocking = false;
      this.active = false;
      this.type = type;
      this.level = level;
      this.duration = duration;
      // Modifiers start neutral (1.0 scales, no bonus, one hit). Each type code changes only the
      // fields listed, and unlisted codes such as 5, 11 or 9999 stay fully neutral.
      if(type == 1) {
         this.speedScale = 0.5F;
         this.maxHits = 3;
      } else if(type == 2) {
         this.bonusHealth = 20;
         this.blocking = true;
      } else if(type == 3) {
         this.slowScale = 1.5F;
      } else if(type == 4) {
         this.attackScale = 1.2F;
      } else if(type == 6) {
         this.defenseScale = 1.2F;
      } else if(type == 7) {
         this.blocking = true;
      } else if(type == 8) {
         this.defenseScale = 1.2F;
      } else if(type == 9) {
         this.defenseScale = 1.5F;
      } else if(type == 10) {
         this.defenseScale = 2.0F;
      } else if(type == 16) {
         this.bonusHealth = 8;
         this.anchored = 1;
      } else if(type == 15) {
         this.attackScale = 1.15F;
         this.defenseScale = 1.15F;
         this.anchored = 1;
      } else if(type == 12) {
         this.dodgeChance = 0.2F;
      } else if(type == 13 || type == 14) {
         // no stat modifiers
      } else if(type == 17) {
         this.bonusHealth = 100;
         this.anchored = 1;
      } else if(type == 18) {
         this.bonusHealth = 100;
         this.anchored = 1;
      }

      this.active = false;
   }

   /**
    * Spends one tick and returns true while duration is positive; at zero it stays zero and
    * returns false.
    */
   public boolean consume() {
      boolean result = false;
      if(this.duration > 0) {
         --this.duration;
         result = true;
      }

      return result;
   }

   public static void apply(com.caldedor.vs4.hero.Unit unit, int type, int level, int duration) {
      apply(unit, type, level, duration, null);
   }

   public static void apply(com.caldedor.vs4.hero.Unit unit, int type, int level, int duration, com.caldedor.vs4.hero.Unit source) {
      int idx = 0;
      boolean found = false;
      // Type 9999 is gated. A taunt by the source sets aiState to 2 and adds nothing. Unit type
      // 216, an already used immunity, or an active blocking effect also add nothing.
      if(type == 9999) {
         if(com.caldedor.vs4.hero.BattleField.isTauntedBy(unit.onTeamA, source)) {
            unit.aiState = 2;
            return;
         }

         if(unit.type != 216 && !unit.immunityUsed && !hasBlocking(unit)) {
            idx = 0;

            // The first type 13 or 14 effect found, active or not, has its duration zeroed, sets
            // immunityUsed and cancels this 9999 effect; resistance is checked only when none
            // exists.
            while(true) {
               if(idx >= unit.statusEffects.size()) {
                  // Resistant units skip the effect and instead get a resist timer of at least
                  // half the duration; for example, duration 90 raises a lower resistTimer to 45
                  // and sets resistFrames to 30.
                  if(unit.resistant) {
                     if(unit.resistTimer < duration / 2) {
                        unit.resistTimer = duration / 2;
                        unit.resistFrames = 30;
                     }

                     return;
                  }
                  break;
               }

               // a type 13/14 effect absorbs the special effect once
               if(((StatusEffect) unit.statusEffects.get(idx)).type == 13 || ((StatusEffect) unit.statusEffects.get(idx)).type == 14) {
                  unit.immunityUsed = true;
                  ((StatusEffect) unit.statusEffects.get(idx)).duration = 0;
                  return;
               }

               ++idx;
            }
         } else {
            return;
         }
      }

      idx = 0;
      // An existing effect of the same type is refreshed: its duration rises to the new value if
      // longer and is never shortened, and no duplicate entry is added.
      while(idx < unit.statusEffects.size()) {
         if(((StatusEffect) unit.statusEffects.get(idx)).type == type) {
            if(((StatusEffect) unit.statusEffects.get(idx)).duration < duration) {
               ((StatusEffect) unit.statusEffects.get(idx)).duration = duration;
            }

            found = true;
            break;
         }

         ++idx;
      }

      if(!found) {
         // New effects start inactive and at level 0.
         unit.statusEffects.add(new StatusEffect(type, 0, duration));
         if(type == 9999) {
            unit.onSpecialEffectAdded();
         }

      }
   }

   /**
    * Ends the first active type 13 or 14 effect by zeroing its duration and returns true, or
    * returns false if there is none.
    */
   public static boolean cancelFreeze(com.caldedor.vs4.hero.Unit unit) {
      int idx = 0;
      boolean result = false;

      while(true) {
         while(idx < unit.statusEffects.size()) {
            StatusEffect se = (StatusEffect) unit.statusEffects.get(idx);
            if(se.active && (se.type == 13 || se.type == 14)) {
               se.duration = 0;
               result = true;
               return result;
            }

            ++idx;
         }

         return result;
      }
   }

   /**
    * True if any active type 19 effect exists; the constructor gives type 19 no modifiers.
    */
   public static boolean hasShield(com.caldedor.vs4.hero.Unit unit) {
      int idx = 0;

      boolean result;
      while(true) {
         if(idx >= unit.statusEffects.size()) {
            result = false;
            break;
         }

         StatusEffect se = (StatusEffect) unit.statusEffects.get(idx);
         if(se.active && se.type == 19) {
            result = true;
            break;
         }

         ++idx;
      }

      return result;
   }

   /**
    * Picks the active effect with the largest maxHits above 1, the first one on ties. If its
    * hitCount is below maxHits, it steps up and returns true; at maxHits it wraps to 1 and returns
    * false. For example, a type 1 effect starting at 1 returns true, true, then false.
    */
   public static boolean cycleHits(com.caldedor.vs4.hero.Unit unit) {
      boolean result = false;
      StatusEffect front = null;
      for (int i = 0; i < unit.statusEffects.size(); i++) {
         StatusEffect se = (StatusEffect) unit.statusEffects.get(i);
         if (se.maxHits > 1 && se.active) {
            if (front == null || front.maxHits < se.maxHits) {
               front = se;
            }
         }
      }

      if(front != null) {
         if(front.hitCount == front.maxHits) {
            front.hitCount = 1;
         } else {
            ++front.hitCount;
            result = true;
         }
      }

      return result;
   }

   /**
    * Lowest speedScale among active effects, never above 1.0.
    */
   public static float minSpeedScale(com.caldedor.vs4.hero.Unit unit) {
      float result = 1.0F;
      for (int i = 0; i < unit.statusEffects.size(); i++) {
         StatusEffect se = (StatusEffect) unit.statusEffects.get(i);
         if (se.speedScale < result && se.active) {
            result = se.speedScale;
         }
      }

      return result;
   }

   /**
    * Adds the largest active bonusHealth from each anchored group 0 to 2, leaving out type 18. For
    * example, active types 2 (20, group 0), 16 (8, group 1) and 17 (100, group 1) give 20 + 100 =
    * 120.
    */
   public static int totalBonusHealth(com.caldedor.vs4.hero.Unit unit) {
      int result = 0;

      for(int anch = 0; anch < 3; ++anch) {
         int best = 0;

         for (int i = 0; i < unit.statusEffects.size(); i++) {
            StatusEffect se = (StatusEffect) unit.statusEffects.get(i);
            if (se.bonusHealth > best && se.active
                  && se.anchored == anch && se.type != 18) {
               best = se.bonusHealth;
            }
         }

         result += best;
      }

      return result;
   }

   /**
    * Same as totalBonusHealth, but leaves out type 17 instead of 18, so each total counts only one
    * of the two.
    */
   public static int totalBonusHealthExcept17(com.caldedor.vs4.hero.Unit unit) {
      int result = 0;

      for(int anch = 0; anch < 3; ++anch) {
         int best = 0;

         for (int i = 0; i < unit.statusEffects.size(); i++) {
            StatusEffect se = (StatusEffect) unit.statusEffects.get(i);
            if (se.bonusHealth > best && se.active
                  && se.anchored == anch && se.type != 17) {
               best = se.bonusHealth;
            }
         }

         result += best;
      }

      return result;
   }

   /**
    * Multiplies the strongest active attackScale from each group; for example, types 4 (1.2, group
    * 0) and 15 (1.15, group 1) give 1.2 × 1.15 = 1.38. Scales below 1 are ignored, since best
    * starts at 1.
    */
   public static float totalAttackScale(com.caldedor.vs4.hero.Unit unit) {
      float result = 1.0F;

      for(int anch = 0; anch < 3; ++anch) {
         float best = 1.0F;

         for (int i = 0; i < unit.statusEffects.size(); i++) {
            StatusEffect se = (StatusEffect) unit.statusEffects.get(i);
            if (se.attackScale > best && se.active
                  && se.anchored == anch) {
               best = se.attackScale;
            }
         }

         result *= best;
      }

      return result;
   }

   /**
    * Works like totalAttackScale. Types 6, 8, 9 and 10 all sit in group 0, so only the largest
    * counts there, such as 2.0 from type 10.
    */
   public static float totalDefenseScale(com.caldedor.vs4.hero.Unit unit) {
      float result = 1.0F;

      for(int anch = 0; anch < 3; ++anch) {
         float best = 1.0F;

         for (int i = 0; i < unit.statusEffects.size(); i++) {
            StatusEffect se = (StatusEffect) unit.statusEffects.get(i);
            if (se.defenseScale > best && se.active
                  && se.anchored == anch) {
               best = se.defenseScale;
            }
         }

         result *= best;
      }

      return result;
   }

   public static boolean hasBlocking(com.caldedor.vs4.hero.Unit unit) {
      boolean hasBlocking = false;
      for (int i = 0; i < unit.statusEffects.size(); i++) {
         StatusEffect se = (StatusEffect) unit.statusEffects.get(i);
         if (se.blocking && se.active) {
            hasBlocking = true;
            break;
         }
      }

      return hasBlocking;
   }

   /**
    * Returns 1 divided by the largest active slowScale: about 0.667 with a type 3 effect (1 /
    * 1.5), or 1.0 with none.
    */
   public static float speedReduction(com.caldedor.vs4.hero.Unit unit) {
      float maxSlow = 1.0F;

      int i = 0;
      while(true) {
         while(i < unit.statusEffects.size()) {
            StatusEffect se = (StatusEffect) unit.statusEffects.get(i);
            if(se.slowScale > maxSlow && se.active) {
               maxSlow = se.slowScale;
            }

            ++i;
         }

         return 1.0F / maxSlow;
      }
   }

   /**
    * Variant 10 units outside states 0, 1, 2 and 6 report no special effect even if one is
    * present; otherwise the result is true as soon as an active type 9999 effect is found.
    */
   public static boolean hasSpecialEffect(com.caldedor.vs4.hero.Unit unit) {
      boolean result = false;
      if(unit.variant == 10 && unit.state != 0 && unit.state != 1 && unit.state != 2 && unit.state != 6) {
         return false;
      } else {
         int i = 0;

         while(true) {
            while(i < unit.statusEffects.size()) {
               StatusEffect se = (StatusEffect) unit.statusEffects.get(i);
               if(se.type == 9999 && se.active) {
                  result = true;
                  return result;
               }

               ++i;
            }

            return result;
         }
      }
   }

   /**
    * An active 9999 effect counts only while no active blocking effect is present; unlike
    * hasSpecialEffect, there is no variant or state check.
    */
   public static boolean hasTimeEffect(com.caldedor.vs4.hero.Unit unit) {
      boolean hasTime = false;
      boolean hasBlockingState = false;

      int i = 0;
      while (i < unit.statusEffects.size()) {
         StatusEffect se = (StatusEffect) unit.statusEffects.get(i);
         if (se.type == 9999 && se.active) {
            hasTime = true;
         }

         ++i;
      }

      hasBlockingState = hasBlocking(unit);
      if (hasTime && hasBlockingState) {
         return false;
      } else {
         return hasTime;
      }
   }
}
