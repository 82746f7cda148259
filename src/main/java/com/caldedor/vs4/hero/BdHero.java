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
import com.caldedor.vs4.game.object.SkillEffect;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

public class BdHero extends Unit {
    HoleZone projectileEffect;
    SkillEffect secondaryEffect;

    /**
     * These are per-animFrame offsets for animState 3 and need at least as many entries as that
     * state has frames. The sign is flipped when facingLeft. In drawFrame, a value of 90 gives a
     * tilt of 18 and a shift of 3.6 unitScale.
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

    public BdHero() {
        displayName = GameState.getAppContext().getString(R.string.bd);
        maxHp = 2700;
        hp = maxHp;
        moveSpeed = 0.3f * GameState.frameStep;
        phaseLength = 45 / GameState.frameStep;
        idleDuration = 90 / GameState.frameStep;
        landDuration = 35 / GameState.frameStep;
        attackCount = 0;
        attackCooldown = 0;
        isDying = false;
        cooldownDuration = 270;
        attackTimer = 0;
        hitFrameCount = 15;
        effectFrameCount = 15;
        // These timers count down in ticks, so dividing by frameStep keeps the real duration
        // fixed. Example: frameStep 2 gives chargeDuration 450. The division is integer division.
        chargeDuration = 900 / GameState.frameStep;
        shootDuration = 900 / GameState.frameStep;
        castDuration = 720 / GameState.frameStep;
    }

    @Override
    public void showHitEffect(Unit u) {
        int dir = facingLeft ? 1 : -1;
        // An attackerCount of 12 plays a sound and scatters two kind-0 projectiles. Because
        // nextInt(3) is 0..2, x lands 2..4 heroSpacing to one side of the target's centre and y
        // lands 6..8 heroSpacing away. The count of 10 spreads them farther, without the sound.
        if (attackerCount == 12) {
            SoundManager.playSoundWithGain(191, onRightSide, 0.5f);
            if (u != null) {
                for (int k = 0; k < 2; k++) {
                    float rx = u.hitBox.centerX() + (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(3) - dir * 2);
                    float ry = u.hitBox.centerY() + (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(3) - 8);
                    Projectile.spawn(rx, ry, 0, null);
                }
            }
        }
        if (attackerCount == 10) {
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
    public void draw(float[] mvp, SpriteRenderer sr) {
        if (animState == 3) {
            int ci = jumpOffsets[animFrame];
            if (facingLeft) ci = -ci;
            // jx is five times larger than drawFrame's shift and has the opposite sign. The rect
            // is raised by |jx| and then restored, so later drawing sees the original rect.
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

        if (animState == 1) {
            // The walk cycle splits phaseLength into sixths and plays frames 4,1,2,3,2,1.
            if (animFrame < phaseLength / 6) {
                currentFrame = 4;
            } else if (animFrame < phaseLength * 2 / 6) {
                currentFrame = 1;
            } else if (animFrame < phaseLength * 3 / 6) {
                currentFrame = 2;
            } else if (animFrame < phaseLength * 4 / 6) {
                currentFrame = 3;
            } else if (animFrame < phaseLength * 5 / 6) {
                currentFrame = 2;
            } else {
                currentFrame = 1;
            }
        } else if (animState == 3) {
            currentFrame = 8;
            int ci = jumpOffsets[animFrame];
            if (facingLeft) ci = -ci;
            translateX = ci * GameRenderer.unitScale / 25f;
            drawRect.offset(translateX, 0f);
            angle = ci / 5f;
        } else if (animState == 10) {
            if (followState == 11) currentFrame = Arrow.spriteFrame(this);
            else if (followState == 1) currentFrame = 6;
            else currentFrame = 5;
            angle = tiltAngle;
        } else if (animState == 5) {
            currentFrame = 6;
            angle = getBottom(drawRect);
        } else if (animState == 7) {
            // chargeTimer counts down from chargeDuration. Frames change every 20 ticks
            // (12,13,12,13,14,15), and after 120 ticks the lift-off arc starts.
            if (chargeTimer > chargeDuration - 20) currentFrame = 12;
            else if (chargeTimer > chargeDuration - 40) currentFrame = 13;
            else if (chargeTimer > chargeDuration - 60) currentFrame = 12;
            else if (chargeTimer > chargeDuration - 80) currentFrame = 13;
            else if (chargeTimer > chargeDuration - 100) currentFrame = 14;
            else if (chargeTimer > chargeDuration - 120) currentFrame = 15;
            else {
                currentFrame = 4;
                int lc = chargeDuration - 120 - chargeTimer;
                if (lc > 29) lc = 29;
                drawRect.offset(0f, arcFrames[lc] * GameRenderer.unitScale);
            }
            if (currentFrame != 4) {
                int dir = !facingLeft ? -1 : 1;
                drawRect.offset(dir * GameRenderer.heroWidth / 4f, 0f);
            }
        } else if (animState == 8) {
            int lc = shootDuration - shootTimer;
            if (lc > 29) lc = 29;
            drawRect.offset(0f, arcFrames[lc] * GameRenderer.unitScale);
        } else if (animState == 9) {
            spriteBaseIndex = generation + 1;
            // For the first 30 ticks of the cast, frame 4 is shown, then frame 5. The second
            // sprite sheet (generation + 1) is used throughout.
            if (castTimer > castDuration - 30) {
                currentFrame = 4;
            } else {
                currentFrame = 5;
            }
        }

        renderUnit(sr, drawRect, 1, mvp, ShaderCompiler.textureProgram, spriteBaseIndex, currentFrame, angle);

        if (chargeTimer > chargeDuration - 20) {
            drawRect.offset(-translateX, 0f);
        }
        drawOverlay(mvp, sr);
    }

    @Override
    public void update() {
        super.update();
        // The charge displacement is skipped while a special status effect is active or updates
        // are suspended.
        if (!StatusEffect.hasSpecialEffect(this) && !GameRenderer.skipUpdates) {
            applyChargeMovement();
        }
    }

    /**
     * This is the vertical sprite offset per tick, in unitScale units, during the lift-off. It has
     * 30 entries, so drawFrame clamps its index to 29.
     */
    final int[] arcFrames = {1, 1, 3, 3, 5, 5, 7, 7, 10, 10, 14, 14, 18, 18, 25, 25, 18, 18, 14, 14, 10, 10, 7, 7, 5, 5, 3, 3, 1, 1};

