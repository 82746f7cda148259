/*
 * Moves a sprite diagonally toward its position over a 90-step life and spawns an Explosion at
 * life 1, with extras that depend on kind. Kind 1 blinks and sets burstCount 2. Kind 2 uses mode
 * 4, adds three gas clouds and shakes the screen. Kind 3 uses mode 4, shakes the screen and marks
 * the target hero as attacking. The source's starting point is captured on the first update and
 * passed to the explosion.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.hero.HeroUnit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Spawner extends Projectile {
	float originX = -1;
	float originY = -1;
	int length = 90;
	public int kind = 1;

	public Spawner() {
		super();
		life = length;
		bounds = new RectF();
	}

	@Override
	public boolean update(float[] transform, SpriteRenderer sr) {
		int frame = 0;
		if (kind == 2)
			frame = 2;
		else if (kind == 3)
			frame = 8;
		if (originX == -1) {
			originX = source.hitBox.centerX();
			originY = source.posY;
		}

		if (kind == 1) {
			if (life / 6 % 2 != 0) {
				frame++;
			}
		}

		// The offset shrinks linearly to zero as life falls. At life 90, index 89 puts the sprite
		// about 3.5 by 3 heroWidth away, but drawing only starts below life 40, from index 38.
		int index = life - 1;
		float x = 3.5f * GameRenderer.heroWidth * index / length;
		float y = index * (3f * GameRenderer.heroWidth) / length;
		if (mirrored) {
			x = -x;
		}
		float width = 4.5f;
		if (kind != 1)
			width = 6f;
		bounds.left = posX + x - GameRenderer.heroSpacing * width;
		bounds.right = x + posX + GameRenderer.heroSpacing * width;
		bounds.top = posY + y + GameRenderer.heroSpacing * width;
		bounds.bottom = y + posY - width * GameRenderer.heroSpacing;

		int rotate = !target.facingRight ? -135 : 135;

		if (life < 40)
			sr.drawSpriteWithTexCoords(bounds, 1, transform, ShaderCompiler.textureProgram, extra, frame, 2, rotate);

		if (life == 1 && (kind == 2 || kind == 3))
			sr.startShake(1, 30);
		return super.update(transform, sr);
	}

	@Override
	public boolean advance() {
		if (life == 1) {
			final Explosion explosion = (Explosion) Projectile.spawn(bounds.centerX(), bounds.centerY(), 9, null,
					target);
			if (kind == 2 || kind == 3)
				explosion.mode = 4;
			explosion.value = originX;
			explosion.power = originY;
			explosion.scoreA = ownerFaction;
			explosion.scoreB = ownerSide;
			if (kind == 1)
				explosion.burstCount = 2;

			if (kind == 2) {
				// The three clouds sit at the explosion centre and half a heroWidth on either
				// side, and each is owned by the source's side.
				explosion.burstCount = 0;

				final GasCloud2 cloud = (GasCloud2) Projectile.spawn(bounds.centerX(), bounds.centerY(), 22, null,
						target);
				cloud.setOwner(source.side);
				final GasCloud2 cloud2 = (GasCloud2) Projectile.spawn(bounds.centerX() + GameRenderer.heroWidth / 2,
						bounds.centerY(), 22, null, target);
				cloud2.setOwner(source.side);
				final GasCloud2 cloud3 = (GasCloud2) Projectile.spawn(bounds.centerX() - GameRenderer.heroWidth / 2,
						bounds.centerY(), 22, null, target);
				cloud3.setOwner(source.side);
			}
			// This cast requires the target to be a HeroUnit when kind is 3.
			if (kind == 3) {
				((HeroUnit) target).attacking = true;
			}
		}
		return false;
	}
}
