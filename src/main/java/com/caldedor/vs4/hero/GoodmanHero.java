/*
 * Runs a tank hero whose rage meter rises with each hit taken and falls by 90 with each hit
 * landed. At 250 rage it spends 60 ticks in state 7, then rage mode turns on. In state 7 with rage
 * active it banks incoming damage into storedDamage, and fireBurst releases it as one area hit on
 * the tick where skill1Timer equals skill1Duration minus 90. A slot-1 heal queues a SparkTrail
 * through burstPending, which tickState consumes. The state-9 path ends in a 1200-tick ultimate
 * that counts down in update and changes how tryAttack, onTargetAttacked and the sprites behave.
 * tickState, update and tickEvents move the gameplay state; drawHero and drawEffects render it and
 * also set a few flags of their own.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.SparkTrail;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class GoodmanHero extends Unit {
    /**
     * The constructor copies these into skill1Duration, skill2Duration, skill3Duration and
     * attackFrames; chargeFrames also sets where drawHero splits the state-3 sprite.
     */
    int skillFrames, skill1Frames, cycleFrames, chargeFrames;
    /** Skill 3 needs a summon and more than 499 stored damage. */
    boolean canCast(boolean force) {
        // Passing force skips only the stored-damage threshold; the timer and summon checks still
        // apply.
        return skill3Timer == 0 && summon != null && (force || storedDamage > 499);
    }
    int castMode;
    /**
     * Sprite sheet chosen anew each frame in drawHero: spriteBase, or spriteBase + 1 for the
     * ultimate and charge frames.
     */
    int animBase;
    /**
     * Used as the draw spacing in state 10.
     */
    int attackOffset;
    /**
     * In state 10, value 11 takes its frame from Arrow.spriteFrame and value 1 forces frame 7.
     */
    int attackType;
    /**
     * Aliases the superclass drawRect; every offset applied here moves the rectangle that
     * drawUnitFrame later draws.
     */
    final RectF bodyRect = super.drawRect;
    boolean canAct;
    int cooldownA;
    int cooldownB;
    int moveMode;
    /** Every unit on the field; countTargetsInRange keeps the opponents in reach. */
    java.util.ArrayList opponents = units;
    /**
     * Aliases hitBox, so projectile spawn points follow the unit's current hit box.
     */
    final RectF position = hitBox;
    /**
     * Frame within the chosen sheet; adding 8 selects the rage-mode version of a frame.
     */
    int spriteIndex;
    /**
     * Created by fireBurst when missing and cleared in tickEvents 120 ticks after state 7 begins;
     * canCast, checkBurstRelease, isBusy and the auto-heal all require it.
     */
    Unit summon;
    /**
     * Projectile spawned when slot 0 starts; fireBurst, onDespawn and clearEffect take it back out
     * of Projectile.activeProjectiles.
     */
    Projectile effect;
    /**
     * Set by the slot-1 heal when hp is below max; the next tickState spawns the trail and clears
     * it.
     */
    boolean burstPending = false;
    /**
     * Grows by raw damage taken and drops 90 per landed attack; updateRage clamps it at 0 and uses
     * 250 as the trigger.
     */
    float rage = 0;
    /**
     * Turned on when the 60-tick state-7 countdown ends; cleared when rage is empty outside state
     * 7, or in state 4.
     */
    boolean rageActive = false;
    boolean ultimateActive = false;
    /**
     * Counts down from 1200 in update; at zero the ultimate ends and hitFrame returns to 1.
     */
    int ultimateTimer = 0;
    /**
     * 60-tick countdown set on entering state 7; updateRage does no other transition until it
     * reaches 0.
     */
    int attackTimer = 0;
    /**
     * Damage banked while charging in state 7; released by fireBurst or cleared when damageTimer
     * runs out.
     */
    float storedDamage = 0;
    /**
     * 300-tick window restarted by every hit taken while charging; hits inside it add up, hits
     * after it start a new total.
     */
    int damageTimer = 0;
    /**
     * True during the 60-tick leap in state 9 started from slot 2.
     */
    boolean skill2Active = false;
    /**
     * Set by a strong hit or a leap impact; the next drawHero starts a screen shake and clears it.
     */
    boolean effectPending = false;
    /**
     * This class's own scratch rectangle, separate from bodyRect, shared by the charge ring and
     * drawEffects.
     */
    RectF drawRect = new RectF();
    /**
     * Lifetime of the release flash; drawHero sets it to 60 on the release tick and drawEffects
     * counts it down.
     */
    int effectTimer = 0;
    float effectX = 0;
    float effectY = 0;
    float effectSize = 0;
    /**
     * 0 to 3, from storedDamage compared with 3, 6 and 9 times attack; sets the ring size and the
     * effect applied on hit.
     */
    int damageLevel = 0;
    /**
     * Counted up by canUseSkillCharge during the ultimate; a value from 1 to 60 opens the slot-2
     * leap.
     */
    int skillTicks = 0;

    // Vertical offset per frame of the third skill's leap
    final float[] jumpOffsets = {3.0f, 3.1f, 3.2f, 3.3f, 3.4f, 3.5f, 3.6f, 3.7f, 3.8f, 3.9f,
            4.0f, 4.1f, 4.2f, 4.3f, 4.4f, 4.5f, 4.6f, 4.7f, 4.8f, 4.9f,
            5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f,
            -0.3f, 0, 0.3f, 0, -0.3f, 0, 0.3f, 0, -0.2f, 0, 0.2f, 0,
            -0.2f, 0, 0.2f, 0, -0.1f, 0, 0.1f, 0, -0.1f, 0, 0.1f, 0,
            -0.1f, 0, 0.1f, 0, 0, 0};

    /**
     * Counts triple-spark rage hits in onHit; drawHero resets it outside state 3, and at 5 the
     * summon gets an effect and frame 15 shows.
     */
    int hitCount;

    public GoodmanHero() {
        name = GameState.getActiveContext().getString(R.string.goodman);
        maxHp = 3000;
        hp = maxHp;
        moveSpeed = 0.4f;
        walkFrames = 30;
        chargeFrames = 60;
        // Attack frames equal chargeFrames, so at 60 the state-3 sprite switches at tick 30.
        attackFrames = chargeFrames;
        hitFrame = 1;
        moveMode = 0;
        attackRange = 0;
        canAct = true;
        attack = 120;
        magicAttack = 0;
        defense = 20;
        magicDefense = 20;
        skillFrames = 360;
        // Slot-1 heal sets skill1Timer to skill1Frames (1200), not to this 360.
        skill1Duration = skillFrames;
        skill1Frames = 1200;
        skill2Duration = skill1Frames;
        cycleFrames = 1600;
        skill3Duration = cycleFrames;
        cooldownA = 120;
        cooldownB = 300;
        hitCount = 0;
    }

    /**
     * Spawns hit sparks only on attack tick 12. In rage mode there are three: one fixed, two at
     * random x offsets of -2 to 2 spacings and y offsets of 0 to 2 spacings, since nextInt(3) - 1
     * + 1 gives 0 to 2. The x step flips sign when facing left.
     */
    @Override
    public void onHit(Unit unit) {
        int offsetX = (int) GameRenderer.heroSpacing;
        int offsetY = (int) GameRenderer.heroSpacing;
        if (!facingRight) {
            offsetX = -offsetX;
        }

        if (attackTick == 12) {
            if (rageActive) {
                Projectile.spawn(position.right, position.centerY() + offsetY * 1, 0, null);
                Projectile.spawn(position.right + (GameRenderer.getRandom().nextInt(5) - 2) * offsetX,
                        position.centerY() + (GameRenderer.getRandom().nextInt(3) - 1 + 1) * offsetY, 0, null);
                Projectile.spawn(position.right + (GameRenderer.getRandom().nextInt(5) - 2) * offsetX,
                        position.centerY() + (GameRenderer.getRandom().nextInt(3) - 1 + 1) * offsetY, 0, null);
                SoundManager.playSoundWithGain(510, onTeamA, 0.5f);

                // Only rage hits count; the fifth one applies an effect to the summon and turns it
                // to face the same way.
                hitCount++;
                if (summon != null && hitCount == 5) {
                    summon.applyEffect(0, 8, 0);
                    summon.facingRight = facingRight;
                }
            } else {
                Projectile.spawn(position.right - offsetX, position.centerY() - offsetY, 0, null);
                SoundManager.playSoundWithGain(506, onTeamA, 0.8f);
            }
        }
    }

    /**
     * Skips removed or dying targets. During the ultimate it pushes the target in the facing
     * direction and stuns it for 6 ticks. Otherwise the current damageLevel picks an effect that
     * gets stronger with level, and level 3 also queues a screen shake.
     */
    @Override
    public void onTargetAttacked(Unit unit) {
        if (unit != null && !unit.removed && !unit.isDying()) {
            if (ultimateActive) {
                if (unit != null) {
                    unit.knockbackRight = facingRight;
                    unit.stunTimer = 6;
                }
            } else if (damageLevel == 1) {
                unit.applyEffect(60, 2, 3.0f);
            } else if (damageLevel == 2) {
                unit.applyEffect(90, 2, 5.0f);
            } else if (damageLevel == 3) {
                unit.applyEffect(110, 2, 6.0f);
                effectPending = true;
            }
        }
    }

    /**
     * Reports true only in state 7, whatever ultimateActive holds.
     */
    @Override
    public boolean isUltimate() {
        return state == 7;
    }

    /**
     * Rage and burst checks are skipped while the ultimate is active, unless the hero is dying or
     * in state 4. They run before super.tickState, so any state they switch is already in place
     * for the base tick.
     */
    @Override
    public void tickState() {
        if (!ultimateActive || isDying() || state == 4) {
            updateRage();
            checkBurstRelease();
        }

        if (burstPending) {
            SparkTrail trail = (SparkTrail) Projectile.spawn(position.centerX(), position.centerY(), 6, this);
            // Energy is half the missing hp; at hp 1800 of 3000 it is 600.
            trail.energy = (maxHp - hp) / 2.0f;
            trail.mode = 1;
            burstPending = false;

            // The hp clamp and the rage, ultimate and stored-damage reset all happen on the same
            // tick as the heal.
            if (hp > maxHp) hp = maxHp;
            rage = 0;
            rageActive = false;
            ultimateActive = false;
            hitFrame = 1;
            damageTimer = 0;
            storedDamage = 0;
        }

        super.tickState();
    }

    /**
     * During an active ultimate, and not on skipped frames, it counts ultimateTimer down and then
     * ends the ultimate.
     */
    @Override
    public void update() {
        super.update();
        if (!GameRenderer.skipUpdates && ultimateActive && !isDying() && state != 4) {
            if (ultimateTimer > 0) {
                ultimateTimer--;
            } else {
                ultimateActive = false;
                hitFrame = 1;
            }

            // Calls the base takeDamage directly, so the rage and storedDamage bookkeeping in this
            // class is bypassed. The fifth argument is 0 on every tick where ultimateTimer is a
            // multiple of 12 and -1 on all others.
            if (ultimateTimer % 12 == 0) {
                super.takeDamage(0, 2, 0, null, 0, -1);
            } else {
                super.takeDamage(0, 2, 0, null, -1, -1);
            }
        }
    }

    /**
     * Acts only on the single release tick, skill1Duration minus 90, in state 7. attackRange is
     * raised to 0.5 for the target count and the hit, and set back to 0 at the end.
     */
    @Override
    public void fireBurst() {
        super.fireBurst();
        if (state == 7 && skill1Timer == skill1Duration - 90) {
            attackRange = 0.5f;
            if (summon == null) {
                summon = createSummon();
            }

            float mult = 1.0f;
            int fullAttack = attack;
            // On stage type 10, baseDamage is divided by mult only while the level thresholds are
            // compared, then restored. For example, capacityA 5 gives mult 1.5, so 120
            // becomes 80 and then 120 again.
            if (GameState.stageType == 10) {
                mult = 1 + GameState.getCapacityA() / 10f;
                attack = (int) (attack / mult);
            }

            // Floors the banked amount at 2 times attack (240 at attack 120), so a release with
            // little damage still gives level 0 with a base hit.
            if (storedDamage < attack * 2) {
                storedDamage = attack * 2;
            }

            // With attack 120, above 1080 gives level 3, above 720 level 2, above 360 level 1.
            if (storedDamage > attack * 9) {
                damageLevel = 3;
            } else if (storedDamage > attack * 6) {
                damageLevel = 2;
            } else if (storedDamage > attack * 3) {
                damageLevel = 1;
            } else {
                damageLevel = 0;
            }

            if (GameState.stageType == 10) {
                attack = fullAttack;
            }

            // Stored damage is scaled by how many targets are in range
            int targetCount = countTargetsInRange(3);
            // Example: 1000 banked becomes 1200 with one target, stays 1000 with two, becomes 600
            // with five or more, and becomes 0 with no target.
            if (targetCount == 0) {
                storedDamage = 0;
            } else if (targetCount == 1) {
                storedDamage *= 1.2f;
            } else if (targetCount == 2) {
                storedDamage *= 1.0f;
            } else if (targetCount == 3) {
                storedDamage *= 0.8f;
            } else if (targetCount == 4) {
                storedDamage *= 0.7f;
            } else if (targetCount >= 5) {
                storedDamage *= 0.6f;
            }

            // The cap uses the restored attack: 30 times 120 gives 3600.
            if (storedDamage > attack * 30) {
                storedDamage = attack * 30;
            }

            Log.d("kkk", "r_damage:" + storedDamage + ", countOfTarget:" + targetCount + " r_lvl:" + damageLevel);

            // The banked total is split in half across the two damage values passed to dealDamage.
            if (dealDamage(true, attackRange, 0, (int) storedDamage / 2, (int) storedDamage / 2, 3, this, 2)) {
                if (damageLevel == 3) {
                    NoEndMission.checkNoEndMission(this, 1);
                }

                int offsetX = (int) GameRenderer.heroSpacing;
                int offsetY = (int) GameRenderer.heroSpacing;
                if (!facingRight) {
                    offsetX = -offsetX;
                }

                // Five sparks in a chevron ahead of the hero, at 5, 7, 9, 7 and 5 spacings out and
                // -2 to 2 spacings vertically.
                Projectile.spawn(position.centerX() + offsetX * 5, position.centerY() + -offsetY * 2, 0, null);
                Projectile.spawn(position.centerX() + offsetX * 7, position.centerY() + -offsetY * 1, 0, null);
                Projectile.spawn(position.centerX() + offsetX * 9, position.centerY() + offsetY * 0, 0, null);
                Projectile.spawn(position.centerX() + offsetX * 7, position.centerY() + offsetY * 1, 0, null);
                Projectile.spawn(position.centerX() + offsetX * 5, position.centerY() + offsetY * 2, 0, null);

                Log.d("kkk", "sk1 hit!");
            }

            // Clearing here means a second call on the same tick, or the next charge, starts from
            // zero.
            storedDamage = 0;
            damageTimer = 0;
            Projectile.activeProjectiles.remove(effect);
            effect = null;
            GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_gm1);
            attackRange = 0;
        }
    }

    /**
     * Plays the 60-tick release flash at the point saved by drawHero. The frame changes every 10
     * ticks; nothing is drawn in the last 10. The timer is not decremented on skipped frames.
     */
    @Override
    public void drawEffects(float[] matrix, SpriteRenderer renderer) {
        if (effectTimer > 0) {
            if (!GameRenderer.skipUpdates) {
                effectTimer--;
            }

            drawRect.left = effectX;
            drawRect.bottom = effectY;
            drawRect.right = drawRect.left + effectSize;
            // Top is bottom plus size, so the box grows upward on the y axis from the saved
            // corner.
            drawRect.top = drawRect.bottom + effectSize;

            int frame = 0;
            if (effectTimer > 50) {
                frame = 54;
            } else if (effectTimer > 40) {
                frame = 55;
            } else if (effectTimer > 30) {
                frame = 60;
            } else if (effectTimer > 20) {
                frame = 61;
            } else if (effectTimer > 10) {
                frame = 62;
            }

            if (frame != 0) {
                renderer.drawSpriteWithTexCoords(drawRect, 1, matrix, ShaderCompiler.textureProgram, spriteBase + 1, frame, 2, 0.0f);
            }
        }
    }

    /**
     * Chooses sheet and frame from state and mode after the base draw, shifts bodyRect for some
     * poses, then draws. While charging it also draws the growing ring and saves the flash
     * position on the release tick.
     */
    @Override
    public void drawHero(float[] matrix, SpriteRenderer renderer) {
        super.drawHero(matrix, renderer);

        animBase = spriteBase;
        spriteIndex = 0;
        float spacing = 0;

        if (state != 3) {
            hitCount = 0;
        }

        if (state == 6) {
            if (ultimateActive) {
                animBase++;
            } else if (rageActive) {
                spriteIndex += 8;
            }
        } else if (state == 1) {
            if (variant == 1) {
                // For variant 1 this sets walkFrames to 45 and leaves it there, so later walks use
                // the longer cycle too.
                walkFrames = 45;
            }

            // Quarters of the walk cycle map to frames 1, 2, 1, 3; at 30 walk frames, tick 20 is
            // at 0.67 and shows frame 1.
            if (stateTime / (walkFrames * 1.0f) >= 0.75f) {
                spriteIndex = 3;
            } else if (stateTime / (walkFrames * 1.0f) >= 0.5f) {
                spriteIndex = 1;
            } else if (stateTime / (walkFrames * 1.0f) >= 0.25f) {
                spriteIndex = 2;
            } else {
                spriteIndex = 1;
            }

            if (ultimateActive) {
                animBase++;
            } else if (rageActive) {
                spriteIndex += 8;
            }
        } else if (state == 3) {
            // Charge length is scaled by the speed reduction, so a slowed hero steps through the
            // ultimate frames more slowly.
            int chargeTime = (int) (StatusEffect.speedReduction(this) * chargeFrames);

            if (ultimateActive) {
                animBase++;
                if (stateTime / (chargeTime * 1.0f) >= 0.75f) {
                    spriteIndex = 0;
                } else if (stateTime / (chargeTime * 1.0f) >= 0.5f) {
                    spriteIndex = 6;
                } else if (stateTime / (chargeTime * 1.0f) >= 0.25f) {
                    spriteIndex = 5;
                } else {
                    spriteIndex = 4;
                }

                int shiftX = (int) GameRenderer.heroSpacing;
                if (facingRight) {
                    shiftX = -shiftX;
                }

                if (spriteIndex == 6 || spriteIndex == 5) {
                    // shiftX is negated when facing right, so this moves the body two spacings
                    // forward in either direction.
                    bodyRect.offset(-shiftX * 2, 0);
                }
            } else if (rageActive) {
                // Rage timing uses the unscaled chargeFrames, switching at tick 30.
                if (stateTime < chargeFrames / 2) {
                    if (hitCount == 5) {
                        spriteIndex = 15;
                    } else {
                        spriteIndex = 12;
                    }
                } else {
                    // The fifth hit shows frame 15 once; hitCount is cleared in the second half so
                    // the count starts again.
                    spriteIndex = 13;
                    if (hitCount == 5) {
                        hitCount = 0;
                    }
                }
            } else if (stateTime < chargeFrames / 2) {
                spriteIndex = 4;
            } else {
                spriteIndex = 0;
            }
        } else if (state == 10) {
            spacing = attackOffset;
            if (attackType == 11) {
                spriteIndex = Arrow.spriteFrame(this);
            } else if (attackType != 1) {
                spriteIndex = 6;
                if (rageActive) {
                    spriteIndex += 8;
                }
                if (ultimateActive) {
                    animBase++;
                    spriteIndex = 7;
                }
            } else {
                spriteIndex = 7;
            }
        } else if (state == 5) {
            spriteIndex = 7;
            spacing = computeOffset(bodyRect);
        } else if (state == 9) {
            if (skill2Active) {
                // The leap marks the hero as both ranged and melee from the first drawn frame of
                // state 9.
                isRanged = true;
                isMelee = true;
                animBase++;

                if (stateTime < 30) {
                    spriteIndex = 4;
                } else if (stateTime < 45) {
                    spriteIndex = 5;
                } else {
                    spriteIndex = 6;
                }

                int shiftX = (int) GameRenderer.heroSpacing;
                if (facingRight) {
                    shiftX = -shiftX;
                }

                if (spriteIndex == 6 || spriteIndex == 5) {
                    bodyRect.offset(-shiftX * 2, 0);
                }

                // Lifts the body by the table offset for this leap tick; at tick 10 that is 4.0
                // spacings.
                bodyRect.offset(0, (int) (jumpOffsets[stateTime] * GameRenderer.heroSpacing));

                if (spriteIndex != 4) {
                    if (stateTime < 36) {
                    }
                    if (stateTime < 42) {
                    }
                    if (stateTime < 48) {
                    }

                    int beamFrame = stateTime < 54 ? 6 : 7;

                    // Temporarily moves and enlarges bodyRect to draw the beam from the projectile
                    // sheet (frame 14 or 15). The lines after the draw undo every change so the
                    // hero body draws in place.
                    bodyRect.offset(-shiftX * 5, 0.0f);
                    float dirMult = !facingRight ? -1 : 1;
                    // Facing right widens the rectangle by heroWidth; facing left narrows it by
                    // the same amount.
                    bodyRect.left -= GameRenderer.heroWidth * dirMult / 2.0f;
                    bodyRect.right += GameRenderer.heroWidth * dirMult / 2.0f;
                    bodyRect.top += GameRenderer.heroWidth / 2.0f;
                    bodyRect.bottom -= GameRenderer.heroWidth / 2.0f;

                    renderer.drawSpriteWithTexCoords(bodyRect, 1, matrix, ShaderCompiler.textureProgram,
                            Projectile.spriteId, beamFrame + 8, 1, 0.0f);

                    bodyRect.left += GameRenderer.heroWidth * dirMult / 2.0f;
                    bodyRect.right -= GameRenderer.heroWidth * dirMult / 2.0f;
                    bodyRect.top -= GameRenderer.heroWidth / 2.0f;
                    bodyRect.bottom += GameRenderer.heroWidth / 2.0f;

                    bodyRect.offset(shiftX * 5, 0.0f);
                }
            } else {
                // Outside the leap the hero blinks between two sheets every 20 ticks of
                // skill3Timer.
                if (skill3Timer / 20 % 2 == 0) {
                    spriteIndex = 8;
                } else {
                    animBase++;
                    spriteIndex = 0;
                }
            }
        } else if (state == 7) {
            if (!rageActive) {
                animBase++;
                // Alternates frames 8 and 9 every 10 ticks of attackTimer during the countdown.
                if (attackTimer > 110) {
                    spriteIndex = 8;
                } else if (attackTimer > 100) {
                    spriteIndex = 9;
                } else if (attackTimer > 90) {
                    spriteIndex = 8;
                } else if (attackTimer > 80) {
                    spriteIndex = 9;
                } else if (attackTimer > 70) {
                    spriteIndex = 8;
                } else if (attackTimer > 60) {
                    spriteIndex = 9;
                } else if (attackTimer > 50) {
                    spriteIndex = 8;
                } else if (attackTimer > 40) {
                    spriteIndex = 9;
                } else if (attackTimer > 30) {
                    spriteIndex = 8;
                } else if (attackTimer > 20) {
                    spriteIndex = 9;
                } else if (attackTimer > 10) {
                    spriteIndex = 8;
                } else {
                    spriteIndex = 9;
                }
            } else {
                animBase++;
                // Frame 10 while charging before the release tick, 11 from the release tick on.
                if (skill1Timer > skill1Duration - 90) {
                    spriteIndex = 10;
                } else {
                    spriteIndex = 11;
                }
            }
        }

        // Drawing state 4 also clears the rage and ultimate flags.
        if (state == 4) {
            spriteIndex = 0;
            rageActive = false;
            ultimateActive = false;
        }

        // Frame 7 on the base sheet is drawn one spacing lower on y, except on skipped frames.
        if (spriteIndex == 7 && animBase == spriteBase && !GameRenderer.skipUpdates) {
            bodyRect.offset(0, -GameRenderer.heroSpacing);
        }

        drawUnitFrame(renderer, bodyRect, 1, matrix, ShaderCompiler.textureProgram, animBase, spriteIndex, spacing);

        if (state == 7 && rageActive) {
            // Recomputes the level each drawn frame so the ring grows as damage is banked; unlike
            // fireBurst it always uses the full attack.
            if (storedDamage > attack * 9) {
                damageLevel = 3;
            } else if (storedDamage > attack * 6) {
                damageLevel = 2;
            } else if (storedDamage > attack * 3) {
                damageLevel = 1;
            } else {
                damageLevel = 0;
            }

            int dirMult = 1;
            if (!facingRight) {
                dirMult = -1;
            }

            // The size scales from heroWidth/2 at level 0 to heroWidth at level 3; both radii are
            // equal.
            float radiusX = GameRenderer.heroWidth / 2.0f * (damageLevel + 3) / 3.0f;
            float radiusY = GameRenderer.heroWidth / 2.0f * (damageLevel + 3) / 3.0f;

            if (skill1Timer > skill1Duration - 90) {
                int ringFrame = 52;
                // The ring toggles between two frames every 6 ticks of skill1Timer.
                if (skill1Timer / 6 % 2 == 0) {
                    ringFrame = 53;
                }

                if (variant == 1) {
                    drawRect.bottom = (bodyRect.centerY() - radiusX / 2.0f);
                    drawRect.left = (bodyRect.centerX() - radiusX / 2.0f - dirMult * GameRenderer.unitScale * 7.0f);
                } else {
                    drawRect.bottom = (bodyRect.centerY() - radiusX / 2.0f - GameRenderer.heroWidth / 6.3f);
                    drawRect.left = (bodyRect.centerX() - radiusX / 2.0f - dirMult * GameRenderer.unitScale * 3.0f);
                }

                drawRect.right = (drawRect.left + radiusX);
                drawRect.top = (radiusX + drawRect.bottom);
                renderer.drawSpriteWithTexCoords(drawRect, 1, matrix, ShaderCompiler.textureProgram, spriteBase + 1, ringFrame, 2, 0.0f);
            } else if (skill1Timer == skill1Duration - 90) {
                // Saves the flash corner and size on the release tick, offset a third of heroWidth
                // toward the facing side, for drawEffects to play over 60 ticks.
                effectTimer = 60;
                float baseX = bodyRect.centerX() - radiusY / 2.0f;
                effectX = dirMult * GameRenderer.heroWidth / 3.0f + baseX;
                effectY = bodyRect.centerY() - radiusY / 2.0f - GameRenderer.unitScale * 2.0f;
                effectSize = radiusY;
            }
        }

        drawOverlay(matrix, renderer);
        // The shake is consumed here, so a flag set during several updates before a draw gives a
        // single shake.
        if (effectPending) {
            renderer.startShake(1, 30);
            effectPending = false;
        }
    }

    /**
     * Drives rage mode. With rage at 250 or more, outside rage mode and in state 1, state 6, or
     * state 3 at tick 0, it enters state 7 for a 60-tick countdown. When the countdown ends it
     * moves to state 6 with rageActive on. Example: at rage 260, three landed hits leave -10,
     * which is clamped to 0 on the next tick, and rage mode ends.
     */
    public void updateRage() {
        if (rage < 0) {
            rage = 0;
        }

        if (attackTimer > 0) {
            attackTimer--;
        } else {
            if (state == 7 && !rageActive) {
                state = 6;
                rageActive = true;
            }

            // Checked only after the countdown has ended, on the same tick as the state-7 exit
            // check above.
            if (rage >= 250 && !rageActive && (state == 1 || state == 6 || (state == 3 && stateTime == 0))) {
                attackTimer = 60;
                state = 7;
                GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_gm2);
                SoundManager.playSoundWithGain(107, onTeamA, 0.8f);
            }

            if (rage <= 0 && state != 7) {
                rageActive = false;
            }
        }
    }

    /**
     * Expires banked damage when its 300-tick window ends. Under the team, stage-type or paused
     * condition, from an idle-type state with rage active and skill1Timer at 0, it starts slot 0
     * by itself once more than 499 damage is banked and a summon exists.
     */
    public void checkBurstRelease() {
        if (damageTimer > 0) {
            damageTimer--;
            if (damageTimer == 0) {
                storedDamage = 0;
            }
        }

        if ((state == 1 || state == 6 || (state == 3 && stateTime == 0))
                && ((!onTeamA && GameState.stageType != 6) || GameState.paused)
                && skill1Timer == 0 && rageActive && skill1Unlocked) {

            Log.d("kkk", "r_damage:" + storedDamage + "," + damageTimer);

            if (storedDamage > 499 && summon != null) {
                onSkillActivated(0);
            }
        }
    }

    /**
     * Picks damage by mode. The ultimate forces a hit-only attack at 1.8 times attack (216 at
     * attack 120) on both damage values, with attackRange at 0.35 only for that call, and spawns
     * sparks. Rage uses 1.8 times attack with the normal magic value. Otherwise it uses the plain
     * stats. Every hit that lands drains 90 rage.
     */
    @Override
    public boolean tryAttack(boolean hitOnly, float range, float offset, int param) {
        boolean result;

        if (ultimateActive) {
            attackRange = 0.35f;
            boolean useHitOnly = true;
            float rangeMult = attack * 1.8f;
            result = dealDamage(useHitOnly, range, offset, (int) rangeMult, (int) rangeMult, 1, this, 2);
            attackRange = 0.0f;
            if (result) {
                int offsetX = (int) GameRenderer.heroSpacing;
                int offsetY = (int) GameRenderer.heroSpacing;
                if (!facingRight) {
                    offsetX = -offsetX;
                }

                Projectile.spawn(position.right, position.centerY() + offsetY * 1, 0, null);
                Projectile.spawn(position.right + (GameRenderer.getRandom().nextInt(5) - 2) * offsetX,
                        position.centerY() + (GameRenderer.getRandom().nextInt(3) - 1 + 1) * offsetY, 0, null);
                Projectile.spawn(position.right + (GameRenderer.getRandom().nextInt(5) - 2) * offsetX,
                        position.centerY() + (GameRenderer.getRandom().nextInt(3) - 1 + 1) * offsetY, 0, null);
                SoundManager.playSoundWithGain(503, onTeamA, 1.0f);
            }
        } else if (rageActive) {
            float rangeMult = attack * 1.8f;
            result = dealDamage(hitOnly, range, offset, (int) rangeMult, magicAttack, 1, this, 1);
        } else {
            result = dealDamage(hitOnly, range, offset, attack, magicAttack, 1, this, -1);
        }

        if (result) {
            rage -= 90;
        }

        return result;
    }

    /**
     * Adds the raw amounts to rage before the base class applies defenses, whatever the base
     * result is. In state 7 with rage active the amount is also banked, and the 300-tick window
     * restarts.
     */
    @Override
    public boolean takeDamage(int p1, int p2, int p3, Unit unit, int p5, int p6) {
        rage += p1 + p2;

        if (state == 7 && rageActive) {
            if (damageTimer > 0) {
                // Example: 200 then 150 taken within 300 ticks bank 350; a hit after the window
                // closes restarts the total at its own amount.
                storedDamage += p1 + p2;
            } else {
                storedDamage = p1 + p2;
            }

            Log.d("kkk", "recvDamage and r_damage:" + storedDamage);
            damageTimer = 300;
        }

        return super.takeDamage(p1, p2, p3, unit, p5, p6);
    }

    /**
     * Returns false when stunned, otherwise true in states 7, 8 and 9. Under the team, stage-type
     * or paused condition, from an idle-type state, it may also start the heal or flag skill 3.
     */
    @Override
    public boolean isBusy() {
        boolean result = false;

        if (isStunned()) {
            result = false;
        } else {
            if (((!onTeamA && GameState.stageType != 6 && GameState.stageType != 8 && GameState.stageType != 4) || GameState.paused)
                    && (state == 1 || state == 6 || (state == 3 && stateTime == 0))) {
                // The heal (slot 1) runs below half hp if a summon exists, or below 10% hp regardless.
                if (skill2Unlocked && skill1Timer == 0 && ((hp < maxHp * 0.5 && summon != null) || hp < maxHp * 0.1)) {
                    onSkillActivated(1);
                }

                if (skill3Unlocked && skill3Timer == 0 && rageActive && hp > maxHp * 0.1 && summon != null) {
                    castSkill3 = true;
                }
            }

            if (state == 7) {
                result = true;
            } else if (state == 8) {
                result = true;
            } else if (state == 9) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Runs timed events. State 7 plays a sound 30 ticks in and drops the summon and returns to
     * state 6 at 120 ticks. State 9 runs either the leap or the countdown into the ultimate.
     */
    @Override
    public void tickEvents() {
        if (state == 7) {
            if (skill1Timer == skill1Duration - 30) {
                SoundManager.playSoundWithGain(101, onTeamA, 1.0f);
            }

            if (skill1Timer == skill1Duration - 90) {
            }

            if (skill1Timer == skill1Duration - 120) {
                summon = null;
                state = 6;
            }
        }

        if (state == 9) {
            if (skill2Active) {
                // The leap advances stateTime here; at 30 it hits for 20 times attack (2400 at
                // attack 120) at an offset of one heroWidth, and at 60 it returns to state 6.
                stateTime++;
                if (stateTime == 30) {
                    float offsetY = GameRenderer.heroWidth * 1.0f;
                    int param1 = 3;
                    dealDamage(true, attackRange, offsetY, (int) (attack * 20.0f), 0, param1, this, 3);
                    effectPending = true;
                    SoundManager.playSoundWithVolume(502, 1.0f);
                } else if (stateTime == 60) {
                    stateTime = 0;
                    state = 6;
                    skill2Active = false;
                }
            } else {
                if (skill3Timer == skill3Duration) {
                    SoundManager.playSoundWithGain(103, onTeamA, 1.0f);
                }
                // 120 ticks into the skill-3 timer the ultimate starts: 1200 ticks, with hitFrame
                // raised to 20 until update restores it.
                if (skill3Timer == skill3Duration - 120) {
                    state = 6;
                    ultimateActive = true;
                    hitFrame = 20;
                    ultimateTimer = 1200;
                }
            }
        }
    }

    /**
     * Clears the rage, ultimate, banked-damage and leap state of this class before the base reset
     * runs.
     */
    @Override
    public void reset() {
        rage = 0;
        rageActive = false;
        ultimateActive = false;
        damageTimer = 0;
        storedDamage = 0;
        skillTicks = 0;
        skill2Active = false;
        super.reset();
    }

    /**
     * Takes the lingering slot-0 projectile off the active list before the base despawn.
     */
    @Override
    public void onDespawn() {
        if (effect != null) {
            Projectile.activeProjectiles.remove(effect);
        }

        super.onDespawn();
    }

    @Override
    public void clearEffect() {
        if (effect != null) {
            Projectile.activeProjectiles.remove(effect);
        }
    }

    @Override
    public int getPortraitRes() {
        return R.drawable.h_gm_f;
    }

    /**
     * Variant 2 uses the alternate sheet; every other variant uses the default one.
     */
    @Override
    public int getSpriteRes(int variant) {
        return variant == 2 ? R.drawable.h_gm2 : R.drawable.h_gm;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.goodman_d;
    }

    @Override
    public String getTypeText(Context context) {
        return context.getString(R.string.hero_type_tank) + " / " + context.getString(R.string.hero_type_melee);
    }

    /**
     * Slot 0 and slot 1 have their own strings; any other slot falls through to the third.
     */
    @Override
    public int getSkillNameRes(int slot) {
        return slot == 0 ? R.string.goodman_s1_d : (slot == 1 ? R.string.goodman_s2_d : R.string.goodman_s3_d);
    }

    @Override
    public int getSkillDetailRes(int slot) {
        return slot == 0 ? R.string.goodman_s1_d2 : (slot == 1 ? R.string.goodman_s2_d2 : R.string.goodman_s3_d2);
    }

    /**
     * The base check must pass first. Slot 0 needs rage mode without the ultimate; slot 1 needs
     * missing hp outside states 7 and 9; slot 2 needs the skillTicks window of 1 to 60, or rage
     * mode without the ultimate. Any other case is false.
     */
    @Override
    public boolean isSkillAvailable(int slot) {
        if (super.isSkillAvailable(slot)) {
            if (slot == 0 && rageActive && !ultimateActive) {
                return true;
            }
            if (slot == 1 && hp < maxHp && (state != 7 && state != 9)) {
                return true;
            }
            if (slot == 2 && skillTicks > 0 && skillTicks <= 60) {
                Log.d("kkk", "canManualSkill crash:" + skillTicks);
                return true;
            }
            if (slot == 2 && rageActive && !ultimateActive) {
                return true;
            }
        }

        return false;
    }

    /**
     * Slot 1 heals. A slot-2 call inside the skillTicks window starts the leap unless one is
     * running. Slots 0 and 2 are ignored during the ultimate otherwise. The rest goes to the base
     * class, after which slot 0 spawns the effect projectile and both slots apply status 7 for 120
     * ticks.
     */
    @Override
    public void onSkillActivated(int slot) {
        if (slot == 1) {
            // Sets the skill1 timer to 1200; isBusy and checkBurstRelease wait for it to reach 0.
            skill1Timer = skill1Frames;
            StatusEffect.apply(this, 5, 0, 90);
            SoundManager.playSoundWithGain(102, onTeamA, 1.0f);
            if (hp < maxHp) {
                burstPending = true;
            }
        } else {
            Log.d("kkk", "prepareSkill " + slot + ", " + skillTicks);

            if (slot == 2 && skillTicks > 0 && skillTicks <= 60 && !skill2Active) {
                skill2Active = true;
                state = 9;
                stateTime = 0;
            } else if ((slot == 2 && ultimateActive) || (slot == 0 && ultimateActive)) {
                return;
            } else {
                super.onSkillActivated(slot);
                if (slot == 0) {
                    // The spawn point sits one spacing opposite the facing side and 2.5 spacings
                    // below center on y.
                    int offsetX = (int) (GameRenderer.heroSpacing * 1.0f);
                    int offsetY = (int) (GameRenderer.heroSpacing * 2.5);
                    if (facingRight) {
                        offsetX = -offsetX;
                    }

                    effect = Projectile.spawn(offsetX + position.centerX(), position.centerY() - offsetY, 3, null);
                    StatusEffect.apply(this, 7, 0, 120);
                } else if (slot == 2) {
                    StatusEffect.apply(this, 7, 0, 120);
                }
            }
        }
    }

    /**
     * Counts living opponents that are in range and targetable. Mode 1 or 3 skips melee units and
     * mode 2 or 4 skips ranged ones. The range is the current attackRange field, which fireBurst
     * raises to 0.5 before calling.
     */
    public int countTargetsInRange(int mode) {
        int count = 0;

        for (int i = 0; i < opponents.size(); i++) {
            Unit unit = (Unit) opponents.get(i);
            if (unit.onTeamA != onTeamA && !unit.removed && !unit.isDying()) {
                if (!unit.isMelee || (mode != 1 && mode != 3)) {
                    if (!unit.isRanged || (mode != 2 && mode != 4)) {
                        if (isInRange(unit, attackRange, 0) && canTarget(unit)) {
                            count++;
                        }
                    }
                }
            }
        }

        return count;
    }

    @Override
    public int getSkillCount() {
        return 2;
    }

    /**
     * Open only during the ultimate at 600 hp or less. Each recharge call advances skillTicks, and
     * the result stays true through tick 60; the first call gives 1, which also opens the slot-2
     * leap.
     */
    public boolean canUseSkillCharge(boolean isRecharge) {
        boolean result = false;

        if (ultimateActive && hp <= 600.0f) {
            if (isRecharge) {
                skillTicks++;
            }

            if (skillTicks <= 60) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Sets the icon for slots 0 to 2 and leaves the view unchanged for any other slot.
     */
    @Override
    public void setSkillIcon(int slot, Context context, ImageView imageView) {
        if (slot == 0) {
            imageView.setImageResource(R.drawable.sk_gm1);
        }

        if (slot == 1) {
            imageView.setImageResource(R.drawable.sk_gm2);
        }

        if (slot == 2) {
            imageView.setImageResource(R.drawable.sk_gm3);
        }
    }
}