    public void applyChargeMovement() {
        // Movement runs only while shootTimer is active (state 8) or during the lift-off part of
        // the charge (state 7 once chargeTimer has dropped below chargeDuration - 120). The
        // wind-up frames before that keep the unit in place.
        if ((animState != 7 || chargeTimer >= chargeDuration - 120) && animState != 8) return;
        // This is one less than the index drawFrame uses for the same tick, so the first moving
        // tick reads entry 0. Example: chargeTimer = chargeDuration - 121 gives lc 0. moveFrames
        // has 30 entries, so lc must stay in 0..29.
        int lc = animState == 7 ? chargeDuration - 120 - chargeTimer - 1 : shootDuration - shootTimer - 1;
        int dir = !facingLeft ? -1 : 1;
        // The entries are negative and dir is -1 when facingLeft is false, so the unit then moves
        // toward larger posX. Over all 30 entries the total is 226 * unitScale / 4, which is 56.5
        // unitScale.
        posX += moveFrames[lc] * dir * GameRenderer.unitScale / 4f;
        // The unit is clamped to the field edges on every tick, so a charge near a wall stops at
        // the wall.
        if (posX > GameRenderer.rightX) posX = GameRenderer.rightX;
        if (posX < GameRenderer.leftX) posX = GameRenderer.leftX;
        nudge(-1);
    }

    /**
     * This is the per-tick horizontal step for the lift-off. It is symmetric around the peak of 25
     * at entries 14 and 15, matching the shape of arcFrames.
     */
    final int[] moveFrames = {-1, -1, -2, -2, -3, -3, -5, -5, -7, -7, -10, -10, -16, -16, -25, -25, -16, -16, -10, -10, -7, -7, -5, -5, -3, -3, -2, -2, -1, -1};

    @Override
    public boolean isAttacking() {
        if (!isStunned()) {
            if ((!onRightSide && GameState.stageType != 6 && GameState.stageType != 8 && GameState.stageType != 4)
                    || GameState.paused) {
                // Skills start only from states 1 or 6, or on the first frame of state 3. This
                // keeps a new skill from starting in the middle of another animation.
                if (animState == 1 || animState == 6 || (animState == 3 && animFrame == 0)) {
                    if (chargeReady && chargeTimer == 0 && chargeTarget != null) chargeStarted = true;
                    if (shootReady && shootTimer == 0) {
                        Unit t = findTarget();
                        if (t != null) {
                            shootTarget = t;
                            shootStarted = true;
                        }
                    }
                    if (castReady && castTimer == 0) {
                        Unit t = findNearestUnit();
                        if (t != null) {
                            float d = Math.abs(posX - t.posX);
                            // Casting needs the nearest unit to be on the other side and within
                            // two hero widths.
                            if (t.onRightSide != onRightSide && d < GameRenderer.heroWidth * 2f) {
                                castStarted = true;
                            }
                        }
                    }
                }
            }
            // While any skill state (7, 8, 9) is active, this returns true even when no new skill
            // was flagged.
            if (animState == 7) return true;
            if (animState == 8) return true;
            if (animState == 9) return true;
        }
        return false;
    }

