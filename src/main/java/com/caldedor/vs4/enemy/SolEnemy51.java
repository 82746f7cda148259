/*
 * Defines a strong enemy with a long windup. At attackFrame it stuns the unit it is given, and at
 * attackTick 12 it fires a five-projectile spread. drawSprite draws some attack frames as
 * multi-cell pictures by stepping spriteRect one cell at a time and restoring it afterward. When
 * scale is non-zero, onTouch also turns the hit target toward this unit, applies an effect,
 * records this unit as the last attacker and spawns a type 9 explosion at the unit that was
 * targeted before the hit. Scale also selects the label, description and drawable for index 2.
 */
package com.caldedor.vs4.enemy;

import android.content.Context;
import android.graphics.RectF;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Explosion;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Unit;

public class SolEnemy51 extends UnitBase {
    int cycle, attackTime, attackFrame;
    boolean canMove;
    int spriteIndex;
    int stance;
    int subState;
    int textureVariant;

    RectF bounds = new RectF();
    /**
     * Counts successful onTouch results and is incremented once per hit.
     */
    int hitCount = 0;
    public SolEnemy51() {
        name = GameState.getActiveContext().getString(R.string.san6);
        maxHp = 2600;
        hp = maxHp;
        moveSpeed = 0.3f;
        cycle = 60;
        walkFrames = cycle;
        attackTime = 90;
        attackFrames = attackTime;
        // The hit lands at tick 80 of the 90-tick attack, near the end of the animation.
        attackFrame = 80;
        hitFrame = attackFrame;
        stance = 0;
        attackRange = 0.0f;
        canMove = true;
        attack = 370;
        magicAttack = 0;
        defense = 10;
        magicDefense = 10;
        killReward = 800;
    }

    @Override
    public void drawExtras(Unit e) {

        // At stateTime 80 the unit passed in as e gets stunTimer 30, but only if it exists and is
        // not dead.
        if (stateTime == attackFrame) {
            if (e != null && !e.isDead())
                e.stunTimer = 30;
        }

        if (attackTick == 12) {
            // The spread fires only when e is non-null and scale is at most 1. With heroSpacing 10
            // facing right, the points are (right-20, cy+60), (right, cy+35), (right+20, cy+15),
            // (right+40, cy) and (right+40, cy-10). Facing left flips the x offsets.
            if (e != null && !(scale > 1)) {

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
            }
        }
    }

