/*
 * Defines a melee enemy that rallies its team while in state 7: updateSkill shows a message on the
 * tick equal to stateStartTick and, 120 ticks later, gives buff 4 to every unit in units on its
 * own team and to itself, then moves to state 6. tickDeath records stateStartTick when none is set
 * yet. Its attack effect spawns one projectile beside its hit box at attackTick 12, and drawFrame
 * turns state and stateTime into a frame, pushing the sprite forward during the attack.
 */
package com.caldedor.vs4.enemy;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Unit;

public class BrutusEnemy extends UnitBase {
    int animDuration, attackDuration, castDuration;
    int actionOffset;
    int actionType;
    boolean active;
    final android.graphics.RectF bounds = drawRect;
    int frame;
    int frameBase;
    /**
     * Recorded by tickDeath; updateSkill times both the message and the buff from it.
     */
    int stateStartTick;
    public BrutusEnemy() {
        name = GameState.getActiveContext().getString(R.string.brutus);
        maxHp = 1300;
        hp = maxHp;
        moveSpeed = 0.3f;
        animDuration = 45;
        walkFrames = animDuration;
        attackDuration = 60;
        attackFrames = attackDuration;
        castDuration = 30;
        hitFrame = castDuration;
        attackKind = 0;
        attackRange = 0;
        active = true;
        attack = 80;
        magicAttack = 0;
        defense = 15;
        magicDefense = 5;
        killReward = 400;
        spriteBase = Projectile.spriteId + 8;
        tick = 9999;
    }

    @Override
    public void playAttackEffect(Unit target) {
        // hs is mirrored by facing, so with heroSpacing 10 the projectile appears at hitBox.right
        // - 10 when facing right or hitBox.right + 10 when facing left, one spacing off centre in
        // y.
        int hs = (int) GameRenderer.heroSpacing;
        int vs = (int) GameRenderer.heroSpacing;
        if (!facingRight) hs = -hs;
        if (attackTick == 12) {
            Projectile.spawn(hitBox.right - hs * 1,
                            hitBox.centerY() - vs * 1, 0,
                    null);
            SoundManager.playSoundWithGain(503, onTeamA, 0.5f);
        }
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
        } else if (state == 7) {
            frame = 4;
        } else if (state == 3) { //ATTACK
            int hs = (int) (GameRenderer.heroSpacing * 5f);
            if (!facingRight) hs = -hs;
            // With attackFrames 60: stateTime 0-29 shows frame 4, 30-44 frame 5 with drawRect
            // moved 5 heroSpacing toward the facing side, and 45 on frame 0.
            if (stateTime < attackFrames / 4) frame = 0;
            if (stateTime < attackFrames / 2) {
                frame = 4;
            } else if (stateTime < attackFrames * 3 / 4) {
                bounds.offset(hs, 0);
                frame = 5;
            } else {
                frame = 0;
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
            frame = 7;
            shakeAmount = computeRotation(bounds);
        }

        drawUnit(spriteRenderer, bounds, 1, matrix, ShaderCompiler.textureProgram,
                frameBase, frame, shakeAmount);

        drawOverlays(matrix, spriteRenderer);
    }

    @Override
    public boolean tickDeath() {
        boolean returnTrue;
        // The first call with no start tick sets state 0 through setState, records tick and
        // returns true; later calls return true only while state is 7.
        if (stateStartTick == 0) {
            returnTrue = true;
            setState(0);
            stateStartTick = tick;
        } else if (state != 7) {
            returnTrue = false;
        } else {
            returnTrue = true;
        }
        return returnTrue;
    }

    @Override
    public void updateSkill() {
        if (state == 7) {
            // Shows the message once, on the tick that equals stateStartTick.
            if (stateStartTick == tick) {
                GameActivity.activeInstance.showHeroMessage(BrutusEnemy.this, R.string.brutus_sk);
            }
            if (stateStartTick == tick - 120) {
                // Every unit in units on the same team gets applyBuff(4, 1, 1200), and this unit
                // is given the same buff inside the loop.
                for (int i = 0; i < units.size(); i++) {
                    Unit unit = (Unit) units.get(i);
                    if (unit.onTeamA == onTeamA) {
                        unit.applyBuff(4, 1, 1200);
                    }
                    BrutusEnemy.this.applyBuff(4, 1, 1200);
                }
                // Leaving state 7 for state 6 keeps both timed checks from running again.
                state = 6;
            }
        }
    }

    @Override
    public int getImageRes(int variant) {
        return R.drawable.sols9;
    }

    @Override
    public int getFrontImageRes() {
        return R.drawable.s_sol103_f;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.brutus_d;
    }
}
