/*
 * Defines a heavy melee enemy whose behaviour depends on scale, copied into growth, and on
 * variant. At attackTick 12 its attack effect either scatters three large bullets on the target,
 * stuns it and sets its facing (growth above 1), or spawns one projectile beside itself. drawFrame
 * picks a frame from state and variant, shifts and resizes the shared drawRect, and in state 7
 * draws a sprite whose top climbs from the bottom edge to full height through texBuffer.
 * tickDeath, updateSkill and drawFrame share state, tick and stateStartTick: tickDeath may enter
 * state 7, updateSkill advances the texture values and ends it in state 6 after 120 ticks, and
 * drawFrame renders it meanwhile.
 */
package com.caldedor.vs4.enemy;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Bullet;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Unit;

import java.nio.Buffer;

public class BigZombieEnemy extends UnitBase {
    int animDuration, attackDuration, castDuration;
    int actionOffset;
    int actionType;
    boolean active;
    final android.graphics.RectF bounds = drawRect;
    int fadeBase;
    int frame;
    int frameBase;
    float groundY;
    /** The unit's scale: the stage scripts make a boss of it with 2. */
    float growth;
    /**
     * While true, tickDeath does not switch to state 7; the constructor sets it, and updateSkill
     * sets it again when state 7 ends.
     */
    boolean noDeathAnim;
    /**
     * The tick at which state 7 was entered; zero means tickDeath has not recorded one yet.
     */
    int stateStartTick;

    public BigZombieEnemy() {
        name = GameState.getActiveContext().getString(R.string.bigzombie);
        maxHp = 4500;
        hp = maxHp;
        moveSpeed = 0.2f;
        animDuration = 60;
        walkFrames = animDuration;
        attackDuration = 90;
        attackFrames = attackDuration;
        castDuration = 45;
        hitFrame = castDuration;
        attackKind = 0;
        attackRange = 0;
        active = true;
        attack = 100;
        magicAttack = 0;
        defense = 0;
        magicDefense = 0;
        killReward = 100;
        noDeathAnim = true;
        spriteBase = Projectile.spriteId + 2;
    }

    @Override
    public void playAttackEffect(Unit target) {
        // growth is refreshed from scale on each call, as playAttackEffect, drawFrame and
        // getImageRes all read it.
        growth = scale;
        if (attackTick == 12 && target != null) {
            if (growth > 1) {
                for (int i = 0; i < 3; i++) {
                    // nextInt(5)-2 gives -2..2, and heroSpacing is cast to int before the
                    // multiply; with heroSpacing 12.7 each offset is one of -24, -12, 0, 12 or 24.
                    int hs = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
                    int vs = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
                    // The spawned type 0 projectile is cast to Bullet to set its large flag, so
                    // type 0 must produce a Bullet.
                    Bullet bullet = (Bullet) Projectile.spawn(hs + target.hitBox.centerX(), vs +
                                    target.hitBox.centerY(), 0,
                            null);
                    bullet.large = true;
                }
                SoundManager.playSoundWithGain(504, onTeamA, 1f);
                // The target faces right when its lane is below this unit's lane and left
                // otherwise, equal lanes included.
                if (target.lane < lane) {
                    target.facingRight = true;
                } else {
                    target.facingRight = false;
                }
                // Stuns with arguments 60, 2 and 4f, then records this unit as the target's last
                // attacker.
                target.startStun(60, 2, 4f);
                target.lastAttacker = this;
            } else {
                int hs = (int) GameRenderer.heroSpacing;
                int vs = (int) GameRenderer.heroSpacing;
                // Mirroring hs flips the spawn point: with heroSpacing 10 it lands at hitBox.right
                // - 10 when facing right and hitBox.right + 10 when facing left, two spacings off
                // centre in y.
                if (!facingRight) hs = -hs;
                Projectile.spawn(hitBox.right - hs, vs * 2 +
                                hitBox.centerY(), 0,
                        null);
                SoundManager.playSoundWithGain(504, onTeamA, 0.8f);
            }
        }
    }

    @Override
    public void drawFrame(float[] matrix, SpriteRenderer spriteRenderer) {
        super.drawFrame(matrix, spriteRenderer);
        growth = scale;

        frameBase = spriteBase;
        frame = 0;
        // Variant 1 starts from frame 1, but every state handled below overwrites it, so it shows
        // only in the other states.
        if (variant == 1) {
            frame = 1;
        }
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
            if (variant == 0) {
                // With attackFrames 90 the integer quarters are 22, 44 and 66: frame 0 up to
                // stateTime 43, frame 5 from 44 to 65 and frame 4 from 66 on.
                if (stateTime < attackFrames / 4) {
                    frame = 0;
                } else if (stateTime < attackFrames / 4 * 2) {
                    frame = 0;
                } else if (stateTime < attackFrames / 4 * 3) {
                    frame = 5;
                } else {
                    frame = 4;
                }
            } else {
                // Other variants lunge: drawRect moves 2 heroSpacing toward the facing side in the
                // first half and 4 in the third quarter, three times as far when growth exceeds 1.
                int hs = (int) GameRenderer.heroSpacing;
                if (!facingRight) hs = -hs;
                if (growth > 1) {
                    hs = hs * 3;
                }
                if (stateTime < attackFrames / 4) {
                    frame = 4;
                    bounds.offset(hs * 2, 0);
                } else if (stateTime < attackFrames / 4 * 2) {
                    frame = 4;
                    bounds.offset(hs * 2, 0);
                } else if (stateTime < attackFrames / 4 * 3) {
                    frame = 5;
                    bounds.offset(hs * 4, 0);
                } else {
                    frame = 1;
                }
            }
        } else if (state == 10) {//ARROW
            if (actionType == 11) {
                frame = Arrow.spriteFrame(this);
            } else if (actionType != 1) {
                frame = 6;
            } else {
                frame = 7;
            }
            shakeAmount = actionOffset;
        } else if (state == 5) { //STUNNED
            frame = 7;
            shakeAmount = computeRotation(bounds);
        }

