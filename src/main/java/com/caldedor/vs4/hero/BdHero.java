/*
 * Defines a melee/support hero whose stats, animation and three timed skills run on a shared state
 * code and descending skill timers. isAttacking decides when to raise a cast flag, and update
 * moves the unit during states 7 and 8. advanceAttack fires sounds, spawns projectiles, summons a
 * copy of a target and returns to state 6 when a skill timer passes fixed tick marks. drawFrame
 * and drawEffects pick sprite frames, offsets and rotation from the same state, stateTime and
 * timers. Every frame and tick count is divided by GameState.speedLevel, so a higher level
 * shortens each phase.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.HoleZone;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.SweepBlade;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

public class BdHero extends Unit {
    int attackCount;
    /**
     * Skill 1 may only be flagged for casting while this is non-null; each skill's end clears it.
     */
    Unit chargeTarget;
    int currentFrame;
    int followState;
    /**
     * Sprite sheet index for the current draw: generation normally, generation + 1 during state 9.
     */
    int spriteBaseIndex;
    int starLevel;
    int tiltAngle;
    /**
     * Kept after the skill-1 spawn so the later timer ticks can call nextStage on the same zone,
     * and so releaseResources can remove it.
     */
    HoleZone projectileEffect;
    SweepBlade secondaryEffect;

    /**
     * Per-tick offsets for state 3, indexed directly by stateTime, so stateTime must stay below
     * the 90 entries while in that state; the sign is flipped when facing right.
     */
    final int[] jumpOffsets = {
        -20, -20, -25, -25, -30, -30, -35, -35, -40, -40,
        -45, -45, -45, -45, -45, -45, -35, -35, -25, -25,
        -10, -10, 5, 5, 20, 20, 35, 35, 50, 50,
        65, 65, 80, 80, 90, 90, 80, 80, 85, 85,
        90, 90, 84, 84, 82, 82, 90, 90, 90, 90,
        90, 90, 90, 90, 90, 90, 90, 90, 90, 90,
        90, 90, 90, 90, 90, 90, 90, 90, 90, 90,
        -20, -20, -20, -20, -20, -20, -20, -20, -20, -20,
        -20, -20, -20, -20, -20, -20, -20, -20, -20, -20,
    };

    /**
     * Base stats with speed-scaled timings; at speedLevel 2, walkFrames is 22, attackFrames 45,
     * hitFrame 17, skill durations 450/450/360 and moveSpeed 0.6, all by integer division.
     */
    public BdHero() {
        name = GameState.getActiveContext().getString(R.string.bd);
        maxHp = 2700;
        hp = maxHp;
        moveSpeed = 0.3f * GameState.speedLevel;
        walkFrames = 45 / GameState.speedLevel;
        attackFrames = 90 / GameState.speedLevel;
        hitFrame = 35 / GameState.speedLevel;
        attackCount = 0;
        attackRange = 0;
        isDying = false;
        attack = 270;
        magicAttack = 0;
        defense = 15;
        magicDefense = 15;
        skill1Duration = 900 / GameState.speedLevel;
        skill2Duration = 900 / GameState.speedLevel;
        skill3Duration = 720 / GameState.speedLevel;
    }

    @Override
    public void showHitEffect(Unit u) {
        // Spawns two type-0 projectiles scattered around the target on attackTick 12 and two more,
        // farther out, on tick 10; the sound at tick 12 plays even when u is null.
        int dir = facingRight ? 1 : -1;
        if (attackTick == 12) {
            SoundManager.playSoundWithGain(191, onTeamA, 0.5f);
            if (u != null) {
                for (int k = 0; k < 2; k++) {
                    // With dir 1 the x factor is nextInt(3) - 2, giving -2..0 heroSpacing units,
                    // and y is -8..-6; the tick-10 burst below uses -4..-2 and -10..-8.
                    float rx = u.hitBox.centerX() + (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(3) - dir * 2);
                    float ry = u.hitBox.centerY() + (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(3) - 8);
                    Projectile.spawn(rx, ry, 0, null);
                }
            }
        }
        if (attackTick == 10) {
            if (u != null) {
                for (int k = 0; k < 2; k++) {
                    float rx = u.hitBox.centerX() + (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(3) - dir * 4);
                    float ry = u.hitBox.centerY() + (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(3) - 10);
                    Projectile.spawn(rx, ry, 0, null);
                }
            }
        }
    }

    @Override
    public void drawEffects(float[] mvp, SpriteRenderer sr) {
        // Draws the extra frame-9 sprite during state 3, rotated by the jump offset and shifted
        // both sideways and upward by |jx|, then restores drawRect so drawFrame's own offsets are
        // unaffected.
        if (state == 3) {
            int ci = jumpOffsets[stateTime];
            if (facingRight) ci = -ci;
            // Example: stateTime 0 gives ci -20, flipped to 20 when facing right, so jx = -4 *
            // unitScale.
            float jx = ci * -1 * GameRenderer.unitScale / 5f;
            drawRect.offset(jx, -Math.abs(jx));
            sr.drawSpriteRotated(drawRect, 1, mvp, ShaderCompiler.textureProgram, spriteBaseIndex, 9, ci);
            drawRect.offset(-jx, Math.abs(jx));
        }
    }

    @Override
    public void drawFrame(float[] mvp, SpriteRenderer sr) {
        super.drawFrame(mvp, sr);
        float translateX = 0f;
        float angle = 0f;
        spriteBaseIndex = generation;
        currentFrame = 4;

        // Walk cycle split into sixths of walkFrames; with walkFrames 45 the boundaries are 7, 15,
        // 22, 30 and 37, giving frames 4, 1, 2, 3, 2, 1 (stateTime 10 shows frame 1).
        if (state == 1) {
            if (stateTime < walkFrames / 6) {
                currentFrame = 4;
            } else if (stateTime < walkFrames * 2 / 6) {
                currentFrame = 1;
            } else if (stateTime < walkFrames * 3 / 6) {
                currentFrame = 2;
            } else if (stateTime < walkFrames * 4 / 6) {
                currentFrame = 3;
            } else if (stateTime < walkFrames * 5 / 6) {
                currentFrame = 2;
            } else {
                currentFrame = 1;
            }
        } else if (state == 3) {
            currentFrame = 8;
            int ci = jumpOffsets[stateTime];
            if (facingRight) ci = -ci;
            // The body shifts by ci/25 unitScale and tilts by ci/5 degrees; stateTime 0 facing
            // right gives angle 4 and a shift of 0.8 unitScale, and the shift is undone after
            // rendering.
            translateX = ci * GameRenderer.unitScale / 25f;
            drawRect.offset(translateX, 0f);
            angle = ci / 5f;
        } else if (state == 10) {
            if (followState == 11) currentFrame = Arrow.spriteFrame(this);
            else if (followState == 1) currentFrame = 6;
            else currentFrame = 5;
            angle = tiltAngle;
        } else if (state == 5) {
            currentFrame = 6;
            angle = getBottom(drawRect);
        } else if (state == 7) {
            // skill1Timer counts down from skill1Duration, so the first 120 ticks alternate frames
            // 12/13 and then step to 14 and 15; after that the body rises and falls along
            // arcFrames.
            if (skill1Timer > skill1Duration - 20) currentFrame = 12;
            else if (skill1Timer > skill1Duration - 40) currentFrame = 13;
            else if (skill1Timer > skill1Duration - 60) currentFrame = 12;
            else if (skill1Timer > skill1Duration - 80) currentFrame = 13;
            else if (skill1Timer > skill1Duration - 100) currentFrame = 14;
            else if (skill1Timer > skill1Duration - 120) currentFrame = 15;
            else {
                currentFrame = 4;
                // Ticks since the 120-tick windup, clamped to the last arcFrames entry; 14 ticks
                // in, the offset is 25 * unitScale, the peak of the arc.
                int lc = skill1Duration - 120 - skill1Timer;
                if (lc > 29) lc = 29;
                drawRect.offset(0f, arcFrames[lc] * GameRenderer.unitScale);
            }
            // Windup frames are drawn a quarter heroWidth toward the facing direction.
            if (currentFrame != 4) {
                int dir = !facingRight ? -1 : 1;
                drawRect.offset(dir * GameRenderer.heroWidth / 4f, 0f);
            }
        } else if (state == 8) {
            // State 8 follows the same 30-entry arc from the moment skill 2 starts.
            int lc = skill2Duration - skill2Timer;
            if (lc > 29) lc = 29;
            drawRect.offset(0f, arcFrames[lc] * GameRenderer.unitScale);
        } else if (state == 9) {
            spriteBaseIndex = generation + 1;
            if (skill3Timer > skill3Duration - 30) {
                currentFrame = 4;
            } else {
                currentFrame = 5;
            }
        }

        renderUnit(sr, drawRect, 1, mvp, ShaderCompiler.textureProgram, spriteBaseIndex, currentFrame, angle);

        if (state == 3) {
            drawRect.offset(-translateX, 0f);
        }
        drawOverlay(mvp, sr);
    }

    @Override
    public void update() {
        // Charge movement is skipped while a special status effect is active or updates are
        // globally skipped.
        super.update();
        if (!StatusEffect.hasSpecialEffect(this) && !GameRenderer.skipUpdates) {
            applyChargeMovement();
        }
    }

    final int[] arcFrames = {1, 1, 3, 3, 5, 5, 7, 7, 10, 10, 14, 14, 18, 18, 25, 25, 18, 18, 14, 14, 10, 10, 7, 7, 5, 5, 3, 3, 1, 1};

    /**
     * Only acts in state 8, or in state 7 after its 120-tick windup, and shifts posX by one
     * moveFrames step per tick, clamped to the field edges.
     */
    public void applyChargeMovement() {
        if ((state != 7 || skill1Timer >= skill1Duration - 120) && state != 8) return;
        int lc = state == 7 ? skill1Duration - 120 - skill1Timer - 1 : skill2Duration - skill2Timer - 1;
        int dir = !facingRight ? -1 : 1;
        // moveFrames is negative, so the unit slides against its facing. Example: index 14 moves
        // -6.25 unitScale when facing right, and the full 30-entry table sums to -226, a 56.5
        // unitScale slide.
        posX += moveFrames[lc] * dir * GameRenderer.unitScale / 4f;
        if (posX > GameRenderer.rightX) posX = GameRenderer.rightX;
        if (posX < GameRenderer.leftX) posX = GameRenderer.leftX;
        nudge(-1);
    }

    final int[] moveFrames = {-1, -1, -2, -2, -3, -3, -5, -5, -7, -7, -10, -10, -16, -16, -25, -25, -16, -16, -10, -10, -7, -7, -5, -5, -3, -3, -2, -2, -1, -1};

    @Override
    public boolean isAttacking() {
        if (!isStunned()) {
            if ((!onTeamA && GameState.stageType != 6 && GameState.stageType != 8 && GameState.stageType != 4)
                    || GameState.paused) {
                if (state == 1 || state == 6 || (state == 3 && stateTime == 0)) {
                    if (skill1Unlocked && skill1Timer == 0 && chargeTarget != null) castSkill1 = true;
                    if (skill2Unlocked && skill2Timer == 0) {
                        Unit t = findTarget();
                        if (t != null) {
                            skillTarget = t;
                            castSkill2 = true;
                        }
                    }
                    if (skill3Unlocked && skill3Timer == 0) {
                        Unit t = findNearestUnit();
                        if (t != null) {
                            float d = Math.abs(posX - t.posX);
                            // Skill 3 needs the nearest unit to be an enemy within two hero widths
                            // horizontally.
                            if (t.onTeamA != onTeamA && d < GameRenderer.heroWidth * 2f) {
                                castSkill3 = true;
                            }
                        }
                    }
                }
            }
            if (state == 7) return true;
            if (state == 8) return true;
            if (state == 9) return true;
        }
        return false;
    }

    @Override
    public void advanceAttack() {
        // Timer marks are compared with ==, so each action fires on exactly one tick; at
        // speedLevel 2 skill 1's marks become 10, 30, 50 and 75 ticks in.
        if (state == 7) {
            if (skill1Timer == skill1Duration) {
            }
            if (skill1Timer == skill1Duration - 20 / GameState.speedLevel) {
                int dir = !facingRight ? -1 : 1;
                // The zone spawns half a hero width in front at a quarter width above
                // drawRect.bottom, and targetKind is set to this unit's slot.
                projectileEffect = (HoleZone) Projectile.spawn(
                        posX + dir * GameRenderer.heroWidth / 2f,
                        drawRect.bottom - GameRenderer.heroWidth / 4f, 24, null, this
                );
                projectileEffect.targetKind = slot;
                SoundManager.playSoundWithGain(191, onTeamA, 0.8f);
            }
            if (skill1Timer == skill1Duration - 60 / GameState.speedLevel) {
                projectileEffect.nextStage();
                SoundManager.playSoundWithGain(191, onTeamA, 0.8f);
            }
            if (skill1Timer == skill1Duration - 100 / GameState.speedLevel) {
                projectileEffect.nextStage();
                SoundManager.playSoundWithGain(191, onTeamA, 0.8f);
            }
            if (skill1Timer == skill1Duration - 150 / GameState.speedLevel) {
                state = 6;
                chargeTarget = null;
            }
        } else if (state == 8) {
            if (skill2Timer == skill2Duration) {
                SoundManager.playSoundWithGain(192, onTeamA, 1f);
            }
            // The copy is placed a tenth of a hero width ahead of the target along the target's
            // facing and turned to face it, using sprite set generation + 1. Level 2 applies one
            // upgrade and level 3 or more applies two, before the copy is added to reserveHeroes.
            if (skill2Timer == skill2Duration) {
                // Summon a copy of the target on this unit's side
                Unit hero = BattleField.createUnit(501);
                hero.label = skillTarget.getLabel();
                hero.slot = skillTarget.slot;
                hero.onTeamA = onTeamA;
                hero.facingRight = !skillTarget.facingRight;
                hero.generation = generation + 1;
                float sd = !skillTarget.facingRight ? -1 : 1;
                hero.posX = skillTarget.posX + sd * GameRenderer.heroWidth / 10f;
                hero.isSummoned = false;
                if (onTeamA) hero.neighbor = BattleField.findLeftUnitInSlot(skillTarget.slot);
                else hero.neighbor = BattleField.findRightUnitInSlot(skillTarget.slot);
                starLevel = level;
                if (starLevel > 1) hero.upgrade(false);
                if (starLevel > 2) hero.upgrade(false);
                GameActivity.activeInstance.applyUserHeroStack(hero);
                GameState.reserveHeroes.add(hero);
                Log.d("jjj", "bdbari added h , " + hero.posX + ", " + hero.label + ", cx:" + Math.abs(960 - hero.posX) + ", progress:" + GameRenderer.updateCount);
                Log.d("jjj", "bdbari added target2 , " + skillTarget.posX + ", " + skillTarget.label + ", cx:" + Math.abs(960 - skillTarget.posX) + ", progress:" + GameRenderer.updateCount);
                Log.d("jjj", "bdbari added bd , " + posX + ", " + label + ", cx:" + Math.abs(960 - posX) + ", progress:" + GameRenderer.updateCount);
            }
            if (skill2Timer == skill2Duration - 30 / GameState.speedLevel) {
                state = 6;
                skillTarget = null;
                chargeTarget = null;
            }
        } else if (state == 9) {
            if (skill3Timer == skill3Duration) {
                SoundManager.playSoundWithGain(193, onTeamA, 1f);
            }
            // extra carries generation + 1, the same sprite set drawFrame uses during state 9.
            if (skill3Timer == skill3Duration - 30 / GameState.speedLevel) {
                Projectile.spawn(hitBox.centerX(), hitBox.centerY(), 25, null, this).extra = generation + 1;
            }
            if (skill3Timer == skill3Duration - 60 / GameState.speedLevel) {
                state = 6;
                chargeTarget = null;
            }
        }
    }

    @Override
    public void releaseResources() {
        // Removes any zone or blade still held before the base class releases its own resources.
        if (projectileEffect != null)
            Projectile.remove(projectileEffect);
        if (secondaryEffect != null)
            Projectile.remove(secondaryEffect);
        super.releaseResources();
    }

    @Override
    public void onDeselect() {
        // Clears the marker only if it still points at this unit, so a marker set by another unit
        // is left alone.
        if (MarkerManager.getInstance().target == this) {
            MarkerManager.getInstance().target = null;
        }
    }

    @Override
    public void onTap(int iconId) {
        // Icon 1 starts target picking through the marker only while no skill target is held; any
        // other icon, or a held target, goes to the base handling.
        if (iconId == 1 && skillTarget == null) {
            GameActivity.activeInstance.showLabelMsg(
                    GameActivity.activeInstance.getString(R.string.touch_target), false
            );
            MarkerManager.getInstance().setTarget(this, 1);
        } else {
            super.onTap(iconId);
        }
    }

    @Override
    public int getIconResId() {
        return R.drawable.h_bd_f;
    }

    @Override
    public int getSkinResId(int variant) {
        // Variant 2 selects the alternate skin; every other value falls back to the default.
        if (variant == 2) return R.drawable.h_bd2;
        return R.drawable.h_bd;
    }

    @Override
    public int getDescriptionResId() {
        return R.string.bd_d;
    }

    @Override
    public String getTypeLabel(Context ctx) {
        return ctx.getString(R.string.hero_type_melee) + " / "
                + ctx.getString(R.string.hero_type_support);
    }

    @Override
    public String getDamageTypeLabel(Context ctx) {
        return ctx.getString(R.string.physical);
    }

    @Override
    public int getSkillNameResId(int skillIndex) {
        // Index 0 and 1 map to skills 1 and 2; any other index returns skill 3's text.
        if (skillIndex == 0) return R.string.bd_s1_d;
        if (skillIndex == 1) return R.string.bd_s2_d;
        return R.string.bd_s3_d;
    }

    @Override
    public int getSkillDescResId(int skillIndex) {
        if (skillIndex == 0) return R.string.bd_s1_d2;
        if (skillIndex == 1) return R.string.bd_s2_d2;
        return R.string.bd_s3_d2;
    }

    @Override
    public int getCost() { return 16; }

    @Override
    public void setSkillIcon(int skillIndex, Context ctx, ImageView img) {
        // Indexes other than 0 to 2 leave the image unchanged.
        if (skillIndex == 0) img.setImageResource(R.drawable.sk_bd1);
        if (skillIndex == 1) img.setImageResource(R.drawable.sk_bd2);
        if (skillIndex == 2) img.setImageResource(R.drawable.sk_bd3);
    }
}
