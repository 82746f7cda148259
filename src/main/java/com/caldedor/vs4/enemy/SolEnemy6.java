/*
 * Defines an enemy that ignores scale. It always draws at spriteRect's own size and always returns
 * the same description. drawExtras stuns the current target at attackFrame. On the tick where
 * attackTick is 12 it fires a five-projectile spread and plays a sound at full gain, with no
 * further condition. drawSprite uses the shared frame choice by state and stateTime.
 */
package com.caldedor.vs4.enemy;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Unit;

public class SolEnemy6 extends UnitBase {
    /**
     * cycle and attackTime are copied into walkFrames and attackFrames in the constructor, so
     * drawSprite's quarters match the base timing.
     */
    int cycle, attackTime, attackFrame;
    boolean canMove;
    int spriteIndex;
    int stance;
    int subState;
    int textureVariant;

    public SolEnemy6() {
        name = GameState.getActiveContext().getString(R.string.san4);
        maxHp = 2420;
        hp = maxHp;
        moveSpeed = 0.3f;
        cycle = 45;
        walkFrames = cycle;
        attackTime = 90;
        attackFrames = attackTime;
        attackFrame = 45;
        hitFrame = attackFrame;
        stance = 0;
        attackRange = 0.0f;
        canMove = true;
        attack = 340;
        magicAttack = 0;
        defense = 10;
        magicDefense = 0;
        killReward = 700;
    }

    @Override
    public void drawExtras(Unit e) {

        // The stun reads the target field, not the parameter e. At stateTime 45 a live target gets
        // stunTimer 30.
        if (stateTime == attackFrame) {
            if (target != null && !target.isDead())
                target.stunTimer = 30;
        }

        // The spread uses the same five offsets as SolEnemy51: with heroSpacing 10 facing right, x
        // offsets -20, 0, 20, 40, 40 and y offsets 60, 35, 15, 0, -10.
        if (attackTick == 12) {

            int x1 = (int) GameRenderer.heroSpacing;
            int y1 = (int) GameRenderer.heroSpacing;

            if (!facingRight) {
                x1 = -x1;
            }

            Projectile.spawn(hitBox.right - 2 * x1, hitBox.centerY() + 6 * y1, 0, null);
            Projectile.spawn(hitBox.right, hitBox.centerY() + (int) (3.5 * y1), 0, null);
            Projectile.spawn(hitBox.right + 2 * x1, hitBox.centerY() + (int) (1.5 * y1), 0, null);
            Projectile.spawn(hitBox.right + 4 * x1, hitBox.centerY(), 0, null);
            Projectile.spawn(hitBox.right + 4 * x1, hitBox.centerY() - y1, 0, null);

            SoundManager.playSoundWithGain(504, onTeamA, 1);
        }
    }

    @Override
    public void drawSprite(float[] mvpMatrix, SpriteRenderer spriteRenderer) {
        super.drawSprite(mvpMatrix, spriteRenderer);

        float angle = 0.0f;

        textureVariant = variant;
        spriteIndex = 0;

        // Walk frames use quarters of cycle 45: 3, then 1 after 11.25, 2 after 22.5, and 1 after
        // 33.75.
        if (state == 1) {
            if (stateTime > cycle * 3 / 4f) {
                spriteIndex = 1;
            } else if (stateTime > cycle * 2 / 4f) {
                spriteIndex = 2;
            } else if (stateTime > cycle * 1 / 4f) {
                spriteIndex = 1;
            } else {
                spriteIndex = 3;
            }
        } else if (state == 3) {
            // 90/4 is 22 in integer arithmetic, so the frames 0, 4, 5, 0 switch at 22, 44 and 66.
            if (stateTime < attackTime / 4)
                spriteIndex = 0;
            else if (stateTime < attackTime / 4 * 2)
                spriteIndex = 4;
            else if (stateTime < attackTime / 4 * 3)
                spriteIndex = 5;
            else
                spriteIndex = 0;
        } else if (state == 10) {
            if (subState == 11)
                spriteIndex = Arrow.spriteFrame(this);
            else if (subState != 1)
                spriteIndex = 6;
            else
                spriteIndex = 7;
            angle = this.angle;
        } else if (state == 5) {
            spriteIndex = 7;
            angle = computeRotation(spriteRect);
        }

        // Only one sprite is drawn, at spriteRect.
        drawSprite(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, textureVariant, spriteIndex, angle);

        drawOverlays(mvpMatrix, spriteRenderer);
    }

    @Override
    public int getDrawable(int num) {
        // Index 2 always returns -1.
        if (num == 2)
            return -1;
        else
            return R.drawable.s_sol6_sk2;
    }

    @Override
    public int getFaceDrawable() {
        return R.drawable.s_sol6_f_sk2;
    }

    @Override
    public int getDescription() {
        return R.string.san4_d;
    }
}