        // Frame 7 is lifted by 2 heroSpacing times (1 + 2·growth) in y, for example 10 spacings at
        // growth 2; nothing moves while skipUpdates is set.
        if (frame == 7 && frameBase == spriteBase && !GameRenderer.skipUpdates) {
            bounds.offset(0, -GameRenderer.heroSpacing * 2 * (1 + growth * 2));
        }

        // A nonzero growth rebuilds drawRect around its centre x and bottom at 2·growth times its
        // width and height, so growth 2 draws it four times as large; groundY keeps the resulting
        // bottom.
        if (growth != 0) {
            float hl = bounds.width() * growth;
            float hh = bounds.height() * growth;
            float cx = bounds.centerX();
            bounds.top = bounds.bottom - hh * 2;
            bounds.left = cx - hl;
            bounds.right = hl + cx;
            bounds.offset(0, 0);
            groundY = bounds.bottom;
            // Variant 1 in frame 4 also draws frame 0 rotated, one width lower in y, then restores
            // drawRect before the main sprite is drawn.
            if (variant == 1 && frame == 4) {
                float h = Math.abs(bounds.width());
                bounds.offset(0, h);
                spriteRenderer.drawSpriteRotated(bounds, 1, matrix,
                        ShaderCompiler.textureProgram, frameBase, frame - 4, shakeAmount);
                bounds.offset(0, -h);
            }
            drawUnit(spriteRenderer, bounds, 1, matrix, ShaderCompiler.textureProgram,
                    frameBase, frame, shakeAmount);
        } else if (state == 7) { //DEAD
            bounds.top = bounds.top + bounds.height() - (int) ((bounds.height() * ((tick - stateStartTick) / 120f)));
            spriteRenderer.drawSpriteWithBuffer(bounds, 1, matrix, ShaderCompiler.textureProgram,
                    frameBase, frame, texBuffer);
        } else {
            if (variant == 1 && frame == 4) {
                float h = Math.abs(bounds.width());
                bounds.offset(0, h);
                spriteRenderer.drawSpriteRotated(bounds, 1, matrix,
                        ShaderCompiler.textureProgram, frameBase, frame - 4, shakeAmount);
                bounds.offset(0, -h);
            }
            drawUnit(spriteRenderer, bounds, 1, matrix, ShaderCompiler.textureProgram,
                    frameBase, frame, shakeAmount);
        }

        drawOverlays(matrix, spriteRenderer);
    }

    @Override
    public boolean tickDeath() {
        // State 7 begins only if no start tick is recorded, noDeathAnim is false and the unit is
        // not already in it; the result tells whether the unit is now in state 7.
        if (stateStartTick == 0 && !(noDeathAnim) && state != 7) {
            state = 7;
            stateStartTick = tick;
        }
        return (state == 7);
    }

    @Override
    public void updateSkill() {
        if (state == 7) {
            // Entries 1 and 7 get fadeBase/4 (integer division) times 0.25 plus a quarter of the
            // elapsed fraction of 120, so after 60 ticks they sit 0.125 above that base.
            texBuffer.put(1, fadeBase / 4 * 0.25f + (tick - stateStartTick) / 120f * 0.25f);
            texBuffer.put(7, fadeBase / 4 * 0.25f + (tick - stateStartTick) / 120f * 0.25f);
            ((Buffer) texBuffer).position(0);
            // On the tick exactly 120 after the start the unit moves to state 6 and noDeathAnim is
            // set, so tickDeath will not begin the animation again.
            if (stateStartTick == tick - 120) {
                state = 6;
                noDeathAnim = true;
            }
        }

    }

    @Override
    public int getImageRes(int variant) {
        // Also refreshes growth, and chooses the image by scale alone: s_sol13 when it is nonzero,
        // sols3 otherwise.
        growth = scale;
        if (growth != 0) {
            return R.drawable.s_sol13;
        } else {
            return R.drawable.sols3;
        }
    }

    @Override
    public int getFrontImageRes() {
        if (variant == 1) {
            return R.drawable.s_sol13_f_sk2;
        } else {
            return R.drawable.s_sol13_f;
        }
    }

    @Override
    public int getDescriptionRes() {
        return R.string.bigzombie_d;
    }

}
