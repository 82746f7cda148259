/*
 * Defines a light enemy on UnitBase. The constructor sets low stats and a kill reward of 50, and
 * drawEffects fires a single projectile with a quieter sound at one attack tick. draw runs the
 * inherited draw, chooses a sprite frame from the inherited state and stateTime, and renders it
 * through drawPart. Its two later attack frames are drawn one heroSpacing off along y.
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

//적 34

public class Sol34Enemy extends UnitBase {
    /**
     * Per-class timings copied into the inherited walkFrames, attackFrames and hitFrame that draw
     * reads.
     */
    int stateDuration, windupTime, recoverTime;
    int actionType;
    int actionValue;
    int animFrame;
    int armorType;
    boolean canBeHit;
    int spriteId;
    int spriteSheet;

    public Sol34Enemy() {
        // An active Context must be set in GameState first, because the name is a string resource.
        name = GameState.getActiveContext().getString(R.string.sol34);
        maxHp = 700;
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
        attack = 120;
        magicAttack = 0;
        defense = 0;
        magicDefense = 0;
        killReward = 50;
    }

    @Override
    public void drawEffects(Unit target) {
        // hs is zero, so the shot starts at hitBox.right on either facing, two spacings above
        // centre.
        int hs = 0, vs = (int) GameRenderer.heroSpacing;
        if (! facingRight) hs = -hs;

        if (attackTick == 12) {
            SoundManager.playSoundWithGain(511, onTeamA, 0.5f);
            Projectile.spawn(hitBox.right - hs, hitBox.centerY() - vs*2, 0, null);
        }

    }

    @Override
    public void draw(float[] mvpMatrix, SpriteRenderer renderer) {
        super.draw(mvpMatrix, renderer);

        spriteId = spriteSheet;
        animFrame = 0;
        float arg = 0;

        if (state == 1) {
            // Over walkFrames = 45, cuts at 11.25, 22.5 and 33.75 give frames 3, 1, 2, 1 as
            // stateTime rises.
            if (stateTime > walkFrames*3/4f) animFrame = 1;
            else if (stateTime > walkFrames*2/4f) animFrame = 2;
            else if (stateTime > walkFrames*1/4f) animFrame = 1;
            else animFrame = 3;
        }
        else if (state == 3) {
            // With attackFrames = 90, stateTime below 30 shows frame 0, below 60 frame 4, then
            // frame 5. The last two move drawRect itself by heroSpacing along y, and this method
            // does not move it back.
            if (stateTime < attackFrames /3) animFrame = 0;
            else if (stateTime < attackFrames *2/3) {
                animFrame = 4;
                drawRect.offset(0, (int)GameRenderer.heroSpacing);
            }
            else {
                animFrame = 5;
                drawRect.offset(0, (int)GameRenderer.heroSpacing);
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
        return R.drawable.s_sol34;
    }

    @Override
    public int getFireDrawableId() {
        return R.drawable.s_sol34_f;
    }

    @Override
    public int getDescriptionId() {
        return R.string.sol34_d;
    }
}
