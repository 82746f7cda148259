/*
 * Moves a blade sideways from its casting unit, which is held in target, and damages each
 * overlapping enemy once per tier. update sizes and draws the blade and sets the tier from life.
 * advance scans the caster's nearbyUnits, damages new overlaps through the caster's dealDamage,
 * and then moves or removes the blade. The blade stays still on any tick where it overlaps a
 * living, targetable enemy.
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

import java.util.ArrayList;

public class SweepBlade
extends Projectile {
    int tier = 0;
    int lastTier = -1;
    ArrayList hitMonsters = new ArrayList();

    public SweepBlade() {
        this.life = 150;
        this.bounds = new RectF();
        this.state = 1;
    }

    @Override
    public boolean update(float[] vm, SpriteRenderer renderer) {
        this.bounds.left = this.posX - GameRenderer.heroWidth / 2.0f;
        this.bounds.right = this.posX + GameRenderer.heroWidth / 2.0f;
        this.bounds.top = this.posY + GameRenderer.heroWidth / 2.0f;
        this.bounds.bottom = this.posY - GameRenderer.heroWidth / 2.0f;
        // entering a new tier lets the blade hit the same units again
        if (this.life > 120) {
            this.tier = 0;
        } else if (this.life > 90) {
            this.tier = 1;
            if (this.lastTier != this.tier) {
                this.hitMonsters.clear();
            }
        } else if (this.life > 60) {
            this.tier = 2;
            if (this.lastTier != this.tier) {
                this.hitMonsters.clear();
            }
        } else if (this.life > 30) {
            this.tier = 3;
            if (this.lastTier != this.tier) {
                this.hitMonsters.clear();
            }
        } else {
            this.tier = 4;
            if (this.lastTier != this.tier) {
                this.hitMonsters.clear();
            }
        }
        this.lastTier = this.tier;
        // The sprite sheet comes from extra; frames 7–11 follow the tier, and the last argument
        // changes by 12 for each step of life.
        renderer.drawSpriteRotated(this.bounds, 1, vm, ShaderCompiler.textureProgram, this.extra, this.tier + 7, this.life * 12);
        return super.update(vm, renderer);
    }

    @Override
    public boolean advance() {
        boolean done = true;
        // The blade moves left when not mirrored. The step is multiplied by speedLevel below, so
        // speedLevel 2 with unitScale 1 moves 4 per tick.
        float xStep = !this.mirrored ? -GameRenderer.unitScale * 2.0f : GameRenderer.unitScale * 2.0f;
        float width = GameRenderer.heroWidth / 2.0f;
        boolean skipBody = false;
        int i = 0;
        while (i < this.target.nearbyUnits.size()) {
            Unit unit = (Unit)this.target.nearbyUnits.get(i);
            if (unit.onTeamA != this.target.onTeamA && !unit.isDead()) {
                float x = unit.hitBox.centerX();
                if (!unit.untargetable && this.posX - width <= x && this.posX + width >= x) {
                    if (this.hitMonsters.contains(unit)) {
                        skipBody = true;
                    } else {
                        if (!this.spawnChild(unit)) {
                            // attackTarget is pointed at this unit only for the dealDamage call
                            // and is then restored, so the caster's own target is unchanged.
                            Unit prevTarget = this.target.attackTarget;
                            this.target.attackTarget = unit;
                            this.target.dealDamage(false, 0.0f, 0.0f, this.ownerFaction, this.ownerSide, 4, this.target, 2);
                            // direction is −1 within 15 units of the caster; otherwise it is 0 for
                            // a unit on the caster's left and 1 for one on its right. The mission
                            // check runs only when such a unit faces back toward the caster.
                            int direction = Math.abs(unit.posX - this.target.posX) < GameRenderer.unitScale * 15.0f ? -1 : (unit.posX < this.target.posX ? 0 : 1);
                            if (direction == 1 && !unit.facingRight || direction == 0 && unit.facingRight) {
                                NoEndMission.checkNoEndMission(this.target, 1);
                            }
                            this.hitMonsters.add(unit);
                            unit.stunTimer = 30;
                            SoundManager.playSoundWithVolume(510, 1.0f);
                            this.target.attackTarget = prevTarget;
                        }
                        // Blocked hits also halt the blade but are not recorded, so the same unit
                        // is tried again next tick.
                        skipBody = true;
                    }
                }
            }
            ++i;
        }
        if (this.hasSpawned) {
            Projectile.remove(this);
        } else {
            if (!skipBody) {
                this.posX += (float)GameState.speedLevel * xStep;
            }
            // Leaving the viewport on either side removes the blade; done is false only while the
            // blade stays on screen and hasSpawned is unset.
            if (this.posX + width < 0.0f || this.posX - width > Screen.viewport.right) {
                Projectile.remove(this);
            } else {
                done = false;
            }
        }
        return done;
    }
}
