/*
 * Defines an enemy type on UnitBase whose attack attribute is reported as hybrid, with equal
 * physical and magic attack. The constructor sets stats and longer timings, and drawEffects fires
 * three projectiles with a sound at one attack tick. draw runs the inherited draw, then maps state
 * and stateTime to a sprite frame. Both the scaled path and the unscaled path add companion
 * frames. Frame 9 gets frame 10 beside it on the facing side, and frame 8 gets frame 4 displaced
 * along y.
 */
package com.caldedor.vs4.enemy;

import android.content.Context;
import android.graphics.RectF;
import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

//적 33

public class Sol33Enemy extends UnitBase {
    /**
     * Per-class timings that the constructor copies into the inherited walkFrames, attackFrames
     * and hitFrame used by draw.
     */
    int stateDuration, windupTime, recoverTime;
    int actionType;
    int actionValue;
    int animFrame;
    int armorType;
    boolean canBeHit;
    int spriteId;
    int spriteSheet;

    /**
     * Reused target for the scaled path, recomputed from drawRect on each such draw.
     */
    RectF scratchRect = new RectF();

    public Sol33Enemy() {
        // Requires an active Context in GameState, since the name is loaded from a string
        // resource.
        name = GameState.getActiveContext().getString(R.string.sol33);
        maxHp = 2200;
        hp = maxHp;
        moveSpeed = 0.3f;
        stateDuration = 45;
        walkFrames = stateDuration;
        windupTime = 120;
        attackFrames = windupTime;
        recoverTime = 80;
        hitFrame = recoverTime;
        armorType = 0;
        attackRange = 0;
        canBeHit = true;
        attack = 175;
        magicAttack = 175;
        defense = 25;
        magicDefense = 10;
        killReward = 600;
    }

    @Override
    public void drawEffects(Unit target) {
        // hs is zero, so every shot starts from hitBox.right whichever way the unit faces, two
        // spacings above centre.
        int hs = 0, vs = (int) GameRenderer.heroSpacing;
        if (! facingRight) hs = -hs;

        if (attackTick == 12) {
            SoundManager.playSoundWithGain(511, onTeamA, 1.0f);
            Projectile.spawn(hitBox.right - hs, hitBox.centerY() - vs*2, 0, null);
            // The two extra shots are each offset by nextInt(5) - 2 spacings per axis, which is up
            // to two heroSpacing either way for a Random-style bound.
            for (int i = 0; i< 2; ++i)
                Projectile.spawn(hitBox.right - hs + (int)GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5)-2),
                        hitBox.centerY() - vs*2 + (int)GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5)-2), 0, null);
        }

    }

    @Override
    public void draw(float[] mvpMatrix, SpriteRenderer renderer) {
        super.draw(mvpMatrix, renderer);

        spriteId = spriteSheet;
        animFrame = 0;
        float arg = 0;

        if (state == 1) {
            // Over walkFrames = 45, cuts at 11.25, 22.5 and 33.75 give frames 3, 2, 3, 2 as
            // stateTime rises.
            if (stateTime > walkFrames*3/4f) animFrame = 2;
            else if (stateTime > walkFrames*2/4f) animFrame = 3;
            else if (stateTime > walkFrames*1/4f) animFrame = 2;
            else animFrame = 3;
        }
        else if (state == 3) {
            // attackFrames = 120 splits at 40 and 80 by integer division, giving frame 0, then 8,
            // then 9.
            if (stateTime < attackFrames /3) animFrame = 0;
            else if (stateTime < attackFrames *2/3) animFrame = 8;
            else animFrame = 9;
        }
        else if (state == 10) {
            if (actionType == 11) animFrame = Arrow.spriteFrame(this);
            else if (actionType == 1) animFrame = 7;
            else animFrame = 6;
            arg = actionValue;
        }
        else if (state == 5) {
            animFrame = 7;
            arg = computeValue(drawRect);
        }

        float side = facingRight? 1 : -1;

        if (scale != 0) {

            // With f = 0.5 + scale, the box is 2f times drawRect's size, bottom-aligned and
            // centred on it, then lowered by f times height/10. Scale 0.5 doubles each side and
            // drops the box by height/10.
            float fallOut = drawRect.height()/10f * (0.5f+scale);
            float drawOut = drawRect.width()*(0.5f+scale);
            float drawUp = drawRect.height()*(0.5f+scale);
            scratchRect.top = drawRect.bottom - drawUp*2;
            scratchRect.bottom = drawRect.bottom;
            scratchRect.left = drawRect.centerX() - drawOut;
            scratchRect.right = drawRect.centerX() + drawOut;
            scratchRect.offset(0, fallOut);
            drawPart(renderer, scratchRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame, arg);

            if (animFrame == 9) {
                // Frame 9 adds frame 10 one box width toward the facing side, then scratchRect is
                // shifted back.
                scratchRect.offset(Math.abs(scratchRect.width())*side, 0);
                renderer.drawSprite(scratchRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame+1, arg);
                scratchRect.offset(-Math.abs(scratchRect.width())*side, 0);
            }

            if (animFrame == 8) {
                // Frame 8 adds frame 4 displaced along y by the box's width, not its height, then
                // restores scratchRect.
                scratchRect.offset(0, Math.abs(scratchRect.width()));
                renderer.drawSprite(scratchRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame-4, arg);
                scratchRect.offset(0, -Math.abs(scratchRect.width()));
            }

        }
        else {
            drawPart(renderer, drawRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame, arg);

            if (animFrame == 9) {
                // Moves drawRect itself by heroWidth toward the facing side for frame 10, and
                // shifts it back afterwards.
                drawRect.offset(GameRenderer.heroWidth * side, 0);
                renderer.drawSprite(drawRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame+1, arg);
                drawRect.offset(-GameRenderer.heroWidth * side, 0);
            }

            if (animFrame == 8) {
                // Unscaled, the frame-4 companion moves drawRect in place by heroWidth along y,
                // and the next line undoes that shift.
                drawRect.offset(0, GameRenderer.heroWidth);
                renderer.drawSprite(drawRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame-4, arg);
                drawRect.offset(0, -GameRenderer.heroWidth);
            }
        }

        drawOverlay(mvpMatrix, renderer);
    }

    @Override
    public int getDrawableId(int state) {
        return R.drawable.s_sol33;
    }

    @Override
    public int getFireDrawableId() {
        return R.drawable.s_sol33_f;
    }

    @Override
    public int getDescriptionId() {
        return R.string.sol33_d;
    }

    /**
     * This hybrid label matches the constructor giving equal attack and magicAttack of 175.
     */
    @Override
    public String getAttackAttr(Context c) { return c.getString(R.string.hybrid); }
}
