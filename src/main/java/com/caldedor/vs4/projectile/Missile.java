/*
 * Draws a three-part trail that slides toward the projectile's position as life runs down. At life
 * 1 it shakes the screen, and advance spawns an Explosion of type 9 that carries the source's
 * starting point, colorIndex and power. The origin is captured from source on the first update,
 * with -1 marking it as not yet set.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Missile extends Projectile {
	float originX = -1;
	float originY = -1;
	public int colorIndex = 0;
	public int power = 0;

	public Missile() {
		super();
		life = 60;
		bounds = new RectF();
	}

	int maxLife = 60;

	@Override
	public boolean update(float[] transform, SpriteRenderer sr) {
		if (originX == -1) {
			originX = source.hitBox.centerX();
			originY = source.posY;
		}
		int frame = 0;
		if (life / 5 % 2 == 0) {
			frame = 96;
		} else {
			frame = 97;
		}

		int loopCount = 7;
		// startIndex is life + 5. Of the seven indices, only i = 0, 4 and 6 are drawn, and only
		// when the index lies in 2..59. For example, life 10 draws indices 15, 11 and 9, while
		// life 60 draws only index 59, from i = 6.
		int startIndex = life - 1 + loopCount - 1;
		
		for (int i = 0; i < loopCount; i++) {
			int index = startIndex - i;
			if (index > maxLife - 1)
				continue;
			if (index < 2)
				continue;
			
			if (i == 1 || i == 2 || i == 3 || i == 5)
				continue;
			
			// The offset scales linearly with index / 60, approaching 3.5 by 3.0 heroWidth at the
			// top, and x is negated when mirrored.
			float x = 3.5f * GameRenderer.heroWidth * index / maxLife;
			float y = 3.0f * GameRenderer.heroWidth * index / maxLife;
			if (mirrored) {
				x = -x;
			}
			bounds.left = posX + x - GameRenderer.heroSpacing * 4.5f;
			bounds.right = x + posX + GameRenderer.heroSpacing * 4.5f;
			bounds.top = posY + y + GameRenderer.heroSpacing * 4.5f;
			bounds.bottom = y + posY - GameRenderer.heroSpacing * 4.5f;
			if (mirrored) {
				float left = bounds.right;
				bounds.right = bounds.left;
				bounds.left = left;
			}

			if (i == loopCount - 1) {
				sr.drawSpriteWithTexCoords(bounds, 1, transform, ShaderCompiler.textureProgram, spriteId, frame, 1, 0f);
			} else if (i == loopCount - 3) {
				sr.drawSpriteWithTexCoords(bounds, 8, transform, ShaderCompiler.textureProgram, spriteId, frame, 1, 0f);
			} else {
				sr.drawSpriteWithTexCoords(bounds, 14, transform, ShaderCompiler.textureProgram, spriteId, frame, 1, 0f);
			}
		}

		if (life == 1)
			sr.startShake(1, 30);
		return super.update(transform, sr);
	}

	@Override
	public boolean advance() {
		if (life == 1) {
			final Explosion explosion = (Explosion) Projectile.spawn(bounds.centerX(), bounds.centerY(), 9, null, target);
			explosion.mode = 4;
			explosion.value = originX;
			explosion.power = originY;
			explosion.scoreA = colorIndex;
			explosion.scoreB = power;
		}
		return false;
	}
}
