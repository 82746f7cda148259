/*
 * A turret shell that flies until it hits something, then delivers a payload chosen by mode.
 * advance moves it each tick and removes it once hasSpawned is set. update draws a blinking
 * two-frame sprite while state is 1. onHit hides the sprite and spawns an Explosion, then adds
 * three gas clouds or extra damage and a status, depending on mode.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.hero.Unit;

public class Turret extends Projectile {

	/**
	 * Selects sprite frames and payload for 1, 2 or 3; any other value draws frame 0 with no mode
	 * payload.
	 */
	public int mode;

	public Turret() {
		super();

		life = 120;
		bounds = new RectF();
		state = 1;

	}

	@Override
	public boolean update(float[] texCoords, SpriteRenderer fx) {

		int frame = 0;
		switch (mode) {
		case 1:
			frame = 0;
			break;
		case 2:
			frame = 2;
			break;
		case 3:
			frame = 8;
			break;
		}
		
		if (state == 1) {
			// life cycles between 120 and 81; the second frame shows for the lower part of the cycle
			life --;
			if (life <= 80) life = 120;
			if (life <= 100) frame++;
		} else {
			frame = -1;
		}
				
		// Half-size of the square sprite in heroSpacing units; mode 1 is drawn smaller.
		float multiplier = 6;
		if (mode == 1) multiplier = 4.5f;

		bounds.left = posX - GameRenderer.heroSpacing * multiplier;
		bounds.right = posX + GameRenderer.heroSpacing * multiplier;
		bounds.top = posY + GameRenderer.heroSpacing * multiplier;
		bounds.bottom = posY - GameRenderer.heroSpacing * multiplier;

		int rotation = -90;
		// Swapping left and right flips the sprite horizontally for the unmirrored direction, and
		// the rotation is reversed to match.
		if (!mirrored) {
			float swap = bounds.right;
			bounds.right = bounds.left;
			bounds.left = swap;
			rotation = 90;
		}

		if (frame != -1) fx.drawSpriteWithTexCoords(bounds, 1, texCoords, ShaderCompiler.textureProgram, spriteId, frame, 2, rotation);

		return super.update(texCoords, fx);
	}

	@Override
	public boolean advance() {
		boolean result = move(1f);
		if (hasSpawned) { Projectile.remove(this); result =true; }
		return result;
	}

	@Override
	public void onHit(Unit hitTarget) {
		spawnChild(hitTarget);
		// state 0 makes update stop drawing the sprite.
		state = 0;
		life = 15;

		// The payload is skipped if hasSpawned is already set at this point.
		if (hasSpawned) return;

		Explosion exp = (Explosion)Projectile.spawn(bounds.centerX(), bounds.centerY(), 9, null, target);
		// Modes 2 and 3 switch the explosion to mode 4.
		if (mode == 2 || mode == 3) exp.mode = 4;

		exp.scoreA = 0;
		exp.scoreB = 0;
		exp.value = target.bounds.centerX();
		exp.power = target.posY;

		if (mode == 1) {
			exp.burstCount = 2;
		}

		if (mode == 2) {
			exp.burstCount = 0;
			// Three clouds go at the center and half a hero width to either side; each is owned by
			// the hit unit's side, so it acts on that side's units.
			GasCloud2 cloud = (GasCloud2)Projectile.spawn(bounds.centerX(), bounds.centerY(), 22, null, target);
			cloud.setOwner(hitTarget.side);
			cloud = (GasCloud2)Projectile.spawn(bounds.centerX() + GameRenderer.heroWidth / 2f, bounds.centerY(), 22, null, target);
			cloud.setOwner(hitTarget.side);
			cloud = (GasCloud2)Projectile.spawn(bounds.centerX() - GameRenderer.heroWidth / 2f, bounds.centerY(), 22, null, target);
			cloud.setOwner(hitTarget.side);
		}

		if (mode == 3 && hitTarget != null && !hitTarget.dead) {
			target.dealDamage(false, 0, 0, (int)(ownerFaction * 2.5f), ownerSide, 4, target, 0);
			if (!hitTarget.dead) hitTarget.applyStatus(60, 1, 4f);
		}

		// Any hit unit is stunned for 30, whatever the mode.
		if (hitTarget != null) hitTarget.stunTimer = 30;
	}
}
