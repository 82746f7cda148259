/*
 * Heavy enemy (1000 hp, defense and magic defense 99, ignoresWalls set) that charges through the
 * opposing team. Each handleSpecialState pass strikes every opposing unit in touching range not
 * yet hit, and flags the unit out of bounds past the field edges. drawFrame draws one sprite in
 * lane 0 and a pair of sprites in any other lane.
 */
package com.caldedor.vs4.enemy;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.hero.Unit;

import java.util.ArrayList;

public class GhoulMonster extends UnitBase {
    int attackDuration;
    int actualFrame;
    boolean aggressive;
    boolean airborne;
    int animBase;
    int animCounter;
    final android.graphics.RectF bounds = drawRect;
    boolean ignoresWalls;
    int phase;
    ArrayList targets;
    /**
     * A unit in this list is skipped on later passes, so each enemy is struck at most once while
     * it stays listed.
     */
    ArrayList hitTargets = new ArrayList();

    @Override
	public int getDrawableRes(int r) {
        // Variant 2 has no sprite sheet and returns -1.
        if(r == 2) return -1;
        return R.drawable.s_sol56;
    }

    @Override
	public int getPortraitRes() {
        return R.drawable.s_sol56_f;
    }

    @Override
	public int getNameRes() {
        return R.string.ghoul_d;
    }

    public GhoulMonster() {
        super();
        name = GameState.getActiveContext().getString(R.string.ghoul);
        maxHp = 1000;
        hp = maxHp;

        this.moveSpeed = 1.6f;
        this.attackDuration = 30;
        walkFrames = attackDuration;

        phase = 0;
        attackRange = 0;
        this.aggressive = true;
        this.attack = 120;

        this.ignoresWalls = true;
        this.magicDefense = 99;
        this.defense = 99;
    }

    @Override
	public String getLocalizedName(Context context) {
        return context.getString(R.string.hybrid);
    }

    @Override
    public void drawFrame(float[] m, SpriteRenderer r) {
        super.drawFrame(m, r);

        float extraOffset = 0;
        animCounter = animBase;

        actualFrame = 12;
        if (lane == 0) {
            // draw as normal monster.
            if (state == 1) {
                // In lane 0, state 1 shows frame 13 while stateTime is at most 15 of 30, and frame
                // 12 after that. Other states show frame 12.
                if (stateTime > attackDuration / 2f) {
                    actualFrame = 12;
                } else {
                    actualFrame = 13;
                }
            }
            drawUnitFrame(r, bounds, 1, m, ShaderCompiler.textureProgram,
                    animCounter, actualFrame, extraOffset);
        } else {
            // draw as two separate warriors.

            if (state == 1) {
                // Other lanes show 15 then 13 while attacking. The partner sprite, one hero width
                // behind, uses the frame before, e.g. 11 and 12 when idle.
                if (stateTime > attackDuration / 2f) {
                    actualFrame = 13;
                } else {
                    actualFrame = 15;
                }
            }

            float delta = -GameRenderer.heroWidth;
            if (!facingRight) {
                delta = -delta;
            }
            bounds.offset(delta, 0);
            drawUnitFrame(r, bounds, 1, m, ShaderCompiler.textureProgram,
                    animCounter, actualFrame - 1, extraOffset);
            // Undoing the offset returns bounds to its starting place for the second draw.
            bounds.offset(-delta, 0);
            drawUnitFrame(r, bounds, 1, m, ShaderCompiler.textureProgram,
                    animCounter, actualFrame, extraOffset);

        }

        drawStatus(m, r);
    }

    @Override
    public boolean handleSpecialState() {
        airborne = false;
        // target is set only for each fireProjectile call and is cleared after it.
        target = null;
        // the Ghoul charges through the other side's units
        targets = onTeamA ? GameState.teamB : GameState.teamA;
        Unit myTarget;
        for (int i = 0; i < targets.size(); i++) {
            myTarget = (Unit) targets.get(i);
            if (hitTargets.contains(myTarget) || myTarget.onTeamA==onTeamA || myTarget.dead
                    || myTarget.isDead() || myTarget.removed) {
                continue;
            }

            float spawnX = posX;
            // Range is 0.06 hero widths around posX, and canTarget must still accept the unit.
            if (isInRange(myTarget, spawnX, GameRenderer.heroWidth * 0.06f)) {
                if (!canTarget(myTarget)) {
                    continue;
                }

                target = myTarget;
                // A hit deals 120, records the unit, applies status (90, 1, 2) unless the unit was
                // removed, and plays sound 505.
                if (fireProjectile(false, spawnX, 0, this.attack,
                        0,
                        3, this, 2)) {
                    hitTargets.add(target);
                    if (!target.removed) {
                        myTarget.applyStatus(90, 1,
                                2);
                    }

                    SoundManager.playSoundWithGain(505, onTeamA, 0.8f);
                }
                target = null;
            }
        }
        if (posX >= GameRenderer.rightX || posX <= GameRenderer.leftX) {
            outOfBounds = true;
        }
        return false;
    }
}
