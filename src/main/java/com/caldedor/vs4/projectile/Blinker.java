/*
 * Draws a looping six-frame animation centred on the projectile, with the frame picked from the
 * remaining life, and then hands on to the base update. Life starts at 60 and is set back to 61
 * when it reaches 1, so the frame sequence repeats.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Blinker extends Projectile {

	final int frameCount = 10;

	public Blinker() {
		super();
		life = 60;
		bounds = new RectF();
	}

	@Override
	public boolean update(float[] transform, SpriteRenderer sr) {
		int frame;
		if (life > 50) {
			frame = 13;
		} else if (life > 40) {
			frame = 14;
		} else if (life > 30) {
			frame = 15;
		} else if (life > 20) {
			frame = 32;
		} else if (life > 10) {
			frame = 33;
		} else {
			frame = 34;
		}

		// The box spans 6.75 heroSpacing on each axis, truncated to whole units, with top above
		// bottom.
		bounds.left = (int) (posX - GameRenderer.heroSpacing * 3.375);
		bounds.right = (int) (posX + GameRenderer.heroSpacing * 3.375);
		bounds.top = (int) (posY + GameRenderer.heroSpacing * 3.375);
		bounds.bottom = (int) (posY - GameRenderer.heroSpacing * 3.375);

		sr.drawSprite(bounds, 1, transform, ShaderCompiler.textureProgram, spriteId, frame);

		if (life == 1)
			life = 61;

		return super.update(transform, sr);
	}
}
