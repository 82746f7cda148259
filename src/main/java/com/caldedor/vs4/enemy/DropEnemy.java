/*
 * Defines a stationary unit, with moveSpeed 0, attack 0 and no reward, whose sprite shows damage
 * by hp and which bounces in over its first 60 updated frames. drawFrame compares hp with maxHp to
 * pick the frame, adds a ±90 rotation in state 10 with actionType 1, and offsets drawRect by a
 * table entry while countdown runs down.
 */
package com.caldedor.vs4.enemy;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class DropEnemy extends UnitBase {
    int animDuration, attackDuration, castDuration;
    int actionType;
    boolean active;
    final android.graphics.RectF bounds = drawRect;
    int frame;
    int frameBase;
    /**
     * Bounce frames left; it must stay within 0..60 so that 59 - countdown after the decrement
     * indexes the 60-entry table.
     */
    public int countdown = 60;

    public DropEnemy() {
        name = "";
        maxHp = 1500;
        hp = maxHp;
        moveSpeed = 0.0f;
        animDuration = 45;
        walkFrames = animDuration;
        attackDuration = 999;
        attackFrames = attackDuration;
        castDuration = 9999;
        hitFrame = castDuration;
        attackKind = 0;
        attackRange = 0.0f;
        active = true;
        attack = 0;
        magicAttack = 0;
        defense = 0;
        magicDefense = 0;
        killReward = 0;
    }


    /**
     * Per-frame y offsets, scaled by unitScale, read from index 0 (100) to index 59 (0).
     */
    final int[] bounceOffsets = new int[]{100, 100, 99, 99, 97, 97, 94, 94, 90, 90,
            85, 85, 79, 79, 72, 72, 64, 64, 55, 55,
            45, 45, 35, 35, 25, 25, 15, 15, 5, 5,
            -5, -5, 4, 4, -2, -2, 3, 3, -1, -1,
            2, 2, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    @Override
    public void drawFrame(float[] matrix, SpriteRenderer spriteRenderer) {
        super.drawFrame(matrix, spriteRenderer);

        frameBase = spriteBase;
        frame = 0;
        // With maxHp 1500: below 500 hp shows frame 2, below 1000 frame 1, otherwise frame 0.
        if (hp < maxHp / 3) {
            frame = 2;
        } else if (hp < maxHp * 2 / 3) {
            frame = 1;
        }

        float shakeAmount = 0;
        if (state == 10) { //ARROW
            if (actionType == 1) {
                shakeAmount = 0;
                // actionType 1 turns the sprite by +90 when facing right and -90 when facing left;
                // any other actionType leaves it unrotated.
                if (facingRight) {
                    shakeAmount += 90;
                } else {
                    shakeAmount -= 90;
                }
            } else {
                shakeAmount = 0;
            }


            frame = 0;
            if (hp < maxHp / 3) {
                frame = 2;
            } else if (hp < maxHp * 2 / 3) {
                frame = 1;
            }


        } else if (state == 5) { //STUN
            frame = 3;
            shakeAmount = computeRotation(bounds);
        }

        // Skipped while skipUpdates is set, so the bounce advances only on updated frames; the
        // first one turns 60 into 59 and offsets by 100 times unitScale.
        if (countdown > 0 && !GameRenderer.skipUpdates) {
            countdown--;
            bounds.offset(0, bounceOffsets[59 - countdown] * GameRenderer.unitScale);
        }

        drawUnit(spriteRenderer, bounds, 1, matrix, ShaderCompiler.textureProgram,
                frameBase, frame, shakeAmount);

        drawOverlays(matrix, spriteRenderer);
    }

}
