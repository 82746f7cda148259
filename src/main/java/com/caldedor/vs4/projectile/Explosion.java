/*
 * Plays a timed explosion. On one tick, advance applies damage at the point (value, power),
 * scatters burstCount Chunk pieces onto a ground line under that point and plays a sound. update
 * then steps through animation frames as life runs down. Callers such as Arrow2 set mode, scoreA,
 * scoreB, value and power right after spawning it.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Explosion
extends Projectile {
    public float value;
    public int scoreA = 0;
    public int scoreB = 0;
    public int mode = 2;
    int variant = 0;
    int duration = 40;
    public int burstCount = 4;
    public float power;
    public HitCallback source3;
    public static final float[] SCALE_CURVE = new float[]{0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.3f, 1.3f, 1.3f, 1.3f, 1.3f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.05f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};

    public Explosion() {
        this.life = this.duration;
        this.bounds = new RectF();
    }

    @Override
    public boolean advance() {
        // damage and debris are produced only on the first tick
        if (this.life == this.duration - 1) {
            // The damage call is made only when scoreA + scoreB is positive; the debris and the
            // sound below happen either way.
            if (this.scoreA + this.scoreB > 0) {
                this.target.attackAt(this.value, this.power, GameRenderer.heroWidth / 2.0f, this.scoreA, this.scoreB, this.mode, this.target, 2, this.source3);
            }
            float endY = BattleField.getBottomOfUnit(this.power);
            // endY is the value BattleField returns for power, raised by heroSpacing; a result of
            // exactly zero skips the debris.
            if ((endY += GameRenderer.heroSpacing) != 0.0f) {
                int i = 0;
                while (i < this.burstCount) {
                    Chunk c = (Chunk)Projectile.spawn(this.posX, this.posY, 18, this.target);
                    c.groundY = endY;
                    // Integer halving sends the first burstCount/2 pieces upward and the rest
                    // downward: 4 gives 2 and 2, and 3 gives 1 up and 2 down.
                    if (i < this.burstCount / 2) {
                        c.launch(true);
                    } else {
                        c.launch(false);
                    }
                    ++i;
                }
            }
            if (this.burstCount < 4) {
                SoundManager.playSoundWithVolume(501, 0.8f);
            } else {
                SoundManager.playSoundWithVolume(501, 1.0f);
            }
        }
        return false;
    }

    @Override
    public boolean update(float[] vm, SpriteRenderer renderer) {
        // Frames step by tenths of duration. With 40, life 40–37 shows 80, 36–33 shows 81 and so
        // on up to 87 at 12–9. Life 8–5 then shows 71, and 4 or less shows 70.
        int spriteFrame = this.life > (double)this.duration * 0.9 ? 80 : (this.life > (double)this.duration * 0.8 ? 81 : (this.life > (double)this.duration * 0.7 ? 82 : (this.life > (double)this.duration * 0.6 ? 83 : (this.life > (double)this.duration * 0.5 ? 84 : (this.life > (double)this.duration * 0.4 ? 85 : (this.life > (double)this.duration * 0.3 ? 86 : (this.life > (double)this.duration * 0.2 ? 87 : (this.life > (double)this.duration * 0.1 ? 71 : 70))))))));
        this.bounds.left = (int)(this.posX - GameRenderer.heroWidth / 2.0f);
        this.bounds.right = (int)(this.posX + GameRenderer.heroWidth / 2.0f);
        this.bounds.top = (int)(this.posY + GameRenderer.heroWidth / 2.0f);
        this.bounds.bottom = (int)(this.posY - GameRenderer.heroWidth / 2.0f);
        renderer.drawSpriteWithTexCoords(this.bounds, 1, vm, ShaderCompiler.textureProgram, this.spriteId, spriteFrame, 1, this.variant);
        return super.update(vm, renderer);
    }
}
