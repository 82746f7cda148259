/*
 * Attaches two jittering spark sprites to the source unit's hit box and feeds energy into the
 * source's hp while they play. Life starts at 90, because spacing is 6. A leading spark is drawn
 * as if life were 18 lower, but only while life is above 18. A trailing spark with its own jitter
 * is drawn while life is 72 or less. The two sparks therefore run the same 72-step animation 18
 * steps apart.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class SparkTrail extends Projectile {
	public int mode = 0;
	public float energy = 0f;
	int spacing = 6;
	float jitterX;
	float jitterY;
	float nextJitterX;
	float nextJitterY;

	public SparkTrail() {
		super();
		life = spacing * 3 + 72;
		bounds = new RectF();
	}

	@Override
	public boolean update(float[] transform, SpriteRenderer sr) {
		// Mode 0 feeds energy over 90 updates at energy / 90 each; any other mode adds it all on
		// the first update. Either way hp is capped at maxHp.
		if (mode == 0) {
			source.hp += energy / (spacing * 3 + 72);
		} else {
			if (life == spacing * 3 + 72)
				source.hp += energy;
		}
		if (source.hp > source.maxHp)
			source.hp = source.maxHp;
		if (life > spacing * 3) {
			// Life is lowered only for the frame and jitter maths and is restored at the end of
			// this block, so the later checks and the base update see the real value.
			life -= spacing * 3;
			// Every 36 steps, for example at shifted life 72 and 36, a fresh offset of -4..4
			// thirds of heroSpacing is picked on each axis.
			if (life % (spacing * 6) == 0) {
				jitterX = GameRenderer.getRandom().nextInt(9) - 4;
				jitterY = GameRenderer.getRandom().nextInt(9) - 4;
				jitterX = jitterX * GameRenderer.heroSpacing / 3f;
				jitterY = jitterY * GameRenderer.heroSpacing / 3f;
			}
			int frame;
			// (life + 5) / 6 is life / 6 rounded up, so each frame holds for six steps. Shifted
			// life 72 gives 12 % 6 = 0 and frame 43, and 66 gives 11 % 6 = 5 and frame 44.
			if ((life + spacing - 1) / spacing % 6 == 0) {
				frame = 43;
			} else if ((life + spacing - 1) / spacing % 6 == 1) {
				frame = 64;
			} else if ((life + spacing - 1) / spacing % 6 == 2) {
				frame = 47;
			} else if ((life + spacing - 1) / spacing % 6 == 3) {
				frame = 46;
			} else if ((life + spacing - 1) / spacing % 6 == 4) {
				frame = 45;
			} else {
				frame = 44;
			}
			posX = (int) (source.hitBox.centerX() + jitterX);
			posY = (int) (source.hitBox.centerY() + jitterY);

			bounds.left = (int) (posX - GameRenderer.heroSpacing * 3.375);
			bounds.right = (int) (posX + GameRenderer.heroSpacing * 3.375);
			bounds.top = (int) (posY + GameRenderer.heroSpacing * 3.375);
			bounds.bottom = (int) (posY - GameRenderer.heroSpacing * 3.375);

			sr.drawSprite(bounds, 1, transform, ShaderCompiler.textureProgram, spriteId, frame);

			life += spacing * 3;
		}

		// This block uses the unshifted life, so the trailing spark shows the same frames the
		// leading one showed 18 steps earlier, but with its own jitter.
		if (life < 72 + 1) {
			if (life % (spacing * 6) == 0) {
				nextJitterX = GameRenderer.getRandom().nextInt(9) - 4;
				nextJitterY = GameRenderer.getRandom().nextInt(9) - 4;
				nextJitterX = nextJitterX * GameRenderer.heroSpacing / 3f;
				nextJitterY = nextJitterY * GameRenderer.heroSpacing / 3f;
			}
			int frame;
			if ((life + spacing - 1) / spacing % 6 == 0) {
				frame = 43;
			} else if ((life + spacing - 1) / spacing % 6 == 1) {
				frame = 64;
			} else if ((life + spacing - 1) / spacing % 6 == 2) {
				frame = 47;
			} else if ((life + spacing - 1) / spacing % 6 == 3) {
				frame = 46;
			} else if ((life + spacing - 1) / spacing % 6 == 4) {
				frame = 45;
			} else {
				frame = 44;
			}
			posX = (int) (source.hitBox.centerX() + nextJitterX);
			posY = (int) (source.hitBox.centerY() + nextJitterY);

			bounds.left = (int) (posX - GameRenderer.heroSpacing * 3.375);
			bounds.right = (int) (posX + GameRenderer.heroSpacing * 3.375);
			bounds.top = (int) (posY + GameRenderer.heroSpacing * 3.375);
			bounds.bottom = (int) (posY - GameRenderer.heroSpacing * 3.375);

			sr.drawSprite(bounds, 1, transform, ShaderCompiler.textureProgram, spriteId, frame);
		}
		return super.update(transform, sr);
	}
}
