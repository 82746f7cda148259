/*
 * Animates a shot with unscaled lifetimes and frames offset by 128. In flight (state 1) it loops
 * between two frames. onHit switches it to a 30-step, three-frame impact, applies a status to the
 * target and plays a sound, and advance removes the shot once hasSpawned is set.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Launcher extends Projectile {
	public Launcher() {
		super();
		life = 120;
		bounds = new RectF();
		state = 1;
	}

	@Override
	public boolean update(float[] transform, SpriteRenderer sr) {
		int frame = 0;
		if (state == 1) {
			// Life drops by one here on each update and wraps back to 120 at 80, so frame 0 shows
			// for 101..120 and frame 1 for 81..100.
			life--;
			if (life <= 80)
				life = 120;
			if (life > 100) {
				frame = 0;
			} else {
				frame = 1;
			}
		} else {
			if (life > 20) {
				frame = 2;
			} else if (life > 10) {
				frame = 3;
			} else {
				frame = 4;
			}
		}

		bounds.left = (posX - GameRenderer.heroSpacing * 3.375f);
		bounds.right = (posX + GameRenderer.heroSpacing * 3.375f);
		bounds.top = (posY + GameRenderer.heroSpacing * 3.375f);
		bounds.bottom = (posY - GameRenderer.heroSpacing * 3.375f);

		if (mirrored) {
		} else {
			float left = bounds.right;
			bounds.right = bounds.left;
			bounds.left = left;
		}

		sr.drawSprite(bounds, 1, transform, ShaderCompiler.textureProgram, spriteId, frame + 128);

		return super.update(transform, sr);
	}

	@Override
	public void onHit(Unit target) {
		spawnChild(target);
		state = 0;
		life = 30;

		// With a null target the child spawn and the sound still happen, and only the status is
		// skipped.
		if (target != null)
			target.applyStatus(1, 0, 60);
			
		SoundManager.playSoundWithVolume(510, 1.0f);
	}

	@Override
	public boolean advance() {
		float speed = 1f;
		boolean result = move(speed);
		if (hasSpawned) {
			Projectile.remove(this);
			result = true;
		}
		return result;
	}
}
