/*
 * Defines a melee enemy whose speed and durations scale with GameState.speedLevel when it is
 * constructed. Its attack effect spawns one projectile beside its hit box at attackTick 12, and
 * drawFrame picks frames by the fraction of walkFrames or, while attacking, through pickFrame
 * shifted down by 8. tickDeath, updateSkill and drawFrame share state, tick and stateStartTick for
 * a state 7 death animation that updateSkill ends in state 6.
 */
package com.caldedor.vs4.enemy;

import android.graphics.RectF;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.hero.Unit;

import java.nio.Buffer;

public class Sol10Enemy extends UnitBase {
    int animDuration, attackDuration, castDuration;
    int actionOffset;
    int actionType;
    boolean active;
    final RectF bounds = drawRect;
    int fadeBase;
    int frame;
    int frameBase;
    boolean noDeathAnim;
    int stateStartTick;

    public Sol10Enemy() {
        name = GameState.getActiveContext().getString(R.string.sol10);
        maxHp = 1250;
        hp = maxHp;
        // Durations divide by speedLevel in integer arithmetic: at speedLevel 2 they are 30, 60
        // and 20 ticks with moveSpeed 0.6; at speedLevel 3 castDuration becomes 13.
        moveSpeed = 0.3f * GameState.speedLevel;
        animDuration = 60 / GameState.speedLevel;
        walkFrames = animDuration;
        attackDuration = 120 / GameState.speedLevel;
        attackFrames = attackDuration;
        castDuration = 40 / GameState.speedLevel;
        hitFrame = castDuration;
        attackKind = 0;
        attackRange = 0;
        active = true;
        attack = 75;
        magicAttack = 0;
        defense = 0;
        magicDefense = 0;
        killReward = 50;
        // While true, tickDeath does not enter state 7; updateSkill sets it again when state 7
        // ends.
        noDeathAnim = true;
    }

    @Override
    public void playAttackEffect(Unit target) {
        int hs = (int) GameRenderer.heroSpacing;
        int vs = (int) GameRenderer.heroSpacing;
        // Mirrored by facing: with heroSpacing 10 the spawn x is hitBox.right - 10 when facing
        // right and hitBox.right + 10 when facing left, one spacing from centre in y.
        if (!facingRight) hs = -hs;
        if (attackTick == 12) {
            Projectile.spawn(hitBox.right - hs, vs +
                            hitBox.centerY(), 0,
                    null);
            SoundManager.playSoundWithGain(505, onTeamA, 0.5f);
        }
    }


    /**
     * Scratch rectangle for the scaled draw, so the scaled size is never written into bounds.
     */
    RectF tmpRect = new RectF();

    @Override
    public void drawFrame(float[] matrix, SpriteRenderer spriteRenderer) {
        super.drawFrame(matrix, spriteRenderer);

        frameBase = spriteBase;
        frame = 0;
        float shakeAmount = 0;
        if (state == 1) { //MOVE
            // The float cast keeps the fraction exact: with walkFrames 60, stateTime 0-9 shows
            // frame 0, 10-19 frame 3, 20-29 frame 0, 30-39 frame 1, 40-49 frame 2 and 50 on frame
            // 1.
            if ((float) stateTime / walkFrames >= 5f / 6f) {
                frame = 1;
            } else if ((float) stateTime / walkFrames >= 4f / 6f) {
                frame = 2;
            } else if ((float) stateTime / walkFrames >= 3f / 6f) {
                frame = 1;
            } else if ((float) stateTime / walkFrames >= 2f / 6f) {
                frame = 0;
            } else if ((float) stateTime / walkFrames >= 1f / 6f) {
                frame = 3;
            } else {
                frame = 0;
            }
        } else if (state == 3) { //ATTACK
            // pickFrame returns 8, 12 or 13, so this yields frame 0, 4 or 5.
            frame = pickFrame() - 8;
        } else if (state == 10) { //ARROW
            if (actionType == 11) {
                frame = Arrow.spriteFrame(this);
            } else if (actionType != 1) {
                frame = 6;
            } else {
                frame = 7;
            }
            shakeAmount = actionOffset;
        } else if (state == 5) { //STUN
            frame = 7;
            shakeAmount = computeRotation(bounds);
        }

        if (state == 7) { //DEAD
            // Top moves from the bottom edge to the original top over 120/speedLevel ticks, for
            // example 60 ticks at speedLevel 2.
            bounds.top = bounds.top + bounds.height() - (int) ((bounds.height() * ((tick - stateStartTick) / (120f / GameState.speedLevel))));
            spriteRenderer.drawSpriteWithBuffer(bounds, 1, matrix, ShaderCompiler.textureProgram,
                    frameBase, frame, texBuffer);
        } else if (scale != 0) {
            float st = bounds.height() / 10f * (scale + 0.5f);
            float sl = bounds.width() * (scale + 0.5f);
            float sh = bounds.height() * (scale + 0.5f);
            tmpRect.top = bounds.bottom - sh * 2f;
            tmpRect.bottom = bounds.bottom;
            tmpRect.left = bounds.centerX() - sl;
            tmpRect.right = sl + bounds.centerX();
            tmpRect.offset(0, st);
            drawUnit(spriteRenderer, tmpRect, 1, matrix, ShaderCompiler.textureProgram,
                    frameBase, frame, shakeAmount);
        } else {
            drawUnit(spriteRenderer, bounds, 1, matrix, ShaderCompiler.textureProgram,
                    frameBase, frame, shakeAmount);
        }

        drawOverlays(matrix, spriteRenderer);

    }

    @Override
    public boolean tickDeath() {
        if (stateStartTick == 0 && !(noDeathAnim) && state != 7) {
            state = 7;
            stateStartTick = tick;
        }
        return (state == 7);
    }

    @Override
    public void updateSkill() {
        if (state == 7) {
            // The texture values grow by a quarter of elapsed/120 on top of fadeBase/4·0.25 while
            // the end comes at 120/speedLevel ticks, so at speedLevel 2 they reach 0.125 above the
            // base.
            texBuffer.put(1, fadeBase / 4 * 0.25f + (tick - stateStartTick) / 120f * 0.25f);
            texBuffer.put(7, fadeBase / 4 * 0.25f + (tick - stateStartTick) / 120f * 0.25f);
            ((Buffer) texBuffer).position(0);
            // 120 / speedLevel is integer division, and the switch to state 6 needs that exact
            // tick.
            if (stateStartTick == tick - 120 / GameState.speedLevel) {
                state = 6;
                noDeathAnim = true;
            }
        }

    }

    @Override
    public int getImageRes(int variant) {
        return R.drawable.s_sol10;
    }

    @Override
    public int getFrontImageRes() {
        return R.drawable.s_sol10_f;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.sol10_d;
    }

    @Override
    public int pickFrame() {
        int frame = 8;
        // The attack length is scaled by StatusEffect.speedReduction and truncated to int; the
        // ratios below are taken in float.
        int atkDuration = (int) (StatusEffect.speedReduction(this) * attackDuration);
        // With atkDuration 120: stateTime 0-29 returns 8, 30-59 returns 13, 60-67 returns 12 and
        // 68 on returns 8. If atkDuration truncates to 0, the ratio is Infinity or NaN and 8 is
        // returned.
        if ((float) stateTime / atkDuration >= 9f / 16f) {
            frame = 8;
        } else if ((float) stateTime / atkDuration >= 1f / 2f) {
            frame = 12;
        } else if ((float) stateTime / atkDuration >= 1f / 4f) {
            frame = 13;
        }
        return frame;
    }
}
