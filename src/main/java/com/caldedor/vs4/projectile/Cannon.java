/*
 * Animates a travelling shot that loops between two frames while in flight (state 1), then plays a
 * short impact sequence once onHit switches it to state 0. Every lifetime is divided by
 * GameState.speedLevel, so higher speed levels shorten each phase. advance moves the shot and
 * removes it once hasSpawned is set.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Cannon extends Projectile {
	public Cannon() {
		super();
		life = 120 / GameState.speedLevel;
		bounds = new RectF();
		state = 1;
	}

	@Override
	public boolean update(float[] transform, SpriteRenderer sr) {
		int frame = 0;
		if (state == 1) {
			// At speedLevel 1, life is reset to 120 whenever it falls to 80, which gives frame 3
			// for 101..120 and frame 4 for 81..100. Integer division makes these thresholds
			// coarser at higher levels.
			if (life <= 80 / GameState.speedLevel) {
				life = 120 / GameState.speedLevel;
			}
			if (life > 100 / GameState.speedLevel) {
				frame = 3;
			} else {
				frame = 4;
			}
		} else {
			if (life <= 10 / GameState.speedLevel) {
				if (life > 5 / GameState.speedLevel) {
					frame = 7;
				} else {
					frame = 6;
				}
			} else {
				frame = 5;
			}
		}

		bounds.left = (posX - GameRenderer.heroSpacing * 3.375f);
		bounds.right = (posX + GameRenderer.heroSpacing * 3.375f);
		bounds.top = (posY + GameRenderer.heroSpacing * 3.375f);
		bounds.bottom = (posY - GameRenderer.heroSpacing * 3.375f);

		// When not mirrored, left and right are swapped so the sprite is drawn flipped
		// horizontally.
		if (mirrored) {
		} else {
			float left = bounds.right;
			bounds.right = bounds.left;
			bounds.left = left;
		}

		sr.drawSprite(bounds, 1, transform, ShaderCompiler.textureProgram, spriteId, frame + 69);

		return super.update(transform, sr);
	}

	@Override
	public void onHit(Unit target) {
		spawnChild(target);
		state = 0;
		life = 15 / GameState.speedLevel;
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
