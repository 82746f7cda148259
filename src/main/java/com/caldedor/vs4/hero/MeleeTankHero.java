/*
 * A melee unit with three timed skills, driven tick by tick through the Unit overrides. isCasting
 * arms the cast flags and reports whether a skill state (7, 8 or 9) is running. performSkill fires
 * hits, projectiles, a summon and the return to state 6 at exact timer values. updateAnimation
 * picks frames from the same states and timers. selectedTarget carries the unit chosen by
 * isCasting, onSkillSelected or TargetSelectListener into the skill-3 summon. linkedUnit is
 * created lazily during skill 1 and cleared when a skill ends, and hits is counted in
 * playAttackEffect and reset during state 8.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;

import java.util.ArrayList;

public class MeleeTankHero extends com.caldedor.vs4.hero.Unit {
    /**
     * The constructor copies each of these into an inherited field: attackTime to attackFrames,
     * cooldownTime to hitFrame, and attackDuration, skillDuration and castDuration to
     * skill1Duration, skill2Duration and skill3Duration.
     */
    int attackDuration, skillDuration, castDuration, attackTime, cooldownTime;
    int aiMode;
    boolean canAct;
    /**
     * Used as the extra draw argument in state 10; this class never assigns it, so here it keeps
     * its default of 0.
     */
    int extraOffset;
    /**
     * Created when null at each skill-1 strike and set back to null when skill 1, 2 or 3 ends;
     * skill 2 swaps it for each victim and then restores it.
     */
    Unit linkedUnit;
    /**
     * Unit the skill-3 summon is bound to; set when skill 3 is armed or picked, and cleared when
     * skill 3 ends or the target is cleared or reset.
     */
    Unit selectedTarget;
    /**
     * Set instead of castSkill3 on stage type 6 while a round is queued; this class sets it but
     * never reads it.
     */
    boolean specialPending;
    /**
     * Copy of level taken at the summon, which decides how many boosts the summon receives.
     */
    int starLevel;
    /**
     * Incremented in playAttackEffect and handed to the mission check; reset to 0 on every
     * performSkill call made in state 8.
     */
    public int hits = 0;

    /**
     * Spawns one projectile on each attack tick from 12 down to 8, in an arc in front of the body;
     * rand1 is negated when facing left so the x offsets mirror. With a spacing of 10 facing
     * right, tick 12 spawns at right-40, centerY+60 and tick 8 at right+10, centerY-35. Only tick
     * 12 plays the sound, and it counts a hit only when the target is in state 10 with unitKind 3
     * or 8.
     */
    @Override
    public void playAttackEffect(com.caldedor.vs4.hero.Unit target) {
        int rand1 = (int) com.caldedor.vs4.render.GameRenderer.heroSpacing;
        int rand2 = (int) com.caldedor.vs4.render.GameRenderer.heroSpacing;
        if (!this.facingRight) {
            rand1 = -rand1;
        }
        if (this.attackTick == 12) {
            com.caldedor.vs4.render.SoundManager.playSoundWithGain(511, this.onTeamA, 0.8f);
            com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right - (rand1 * 4), this.bodyRect.centerY() + (rand2 * 6), 0, null);
            if (target != null && target.state == 10 && (target.unitKind == 3 || target.unitKind == 8)) {
                this.hits++;
                com.caldedor.vs4.render.NoEndMission.checkNoEndMission(this, this.hits);
            }
        } else if (this.attackTick == 11) {
            com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right - (rand1 * 2), this.bodyRect.centerY() + (rand2 * 3), 0, null);
        } else if (this.attackTick == 10) {
            com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right, this.bodyRect.centerY(), 0, null);
        } else if (this.attackTick == 9) {
            com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right + rand1, this.bodyRect.centerY() - (rand2 * 2), 0, null);
        } else if (this.attackTick == 8) {
            com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right + rand1, this.bodyRect.centerY() - (int) (((double) rand2) * 3.5d), 0, null);
        }
    }

    /**
     * Applies effect 60 with arguments 1 and 1.0f only to a live target; null, dead or removed
     * targets are skipped.
     */
    @Override
    public void stunTarget(com.caldedor.vs4.hero.Unit target) {
        if (target != null && !target.dead && !target.isRemoved()) {
            target.applyEffect(60, 1, 1.0f);
        }
    }

    /**
     * The name is read through GameState's active context, so one must exist when a hero is built.
     * The three skill durations (600, 840, 1800) are the values that the performSkill and
     * updateAnimation thresholds count down from.
     */
    public MeleeTankHero() {
        this.name = com.caldedor.vs4.render.GameState.getActiveContext().getString(R.string.ne);
        this.maxHp = 2900;
        this.hp = this.maxHp;
        this.moveSpeed = 0.3f;
        this.walkFrames = 45;
        this.attackTime = 90;
        attackFrames = attackTime;
        this.cooldownTime = 45;
        hitFrame = cooldownTime;
        this.aiMode = 0;
        this.attackRange = 0.0f;
        this.canAct = true;
        this.attack = 300;
        this.magicAttack = 0;
        this.defense = 20;
        this.magicDefense = 10;
        this.attackDuration = 600;
        skill1Duration = attackDuration;
        this.skillDuration = 840;
        skill2Duration = skillDuration;
        this.castDuration = 1800;
        skill3Duration = castDuration;
    }

    /**
     * Chooses a frame value (move2), a tier value (cycle: tier or tier+1) and an extra draw
     * argument (move3) from state and timers, shifts bounds for lunges, then draws any helper
     * sprite before the body and overlay.
     */
    @Override
    public void updateAnimation(float[] mvpMatrix, com.caldedor.vs4.render2.SpriteRenderer renderer) {
        super.updateAnimation(mvpMatrix, renderer);
        int move;
        int cycle = this.tier;
        // Default frame: 8, or 0 for variant 1; any state or phase that sets no frame keeps it,
        // such as state 7 once skill1Timer is 420 or lower.
        int move2 = 8;
        if (this.variant == 1) {
            move2 = 0;
        }
        float move3 = 0.0f;
        if (this.state == 1) {
            // Variant 1 splits the 45-tick walk into quarters by stateTime/walkFrames. For
            // example, stateTime 30 gives 0.67 and frame 2. The first and second quarters share
            // frame 2.
            if (this.variant == 1) {
                this.walkFrames = 45;
                if (((float) this.stateTime) / ((float) this.walkFrames) >= 0.75f) {
                    move2 = 1;
                } else if (((float) this.stateTime) / ((float) this.walkFrames) >= 0.5f) {
                    move2 = 2;
                } else if (((float) this.stateTime) / ((float) this.walkFrames) >= 0.25f) {
                    move2 = 3;
                } else {
                    move2 = 2;
                }
            } else {
                // Other variants take the walk frame from the base class's currentFrame().
                move2 = currentFrame();
            }
        } else if (this.state == 3) {
            move = (int) com.caldedor.vs4.render.GameRenderer.heroSpacing;
            if (!this.facingRight) {
                move = -move;
            }
            // With attackFrames 90, the integer thresholds are 22, 45, 67 and 78. A stateTime
            // below 22 also passes the next test, so that block decides the frame for the first 45
            // ticks.
            if (this.stateTime < (this.attackFrames * 1) / 4) {
                move2 = 8;
                if (this.variant == 1) {
                    move2 = 0;
                }
            }
            if (this.stateTime < (this.attackFrames * 2) / 4) {
                if (this.variant == 1) {
                    move2 = 8;
                } else {
                    // Non-1 variants sit one spacing lower in y for the first half of the attack.
                    this.bounds.offset(0.0f, (float) ((int) com.caldedor.vs4.render.GameRenderer.heroSpacing));
                    move2 = 4;
                }
            } else if (this.stateTime < (this.attackFrames * 3) / 4) {
                // The third and fourth phases push bounds 5 spacings toward the facing side; move
                // is already negated for left-facing.
                this.bounds.offset((float) (move * 5), 0.0f);
                move2 = 5;
                if (this.variant == 1) {
                    move2 = 5;
                }
            } else if (this.stateTime < (this.attackFrames * 7) / 8) {
                this.bounds.offset((float) (move * 5), 0.0f);
                move2 = 6;
                if (this.variant == 1) {
                    move2 = 7;
                }
            } else {
                move2 = 8;
                if (this.variant == 1) {
                    move2 = 0;
                }
            }
        } else if (this.state == 7) {
            move = (int) com.caldedor.vs4.render.GameRenderer.heroSpacing;
            if (!this.facingRight) {
                move = -move;
            }
            // skill1Timer counts down from 600. Above 570 gives frame 12, above 540 frame 5, above
            // 480 frame 13, above 450 frame 14 and above 420 frame 15, each with its own shift.
            if (this.skill1Timer > this.skill1Duration - 30) {
                move2 = 12;
                if (this.variant == 1) {
                    this.bounds.offset((float) (move * 7), 0.0f);
                } else {
                    this.bounds.offset((float) (move * 4), 0.0f);
                }
            } else if (this.skill1Timer > this.skill1Duration - 60) {
                move2 = 5;
                this.bounds.offset((float) (move * 5), 0.0f);
            } else if (this.skill1Timer > this.skill1Duration - 120) {
                // mul = (skill1Duration - 60 - skill1Timer)/30. For example, timer 510 gives
                // (540-510)/30 = 1.0 and timer 481 gives about 1.97, so the vertical shift grows
                // as the timer falls.
                float mul = ((float) (((this.skill1Duration + 60) - 120) - this.skill1Timer)) / 30.0f;
                move2 = 13;
                if (this.variant == 1) {
                    this.bounds.offset((float) ((-move) * 6), (float) ((int) (com.caldedor.vs4.render.GameRenderer.heroSpacing * mul)));
                } else {
                    this.bounds.offset(0.0f, (float) ((int) (com.caldedor.vs4.render.GameRenderer.heroSpacing * mul)));
                }
            } else if (this.skill1Timer > this.skill1Duration - 150) {
                move2 = 14;
                this.bounds.offset((float) (move * 4), 0.0f);
            } else if (this.skill1Timer > this.skill1Duration - 180) {
                move2 = 15;
                this.bounds.offset((float) (move * 4), 0.0f);
            }
        } else if (this.state == 8) {
            move = (int) com.caldedor.vs4.render.GameRenderer.heroSpacing;
            if (!this.facingRight) {
                move = -move;
            }
            // Every state-8 phase uses tier+1. With 840, the frame is 0 above 810, 1 above 778, 3
            // above 765, and 4 otherwise. Variant 1 is shifted back 6 spacings in the first two
            // phases and forward 3 in the last.
            if (this.skill2Timer > this.skill2Duration - 30) {
                cycle = this.tier + 1;
                move2 = 0;
                if (this.variant == 1) {
                    this.bounds.offset((float) ((-move) * 6), 0.0f);
                }
            } else if (this.skill2Timer > (this.skill2Duration - 60) - 2) {
                cycle = this.tier + 1;
                move2 = 1;
                if (this.variant == 1) {
                    this.bounds.offset((float) ((-move) * 6), 0.0f);
                }
            } else if (this.skill2Timer > this.skill2Duration - 75) {
                cycle = this.tier + 1;
                move2 = 3;
            } else {
                cycle = this.tier + 1;
                move2 = 4;
                if (this.variant == 1) {
                    this.bounds.offset((float) (move * 3), 0.0f);
                }
            }
        } else if (this.state == 9) {
            // With 1800, the frame is 5 above 1785 and 6 above 1755, both on tier+1; below that it
            // returns to frame 8 on the base tier.
            if (this.skill3Timer > this.skill3Duration - 15) {
                cycle = this.tier + 1;
                move2 = 5;
            } else if (this.skill3Timer > this.skill3Duration - 45) {
                cycle = this.tier + 1;
                move2 = 6;
            } else {
                move2 = 8;
            }
        } else if (this.state == 10) {
            // Kind 11 takes its frame from Arrow.spriteFrame; any kind other than 1 uses 9, and
            // kind 1 uses 10.
            if (this.unitKind == 11) {
                move2 = com.caldedor.vs4.projectile.Arrow.spriteFrame(this);
            } else if (this.unitKind != 1) {
                move2 = 9;
            } else {
                move2 = 10;
            }
            move3 = this.extraOffset;
        } else if (this.state == 5) {
            // The extra draw argument comes from computeBottom on the current bounds.
            move3 = computeBottom(this.bounds);
            move2 = 10;
        }
        // Frame 10 on the base tier (states 10 and 5, or kind 11 if spriteFrame returns 10) shifts
        // bounds by -heroSpacing in y unless updates are skipped; this shift is not undone in this
        // method.
        if (move2 == 10 && cycle == this.tier && !com.caldedor.vs4.render.GameRenderer.skipUpdates) {
            this.bounds.offset(0.0f, -com.caldedor.vs4.render.GameRenderer.heroSpacing);
        }
        // From here, move is reused as a plain direction sign, +1 facing right and -1 facing left.
        move = !this.facingRight ? -1 : 1;
        // Frame 3 on the tier+1 sheet (state 8 with skill2Timer 766 to 778) draws frame 2 one
        // heroWidth behind the hero, then undoes the shift so drawBody uses the original bounds.
        if (move2 == 3 && cycle == this.tier + 1) {
            this.bounds.offset(((float) (-move)) * com.caldedor.vs4.render.GameRenderer.heroWidth, 0.0f);
            renderer.drawSpriteRotated(this.bounds, 1, mvpMatrix, com.caldedor.vs4.render2.ShaderCompiler.textureProgram, cycle, 2, move3);
            this.bounds.offset(com.caldedor.vs4.render.GameRenderer.heroWidth * ((float) move), 0.0f);
        }
        if (this.variant == 1) {
            // Variant 1 on the base tier adds a second sprite. Frame 8 adds frame 4 shifted one
            // heroWidth in y, and frame 5 adds frame 6 one heroWidth ahead. Each shift is undone
            // after drawing.
            if (cycle == this.tier && move2 == 8) {
                this.bounds.offset(0.0f, com.caldedor.vs4.render.GameRenderer.heroWidth);
                renderer.drawSpriteRotated(this.bounds, 1, mvpMatrix, com.caldedor.vs4.render2.ShaderCompiler.textureProgram, cycle, move2 - 4, move3);
                this.bounds.offset(0.0f, -com.caldedor.vs4.render.GameRenderer.heroWidth);
            } else if (cycle == this.tier && move2 == 5) {
                this.bounds.offset(com.caldedor.vs4.render.GameRenderer.heroWidth * ((float) move), 0.0f);
                renderer.drawSpriteRotated(this.bounds, 1, mvpMatrix, com.caldedor.vs4.render2.ShaderCompiler.textureProgram, cycle, move2 + 1, move3);
                this.bounds.offset(((float) (-move)) * com.caldedor.vs4.render.GameRenderer.heroWidth, 0.0f);
            }
        }
        // The body and overlay are drawn last, using the final frame values.
        drawBody(renderer, this.bounds, 1, mvpMatrix, com.caldedor.vs4.render2.ShaderCompiler.textureProgram, cycle, move2, move3);
        drawOverlay(mvpMatrix, renderer);
    }

    /**
     * The base update runs first. The dash jump is then skipped while StatusEffect reports a
     * special effect or while updates are suspended.
     */
    @Override
    public void update() {
        super.update();
        if (!com.caldedor.vs4.projectile.StatusEffect.hasSpecialEffect(this) && !com.caldedor.vs4.render.GameRenderer.skipUpdates) {
            scrollCameraOnDash();
        }
    }

    /**
     * Acts only in state 8 when skill2Timer equals 780 (840-60). It moves posX 1.5 heroWidth
     * toward the facing side and clamps it to leftX..rightX; for example, a heroWidth of 40 gives
     * a 60-unit jump. The skill-2 hit check at 782 comes earlier in the countdown, so victims are
     * found from the position before the jump.
     */
    public void scrollCameraOnDash() {
        if (this.state == 8 && this.skill2Timer == this.skill2Duration - 60) {
            float rand = com.caldedor.vs4.render.GameRenderer.heroWidth * 1.5f;
            if (this.facingRight) {
                this.posX += rand;
            } else {
                this.posX -= rand;
            }
            if (this.posX < com.caldedor.vs4.render.GameRenderer.leftX) {
                this.posX = com.caldedor.vs4.render.GameRenderer.leftX;
            }
            if (this.posX > com.caldedor.vs4.render.GameRenderer.rightX) {
                this.posX = com.caldedor.vs4.render.GameRenderer.rightX;
            }
        }
    }

    /**
     * May arm cast flags as a side effect, then reports whether the hero is in skill state 7, 8 or
     * 9. A stunned hero does neither and returns false.
     */
    @Override
    public boolean isCasting() {
        if (!isStunned()) {
            // Auto-casting applies to a unit not on team A outside stage types 4, 6 and 8, or to
            // any unit while paused. It also needs state 1 or 6, or the first tick of state 3.
            if (((!this.onTeamA && com.caldedor.vs4.render.GameState.stageType != 6 && com.caldedor.vs4.render.GameState.stageType != 8 && com.caldedor.vs4.render.GameState.stageType != 4) || com.caldedor.vs4.render.GameState.paused) && (this.state == 1 || this.state == 6 || (this.state == 3 && this.stateTime == 0))) {
                // The first two flags are armed only while it has an opponent.
                if (this.attackTarget != null) {
                    if (this.skill1Timer == 0 && this.skill1Unlocked) {
                        this.castSkill1 = true;
                    }
                    if (this.skill2Timer == 0 && this.skill2Unlocked) {
                        this.castSkill2 = true;
                    }
                }
                // Skill 3 needs a unit found by findUnitBySlot(true, slot); that unit becomes
                // selectedTarget for the summon made later in performSkill.
                if (this.skill3Timer == 0 && this.skill3Unlocked && com.caldedor.vs4.hero.BattleField.findUnitBySlot(true, this.slot) != null) {
                    this.selectedTarget = com.caldedor.vs4.hero.BattleField.findUnitBySlot(true, this.slot);
                    this.castSkill3 = true;
                }
            }
            // These return true whether or not anything was armed on this call.
            if (this.state == 7) {
                return true;
            }
            if (this.state == 8) {
                return true;
            }
            if (this.state == 9) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both clearTarget and resetTarget drop selectedTarget, so the next manual skill-3 choice goes
     * back through the picker in onSkillSelected. This one clears it before the base call, and
     * resetTarget clears it after.
     */
    @Override
    public void clearTarget() {
        this.selectedTarget = null;
        super.clearTarget();
    }

    @Override
    public void resetTarget() {
        super.resetTarget();
        this.selectedTarget = null;
    }

    /**
     * Runs on every call but acts only on the tick when the current skill timer equals a mark. The
     * state-7 and state-8 blocks are checked in turn, and any state other than 9 returns before
     * the skill-3 block.
     */
    @Override
    public void performSkill() {
        int chance;
        if (this.state == 7) {
            // First skill-1 strike at 600: an area hit for 0.75x attack (225 with the
            // constructor's 300), and on success three projectiles plus a sound.
            if (this.skill1Timer == this.skill1Duration) {
                com.caldedor.vs4.render.SoundManager.playSoundWithGain(181, this.onTeamA, 1.0f);
                if (this.linkedUnit == null) {
                    this.linkedUnit = createLinkedUnit();
                }
                if (tryCastArea(false, this.posX, 0.0f, (int) (((double) this.attack) * 0.75d), 0, 3, this, 1)) {
                    com.caldedor.vs4.render.SoundManager.playSoundWithGain(511, this.onTeamA, 0.8f);
                    int chance2 = (int) com.caldedor.vs4.render.GameRenderer.heroSpacing;
                    chance = (int) com.caldedor.vs4.render.GameRenderer.heroSpacing;
                    if (!this.facingRight) {
                        chance2 = -chance2;
                    }
                    com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right - (chance2 * 2), this.bodyRect.centerY() + (chance * 6), 0, null);
                    com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right + (chance2 * 2), this.bodyRect.centerY() + (int) (((double) chance) * 1.5d), 0, null);
                    com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right + (chance2 * 4), this.bodyRect.centerY() - chance, 0, null);
                }
            }
            // Second strike at 570, for the same 225 damage; on success three projectiles are
            // spawned at y offsets of 3.5, 1.5 and 0 spacings.
            if (this.skill1Timer == this.skill1Duration - 30) {
                if (this.linkedUnit == null) {
                    this.linkedUnit = createLinkedUnit();
                }
                if (tryCastArea(false, this.posX, 0.0f, (int) (((double) this.attack) * 0.75d), 0, 3, this, 1)) {
                    com.caldedor.vs4.render.SoundManager.playSoundWithGain(511, this.onTeamA, 0.8f);
                    chance = (int) com.caldedor.vs4.render.GameRenderer.heroSpacing;
                    int rand2 = (int) com.caldedor.vs4.render.GameRenderer.heroSpacing;
                    if (!this.facingRight) {
                        chance = -chance;
                    }
                    com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right, this.bodyRect.centerY() + (int) (((double) rand2) * 3.5d), 0, null);
                    com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right + (chance * 2), this.bodyRect.centerY() + (int) (((double) rand2) * 1.5d), 0, null);
                    com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right + (chance * 4), this.bodyRect.centerY(), 0, null);
                }
            }
            // Final strike at 480: the area is centred one spacing ahead, with true as the first
            // argument, 2.5x attack (750) and a last argument of 2. The hero message is shown
            // whether or not the strike hit.
            if (this.skill1Timer == this.skill1Duration - 120) {
                int rand2 = (int) com.caldedor.vs4.render.GameRenderer.heroSpacing;
                if (!this.facingRight) {
                    rand2 = -rand2;
                }
                if (this.linkedUnit == null) {
                    this.linkedUnit = createLinkedUnit();
                }
                if (tryCastArea(true, this.posX + ((float) rand2), 0.0f, (int) (((double) this.attack) * 2.5d), 0, 3, this, 2)) {
                    com.caldedor.vs4.render.SoundManager.playSoundWithGain(511, this.onTeamA, 1.0f);
                    chance = (int) com.caldedor.vs4.render.GameRenderer.heroSpacing;
                    int rand3 = (int) com.caldedor.vs4.render.GameRenderer.heroSpacing;
                    if (!this.facingRight) {
                        chance = -chance;
                    }
                    com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right - (chance * 2), this.bodyRect.centerY() + (rand3 * 6), 0, null);
                    com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right, this.bodyRect.centerY() + (int) (((double) rand3) * 3.5d), 0, null);
                    com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right + (chance * 2), this.bodyRect.centerY() + (int) (((double) rand3) * 1.5d), 0, null);
                    com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right + (chance * 4), this.bodyRect.centerY(), 0, null);
                    com.caldedor.vs4.projectile.Projectile.spawn(this.bodyRect.right + (chance * 4), this.bodyRect.centerY() - rand3, 0, null);
                }
                GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_ne1);
            }
            // At 420 the hero returns to state 6 and drops linkedUnit, which matches where the
            // skill-1 animation stops setting frames.
            if (this.skill1Timer == this.skill1Duration - 180) {
                this.state = 6;
                this.linkedUnit = null;
            }
        }
        if (this.state == 8) {
            this.hits = 0;
            if (this.skill2Timer == this.skill2Duration) {
                com.caldedor.vs4.render.SoundManager.playSoundWithGain(182, this.onTeamA, 1.0f);
            }
            // At 782, each opponent that is targetable, present, alive, within 1.66 heroWidth of
            // posX and accepted by canHitUnit gets its own area hit for 3x attack (900). On
            // success, a still-living target has its facingLock copied from this hero and receives
            // effect 0 with argument 8.
            if (this.skill2Timer == this.skill2Duration - 58) {
                chance = 0;
                while (chance < this.allUnits.size()) {
                    com.caldedor.vs4.hero.Unit target = (com.caldedor.vs4.hero.Unit) this.allUnits.get(chance);
                    if (target.onTeamA != this.onTeamA && !target.untargetable && !target.isRemoved() && !target.dead && isInRange(target, this.posX, com.caldedor.vs4.render.GameRenderer.heroWidth * 1.66f) && canHitUnit(target)) {
                        // temporarily aim the area cast at this target
                        com.caldedor.vs4.hero.Unit pre = this.linkedUnit;
                        this.linkedUnit = target;
                        if (tryCastArea(false, this.posX, 0.0f, (int) (((float) this.attack) * 3.0f), 0, 3, this, 2)) {
                            com.caldedor.vs4.render.SoundManager.playSoundWithGain(187, this.onTeamA, 1.0f);
                            if (!target.dead) {
                                target.facingLock = this.facingRight;
                                target.applyEffect(0, 8, 0.0f);
                            }
                        }
                        // The previous linkedUnit is put back after each victim, so the loop
                        // leaves it unchanged.
                        this.linkedUnit = pre;
                    }
                    chance++;
                }
            }
            // Skill 2 ends at 690 (840-150).
            if (this.skill2Timer == this.skill2Duration - 150) {
                this.state = 6;
                this.linkedUnit = null;
            }
        }
        if (this.state != 9) {
            return;
        }
        // Skill 3 plays its sound at 1800 and summons at 1770.
        if (this.skill3Timer == this.skill3Duration) {
            com.caldedor.vs4.render.SoundManager.playSoundWithGain(183, this.onTeamA, 1.0f);
        }
        if (this.skill3Timer == this.skill3Duration - 30) {
            // summon a reserve unit bound to the selected target's slot
            com.caldedor.vs4.hero.Unit unit = com.caldedor.vs4.hero.BattleField.createUnit(226);
            // The summon is one tier higher and takes its owner code and both slots from
            // selectedTarget, which must be non-null here. selectedTarget is set when skill 3 is
            // armed and cleared at 1740 or by clearTarget or resetTarget.
            unit.tier = this.tier + 1;
            unit.variant = this.variant;
            unit.summoner = this.selectedTarget.getOwnerCode();
            unit.slot = this.selectedTarget.slot;
            unit.slotB = this.selectedTarget.slot;
            // The summon starts at rightX facing left when localIsHost differs from onTeamA, and
            // at leftX facing right otherwise.
            if ((com.caldedor.vs4.render.GameState.localIsHost && !this.onTeamA) || (!com.caldedor.vs4.render.GameState.localIsHost && this.onTeamA)) {
                unit.posX = com.caldedor.vs4.render.GameRenderer.rightX;
                unit.facingRight = false;
            } else {
                unit.posX = com.caldedor.vs4.render.GameRenderer.leftX;
                unit.facingRight = true;
            }
            unit.onTeamA = this.onTeamA;
            unit.resetStats();
            unit.spawnedFlag = false;
            unit.parent = this;
            // A level of 2 gives one applyBoost call and 3 or more gives two. hp is refilled after
            // the boosts, so it matches the boosted maxHp.
            this.starLevel = this.level;
            if (this.starLevel > 1) {
                unit.applyBoost(false);
            }
            if (this.starLevel > 2) {
                unit.applyBoost(false);
            }
            unit.hp = unit.maxHp;
            // On stage type 10, a team-A summon also receives the user's hero stack before being
            // queued.
            if (com.caldedor.vs4.render.GameState.stageType == 10 && this.onTeamA) {
                GameActivity.activeInstance.applyUserHeroStack(unit);
            }
            com.caldedor.vs4.render.GameState.reserveHeroes.add(unit);
        }
        // Skill 3 ends at 1740, clearing selectedTarget so the next cast must choose again.
        if (this.skill3Timer == this.skill3Duration - 60) {
            this.state = 6;
            this.linkedUnit = null;
            this.selectedTarget = null;
        }
    }

    /**
     * Accepts skill slots 0 to 2; any other value returns false.
     */
    @Override
    public boolean isValidSkillSlot(int slot) {
        return slot == 2 || slot == 1 || slot == 0;
    }

    @Override
    public void onSkillSelected(int slot) {
        // Slot 2 goes through target choice only when no target is held; every other case is
        // passed to the base handler.
        if (slot != 2 || this.selectedTarget != null) {
            super.onSkillSelected(slot);
        } else {
            ArrayList<com.caldedor.vs4.hero.Unit> targets = new ArrayList<com.caldedor.vs4.hero.Unit>();
            int i = 0;
            // Collects units from the opposing side in slots 0 to 3 that exist and are not
            // removed. Dead ones stay in the list and are only rejected when picked.
            while (i < 4) {
                com.caldedor.vs4.hero.Unit target = com.caldedor.vs4.hero.BattleField.findUnitBySlot(!this.onTeamA, i);
                if (!(target == null || target.isRemoved())) {
                    targets.add(target);
                }
                i++;
            }
            // Exactly one candidate is taken without a prompt. Zero or several candidates go to
            // the marker picker, paired with a TargetSelectListener bound to this hero.
            if (targets.size() == 1) {
                com.caldedor.vs4.hero.Unit chosen = targets.get(0);
                if (!chosen.dead && !chosen.isRemoved()) {
                    this.selectedTarget = chosen;
                    // On stage type 6, a queued round defers the cast by setting specialPending
                    // instead of castSkill3.
                    if (com.caldedor.vs4.render.GameState.stageType == 6) {
                        if (com.caldedor.vs4.render.GameRenderer.roundQueued) {
                            this.specialPending = true;
                        } else {
                            this.castSkill3 = true;
                        }
                    } else if (com.caldedor.vs4.render.GameState.stageType != 3) {
                        this.castSkill3 = true;
                    } else {
                        // On stage type 3 this re-enters with slot 2; selectedTarget is now set,
                        // so the call reaches the base onSkillSelected.
                        onSkillSelected(2);
                    }
                }
            } else {
                com.caldedor.vs4.ui.tool.overlay.MarkerManager.getInstance().setMarkers(this, targets, new com.caldedor.vs4.hero.TargetSelectListener(this), 0);
            }
        }
    }

    @Override
    public int getCost() {
        return 18;
    }

    @Override
    public int getPortraitResId() {
        return R.drawable.h_ne_f;
    }

    @Override
    public int getSkillIconResId(int skillIndex) {
        // Index 2 has its own icon; every other index, including out-of-range ones, gets the
        // shared icon.
        return skillIndex == 2 ? R.drawable.h_ne2 : R.drawable.h_ne;
    }

    @Override
    public int getDescriptionResId() {
        return R.string.ne_d;
    }

    @Override
    public String getTypeLabel(Context ctx) {
        return ctx.getString(R.string.hero_type_tank) + " / " + ctx.getString(R.string.hero_type_melee);
    }

    @Override
    public int getSkillNameResId(int skillIndex) {
        // Indices 0 and 1 map to their own strings; any other index falls through to the third
        // skill's string.
        return skillIndex == 0 ? R.string.ne_s1_d : skillIndex == 1 ? R.string.ne_s2_d : R.string.ne_s3_d;
    }

    @Override
    public int getSkillDetailResId(int skillIndex) {
        return skillIndex == 0 ? R.string.ne_s1_d2 : skillIndex == 1 ? R.string.ne_s2_d2 : R.string.ne_s3_d2;
    }

    @Override
    public void setSkillIcon(int skillIndex, Context ctx, ImageView iv) {
        if (skillIndex == 0) {
            iv.setImageResource(R.drawable.sk_ne1);
        }
        if (skillIndex == 1) {
            iv.setImageResource(R.drawable.sk_ne2);
        }
        if (skillIndex == 2) {
            iv.setImageResource(R.drawable.sk_ne3);
        }
    }
}
