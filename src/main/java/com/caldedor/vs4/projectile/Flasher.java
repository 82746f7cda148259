/*
 * Draws a two-frame flashing sprite over the target for 30 / speedLevel life, using the sheet at
 * target.spriteBase + 1.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Flasher extends Projectile {
	public Flasher() {
		super();
		life = 30 / GameState.speedLevel;
		bounds = new RectF();
	}

	@Override
	public boolean update(float[] transform, SpriteRenderer sr) {
		// updateCount 0..5 gives frame 13 and 6..11 gives frame 12, and the pattern repeats every
		// 12 updates.
		int frame = GameRenderer.updateCount / 6 % 2 == 0 ? 13 : 12;
		bounds.left = (int) (posX - GameRenderer.heroSpacing * 3.375);
		bounds.right = (int) (posX + GameRenderer.heroSpacing * 3.375);
		bounds.top = (int) (posY + GameRenderer.heroSpacing * 3.375);
		bounds.bottom = (int) (posY - GameRenderer.heroSpacing * 3.375);

		sr.drawSpriteWithTexCoords(bounds, 1, transform, ShaderCompiler.textureProgram, target.spriteBase + 1, frame, 2, 0f);

		return super.update(transform, sr);
	}
}
