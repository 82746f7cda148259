/*
 * Defines an enemy whose attack and look change with scale, which is copied into growth before
 * each use. Above scale 1, playAttackEffect drops one large bullet near the struck unit on every
 * call and knocks it back on attackTick 12; otherwise it throws three projectiles ahead on ticks
 * 12, 11 and 10. drawSprite picks a frame from state and stateTime, enlarges bounds (the base
 * drawRect) when growth is nonzero, and adds a second tile for attack frames 8 and 9. getDrawable
 * switches the picture by growth too.
 */
package com.caldedor.vs4.enemy;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Bullet;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Unit;

public class Sol37Enemy extends UnitBase {
	int cycleLength, aggroRange;
	int armor;
	int baseSprite;
	final android.graphics.RectF bounds = drawRect;
	int frame;
	/** The unit's scale: the stage scripts make a boss of it with 2. */
	float growth;
	boolean hitEnabled;
	/**
	 * Bottom edge of the resized bounds, recorded on each draw when growth is nonzero.
	 */
	float shadowBottom;
	int subState;
	int swingAngle;

	public Sol37Enemy() {
		name = GameState.getActiveContext().getString(R.string.sol37);
		maxHp = 3700;
		hp = maxHp;
		moveSpeed = 0.2f;
		cycleLength = 90;
		walkFrames = cycleLength;
		attackFrames = 120;
		aggroRange = 60;
		hitFrame = aggroRange;
		armor = 0;
		attackRange = 0;
		hitEnabled = true;
		attack = 350;
		magicAttack = 0;
		defense = 10;
		magicDefense = 10;
		killReward = 2000;
	}

	@Override
	public void playAttackEffect(Unit hit) {
		growth = scale;
		if (growth > 1) {
			if (hit != null) {
				for (int i = 0; i < 1; i++) {
					// The cast truncates heroSpacing before the multiply, so with heroSpacing 7.6
					// the offsets are -14, -7, 0, 7 or 14.
					int offx = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
					int offy = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
					// The result of spawn is cast to Bullet, so spawn with these arguments must
					// return a Bullet.
					Bullet bullet = (Bullet) Projectile.spawn(offx + hit.rect.centerX(), offy + hit.rect.centerY(), 0, null);
					bullet.large = true;
				}

				// Sound, facing and knockback happen at attackTick 12 only, while the bullet above
				// spawns on every call.
				if (attackTick == 12) {
					SoundManager.playSoundWithGain(504, onTeamA, 1);
					// The hit unit faces right when its strength is below this unit's, else left.
					if (hit.strength < this.strength)
						hit.facingRight = true;
					else
						hit.facingRight = false;
					hit.applyKnockback(60, 2, 10);
					hit.attacker = this;
				}
			}
		} else {
			// With heroSpacing 5 facing left, the three projectiles land 30, 40 and 50 left of
			// center at +5, 0 and -5 in y.
			int width = (int) GameRenderer.heroSpacing;
			int height = (int) GameRenderer.heroSpacing;
			if (!facingRight) {
				width = -width;
			}
			
			if (attackTick == 12) {
				Projectile.spawn(width * 6 + rect.centerX(), height + rect.centerY(), 0, null);
				SoundManager.playSoundWithGain(503, onTeamA, 1);
			} else if (attackTick == 11) {
				Projectile.spawn(width * 8 + rect.centerX(), rect.centerY(), 0, null);
			} else if (attackTick == 10) {
				Projectile.spawn(width * 10 + rect.centerX(), rect.centerY() - height, 0, null);
			}
		}
	}

