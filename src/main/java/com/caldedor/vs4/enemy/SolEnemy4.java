/*
 * Defines a heavier enemy that uses the same drawing scheme: drawSprite picks a frame from state
 * and stateTime, then draws at spriteRect or, for non-zero scale, in an enlarged rectangle
 * anchored at spriteRect's bottom centre. drawExtras fires a run of type 0 projectiles over nearby
 * ticks, plus a type 12 projectile owned by this unit when scale is non-zero. checkStage adds a
 * long status effect on stage type 7 for scaled units, and the resource getters also switch on
 * scale.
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

public class SolEnemy4 extends UnitBase {
    int cycle, attackTime, attackFrame;
    boolean canMove;
    int spriteIndex;
    int stance;
    int subState;
    int textureVariant;

    RectF bounds = new RectF();

    public SolEnemy4() {
        name = GameState.getActiveContext().getString(R.string.san2);
        maxHp = 1400;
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
        attack = 220;
        magicAttack = 0;
        defense = 5;
        magicDefense = 0;
        killReward = 350;
    }

    @Override
    public void drawExtras(Unit e) {

        int x1 = (int) GameRenderer.heroSpacing;
        int y1 = (int) GameRenderer.heroSpacing;

        if (!facingRight) {
            x1 = -x1;
        }

        // The branches are exclusive, so on a tick where attackTick is 12 the stateTime checks are
        // skipped. With attackFrame 45 the follow-up spawns come at stateTime 47 and 48. The three
        // spawn points use y offsets of +4, +1 and -2 spacings, and x1 mirrors them when facing
        // left.
        if (attackTick == 12) {
            Projectile.spawn(hitBox.right-3 * x1, hitBox.centerY() + 4 * y1, 0, null);

            if (scale != 0)
                SoundManager.playSoundWithGain(503, onTeamA, 1);
            else
                SoundManager.playSoundWithGain(503, onTeamA, .5f);

            // Only scaled units add this projectile. It is spawned with this unit as its owner and
            // stores variant + 1 in extra, so variant 0 stores 1.
            if (scale != 0)
                Projectile.spawn(hitBox.centerX(), hitBox.centerY(),
                        12, null, this).extra = variant + 1;

        } else if (stateTime == attackFrame + 2) {
            Projectile.spawn(hitBox.right-x1, hitBox.centerY() + y1, 0, null);
        } else if (stateTime == attackFrame + 3) {
            Projectile.spawn(hitBox.right, hitBox.centerY() - 2 * y1, 0, null);
        }
    }

    @Override
    public void drawSprite(float[] mvpMatrix, SpriteRenderer spriteRenderer) {
        super.drawSprite(mvpMatrix, spriteRenderer);

        float angle = 0.0f;

        textureVariant = variant;
        spriteIndex = 0;

        // Walk frames use quarters of cycle 45, the same as in SolEnemy3: 3, then 1 after 11.25, 2
        // after 22.5, and 1 after 33.75.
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
            // attackTime 90 divided by 4 is 22 in integer arithmetic, so frames switch at 22, 44
            // and 66 rather than at exact quarters. The sequence is 0, 4, 5 and then 0 again for
            // the rest of the attack.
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

        // The enlarged size is spriteRect's width and height times 2 times scale, kept on
        // spriteRect's bottom edge and centre x and moved along y by a tenth of the height times
        // scale.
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
    public void checkStage() {
        super.checkStage();

        // Only stage type 7 together with a non-zero scale adds effect 14. Every other combination
        // keeps the base stage behaviour.
        if (GameState.stageType == 7 && scale != 0)
            StatusEffect.apply(this, 14, 0, 9999);
    }

    @Override
    public int getDrawable(int num) {
        // For index 2 a drawable exists only for scaled units; otherwise the method returns -1.
        if (num == 2)
            return scale != 0 ? R.drawable.h_gy2 : -1;
        else
            return R.drawable.s_sol4_sk2;
    }

    @Override
    public int getFaceDrawable() {
        return R.drawable.s_sol4_f_sk2;
    }

    @Override
    public int getDescription() {
        return scale == 0 ? R.string.san2_d : R.string.san2_2_d;
    }
}