    @Override
    public void advanceAttack() {
        if (animState == 7) {
            if (chargeTimer == chargeDuration) {
            }
            // The zone is spawned 20/frameStep ticks into the charge. It then advances a stage at
            // 60 and 100 ticks, and the charge ends at 150 ticks. nextStage relies on the zone
            // spawned here.
            if (chargeTimer == chargeDuration - 20 / GameState.frameStep) {
                int dir = !facingLeft ? -1 : 1;
                projectileEffect = (HoleZone) Projectile.spawn(
                        posX + dir * GameRenderer.heroWidth / 2f,
                        drawRect.bottom - GameRenderer.heroWidth / 4f, 24, null, this
                );
                projectileEffect.targetKind = slot;
                SoundManager.playSoundWithGain(191, onRightSide, 0.8f);
            }
            if (chargeTimer == chargeDuration - 60 / GameState.frameStep) {
                projectileEffect.nextStage();
                SoundManager.playSoundWithGain(191, onRightSide, 0.8f);
            }
            if (chargeTimer == chargeDuration - 100 / GameState.frameStep) {
                projectileEffect.nextStage();
                SoundManager.playSoundWithGain(191, onRightSide, 0.8f);
            }
            if (chargeTimer == chargeDuration - 150 / GameState.frameStep) {
                animState = 6;
                chargeTarget = null;
            }
        } else if (animState == 8) {
            if (shootTimer == shootDuration) {
                SoundManager.playSoundWithGain(192, onRightSide, 1f);
            }
            if (shootTimer == shootDuration) {
                // Summon a copy of the target on this unit's side
                Unit hero = BattleField.createUnit(501);
                hero.label = shootTarget.getLabel();
                hero.slot = shootTarget.slot;
                hero.onRightSide = onRightSide;
                hero.facingLeft = !shootTarget.facingLeft;
                hero.generation = generation + 1;
                float sd = !shootTarget.facingLeft ? -1 : 1;
                hero.posX = shootTarget.posX + sd * GameRenderer.heroWidth / 10f;
                hero.isSummoned = false;
                // The neighbor is taken from the target's slot on the side opposite this unit.
                if (onRightSide) hero.neighbor = BattleField.findLeftUnitInSlot(shootTarget.slot);
                else hero.neighbor = BattleField.findRightUnitInSlot(shootTarget.slot);
                // The copy gets one upgrade for each star level above 1. For example, starLevel 3
                // gives two upgrades.
                if (starLevel > 1) hero.upgrade(false);
                if (starLevel > 2) hero.upgrade(false);
                GameActivity.activeInstance.applyUserHeroStack(hero);
                // The copy goes into reserveHeroes rather than being placed directly.
                GameState.reserveHeroes.add(hero);
                Log.d("jjj", "bdbari added h , " + hero.posX + ", " + hero.label + ", cx:" + Math.abs(960 - hero.posX) + ", progress:" + GameRenderer.updateCount);
                Log.d("jjj", "bdbari added target2 , " + shootTarget.posX + ", " + shootTarget.label + ", cx:" + Math.abs(960 - shootTarget.posX) + ", progress:" + GameRenderer.updateCount);
                Log.d("jjj", "bdbari added bd , " + posX + ", " + label + ", cx:" + Math.abs(960 - posX) + ", progress:" + GameRenderer.updateCount);
            }
            if (shootTimer == shootDuration - 30 / GameState.frameStep) {
                animState = 6;
                shootTarget = null;
                chargeTarget = null;
            }
        } else if (animState == 9) {
            if (castTimer == castDuration) {
                SoundManager.playSoundWithGain(193, onRightSide, 1f);
            }
            if (castTimer == castDuration - 30) {
                // extra is set to generation + 1, the same sheet offset drawFrame uses for the
                // cast.
                Projectile.spawn(hitBox.centerX(), hitBox.centerY(), 25, null, this).extra = generation + 1;
            }
            if (castTimer == castDuration - 60 / GameState.frameStep) {
                animState = 6;
                chargeTarget = null;
            }
        }
    }

    @Override
    public void releaseResources() {
        // The spawned effects are removed before the base cleanup, so they do not outlive this
        // unit.
        if (projectileEffect != null)
            Projectile.remove(projectileEffect);
        if (secondaryEffect != null)
            Projectile.remove(secondaryEffect);
        super.releaseResources();
    }

    @Override
    public void onDeselect() {
        if (MarkerManager.getInstance().target == this) {
            MarkerManager.getInstance().target = null;
        }
    }

    @Override
    public void onTap(int iconId) {
        // Icon 1 starts manual target picking, but only when no shoot target is set. Otherwise the
        // base handling applies.
        if (iconId == 1 && shootTarget == null) {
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
        if (skillIndex == 0) img.setImageResource(R.drawable.sk_bd1);
        if (skillIndex == 1) img.setImageResource(R.drawable.sk_bd2);
        if (skillIndex == 2) img.setImageResource(R.drawable.sk_bd3);
    }
}