    @Override
    public void drawSprite(float[] mvpMatrix, SpriteRenderer spriteRenderer) {
        super.drawSprite(mvpMatrix, spriteRenderer);

        float angle = 0;

        textureVariant = variant;
        spriteIndex = 0;

        // Over cycle 60 the walk frames run 3, then 2 after 15, 1 after 30 and 2 after 45.
        if (state == 1) {
            if (stateTime > cycle * 3 / 4f) {
                spriteIndex = 2;
            } else if (stateTime > cycle * 2 / 4f) {
                spriteIndex = 1;
            } else if (stateTime > cycle * 1 / 4f) {
                spriteIndex = 2;
            } else {
                spriteIndex = 3;
            }
        } else if (state == 3) {
            // 90/4 is 22 in integer arithmetic, so frames switch at 22, 44 and 66: 0, then 5, then
            // 8, then 9.
            if (stateTime < attackTime / 4)
                spriteIndex = 0;
            else if (stateTime < attackTime / 4 * 2)
                spriteIndex = 5;
            else if (stateTime < attackTime / 4 * 3)
                spriteIndex = 8;
            else
                spriteIndex = 9;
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

        // Here the enlarged geometry is written straight into spriteRect, and the extra cells
        // below are placed relative to that rewritten rectangle. The bottom edge is not reassigned
        // before the y shift.
        if (scale != 0) {
            float shift = spriteRect.height() / 10 * scale;
            float width = spriteRect.width() * scale;
            float height = spriteRect.height() * scale;

            int x1;
            float centerX = spriteRect.centerX();

            spriteRect.top = spriteRect.bottom - 2 * height;
            spriteRect.left = centerX - width;
            spriteRect.right = centerX + width;

            spriteRect.offset(0, shift);

            drawSprite(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, textureVariant, spriteIndex, angle);

            // Frame 9 is drawn as a two-by-two block. Frame 10 goes one width toward the facing
            // side, frame 14 one height along y from there, and frame 13 one width back. The last
            // offset cancels the earlier ones, so spriteRect returns to where the first draw put
            // it.
            if (spriteIndex == 9) {
                if (!facingRight)
                    x1 = -1;
                else
                    x1 = 1;

                // Math.abs keeps the step a positive distance whatever the rectangle's stored
                // orientation. The direction comes only from x1.
                spriteRect.offset(x1 * Math.abs(spriteRect.width()), 0);
                drawSprite(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, textureVariant, spriteIndex+1, angle);
                spriteRect.offset(0, Math.abs(spriteRect.height()));
                drawSprite(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, textureVariant, spriteIndex+1+4, angle);
                spriteRect.offset(x1 * -1 * Math.abs(spriteRect.width()), 0);
                drawSprite(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, textureVariant, spriteIndex+4, angle);
                spriteRect.offset(0, -Math.abs(spriteRect.height()));
            }

            // Frame 8 is paired with frame 4 one height away along y. spriteRect is then moved
            // back.
            if (spriteIndex == 8) {
                spriteRect.offset(0, Math.abs(spriteRect.height()));
                drawSprite(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, textureVariant, spriteIndex -4, angle);
                spriteRect.offset(0, -Math.abs(spriteRect.height()));
            }

        } else {
            // The unscaled path builds the same composites at spriteRect's own size.
            drawSprite(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, textureVariant, spriteIndex, angle);

            if (spriteIndex == 9) {
                int x1;
                if (!facingRight)
                    x1 = -1;
                else
                    x1 = 1;

                spriteRect.offset(x1 * Math.abs(spriteRect.width()), 0);
                drawSprite(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, textureVariant, spriteIndex+1, angle);
                spriteRect.offset(0, Math.abs(spriteRect.height()));
                drawSprite(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, textureVariant, spriteIndex+1+4, angle);
                spriteRect.offset(x1 * -1 * Math.abs(spriteRect.width()), 0);
                drawSprite(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, textureVariant, spriteIndex+4, angle);
                spriteRect.offset(0, -Math.abs(spriteRect.height()));

            }

            if (spriteIndex == 8) {
                spriteRect.offset(0, Math.abs(spriteRect.height()));
                drawSprite(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, textureVariant, spriteIndex -4, angle);
                spriteRect.offset(0, -Math.abs(spriteRect.height()));
            }
        }

        drawOverlays(mvpMatrix, spriteRenderer);
    }

    @Override
    public boolean onTouch(boolean attack, float size, float stun, int type) {
        // last keeps the target as it was before the base hit call. The explosion is placed at
        // that unit even if target is different afterward.
        Unit last = null;

        if (target != null)
            last = target;

        boolean res = onTouch(attack, size, this.attack, magicAttack, 1, this, type);

        if (res) {
            hitCount++;

            // The sound plays on every successful hit at gain 1, whatever the scale.
            SoundManager.playSoundWithGain(504, onTeamA, 1);

            if (target != null && scale != 0) {
                // The target is turned to face this unit: a target with a smaller posX faces
                // right.
                if (target.posX < posX)
                    target.facingRight = true;
                else
                    target.facingRight = false;

                target.applyEffect(60, 2, 4.0f);
                target.lastAttacker = this;
            }

            if (last != null && scale != 0) {
                // The cast requires the spawn of type 9 to return an Explosion. With attack 370
                // and magicAttack 0, scoreA is 740 and scoreB is 0.
                Explosion h = (Explosion)
                        Projectile.spawn(last.hitBox.centerX(), last.hitBox.centerY(), 9,
                                null, this);
                h.value = last.hitBox.centerX();
                h.power = last.posY;

                h.scoreA = this.attack * 2;
                h.scoreB = magicAttack * 2;
            }
        }

        return res;

    }

    @Override
    public int getDrawable(int num) {
        if (num == 2)
            return scale != 0 ? R.drawable.h_gy2 : -1;
        else
            return R.drawable.s_sol51;
    }

    @Override
    public int getFaceDrawable() {
        return R.drawable.s_sol51_f;
    }

    @Override
    public int getDescription() {
        return scale == 0 ? R.string.san6_d : R.string.san6_2_d;
    }

    @Override
    public String getLabel(final Context context) {
        // The label switches from physical to hybrid when scale is non-zero.
        return scale == 0 ? context.getString(R.string.physical) : context.getString(R.string.hybrid);
    }
}
