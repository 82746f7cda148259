/*
 * Defines an enemy that destroys itself in a blast: triggerAttack marks hasExploded, refreshes the
 * HUD and spawns a type 9 Explosion carrying the unit's centre x, posY, attack and magicAttack.
 * While in state 3, drawFrame shows countdown messages 60 ticks apart and blinks between two
 * frames, and it draws every frame 8 past spriteBase. explodeAround scatters three type 0
 * projectiles around a given target.
 */
package com.caldedor.vs4.enemy;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Explosion;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Unit;

public class BombEnemy extends UnitBase {
    int animDuration, attackDuration, castDuration;
    int actionOffset;
    int actionType;
    boolean active;
    /** The height of the blast: the unit's own y, as every explosion takes its owner's. */
    float blastPower;
    final android.graphics.RectF bounds = drawRect;
    int frame;
    int frameBase;
    /**
     * Set by triggerAttack before updateHeroHud is called for this unit.
     */
    boolean hasExploded;
    public BombEnemy() {
        name = GameState.getActiveContext().getString(R.string.sol16);
        maxHp = 600;
        hp = maxHp;
        moveSpeed = 0.4f;
        animDuration = 45;
        walkFrames = animDuration;
        attackDuration = 180;
        attackFrames = attackDuration;
        castDuration = 180;
        hitFrame = castDuration;
        attackKind = 0;
        attackRange = 0.0f;
        active = true;
        attack = 800;
        magicAttack = 0;
        defense = 10;
        magicDefense = 0;
        killReward = 100;
        spriteBase = Projectile.spriteId + 3;
    }

    @Override
    public boolean triggerAttack() {
        hasExploded = true;
        GameActivity.activeInstance.updateHeroHud(this);
        // The type 9 spawn is cast to Explosion; its value, power and score fields are filled
        // right after spawning, with attack 800 and magicAttack 0 as the constructor sets them.
        Explosion proj = (Explosion) Projectile.spawn(hitBox.centerX(), hitBox.centerY(), 9, null, this);
        proj.value = hitBox.centerX();
        blastPower = posY;
        proj.power = blastPower;
        proj.scoreA = attack;
        proj.scoreB = magicAttack;
        return true;
    }

    @Override
    public void drawFrame(float[] matrix, SpriteRenderer spriteRenderer) {
        super.drawFrame(matrix, spriteRenderer);

        frameBase = spriteBase;
        frame = 0;
        float shakeAmount = 0;
        if (state == 1) { //MOVE
            if (stateTime > walkFrames * 3 / 4f) {
                frame = 1;
            } else if (stateTime > walkFrames * 2 / 4f) {
                frame = 2;
            } else if (stateTime > walkFrames * 1 / 4f) {
                frame = 1;
            } else {
                frame = 3;
            }
        } else if (state == 3) { //ATTACK
            // The three messages fall at stateTime 0, 60 and 120 of the 180-tick attack, and
            // appear only if drawFrame runs on those exact values.
            if (stateTime == 0) {
                GameActivity.activeInstance.showHeroMessage(this, R.string.s_say_bomb_count3);
            } else if (stateTime == 60) {
                GameActivity.activeInstance.showHeroMessage(this, R.string.s_say_bomb_count2);
            } else if (stateTime == 120) {
                GameActivity.activeInstance.showHeroMessage(this, R.string.s_say_bomb_count1);
            }
            // Integer division switches the sprite every 15 ticks: 0-14 shows frame 5, 15-29 frame
            // 4, and so on.
            if ((stateTime / 15) % 2 == 1) {
                frame = 4;
            } else {
                frame = 5;
            }
        } else if (state == 10) { //ARROW
            if (actionType == 11) {
                frame = Arrow.spriteFrame(this);
            } else if (actionType != 1) {
                frame = 6;
            } else {
                frame = 7;
            }
            shakeAmount = actionOffset;
        } else if (state == 5) {
            // The HUD is refreshed on every drawn frame while the unit is in state 5.
            GameActivity.activeInstance.updateHeroHud(this);
            frame = 7;
            shakeAmount = computeRotation(bounds);
        }


        drawUnit(spriteRenderer, bounds, 1, matrix, ShaderCompiler.textureProgram,
                frameBase, frame + 8, shakeAmount);

        drawOverlays(matrix, spriteRenderer);
    }

    @Override
    public void explodeAround(Unit target) {
        // A null target spawns nothing; otherwise each of three projectiles lands -2..2 whole
        // heroSpacings from the target's centre in x and y, with no owner passed.
        if (target != null) {
            for (int i = 0; i < 3; i++) {
                int hs = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
                int vs = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
                Projectile.spawn(hs + target.hitBox.centerX(), vs +
                        target.hitBox.centerY(), 0, null);
            }
        }
    }

    @Override
    public int getImageRes(int variant) {
        return R.drawable.sols4;
    }

    @Override
    public int getFrontImageRes() {
        return R.drawable.s_sol16_f;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.sol16_d;
    }
}
