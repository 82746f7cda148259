/*
 * Shows a short three-frame spark centred on posX, posY, with life set to 30/speedLevel by integer
 * division. update picks frames 12, 13 and 14 by thirds of that life. For example, speedLevel 2
 * gives life 15: 15–11 shows 12, 10–6 shows 13, and 5 or less shows 14. frame is passed where the
 * other classes pass spriteId.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Spark
extends Projectile {
    public int frame;

    public Spark() {
        this.life = 30 / GameState.speedLevel;
        this.bounds = new RectF();
    }

    @Override
    public boolean update(float[] vm, SpriteRenderer renderer) {
        int texture = this.life > 20 / GameState.speedLevel ? 0 : (this.life > 10 / GameState.speedLevel ? 1 : 2);
        this.bounds.left = (int)(this.posX - GameRenderer.heroWidth / 2.0f);
        this.bounds.right = (int)(this.posX + GameRenderer.heroWidth / 2.0f);
        this.bounds.top = (int)(this.posY + GameRenderer.heroWidth / 2.0f);
        this.bounds.bottom = (int)(this.posY - GameRenderer.heroWidth / 2.0f);
        renderer.drawSprite(this.bounds, 1, vm, ShaderCompiler.textureProgram, this.frame, texture + 12);
        return super.update(vm, renderer);
    }
}
