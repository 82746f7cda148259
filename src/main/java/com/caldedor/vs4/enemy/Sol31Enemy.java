/*
 * Defines an enemy type on UnitBase. The constructor sets its stats and timings, and drawEffects
 * fires three projectiles with a sound at one attack tick. draw runs the inherited draw, picks a
 * sprite frame from the inherited state and stateTime, and renders it through drawPart. It has no
 * scaled path; during the attack's middle third it nudges drawRect forward before drawing.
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

//적 31

public class Sol31Enemy extends UnitBase {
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

    public Sol31Enemy() {
        // Needs an active Context in GameState, as the name comes from a string resource.
        name = GameState.getActiveContext().getString(R.string.sol31);
        maxHp = 1550;
        hp = maxHp;
        moveSpeed = 0.2f;
        stateDuration = 45;
        walkFrames = stateDuration;
        windupTime = 90;
        attackFrames = windupTime;
        recoverTime = 45;
        hitFrame = recoverTime;
        armorType = 0;
        attackRange = 0;
        canBeHit = true;
        attack = 240;
        magicAttack = 0;
        defense = 25;
        magicDefense = 10;
        killReward = 400;
    }

    @Override
    public void drawEffects(Unit target) {
        int hs = (int) GameRenderer.heroSpacing, vs = (int) GameRenderer.heroSpacing;
        if (! facingRight) hs = -hs;

        // Fires only when attackTick equals 12; the first shot sits hs from hitBox.right, inward
        // when facing right, and two spacings above centre.
        if (attackTick == 12) {
            SoundManager.playSoundWithGain(511, onTeamA, 0.8f);
            Projectile.spawn(hitBox.right - hs, hitBox.centerY() - vs*2, 0, null);
            // The two extra shots are offset from the first by nextInt(5) - 2 spacings on each
            // axis, which for a Random-style bound is up to two heroSpacing either way.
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
            // Over walkFrames = 45, the cut points are 11.25, 22.5 and 33.75, giving frames 3, 1,
            // 2, 1 as stateTime rises.
            if (stateTime > walkFrames*3/4f) animFrame = 1;
            else if (stateTime > walkFrames*2/4f) animFrame = 2;
            else if (stateTime > walkFrames*1/4f) animFrame = 1;
            else animFrame = 3;
        }
        else if (state == 3) {
            // This is three heroSpacing toward the facing side. With attackFrames = 90, only
            // stateTime 30 to 59 uses it, shifting drawRect itself for frame 5; this method does
            // not shift it back.
            int plus = (int)(GameRenderer.heroSpacing*3);
            plus = facingRight ? plus : -plus;

            if (stateTime < attackFrames /3) animFrame = 4;
            else if (stateTime < attackFrames *2/3) {
                animFrame = 5;
                drawRect.offset(plus,0);
            }
            else {
                animFrame = 0;
            }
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
        drawOverlay(mvpMatrix, renderer);
    }

    @Override
    public int getDrawableId(int state) {
        return R.drawable.s_sol31;
    }

    @Override
    public int getFireDrawableId() {
        return R.drawable.s_sol31_f;
    }

    @Override
    public int getDescriptionId() {
        return R.string.sol31_d;
    }
}
