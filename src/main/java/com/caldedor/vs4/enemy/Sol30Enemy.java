/*
 * Defines one enemy type on UnitBase. The constructor sets its stats and timings, and drawEffects
 * spawns a projectile with a sound at one attack tick. draw runs the inherited draw first, then
 * maps the inherited state and stateTime to a sprite frame and renders it. A nonzero scale draws
 * into an enlarged scratch rectangle instead of drawRect, and the attack's middle frame adds a
 * companion frame one width ahead on the facing side. The resource getters link the unit to its
 * sprite, fire sprite and description.
 */
package com.caldedor.vs4.enemy;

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

//적 30

public class Sol30Enemy extends UnitBase {
    /**
     * Per-class timings, copied by the constructor into the inherited walkFrames, attackFrames and
     * hitFrame; draw reads those inherited fields, not these.
     */
    int stateDuration, windupTime, recoverTime;
    int actionType;
    int actionValue;
    int animFrame;
    int armorType;
    boolean canBeHit;
    int spriteId;
    int spriteSheet;

    RectF scratchRect = new RectF();

    public Sol30Enemy() {
        // GameState must hold an active Context before construction, since the name is read from a
        // string resource.
        name = GameState.getActiveContext().getString(R.string.sol30);
        maxHp = 1200;
        hp = maxHp;
        moveSpeed = 0.7f;
        stateDuration = 30;
        walkFrames = stateDuration;
        windupTime = 90;
        attackFrames = windupTime;
        recoverTime = 45;
        hitFrame = recoverTime;
        armorType = 0;
        attackRange = 0;
        canBeHit = true;
        attack = 140;
        magicAttack = 0;
        defense = 10;
        magicDefense = 0;
        killReward = 270;
    }

    @Override
    public void drawEffects(Unit target) {
        int hs = (int) GameRenderer.heroSpacing, vs = (int) GameRenderer.heroSpacing;
        if (! facingRight) hs = -hs;

        // Runs only when attackTick equals 12. For example, heroSpacing 10 facing right spawns at
        // x = right - 10, y = centerY - 20, and facing left at x = right + 10.
        if (attackTick == 12) {
            Projectile.spawn(hitBox.right - hs, hitBox.centerY() - vs*2, 0, null);
            SoundManager.playSoundWithGain(511, onTeamA, 0.5f);
        }

    }

    @Override
    public void draw(float[] mvpMatrix, SpriteRenderer renderer) {
        super.draw(mvpMatrix, renderer);

        spriteId = spriteSheet;
        animFrame = 0;
        float arg = 0;

        if (state == 1) {
            // Over walkFrames = 30, stateTime up to 7.5 shows frame 3, up to 15 frame 2, up to
            // 22.5 frame 1, then frame 2.
            if (stateTime > walkFrames*3/4f) animFrame = 2;
            else if (stateTime > walkFrames*2/4f) animFrame = 1;
            else if (stateTime > walkFrames*1/4f) animFrame = 2;
            else animFrame = 3;
        }
        else if (state == 3) {
            // Integer division splits attackFrames = 90 at 30 and 60, giving frame 4, then 8, then
            // 0.
            if (stateTime < attackFrames /3) animFrame = 4;
            else if (stateTime < attackFrames *2/3) animFrame = 8;
            else animFrame = 0;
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
            // With f = 0.5 + scale, the box is 2f times drawRect's width and height,
            // bottom-aligned and centred on it, then moved down by f times a tenth of the height.
            // Scale 0.5 doubles both sides and drops the box by height/10.
            float fallOut = drawRect.height()/10f * (0.5f+scale);
            float drawOut = drawRect.width()*(0.5f+scale);
            float drawUp = drawRect.height()*(0.5f+scale);
            scratchRect.top = drawRect.bottom - drawUp*2;
            scratchRect.bottom = drawRect.bottom;
            scratchRect.left = drawRect.centerX() - drawOut;
            scratchRect.right = drawRect.centerX() + drawOut;
            scratchRect.offset(0, fallOut);
            drawPart(renderer, scratchRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame, arg);

            if (animFrame == 8) {
                // Frame 9 goes one box width toward the facing side; abs keeps that step tied to
                // side, and the reverse offset returns scratchRect to where frame 8 was drawn.
                scratchRect.offset(Math.abs(scratchRect.width())*side, 0);
                renderer.drawSprite(scratchRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame+1, arg);
                scratchRect.offset(-Math.abs(scratchRect.width())*side, 0);
            }

        }
        else {
            drawPart(renderer, drawRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame, arg);

            if (animFrame == 8) {
                // drawRect itself is moved here, so it is shifted back right after the companion
                // frame.
                drawRect.offset(GameRenderer.heroWidth * side, 0);
                renderer.drawSprite(drawRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame+1, arg);
                drawRect.offset(-GameRenderer.heroWidth * side, 0);
            }
        }

        drawOverlay(mvpMatrix, renderer);
    }

    @Override
    public int getDrawableId(int state) {
        return R.drawable.s_sol30;
    }

    @Override
    public int getFireDrawableId() {
        return R.drawable.s_sol30_f;
    }

    @Override
    public int getDescriptionId() {
        return R.string.sol30_d;
    }
}
