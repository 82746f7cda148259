/*
 * Defines an enemy whose constructor sets its stats, whose triggerAttack fires type 7 projectiles
 * at attackTarget, and whose drawFrame turns state and stateTime into a sprite frame. drawFrame
 * first calls the base drawFrame, then chooses a frame index for the current state, adds 8 to it,
 * and draws into the shared drawRect or, when scale is nonzero, into an enlarged copy. The
 * durations set here reach drawFrame through the base fields walkFrames and attackFrames.
 */
package com.caldedor.vs4.enemy;

import android.graphics.RectF;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;

/**
 * A ranged enemy with fixed durations that do not scale with speedLevel. Its sprites start at
 * Projectile.spriteId.
 */
public class Archer3Enemy extends UnitBase {
    /**
     * These durations are copied into the base fields walkFrames, attackFrames and hitFrame, which
     * drawFrame and the base class read; castDuration becomes hitFrame.
     */
    int animDuration, attackDuration, castDuration;
    int actionOffset;
    int actionType;
    boolean active;
    /**
     * Holds the same RectF object as drawRect, so any offset or resize made through bounds changes
     * drawRect too.
     */
    final RectF bounds = drawRect;
    int frame;
    int frameBase;
    public Archer3Enemy() {
        name = GameState.getActiveContext().getString(R.string.archer3);
        maxHp = 700;
        hp = maxHp;
        moveSpeed = 0.2f;
        animDuration = 30;
        walkFrames = animDuration;
        attackDuration = 120;
        attackFrames = attackDuration;
        castDuration = 60;
        hitFrame = castDuration;
        attackKind = 0;
        attackRange = 6.0f;
        active = true;
        attack = 60;
        magicAttack = 0;
        defense = 5;
        magicDefense = 0;
        killReward = 60;
        spriteBase = Projectile.spriteId;
    }

    @Override
    public boolean triggerAttack() {
        // Spawns projectile type 7 at attackTarget only when isReady. It returns true whether or not
        // anything was fired.
        if (isReady()) {
            // The one-heroSpacing y offset is truncated to int before it is added, and this unit
            // is passed as the projectile's owner.
            Projectile.spawn(hitBox.centerX(), hitBox.centerY() + (int)(1 * GameRenderer.heroSpacing),
                    7, attackTarget, this);
        }
        return true;
    }

    /**
     * Scratch rectangle for the scaled draw, reused on each frame so that the scaled size is never
     * written back into bounds.
     */
    RectF tmpRect = new RectF();

    @Override
    public void drawFrame(float[] matrix, SpriteRenderer spriteRenderer) {
        super.drawFrame(matrix, spriteRenderer);

        frameBase = spriteBase;
        frame = 0;
        float shakeAmount = 0;
        if (state == 1) { //MOVE
            // With walkFrames 30 the thresholds are 22.5, 15 and 7.5: stateTime 0-7 shows frame 3,
            // 8-15 frame 1, 16-22 frame 2 and 23 onward frame 1.
            if (stateTime > walkFrames * 3 / 4f) {
                frame = 1;
            } else if (stateTime > walkFrames * 2 / 4f) {
                frame = 2;
            } else if (stateTime > walkFrames * 1 / 4f) {
                frame = 1;
            } else {
                frame = 3;
            }
        } else if (state == 3) { //ATTACK
            // The integer quarters of attackFrames 120 are 30, 60 and 90, giving frame 0, then 4,
            // then 5, then 0 again.
            if (stateTime < attackFrames / 4) {
                frame = 0;
            } else if (stateTime < attackFrames / 4 * 2) {
                frame = 4;
            } else if (stateTime < attackFrames / 4 * 3) {
                frame = 5;
            } else {
                frame = 0;
            }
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

        // For scale s the drawn box is (2s+1) times the width and height of bounds, centred on its
        // x and bottom-aligned, then moved by a tenth of the height times (s+0.5) in y; at s=1 it
        // is three times as large and moved 0.15 of the height.
        if (scale != 0) {
            float st = bounds.height() / 10f * (scale + 0.5f);
            float sl = bounds.width() * (scale + 0.5f);
            float sh = bounds.height() * (scale + 0.5f);
            tmpRect.top = bounds.bottom - sh * 2f;
            tmpRect.bottom = bounds.bottom;
            tmpRect.left = bounds.centerX() - sl;
            tmpRect.right = sl + bounds.centerX();
            tmpRect.offset(0, st);
            // The +8 is added to every frame index chosen above, including the Arrow.spriteFrame
            // result.
            drawUnit(spriteRenderer, tmpRect, 1, matrix,
                    ShaderCompiler.textureProgram, frameBase,
                    frame + 8, shakeAmount);
        } else {
            drawUnit(spriteRenderer, bounds, 1, matrix,
                    ShaderCompiler.textureProgram, frameBase,
                    frame + 8, shakeAmount);
        }

        drawOverlays(matrix, spriteRenderer);
    }

    @Override
    public int getImageRes(int variant) {
        if (variant == 2) {
            return -1;
        } else {
            return R.drawable.sols1;
        }
    }

    @Override
    public int getFrontImageRes() {
        return R.drawable.s_sol41_f;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.archer3_d;
    }
}
