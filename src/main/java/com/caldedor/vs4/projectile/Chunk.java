/*
 * Simulates one piece of debris. launch gives it a random texture, spin, direction and size.
 * advance then moves it each tick: the launch speed fades as life runs down, a separate fall speed
 * is capped, and the piece bounces off groundY with damping. update only draws the sprite at the
 * bounds that advance last computed.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Chunk
extends Projectile {
    int texture = 292;
    int rotation = 0;
    int rotationSpeed = 0;
    int rotationOffset = 0;
    float velocityX;
    float extraVelocityY = 0.0f;
    float velocityY = 0.0f;
    float timeScale = 0.0f;
    int baseLifetime = 90;
    public float groundY = 0.0f;
    float scale = 0.0f;

    public Chunk() {
        this.life = this.baseLifetime;
        this.bounds = new RectF();
    }

    /**
     * Call once per chunk, because texture is added to and a second call could raise it to 294.
     * Upward launches take 20–89 degrees and others 90–159. Speed is 1–3 times unitScale, and
     * scale is 1.0–2.0 in 0.1 steps.
     */
    public void launch(boolean upwards) {
        this.texture += GameRenderer.getRandom().nextInt(2);
        this.rotation = GameRenderer.getRandom().nextInt(360);
        this.rotationSpeed = GameRenderer.getRandom().nextInt(30);
        int degree = upwards ? GameRenderer.getRandom().nextInt(70) + 20 : GameRenderer.getRandom().nextInt(70) + 90;
        double angle = Math.toRadians(degree);
        int mult = GameRenderer.getRandom().nextInt(3) + 1;
        this.velocityX = (float)Math.cos(angle) * GameRenderer.unitScale * (float)mult;
        this.velocityY = (float)Math.sin(angle) * GameRenderer.unitScale * (float)mult;
        this.scale = 1.0f + (float)GameRenderer.getRandom().nextInt(11) / 10.0f;
    }

    @Override
    public boolean update(float[] vm2, SpriteRenderer renderer) {
        renderer.drawSpriteRotated(this.bounds, 1, vm2, ShaderCompiler.textureProgram, this.spriteId, this.texture, this.rotation);
        return super.update(vm2, renderer);
    }

    @Override
    public boolean advance() {
        // timeScale falls from 1 toward 0 as life drops, so the launch velocity fades; for
        // example, life 45 of 90 gives half speed.
        this.timeScale = (float)this.life / (float)this.baseLifetime;
        this.posX += this.velocityX * this.timeScale;
        this.posY += this.velocityY * this.timeScale + this.extraVelocityY;
        // Gravity adds unitScale/10 of downward speed per tick and is capped at 2*unitScale, which
        // it reaches after 20 ticks.
        this.extraVelocityY -= GameRenderer.unitScale / 10.0f;
        if (this.extraVelocityY < -GameRenderer.unitScale * 2.0f) {
            this.extraVelocityY = -GameRenderer.unitScale * 2.0f;
        }
        // bounce off the ground, losing some speed
        if (this.posY < this.groundY) {
            // The depth below ground is mirrored above it at 80%: with groundY 100 and posY 90,
            // the new posY is 108.
            this.posY = (int)(this.groundY + (this.groundY - this.posY) * 0.8f);
            this.extraVelocityY = -this.extraVelocityY * 0.8f;
            this.velocityY = -this.velocityY * 0.8f;
        }
        this.bounds.left = (int)(this.posX - GameRenderer.heroSpacing * this.scale);
        this.bounds.right = (int)(this.posX + GameRenderer.heroSpacing * this.scale);
        this.bounds.top = (int)(this.posY + GameRenderer.heroSpacing * this.scale);
        this.bounds.bottom = (int)(this.posY - GameRenderer.heroSpacing * this.scale);
        if (this.velocityX < 0.0f) {
            this.rotation += this.rotationSpeed;
        } else {
            this.rotation -= this.rotationSpeed;
        }
        return false;
    }
}