	@Override
	public void drawSprite(float[] mvpMatrix, SpriteRenderer renderer) {
		super.drawSprite(mvpMatrix, renderer);
		growth = scale;

		frame = 0;
		float angle = 0;
		baseSprite = spriteBase;

		// The 90-tick walk cycle is split at 22.5, 45 and 67.5, using frames 3, 1, 2 and 1.
		if (state == 1) {
			if (stateTime > cycleLength * 3 / 4.0f) {
				frame = 1;
			} else if (stateTime > cycleLength * 2 / 4.0f) {
				frame = 2;
			} else if (stateTime > cycleLength * 1 / 4.0f) {
				frame = 1;
			} else
				frame = 3;
		} else if (state == 3) {
			// attackFrames / 4 is 30, so frame 8 covers stateTime 0 to 29, frame 9 covers 30 to
			// 59, and frame 0 follows.
			if (stateTime < attackFrames / 4) {
				frame = 8;
			} else if (stateTime < attackFrames / 4 * 2) {
				frame = 9;
				// Frame 9 moves bounds ahead by 3 × (int)(1.3 × heroSpacing), four times that when
				// growth exceeds 1. heroSpacing 10 gives a shift of 39, or 156.
				int width = (int) (GameRenderer.heroSpacing * 1.3f);
				if (growth > 1)
					width *= 4;
				if (!facingRight)
					width = -width;
				bounds.offset(width * 3, 0);
			} else if (stateTime < attackFrames / 4 * 3) {
				frame = 0;
			} else {
				frame = 0;
			}
		} else if (state == 10) {
			if (subState == 11) {
				frame = Arrow.spriteFrame(this);
			} else {
				if (subState != 1) {
					frame = 6;
				} else {
					frame = 7;
				}
			}
			angle = swingAngle;
		} else if (state == 5) {
			frame = 7;
			angle = calcAngle(bounds);
		}

		if (growth != 0) {

			// Any nonzero growth, including values below 1, rebuilds bounds on its bottom edge and
			// center: width and height each become 2 × growth times larger, so 20 by 30 at growth
			// 2 becomes 80 by 120.
			float hd = bounds.width() * (growth);
			float gap = bounds.height() * (growth);
			float centerX = bounds.centerX();
			bounds.top = bounds.bottom - gap * 2;
			bounds.left = centerX - hd;
			bounds.right = centerX + hd;
			bounds.offset(0, 0);
			shadowBottom = bounds.bottom;

			// Frame 8 adds tile 4 shifted +4 heroWidths in y (+1 in the growth-0 branch), and
			// frame 9 adds tile 10 four heroWidths ahead (one); each shift is undone before the
			// body draw.
			if (frame == 8) {
				float depth = GameRenderer.heroWidth * 4f;
				bounds.offset(0, depth);
				renderer.drawSpriteRotated(bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, baseSprite, frame - 4, angle);
				bounds.offset(0, -depth);
			}
			if (frame == 9) {
				float front = 4;
				if (!facingRight)
					front = -front;
				bounds.offset(GameRenderer.heroWidth * front, 0);
				renderer.drawSpriteRotated(bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, baseSprite, frame + 1, angle);
				bounds.offset(-GameRenderer.heroWidth * front, 0);
			}

			drawBody(renderer, bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, baseSprite, frame, angle);
		} else {
			if (frame == 8) {
				float depth = GameRenderer.heroWidth;
				bounds.offset(0, depth);
				renderer.drawSpriteRotated(bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, baseSprite, frame - 4, angle);
				bounds.offset(0, -depth);
			}
			if (frame == 9) {
				float front = 1;
				if (!facingRight)
					front = -front;
				bounds.offset(GameRenderer.heroWidth * front, 0);
				renderer.drawSpriteRotated(bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, baseSprite, frame + 1, angle);
				bounds.offset(-GameRenderer.heroWidth * front, 0);
			}

			drawBody(renderer, bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, baseSprite, frame, angle);
		}
		drawOverlay(mvpMatrix, renderer);
	}

	@Override
	public int getDrawable(int upgrade) {
		growth = scale;
		// Upgrade 2 gives -1 at any scale; otherwise growth 0 picks s_sol37 and any other value
		// picks s_sol37_2.
		if (upgrade == 2)
			return -1;
		return growth == 0 ? R.drawable.s_sol37 : R.drawable.s_sol37_2;
	}

	@Override
	public int getFaceDrawable() {
		return R.drawable.s_sol37_f;
	}

	@Override
	public int getDescriptionRes() {
		return R.string.sol37_d;
	}
}
