/*
 * Defines an enemy with a slow, heavy attack whose hits also apply an effect. onTouch hands damage
 * to the base overload using this unit's attack values, then on success plays a sound and applies
 * an effect to target, with a longer first argument when scale is non-zero. drawSprite uses the
 * shared frame and scaling scheme, and drawExtras spawns one type 0 projectile when attackTick is
 * 12. checkStage adds a status effect for scaled units on stage type 7.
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

public class SolEnemy5 extends UnitBase {
    int cycle, attackTime, attackFrame;
    boolean canMove;
    int spriteIndex;
    int stance;
    int subState;
    int textureVariant;

    RectF bounds = new RectF();

    public SolEnemy5() {
        name = GameState.getActiveContext().getString(R.string.san3);
        maxHp = 1500;
        hp = maxHp;
        moveSpeed = 0.3f;
        cycle = 45;
        walkFrames = cycle;
        attackTime = 180;
        attackFrames = attackTime;
        attackFrame = 90;
        hitFrame = attackFrame;
        stance = 0;
        attackRange = 0.0f;
        canMove = true;
        attack = 300;
        magicAttack = 0;
        defense = 5;
        magicDefense = 0;
        killReward = 400;
    }

    @Override
    public void drawExtras(Unit e) {

        int x1 = (int) GameRenderer.heroSpacing;
        int y1 = (int) GameRenderer.heroSpacing;

        if (!facingRight) {
            x1 = -x1;
        }

        // Only one projectile is spawned. It sits one spacing in from hitBox.right and one spacing
        // off centre y, mirrored by x1 when facing left.
        if (attackTick == 12) {
            Projectile.spawn(hitBox.right - x1, hitBox.centerY() - y1 * 1, 0, null);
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
            // attackTime 180 gives quarters at 45, 90 and 135. The frames run 0, 4, 5 and then 0
            // again for the last quarter.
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

        // The enlarged rectangle is twice spriteRect's size times scale on each axis. It shares
        // spriteRect's bottom edge and centre x before the y shift.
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
    public boolean onTouch(boolean attack, float size, float stun, int type) {
        // The boolean parameter attack hides the field, so this.attack passes the numeric stat.
        // The value 3 and type are passed on to the base overload.
        boolean res = onTouch(attack, size, this.attack, magicAttack, 3, this, type);

        if (res) {
            // Scaled units play the sound at gain 1 and apply the effect with first argument 180.
            // Unscaled units use gain 0.8 and 30. The effect is skipped when target is null.
            if (scale != 0)
                SoundManager.playSoundWithGain(505, onTeamA, 1);
            else
                SoundManager.playSoundWithGain(505, onTeamA, .8f);

            if (target != null) {
                if (scale != 0)
                    target.applyEffect(180, 0, 0.0f);
                else
                    target.applyEffect(30, 0, 0.0f);
            }
        }

        return res;
    }

    @Override
    public void checkStage() {
        super.checkStage();

        // Effect 14 is added only on stage type 7 and only for a non-zero scale.
        if (GameState.stageType == 7 && scale != 0)
            StatusEffect.apply(this, 14, 0, 9999);
    }

    @Override
    public int getDrawable(int num) {
        // Index 2 always returns -1 for this unit.
        if (num == 2)
            return -1;
        else
            return R.drawable.s_sol5_sk2;
    }

    @Override
    public int getFaceDrawable() {
        return R.drawable.s_sol5_f_sk2;
    }

    @Override
    public int getDescription() {
        return scale == 0 ? R.string.san3_d : R.string.san3_2_d;
    }
}
