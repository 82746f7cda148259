/*
 * Defines one enemy type on UnitBase. The constructor fixes its stats and timings, and drawEffects
 * fires three projectiles with a sound at one attack tick. draw runs the inherited draw first,
 * then turns the inherited state and stateTime into a sprite frame. When scale is nonzero, the
 * frame is drawn into an enlarged scratch rectangle anchored on drawRect's bottom edge; otherwise
 * it goes into drawRect. In both cases, the attack's middle frame gets a companion frame placed
 * one width toward the facing side.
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

//적 32

public class Sol32Enemy extends UnitBase {
    /**
     * Per-class timings copied into the inherited walkFrames, attackFrames and hitFrame, which are
     * what draw reads.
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
     * Rebuilt from drawRect each time the scaled path runs and reused across calls.
     */
    RectF scratchRect = new RectF();

    public Sol32Enemy() {
        // GameState must have an active Context at construction, because the name is a string
        // resource.
        name = GameState.getActiveContext().getString(R.string.sol32);
        maxHp = 1500;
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
        attack = 270;
        magicAttack = 0;
        defense = 25;
        magicDefense = 0;
        killReward = 500;
    }

    @Override
    public void drawEffects(Unit target) {
        int hs = (int) GameRenderer.heroSpacing, vs = (int) GameRenderer.heroSpacing;
        if (! facingRight) hs = -hs;

        // Only the pass where attackTick equals 12 fires. With heroSpacing 10 facing right, the
        // first shot starts at x = right - 10, y = centerY - 20.
        if (attackTick == 12) {
            SoundManager.playSoundWithGain(511, onTeamA, 0.8f);
            Projectile.spawn(hitBox.right - hs, hitBox.centerY() - vs*2, 0, null);
            // Each extra shot moves nextInt(5) - 2 spacings on x and y from the first, so at most
            // two heroSpacing either way for a Random-style bound.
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
            // Over walkFrames = 30, frames run 3, 2, 1, 2 with cuts at 7.5, 15 and 22.5.
            if (stateTime > walkFrames*3/4f) animFrame = 2;
            else if (stateTime > walkFrames*2/4f) animFrame = 1;
            else if (stateTime > walkFrames*1/4f) animFrame = 2;
            else animFrame = 3;
        }
        else if (state == 3) {
            // attackFrames = 90 splits at 30 and 60 by integer division, giving frame 4, then 8,
            // then 0.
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

            // Let f = 0.5 + scale: the box spans 2f times drawRect's width and height, shares its
            // bottom and centre, then drops by f times height/10. For example, scale 0.5 gives a
            // box twice each side, lowered by height/10.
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
                // Frame 9 sits one box width toward the facing side; the reverse offset puts
                // scratchRect back.
                scratchRect.offset(Math.abs(scratchRect.width())*side, 0);
                renderer.drawSprite(scratchRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame+1, arg);
                scratchRect.offset(-Math.abs(scratchRect.width())*side, 0);
            }

        }
        else {
            drawPart(renderer, drawRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame, arg);

            if (animFrame == 8) {
                // This shifts the shared drawRect in place by heroWidth, so the next offset
                // restores it after the companion frame.
                drawRect.offset(GameRenderer.heroWidth * side, 0);
                renderer.drawSprite(drawRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame+1, arg);
                drawRect.offset(-GameRenderer.heroWidth * side, 0);
            }
        }

        drawOverlay(mvpMatrix, renderer);
    }

    @Override
    public int getDrawableId(int state) {
        return R.drawable.s_sol32;
    }

    @Override
    public int getFireDrawableId() {
        return R.drawable.s_sol32_f;
    }

    @Override
    public int getDescriptionId() {
        return R.string.sol32_d;
    }
}
