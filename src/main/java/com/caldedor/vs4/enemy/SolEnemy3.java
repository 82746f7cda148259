/*
 * Defines an enemy unit whose stats are fixed in the constructor and whose look and effects are
 * driven each frame by state fields inherited from UnitBase. drawSprite picks a sprite frame from
 * state and stateTime, pushes the sprite forward during the attack, and draws it either at
 * spriteRect or, when scale is non-zero, in an enlarged rectangle. drawExtras spawns one type 0
 * projectile and plays a sound on the tick where attackTick is 12. Scale also chooses the sound
 * gain and which description string is returned.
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
import com.caldedor.vs4.hero.Unit;

public class SolEnemy3 extends UnitBase {
    /**
     * The constructor copies cycle and attackTime into walkFrames and attackFrames, so the frame
     * quarters used in drawSprite match the timing the base class runs on.
     */
    int cycle, attackTime, attackFrame;
    boolean canMove;
    int spriteIndex;
    int stance;
    int subState;
    int textureVariant;

    RectF bounds = new RectF();

    public SolEnemy3() {
        // The name is read through GameState.getActiveContext(), so an active context must exist
        // before this unit is created.
        name = GameState.getActiveContext().getString(R.string.san5);
        maxHp = 750;
        hp = maxHp;
        moveSpeed = 0.4f;
        cycle = 45;
        walkFrames = cycle;
        attackTime = 60;
        attackFrames = attackTime;
        attackFrame = 15;
        hitFrame = attackFrame;
        stance = 0;
        attackRange = 0.0f;
        canMove = true;
        attack = 60;
        magicAttack = 0;
        defense = 0;
        magicDefense = 10;
        killReward = 50;
    }

    @Override
    public void drawExtras(Unit e) {

        int x1 = (int) GameRenderer.heroSpacing;
        int y1 = (int) GameRenderer.heroSpacing;

        if (!facingRight) {
            x1 = -x1;
        }

        // This fires on a single tick. x1 is negated when facing left, so the spawn point mirrors
        // across hitBox.right. The sound plays at full gain when scale is non-zero and at half
        // gain otherwise.
        if (attackTick == 12) {
            Projectile.spawn(hitBox.right - x1, hitBox.centerY() - y1 * 2, 0, null);

            if (scale != 0)
                SoundManager.playSoundWithGain(511, onTeamA, 1);
            else
                SoundManager.playSoundWithGain(511, onTeamA, .5f);
        }
    }

    @Override
    public void drawSprite(float[] mvpMatrix, SpriteRenderer spriteRenderer) {
        super.drawSprite(mvpMatrix, spriteRenderer);

        float angle = 0.0f;

        textureVariant = variant;
        spriteIndex = 0;

        // Walk frames follow quarters of cycle 45. Up to stateTime 11.25 the frame is 3, above
        // that it is 1, above 22.5 it is 2, and above 33.75 it is 1 again.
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
            // x1 grows with scale. With heroSpacing 10 and scale 0 it is 10, so the attack
            // quarters at 15, 30 and 45 ticks of 60 push the sprite 5, 0, 10 and then 5 units
            // toward the facing side.
            int x1 = (int) (GameRenderer.heroSpacing * (1 + scale * 2));

            if (!facingRight) {
                x1 = -x1;
            }

            if (stateTime < attackTime / 4) {
                spriteRect.offset(x1 * 0.5f, 0);
                spriteIndex = 4;
            } else if (stateTime < attackTime / 4 * 2) {
                spriteRect.offset(0, 0);
                spriteIndex = 4;
            } else if (stateTime < attackTime / 4 * 3) {
                spriteRect.offset(x1, 0);
                spriteIndex = 5;
            } else {
                spriteRect.offset(x1 * 0.5f, 0);
                spriteIndex = 5;
            }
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

        // The enlarged rectangle keeps spriteRect's bottom edge and centre x. A 100 by 100
        // spriteRect with scale 1 gives bounds 200 wide and 200 tall, then moved 10 along y by
        // shift. bounds is a field that is refilled each frame, so no rectangle is allocated per
        // draw.
        if (scale != 0) {
            float shift = spriteRect.height() / 10 * scale;
            float width = spriteRect.width() * scale;
            float height = spriteRect.height() * scale;


            bounds.top = spriteRect.bottom - 2 * height;
            bounds.bottom = spriteRect.bottom;
            bounds.left = spriteRect.centerX() - width;
            bounds.right = spriteRect.centerX() + width;

            bounds.offset(0, shift);

            drawSprite(spriteRenderer, bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, textureVariant, spriteIndex, angle);
        } else
            drawSprite(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, textureVariant, spriteIndex, angle);

        drawOverlays(mvpMatrix, spriteRenderer);
    }

    @Override
    public int getDrawable(int num) {
        // Index 2 has no drawable and is reported as -1.
        if (num == 2)
            return -1;
        else
            return R.drawable.s_sol3_sk2;
    }

    @Override
    public int getFaceDrawable() {
        return R.drawable.s_sol3_f_sk2;
    }

    @Override
    public int getDescription() {
        return scale == 0 ? R.string.san5_d : R.string.san5_2_d;
    }
}
