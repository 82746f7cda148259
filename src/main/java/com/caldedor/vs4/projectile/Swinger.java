/*
 * Runs a scripted swing-and-strike effect over 1020 steps of life. The sprite bobs vertically,
 * jumps to the screen centre halfway through, and at life 121 shakes the screen, plays a sound and
 * damages every other living unit on both teams. Movement is skipped while
 * GameRenderer.skipUpdates is set, but drawing still happens. When retracting is set, the sprite
 * drifts back down to its anchor and jumps to life 120, the final four-frame phase, which is drawn
 * at four times the size.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Swinger extends Projectile {
    int phaseEnd = 1020;
    public boolean retracting = false; // 회수 단계 중일 때 true
    float swayOffset = 0f;
    float anchorY; // life == phaseEnd 인 첫 프레임에 고정되는 기준점

    public Swinger() {
        super();
        life = phaseEnd;
        bounds = new RectF();
        swingAngle = 0;
    }

    int swingAngle;

    @Override
    public boolean update(float[] transform, SpriteRenderer sr) {

        // anchorY is taken only on the first update, half a heroWidth below the starting posY, and
        // is the floor at which a retracting swing stops.
        if (life == phaseEnd) {
            anchorY = posY - GameRenderer.heroWidth / 2;
        }

        if (!GameRenderer.skipUpdates) {
            // With phaseEnd 1020 the midpoint is (1020 - 120) / 2 + 120 = 570. The jump to the
            // screen centre keeps the sprite's vertical offset from its anchor.
            if (life == (phaseEnd - 120) / 2 + 120) {
                swingAngle = 0;
                posX = Screen.viewport.centerX();
                posY = Screen.viewport.centerY() + (posY - anchorY);
            } else if (life <= 120) {
                swingAngle = 0;
            } else if (life > (phaseEnd - 120) / 2 + 120) {
                if (retracting) {
                    swingAngle--;
                } else {
                    swingAngle++;
                }
            } else {
                swingAngle--;
            }
            if (swingAngle > 30)
                swingAngle = 30;
            if (swingAngle < -30)
                swingAngle = -30;
            // Each angle step moves posY by heroSpacing / 40 per update, so at the ±30 clamp the
            // drift is ±0.75 heroSpacing per update.
            swayOffset = GameRenderer.heroSpacing / 40f * swingAngle;
            posY += swayOffset;
            if (retracting && posY < anchorY) {
                posY = anchorY;
                // Jumping straight to life 120 skips the life 121 strike, which in any case also
                // requires that the swing is not retracting.
                life = 120;
            }
        }

        float color = 1f;

        bounds.left = (posX - GameRenderer.heroWidth / 2);
        bounds.right = (posX + GameRenderer.heroWidth / 2);
        bounds.top = (posY + GameRenderer.heroWidth / 2);
        bounds.bottom = (posY - GameRenderer.heroWidth / 2);
        // A negative drift rotates the sprite by 180. During the swing, frames 8 and 9 alternate
        // every 6 steps of life.
        float mirror = swayOffset >= 0 ? 0 : 180;
        if (retracting) {
            sr.drawSpriteRotated(bounds, (int) color, transform, ShaderCompiler.textureProgram, extra, 9, -90);
        } else if (life > 120) {
            if (life / 6 % 2 == 0) {
                sr.drawSpriteRotated(bounds, (int) color, transform, ShaderCompiler.textureProgram, extra, 8, mirror);
            } else {
                sr.drawSpriteRotated(bounds, (int) color, transform, ShaderCompiler.textureProgram, extra, 9, mirror);
            }
        } else {
            bounds.left = (posX - GameRenderer.heroWidth * 2);
            bounds.right = (posX + GameRenderer.heroWidth * 2);
            bounds.top = (posY + GameRenderer.heroWidth * 2);
            bounds.bottom = (posY - GameRenderer.heroWidth * 2);

            if (life > 90) {
                sr.drawSpriteRotated(bounds, (int) (color * (1)), transform, ShaderCompiler.textureProgram, extra, 12, mirror);
            } else if (life > 60) {
                sr.drawSpriteRotated(bounds, (int) (color * (1)), transform, ShaderCompiler.textureProgram, extra, 13, mirror);
            } else if (life > 30) {
                sr.drawSpriteRotated(bounds, (int) (color * (1)), transform, ShaderCompiler.textureProgram, extra, 14, mirror);
            } else {
                sr.drawSpriteRotated(bounds, (int) (color * (1)), transform, ShaderCompiler.textureProgram, extra, 15, mirror);
            }
        }

        // update and advance test the same life value, so the shake and the sound go with the
        // damage pass for that step.
        if (life == 121 && !retracting) {
            sr.startShake(1, 30);
            SoundManager.playSoundWithGain(244, false, 1f);
        }

        return super.update(transform, sr);
    }

    @Override
    public boolean advance() {
        if (life == 121 && !retracting) {
            for (int i = 0; i < GameState.teamA.size(); i++) {
                Unit unit = (Unit) GameState.teamA.get(i);
                if (unit == target)
                    continue;
                if (unit.dead)
                    continue;
                // Units for which cancelFreeze returns true take attack * 10, and all others take
                // magicAttack * 8000. The last argument is 1 when the unit stands to the right of
                // the projectile.
                boolean cancelled = StatusEffect.cancelFreeze(unit);

                if (cancelled)
                    unit.takeDamage(target.attack * 10, 0, 2, target, 3, unit.posX > posX ? 1 : 0);
                else
                    unit.takeDamage(target.magicAttack * 8000, 0, 2, target, 3, unit.posX > posX ? 1 : 0);
            }
            for (int i = 0; i < GameState.teamB.size(); i++) {
                Unit unit = (Unit) GameState.teamB.get(i);
                if (unit == target)
                    continue;
                if (unit.dead)
                    continue;
                boolean cancelled = StatusEffect.cancelFreeze(unit);

                if (cancelled)
                    unit.takeDamage(target.attack * 10, 0, 2, target, 3, unit.posX > posX ? 1 : 0);
                else
                    unit.takeDamage(target.magicAttack * 8000, 0, 2, target, 3, unit.posX > posX ? 1 : 0);
            }

            // This runs once per strike, after both teams have been processed.
            NoEndMission.checkNoEndMission(target, 1);
        }
        return false;
    }
}
