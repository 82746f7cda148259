/*
 * Sends a growing beam sideways across the field that damages each unit not on the target's team
 * at most once. The beam removes itself when it leaves the screen or once hasSpawned is set. Its
 * sprite loops three frames on a life cycle that wraps at 90 / speedLevel, and both its size and
 * its damage grow with a scale that rises on each advance.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

import java.util.ArrayList;
import java.util.List;

public class SweepBeam extends Projectile {
	List hitTargets = new ArrayList();
	float scale = 0.5f;

	public SweepBeam() {
		super();
		life = 120 / GameState.speedLevel;
		bounds = new RectF();
	}

	@Override
	public boolean update(float[] transform, SpriteRenderer sr) {
		if (life < 90 / GameState.speedLevel) {
			life = 120 / GameState.speedLevel;
		}
		int frame = 0;
		// At speedLevel 1, life 111..120 gives frame 0, 101..110 gives frame 1 and 90..100 gives
		// frame 2, before life wraps back to 120.
		if (life > 110 / GameState.speedLevel) {
			frame = 0;
		} else if (life > 100 / GameState.speedLevel) {
			frame = 1;
		} else {
			frame = 2;
		}

		int color = 1;

		// At the starting scale of 0.5 the half-width is heroWidth * 2/9. The box extends upward
		// from half a heroWidth below posY.
		float radius = GameRenderer.heroWidth * 2f / 3f * (scale / 1.5f);

		bounds.left = (posX - radius);
		bounds.right = (posX + radius);
		bounds.bottom = (posY - GameRenderer.heroWidth / 2);
		bounds.top = bounds.bottom + radius * 2;

		if (mirrored) {
		} else {
			float left = bounds.right;
			bounds.right = bounds.left;
			bounds.left = left;
		}

		sr.drawSprite(bounds, (int) color, transform, ShaderCompiler.textureProgram, extra, frame + 8);

		return super.update(transform, sr);
	}

	@Override
	public boolean advance() {
		float speed = 0;
		if (!mirrored) {
			speed = -GameRenderer.unitScale * 2f;
		} else {
			speed = GameRenderer.unitScale * 2f;
		}
		posX += speed * GameState.speedLevel;

		// Growing by 0.00375 per advance, scale takes 200 advances to rise from 0.5 to 1.25.
		if (scale < 1.25) {
			scale += 0.00375f;
		}

		// abs is needed because the bounds are swapped left-for-right when not mirrored.
		float width = Math.abs(bounds.width()) / 2;

		for (int i = 0; i < target.nearbyUnits.size(); i++) {
			Unit enemy = (Unit) target.nearbyUnits.get(i);
			if (enemy.onTeamA == target.onTeamA)
				continue;
			if (enemy.isDying())
				continue;
			if (enemy.untargetable)
				continue;
			// Before the overlap test, the enemy's centre is shifted five unscaled speed steps
			// ahead in the direction of travel.
			float centerX = enemy.hitBox.centerX() + speed * 5;
			if (enemy.dead)
				continue;
			boolean isHit = true;
			// hitTargets is compared by identity, so an enemy is damaged at most once by this
			// beam.
			for (int g = 0; g < hitTargets.size(); g++) {
				Unit hitEnemy = (Unit) hitTargets.get(g);
				if (enemy == hitEnemy) {
					isHit = false;
					break;
				}
			}
			if (!isHit)
				continue;
			if (posX - width <= centerX && posX + width >= centerX) {

				// attackTarget points at the enemy only for the taunt check and the damage call,
				// and is then set back to its previous value.
				Unit tempTarget = target.attackTarget;
				target.attackTarget = enemy;
				if (enemy.type == 25 && BattleField.assignTauntTarget(target.onTeamA, 30, target, null)) {
					target.attackTarget = tempTarget;
					Projectile.remove(this);
					return true;
				}
				// Both damage figures scale with scale * 2 and are truncated; for example,
				// ownerFaction 100 at scale 0.5 gives 100.
				target.dealDamage(false, 0, 0, (int) (ownerFaction * scale * 2f), (int) (ownerSide * scale * 2f),
						4, target, 2);
				hitTargets.add(enemy);
				spawnChild(enemy);
				SoundManager.playSoundWithVolume(510, 1.0f);

				target.attackTarget = tempTarget;
			}
		}

		boolean result = false;
		if (posX + width < 0 || posX - width > Screen.viewport.right) {
			result = true;
			Projectile.remove(this);
		} else if (hasSpawned) {
			Projectile.remove(this);
			result = true;
		}
		return result;
	}

}
