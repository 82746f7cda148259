/*
 * Spawns and animates a small burst of particles from a target unit's hitBox. create picks a
 * SPAWN_TABLE row by kind. initParticles gives each particle a start point, velocity and spin from
 * that row, and update moves, grounds and draws every particle each frame. All particles share one
 * gravity value and one ground line. When a live source2 is set, the particles are pulled toward
 * it harder as the burst ages.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class ParticleBurst
extends Projectile {
    // per kind: particle count, min angle, max angle, min speed, max speed
    static final float[][] SPAWN_TABLE = new float[][]{{1.0f, 250.0f, 290.0f, 0.0f, 2.0f}, {3.0f, 110.0f, 160.0f, 1.0f, 3.0f}, {5.0f, 110.0f, 160.0f, 2.0f, 5.0f}, {7.0f, 110.0f, 160.0f, 3.0f, 7.0f}};
    int kind = 0;
    /**
     * Each row holds x, y, x velocity, y velocity and spin angle for one particle; only as many
     * rows as the table's count are used.
     */
    float[][] particles = new float[][]{{0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f, 0.0f}};
    Unit source2;
    final int lifetime = 60;
    float gravity = 0.0f;
    float groundY = 0.0f;

    public static void create(Unit trgt, int kind, Unit source2) {
        // A negative kind creates nothing.
        if (kind >= 0) {
            ParticleBurst b = new ParticleBurst();
            // kind 4 uses the largest burst and pulls the particles towards source2
            if (kind == 4) {
                b.source2 = source2;
                --kind;
            } else {
                b.source2 = null;
            }
            b.kind = kind;
            b.target = trgt;
            b.type = 15;
            b.initParticles();
            Projectile.activeProjectiles.add(b);
        }
    }

    public void initParticles() {
        this.life = 60;
        // The base angle is drawn from min (inclusive) to max (exclusive): for kind 1 that is
        // 110–159 degrees. Each particle then varies it by −15 to +14.
        int degree = GameRenderer.getRandom().nextInt((int)SPAWN_TABLE[this.kind][2] - (int)SPAWN_TABLE[this.kind][1]) + (int)SPAWN_TABLE[this.kind][1];
        this.bounds = new RectF();
        // Without a target attack box, no particle is set up.
        if (this.target != null && this.target.hitBox != null) {
            float spawnX = this.target.hitBox.centerX();
            float spawnY = this.target.hitBox.centerY();
            // Targets with a scale above 1 get a random offset of −25..24 units across and
            // −75..−26 units vertically, scaled by unitScale.
            if (this.target.scale > 1.0f) {
                int rx = GameRenderer.getRandom().nextInt(50) - 25;
                int ry = GameRenderer.getRandom().nextInt(50) - 25 - 50;
                spawnX += (float)rx * GameRenderer.unitScale;
                spawnY += (float)ry * GameRenderer.unitScale;
            }
            int i = 0;
            while (i < (int)SPAWN_TABLE[this.kind][0]) {
                double angle = Math.toRadians(degree - 15 + GameRenderer.getRandom().nextInt(30));
                float fraction = (float)GameRenderer.getRandom().nextInt(100) / 100.0f;
                // Speed runs from min to just under max; for example, kind 2 with fraction 0.5
                // gives 2 + 0.5 × 3 = 3.5.
                float speed = SPAWN_TABLE[this.kind][3] + fraction * (SPAWN_TABLE[this.kind][4] - SPAWN_TABLE[this.kind][3]);
                float vx = (float)Math.cos(angle) * speed;
                float vy = (float)Math.sin(angle) * speed;
                if (!this.target.facingRight) {
                    vx = -vx;
                }
                this.particles[i][0] = spawnX;
                this.particles[i][1] = spawnY;
                this.particles[i][2] = vx * GameRenderer.unitScale / 2.0f;
                this.particles[i][3] = vy * GameRenderer.unitScale / 2.0f;
                this.particles[i][4] = GameRenderer.getRandom().nextInt(360);
                ++i;
            }
            this.bounds = new RectF();
            this.groundY = this.target.hitBox.bottom + GameRenderer.heroSpacing;
        }
    }

    @Override
    public boolean update(float[] vm, SpriteRenderer renderer) {
        float dt = 0.0f;
        float dp = 0.0f;
        // While skipUpdates is set, dt and dp stay 0, so particles are redrawn in place without
        // moving or being pulled.
        if (!GameRenderer.skipUpdates) {
            // gravity drops by unitScale/5 per frame down to a floor of −unitScale, so it
            // saturates after five frames.
            this.gravity -= GameRenderer.unitScale / 5.0f;
            if (this.gravity < -GameRenderer.unitScale) {
                this.gravity = -GameRenderer.unitScale;
            }
            // dt fades each particle's own velocity from full at life 60 toward zero, while dp
            // grows the opposite way.
            dt = (float)this.life / 60.0f;
            dp = 1.0f - dt;
        }
        int i = 0;
        while (i < (int)SPAWN_TABLE[this.kind][0]) {
            if (!GameRenderer.skipUpdates) {
                this.particles[i][0] = this.particles[i][0] + this.particles[i][2] * dt;
                this.particles[i][1] = this.particles[i][1] + this.particles[i][3] * dt + this.gravity;
            }
            boolean lockMode = false;
            if (this.particles[i][1] <= this.groundY) {
                this.particles[i][1] = this.groundY;
                lockMode = true;
            }
            if (this.source2 != null && !this.source2.isDead()) {
                float dx = this.particles[i][0] - this.source2.hitBox.centerX();
                float dy = this.particles[i][1] - this.source2.hitBox.centerY();
                // Each frame removes dp² of the gap to source2, so at dp 0.5 a particle closes a
                // quarter of the remaining distance. This step runs after the ground clamp, so a
                // pulled particle may end up below groundY.
                this.particles[i][0] = this.particles[i][0] - dx * dp * dp;
                this.particles[i][1] = this.particles[i][1] - dy * dp * dp;
            }
            this.bounds.left = (int)(this.particles[i][0] - GameRenderer.heroSpacing);
            this.bounds.right = (int)(this.particles[i][0] + GameRenderer.heroSpacing);
            this.bounds.top = (int)(this.particles[i][1] + GameRenderer.heroSpacing);
            this.bounds.bottom = (int)(this.particles[i][1] - GameRenderer.heroSpacing);
            if (lockMode) {
                // spi runs from 0 to 58 over the life; life 60 gives −1, which divides to 0.
                // Grounded particles step through 3 unrotated frames from 235, and flying ones
                // through 6 frames from 229 at their spin angle.
                int spi = 60 - this.life - 1;
                int pos = spi * 3 / 60;
                renderer.drawSpriteRotated(this.bounds, 1, vm, ShaderCompiler.textureProgram, this.spriteId, 235 + pos, 0.0f);
            } else {
                int spi = 60 - this.life - 1;
                int pos = spi * 6 / 60;
                renderer.drawSpriteRotated(this.bounds, 1, vm, ShaderCompiler.textureProgram, this.spriteId, 229 + pos, (int)this.particles[i][4]);
            }
            ++i;
        }
        return super.update(vm, renderer);
    }
}
