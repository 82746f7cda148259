/*
 * Drives an arrow that draws as a spinning, direction-flipped sprite and moves one step each tick.
 * tryHit chooses between a logged miss and onHit, and onHit turns the arrow into a type-9
 * Explosion that carries the arrow's faction and side. advance removes the arrow once hasSpawned
 * is set.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Arrow2
extends Projectile {
    public Arrow2() {
        this.life = 120;
        this.bounds = new RectF();
        this.state = 1;
    }

    @Override
    public boolean update(float[] vm, SpriteRenderer renderer) {
        this.bounds.left = this.posX - GameRenderer.heroSpacing * 2.0f;
        this.bounds.right = this.posX + GameRenderer.heroSpacing * 2.0f;
        this.bounds.top = this.posY + GameRenderer.heroSpacing * 2.0f;
        this.bounds.bottom = this.posY - GameRenderer.heroSpacing * 2.0f;
        // The last draw argument changes by 9 for each step of life, so the sprite turns as life
        // runs from its start of 120.
        int spriteIndex = this.life * 9;
        // Swapping left and right when the arrow is not mirrored flips the sprite horizontally.
        if (!this.mirrored) {
            float fakeLeft = this.bounds.right;
            this.bounds.right = this.bounds.left;
            this.bounds.left = fakeLeft;
        }
        renderer.drawSpriteRotated(this.bounds, 1, vm, ShaderCompiler.textureProgram, this.spriteId, 291, spriteIndex);
        return super.update(vm, renderer);
    }

    @Override
    public void onHit(Unit unit) {
        this.state = 0;
        this.life = 1;
        Explosion p = (Explosion)Projectile.spawn(this.bounds.centerX(), this.bounds.centerY(), 9, null, this.target);
        p.mode = 4;
        p.scoreA = this.ownerFaction;
        p.scoreB = this.ownerSide;
        p.value = this.bounds.centerX();
        p.power = this.target.posY;
    }

    @Override
    public void tryHit(Unit unit) {
        // spawnChild runs before the untargetable test, so it is called even for units that can't
        // be hit.
        boolean wasBlocked = this.spawnChild(unit);
        if (unit.untargetable || wasBlocked) {
            Log.d("kkk", "target not null. arrow try but not hit");
        } else {
            this.onHit(unit);
        }
    }

    @Override
    public boolean advance() {
        boolean done = this.move(1.0f);
        if (this.hasSpawned) {
            Projectile.remove(this);
            done = true;
        }
        return done;
    }
}
