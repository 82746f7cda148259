/*
 * Draws a four-frame pulsing sprite for 30 / speedLevel life, using the sheet at target.spriteBase
 * + 1. The sprite is sized by halfSize and drawn with variant passed as the last draw argument.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Pulser extends Projectile {
	public Pulser() {
		super();
		life = 30 / GameState.speedLevel;
		bounds = new RectF();
	}

	public float halfSize;
	public int variant;

	@Override
	public boolean update(float[] transform, SpriteRenderer sr) {
		int frame = 20;
		// t steps through 0..3, advancing every 6 updates, and maps to frames 20, 21, 28 and 29.
		int t = GameRenderer.updateCount / 6 % 4;
		if (t == 1)
			frame = 21;
		else if (t == 2)
			frame = 28;
		else if (t == 3)
			frame = 29;

		bounds.left = posX - halfSize;
		bounds.right = posX + halfSize;
		bounds.top = posY + halfSize;
		bounds.bottom = posY - halfSize;

		sr.drawSpriteWithTexCoords(bounds, 1, transform, ShaderCompiler.textureProgram, target.spriteBase + 1, frame, 2, variant);

		return super.update(transform, sr);
	}
}
