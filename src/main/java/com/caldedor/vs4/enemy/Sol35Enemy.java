/*
 * Defines a high-health enemy type on UnitBase with short attack timings. The constructor sets
 * stats, and drawEffects fires three projectiles with a sound at one attack tick. draw runs the
 * inherited draw, maps the inherited state and stateTime to a frame, and renders it through
 * drawPart. During the attack's middle third, it also draws a companion frame one heroWidth toward
 * the facing side.
 */
package com.caldedor.vs4.enemy;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

//적 35

public class Sol35Enemy extends UnitBase {
    /**
     * Per-class timings that the constructor copies into the inherited walkFrames, attackFrames
     * and hitFrame read by draw.
     */
    int stateDuration, windupTime, recoverTime;
    int actionType;
    int actionValue;
    int animFrame;
    int armorType;
    boolean canBeHit;
    int spriteId;
    int spriteSheet;

    public Sol35Enemy() {
        // Needs an active Context in GameState, as the name comes from a string resource.
        name = GameState.getActiveContext().getString(R.string.sol35);
        maxHp = 2500;
        hp = maxHp;
        moveSpeed = 0.7f;
        stateDuration = 30;
        walkFrames = stateDuration;
        windupTime = 60;
        attackFrames = windupTime;
        recoverTime = 30;
        hitFrame = recoverTime;
        armorType = 0;
        attackRange = 0;
        canBeHit = true;
        attack = 175;
        magicAttack = 0;
        defense = 25;
        magicDefense = 10;
        killReward = 800;
    }

    @Override
    public void drawEffects(Unit target) {
        int hs = (int) GameRenderer.heroSpacing, vs = (int) GameRenderer.heroSpacing;
        if (! facingRight) hs = -hs;

        // Fires only when attackTick equals 12. With heroSpacing 10 facing right, the first shot
        // starts at x = right - 10, y = centerY - 20.
        if (attackTick == 12) {
            SoundManager.playSoundWithGain(511, onTeamA, 1.0f);
            Projectile.spawn(hitBox.right - hs, hitBox.centerY() - vs*2, 0, null);
            // Each extra shot is offset by nextInt(5) - 2 spacings on both axes, so up to two
            // heroSpacing either way for a Random-style bound.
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
            // Over walkFrames = 30, cuts at 7.5, 15 and 22.5 give frames 3, 2, 1, 2 as stateTime
            // rises.
            if (stateTime > walkFrames*3/4f) animFrame = 2;
            else if (stateTime > walkFrames*2/4f) animFrame = 1;
            else if (stateTime > walkFrames*1/4f) animFrame = 2;
            else animFrame = 3;
        }
        else if (state == 3) {
            // attackFrames = 60 splits at 20 and 40 by integer division, giving frame 4, then 8,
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

        drawPart(renderer, drawRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame, arg);

        float side = facingRight? 1 : -1;

        // Frame 8 adds frame 9 one heroWidth toward the facing side, with no scaled variant.
        // drawRect is moved in place and shifted back afterwards.
        if (animFrame == 8) {
            drawRect.offset(GameRenderer.heroWidth * side, 0);
            renderer.drawSprite(drawRect, 1, mvpMatrix, ShaderCompiler.textureProgram, spriteId, animFrame+1, arg);
            drawRect.offset(-GameRenderer.heroWidth * side, 0);
        }
        drawOverlay(mvpMatrix, renderer);
    }

    @Override
    public int getDrawableId(int state) {
        return R.drawable.s_sol35;
    }

    @Override
    public int getFireDrawableId() {
        return R.drawable.s_sol35_f;
    }

    @Override
    public int getDescriptionId() {
        return R.string.sol35_d;
    }
}
