/*
 * A hero unit that picks its skills in checkNormalAttack, runs them tick by tick in onTick and
 * draws a sprite frame for its current state in draw. checkNormalAttack only raises castSkill2 or
 * castSkill3; the inherited code then moves the unit into state 8 or 9, which onTick uses to apply
 * damage, pull units and finally drop back to state 6. The skill timers count down from their
 * durations, so onTick and draw both measure progress as the duration minus the timer. curLane,
 * casting, castTime and cameraHeros are shared cast state that resetSkillState clears;
 * isSkillLocked holds only while skill 3 runs.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.SparkTrail;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

import java.util.ArrayList;

public class SupportTankHero extends Unit {
    /**
     * Tuning values set in the constructor, each also copied into the inherited timing field that
     * the skill code actually reads.
     */
    int attackDuration, skillMaxTimer, pushX, townMaxPop, castDuration, attackCooldown;
    /** The lane's guarded units, one per team. */
    static class Lane {
        Unit mLeftTarget, mRightTarget;
    }
    /**
     * Set to 0 in the constructor and read nowhere in this class.
     */
    int armor;
    /**
     * Base of the per-tick skill 3 damage, attackTime * 3 + 5; this class never assigns it, so the
     * damage is 5 unless the field is set from outside.
     */
    int attackTime;
    int baseSpriteRow;
    /**
     * Only this team's slot is cleared, the left slot on team A and the right slot on team B.
     */
    Lane curLane = new Lane();
    int hitAngle;
    /**
     * True from the first tick of skill 3 until it ends, or until the hero resets or ends.
     */
    boolean isSkillLocked;
    boolean melee;
    int spriteFrame;
    int spriteRow;
    /** Every unit on the field; the skill loops keep the opponents in reach. */
    ArrayList targetList = units;
    boolean xFlip;
    RectF hr = new RectF();
    /**
     * While true outside state 7, every checkNormalAttack call forces skill 0 through
     * activateSkill.
     */
    public boolean casting = false;
    /**
     * Ticks left for the state 7 cast; onTick ends the cast when this reaches 0.
     */
    public int castTime = 0;
    public ArrayList cameraHeros = new ArrayList();

    /**
     * The durations land in the inherited fields: walkFrames 45, attackFrames 90, hitFrame 45,
     * skill1Duration 60, skill2Duration 400 and skill3Duration 900.
     */
    public SupportTankHero() {
        this.name = GameState.getActiveContext().getString(R.string.kk);
        this.maxHp = 3300;
        this.hp = this.maxHp;
        this.moveSpeed = 0.2F;
        this.attackDuration = 45;
        walkFrames = attackDuration;
        this.castDuration = 90;
        attackFrames = castDuration;
        this.attackCooldown = 45;
        hitFrame = attackCooldown;
        this.armor = 0;
        this.attackRange = 0.0F;
        this.melee = true;
        this.attack = 270;
        this.magicAttack = 0;
        this.defense = 15;
        this.magicDefense = 15;
        this.skillMaxTimer = 60;
        skill1Duration = skillMaxTimer;
        this.pushX = 400;
        skill2Duration = pushX;
        this.townMaxPop = 900;
        skill3Duration = townMaxPop;
    }

    @Override
    public void onHit(Unit target) {
        // The sound plays even when target is null, but the two sparks are spawned only around a
        // live target.
        if(this.attackTick == 12) {
            SoundManager.playSoundWithGain(511, this.onTeamA, 0.8F);

            for(int i = 0; i < 2; ++i) {
                // The (int) cast truncates heroSpacing before it is multiplied, so the offset is a
                // whole step of -2 to +2 spacings; a roll of 0 gives -2 * heroSpacing.
                int offsetX = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
                int offsetY = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
                if(target != null) {
                    Projectile.spawn(offsetX + target.drawRect.centerX(), offsetY + target.drawRect.centerY(), 0, null);
                }
            }
        }

    }

    @Override
    public void draw(float[] matrix, SpriteRenderer renderer) {
        super.draw(matrix, renderer);
        this.spriteRow = this.baseSpriteRow;
        this.spriteFrame = 0;
        float rotation = 0.0F;
        this.hr.left = this.drawRect.left;
        this.hr.top = this.drawRect.top;
        this.hr.right = this.drawRect.right;
        this.hr.bottom = this.drawRect.bottom;
        // Walking uses thirds of walkFrames 45: stateTime 0-14 gives frame 0, 15-29 frame 1, and
        // from 30 frame 2.
        if(this.state == 1) {
            if(this.stateTime < this.walkFrames / 3) {
                this.spriteFrame = 0;
            } else if(this.stateTime < this.walkFrames * 2 / 3) {
                this.spriteFrame = 1;
            } else {
                this.spriteFrame = 2;
            }
        } else if(this.state == 3) {
            // With attackFrames 90 the integer cut points are 22, 45 and 67, giving frames 8, 9
            // and 10, then frame 0 for the rest of the attack.
            if(this.stateTime < this.attackFrames / 4) {
                this.spriteFrame = 8;
            } else if(this.stateTime < this.attackFrames * 2 / 4) {
                this.spriteFrame = 9;
            } else if(this.stateTime < this.attackFrames * 3 / 4) {
                this.spriteFrame = 10;
            } else {
                this.spriteFrame = 0;
            }
        } else if(this.state == 7) {
            // Cycles frames 12, 13 and 14, changing every 10 ticks of the skill 1 timer.
            if(this.skill1Timer / 10 % 3 == 0) {
                this.spriteFrame = 12;
            } else if(this.skill1Timer / 10 % 3 == 1) {
                this.spriteFrame = 13;
            } else {
                this.spriteFrame = 14;
            }
        } else if(this.state == 8) {
            ++this.spriteRow;
            // Skill 2 uses the next sprite row and steps through frames 0 to 5 every 15 ticks;
            // with skill2Duration 400, a timer of 390 shows frame 0 and 320 shows frame 5, which
            // holds until onTick ends the skill at 310.
            if(this.skill2Timer > this.skill2Duration - 15) {
                this.spriteFrame = 0;
            } else if(this.skill2Timer > this.skill2Duration - 30) {
                this.spriteFrame = 1;
            } else if(this.skill2Timer > this.skill2Duration - 45) {
                this.spriteFrame = 2;
            } else if(this.skill2Timer > this.skill2Duration - 60) {
                this.spriteFrame = 3;
            } else if(this.skill2Timer > this.skill2Duration - 75) {
                this.spriteFrame = 4;
            } else {
                this.spriteFrame = 5;
            }
        } else if(this.state == 9) {
            ++this.spriteRow;
            // Skill 3 also uses the next row and cycles frames 8 to 11 every 10 ticks.
            if(this.skill3Timer / 10 % 4 == 0) {
                this.spriteFrame = 8;
            } else if(this.skill3Timer / 10 % 4 == 1) {
                this.spriteFrame = 9;
            } else if(this.skill3Timer / 10 % 4 == 2) {
                this.spriteFrame = 10;
            } else {
                this.spriteFrame = 11;
            }
        } else if(this.state == 10) {
            // Hit reaction: type 11 takes its frame from Arrow, type 1 uses frame 5 and any other
            // type frame 4; all of them are turned by hitAngle.
            if(this.hitType == 11) {
                this.spriteFrame = Arrow.spriteFrame(this);
            } else if(this.hitType != 1) {
                this.spriteFrame = 4;
            } else {
                this.spriteFrame = 5;
            }
            rotation = this.hitAngle;
        } else if(this.state == 5) {
            this.spriteFrame = 5;
            rotation = this.getRotation(this.drawRect);
        }
        // lift the lying frame of the base sprite row by one unit
        if(this.spriteFrame == 5 && this.spriteRow == this.baseSpriteRow && !GameRenderer.skipUpdates) {
            // This moves drawRect itself, so the lifted rectangle is what drawSprite and
            // drawOverlay receive on this frame.
            this.drawRect.offset(0.0F, -GameRenderer.heroSpacing);
        }
        this.drawSprite(renderer, this.drawRect, 1, matrix, ShaderCompiler.textureProgram, this.spriteRow, this.spriteFrame, rotation);
        this.drawOverlay(matrix, renderer);
    }

    @Override
    public boolean isSkillEnabled(int skill) {
        // Skill 0 is always reported disabled, so it is only started by the forced activateSkill
        // call in checkNormalAttack.
        return skill == 0?false:super.isSkillEnabled(skill);
    }

    @Override
    public boolean checkNormalAttack() {
        boolean result = false;
        if(this.casting && this.state != 7) {
            this.activateSkill(0);
        }

        done: {
            if(!this.isStunned()) {
                // Because && binds before ||, skills are picked automatically when the game is
                // paused, or when the unit is on team B and stageType is not 4, 6 or 8.
                if(!this.onTeamA && GameState.stageType != 6 && GameState.stageType != 8 && GameState.stageType != 4 || GameState.paused) {
                    // The choice is made only when walking, in state 6, or on the first tick of an
                    // attack.
                    if(this.state == 1 || this.state == 6 || this.state == 3 && this.stateTime == 0) {
                        // Casts skill 2 only with a target, its timer at 0 and unlocked. Otherwise
                        // it casts skill 3 only with no target, its timer at 0 and unlocked.
                        if(this.target == null || this.skill2Timer != 0 || !this.skill2Unlocked) {
                            if(this.skill3Timer == 0 && this.skill3Unlocked && this.target == null) {
                                this.castSkill3 = true;
                            }
                        } else {
                            this.castSkill2 = true;
                        }
                    }
                }

                // States 7, 8 and 9 return true, and so does a stun-free tick of skill 3; all
                // other states return false, and a stunned unit always returns false.
                if(this.state == 7) {
                    result = true;
                    break done;
                }

                if(this.state == 8) {
                    result = true;
                    break done;
                }

                if(this.state == 9) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    @Override
    public void onReset() {
        super.onReset();
        this.resetSkillState();
        this.isSkillLocked = false;
    }

    /**
     * Shared by onReset, onEnded and the normal end of skill 1. Unlike onDetached, it also clears
     * the cast state.
     */
    void resetSkillState() {
        if(this.onTeamA) {
            this.curLane.mLeftTarget = null;
        } else {
            this.curLane.mRightTarget = null;
        }

        this.casting = false;
        this.castTime = 0;
        this.cameraHeros.clear();
    }

    @Override
    public void onTick() {
        if(this.state == 7) {
            if(this.skill1Timer == this.skill1Duration) {
                GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_kk1);
                SoundManager.playSoundWithGain(231, this.onTeamA, 1.0F);
            }

            // castTime is decremented after this check, so a castTime of 3 keeps the cast alive
            // for the ticks that see 3, 2 and 1, and ends it on the next tick.
            if(this.castTime <= 0 || this.skill1Timer == 0) {
                this.state = 6;
                this.resetSkillState();
            }

            if(this.castTime > 0) {
                --this.castTime;
            }
        }

        if(this.state == 8) {
            // The single hit pass runs at timer 340, 60 ticks into the skill.
            if(this.skill2Timer == this.skill2Duration - 60) {
                GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_kk1);
                int hitCount = 0;
                boolean hitAny = false;

                for(int i = 0; i < this.targetList.size(); ++i) {
                    Unit target = (Unit)this.targetList.get(i);
                    if(!target.isDead() && !target.invulnerable && this.isTarget(target, this.posX, 0.0F) && this.canTarget(target)) {
                        // Each target takes twice the attack, 540 with the base attack of 270.
                        target.applyHit(this.attack * 2, 0, 3, this, 2, this.xFlip?1:0);
                        for(int j = 0; j < 3; ++j) {
                            int offsetX = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
                            int offsetY = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
                            Projectile.spawn(offsetX + target.hitRect.centerX(), offsetY + target.hitRect.centerY(), 0, null);
                        }

                        ++hitCount;
                        // Called after each hit with the running count, so a pass that hits three
                        // units reports 1, 2 and 3.
                        NoEndMission.checkNoEndMission(this, hitCount);
                        hitAny = true;
                    }
                }

                if(hitAny) {
                    SoundManager.playSoundWithGain(507, this.onTeamA, 1.0F);
                    // the shockwave grows with every unit hit
                    SparkTrail shockwave = (SparkTrail) Projectile.spawn(this.hitRect.centerX(),
                            this.hitRect.centerY(), 6, this);
                    // With attack 270 and three hits, the energy is 270 + 270 * 3 * 0.5 = 675.
                    shockwave.energy = this.attack * 1 + this.attack * hitCount * 0.5F;
                    shockwave.mode = 1;
                }

                // This sound plays whether or not anything was hit.
                SoundManager.playSoundWithGain(232, this.onTeamA, 1.0F);
            }

            // Skill 2 ends at timer 310, 30 ticks after the hit pass.
            if(this.skill2Timer == this.skill2Duration - 90) {
                this.state = 6;
            }
        }

        if(this.state == 9) {
            // On the first tick every unit's pull counter is zeroed, so the pull in resetPos
            // starts slowly again.
            if(this.skill3Timer == this.skill3Duration) {
                for(int i = 0; i < GameState.teamA.size(); ++i) {
                    ((Unit)GameState.teamA.get(i)).mWaitCount = 0;
                }

                for(int i = 0; i < GameState.teamB.size(); ++i) {
                    ((Unit)GameState.teamB.get(i)).mWaitCount = 0;
                }

                SoundManager.playSoundWithGain(233, this.onTeamA, 1.0F);
                this.isSkillLocked = true;
            }

            int elapsed = this.skill3Duration - this.skill3Timer;

            // Every unit on both teams is pulled on each tick, whatever its team or lane.
            for(int i = 0; i < GameState.teamA.size(); ++i) {
                this.resetPos((Unit)GameState.teamA.get(i));
            }

            for(int i = 0; i < GameState.teamB.size(); ++i) {
                this.resetPos((Unit)GameState.teamB.get(i));
            }

            // The end is checked before the damage loop, so the final tick at timer 720, after 180
            // ticks, still deals damage.
            if(this.skill3Timer == this.skill3Duration - 180) {
                this.state = 6;
                this.isSkillLocked = false;
            }

            for(int i = 0; i < this.targetList.size(); ++i) {
                Unit target = (Unit)this.targetList.get(i);
                // Frozen units are skipped here, and resetPos also zeroes their pull counter.
                if(!target.isDead() && !target.mFrozen && this.isTarget(target, this.posX, 0.0F) && this.canTarget(target)) {
                    int hitEffect = -1;
                    // The hit effect is passed only on every 10th tick; the other ticks pass -1,
                    // though the damage still lands on each tick.
                    if(this.skill3Timer % 10 == 0) {
                        hitEffect = 0;
                    }

                    target.applyHit(this.attackTime * 3 + 5, 0, 3, this, hitEffect, -1);
                    int offsetX = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
                    int offsetY = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
                    Projectile.spawn(offsetX + target.hitRect.centerX(), offsetY + target.hitRect.centerY(), 0, null);

                    if(target.lane != this.lane) {
                        Log.d("kkk", "hit other line!!!");
                    }
                }
            }
        }

    }

    @Override
    public void onDetached() {
        // Only this team's lane slot is cleared here; the cast state and the skill lock are left
        // as they are.
        super.onDetached();
        if(this.onTeamA) {
            this.curLane.mLeftTarget = null;
        } else {
            this.curLane.mRightTarget = null;
        }

    }

    @Override
    public void onEnded() {
        super.onEnded();
        this.resetSkillState();
        this.isSkillLocked = false;
    }

    // pulls the unit towards this hero's position, faster the longer it is pulled
    void resetPos(Unit unit) {
        // Each tick of pulling increments mWaitCount, and the step is mWaitCount squared times
        // unitScale / 12000; if unitScale were 1200, the tenth tick would move the unit 100 * 1200
        // / 12000 = 10.
        if(unit.mFrozen) {
            unit.mWaitCount = 0;
        } else if(unit.posX != 9999.0F) {
            ++unit.mWaitCount;
            if(unit.getT() > this.getT()) {
                unit.posX -= (float)(unit.mWaitCount * unit.mWaitCount) * GameRenderer.unitScale / 12000.0F;
                // The unit is clamped to this hero's getT() value so that a large step cannot
                // carry it past the hero.
                if(unit.getT() < this.getT()) {
                    unit.posX = this.getT();
                }
            } else if(unit.getT() < this.getT()) {
                unit.posX += (float)(unit.mWaitCount * unit.mWaitCount) * GameRenderer.unitScale / 12000.0F;
                if(unit.getT() > this.getT()) {
                    unit.posX = this.getT();
                }
            }
        }

    }

    @Override
    public int getFrontImage() {
        return R.drawable.h_kk_f;
    }

    @Override
    public int getImage(int type) {
        return type == 2?R.drawable.h_kk2:R.drawable.h_kk;
    }

    @Override
    public int getDescription() {
        return R.string.kk_d;
    }

    @Override
    public String getCorrectPosition(Context context) {
        return context.getString(R.string.hero_type_tank) + " / " + context.getString(R.string.hero_type_support);
    }

    @Override
    public int getSkillName(int skill) {
        // Skill 0 and skill 1 have their own strings, and any other index falls through to the
        // skill 3 string.
        return skill == 0?R.string.kk_s1_d:(skill == 1?R.string.kk_s2_d:R.string.kk_s3_d);
    }

    @Override
    public int getSkillType(int skill) {
        return skill == 0?R.string.kk_s1_d2:(skill == 1?R.string.kk_s2_d2:R.string.kk_s3_d2);
    }

    @Override
    public int getLevel() {
        return 22;
    }

    @Override
    public void getSkillImage(int skill, Context context, ImageView view) {
        // Indexes outside 0 to 2 leave the view's image unchanged.
        if(skill == 0) {
            view.setImageResource(R.drawable.sk_kk1);
        }

        if(skill == 1) {
            view.setImageResource(R.drawable.sk_kk2);
        }

        if(skill == 2) {
            view.setImageResource(R.drawable.sk_kk3);
        }

    }
}
