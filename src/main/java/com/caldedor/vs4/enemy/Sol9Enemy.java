/*
 * Defines an enemy that, on attackTick 12, launches a projectile near rect.right and plays sound
 * 503 at half gain. drawSprite picks a frame from state and stateTime and shifts bounds forward in
 * the second attack quarter. When scale is nonzero it draws the body into a separate enlarged
 * hitRect, so bounds keeps its size.
 */
package com.caldedor.vs4.enemy;

import android.graphics.RectF;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Unit;

public class Sol9Enemy extends UnitBase {
	int cycleLength, aggroRange;
	int armor;
	int baseSprite;
	final RectF bounds = drawRect;
	int frame;
	boolean hitEnabled;
	int subState;
	int swingAngle;

	/**
	 * Scratch rectangle for the scaled body, rewritten on each scaled draw.
	 */
	RectF hitRect = new RectF();

	public Sol9Enemy() {
		name = GameState.getActiveContext().getString(R.string.sol9);
		maxHp = 1600;
		hp = maxHp;
		moveSpeed = 0.2f;
		cycleLength = 45;
		walkFrames = cycleLength;
		attackFrames = 90;
		aggroRange = 45;
		hitFrame = aggroRange;
		armor = 0;
		attackRange = 0;
		hitEnabled = true;
		attack = 80;
		magicAttack = 0;
		defense = 5;
		magicDefense = 0;
		killReward = 200;
	}

	@Override
	public void playAttackEffect(Unit hit) {
		int width = (int) GameRenderer.heroSpacing;
		int height = (int) GameRenderer.heroSpacing;
		if (!facingRight)  {
			width = -width;
		}

		if (attackTick == 12) {
			// x is rect.right minus one spacing when facing right and plus one when facing left,
			// because width is negated; y is two spacings less than centerY.
			Projectile.spawn(rect.right - width, rect.centerY() - height * 2, 0, null);
			SoundManager.playSoundWithGain(503, onTeamA, 0.5f);
		}
	}

	@Override
	public void drawSprite(float[] mvpMatrix, SpriteRenderer renderer) {
		super.drawSprite(mvpMatrix, renderer);

		frame = 0;
		float angle = 0;
		baseSprite = spriteBase;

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
			// Integer division makes 90 / 4 equal 22, so frame 4 covers stateTime 0 to 21, frame 5
			// covers 22 to 43, and frame 0 follows.
			if (stateTime < attackFrames / 4) {
				frame = 4;
			} else if (stateTime < attackFrames / 4 * 2) {
				// The shift grows with scale: heroSpacing 10 and scale 1 give width 30 and a move
				// of 60.
				int width = (int) (GameRenderer.heroSpacing * (1 + (float) scale * 2));
				if (!facingRight)
					width = -width;
				frame = 5;
				bounds.offset(width * 2, 0);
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

		if (scale != 0) {
			// Scales by scale + 0.5 about the bottom edge and center, then moves by a tenth of the
			// height times the same factor: 20 by 30 at scale 1 becomes 60 by 90, shifted 4.5 in
			// y.
			float vd = (bounds.height() / 10) * (scale + 0.5f);
			float hd = bounds.width() * (scale + 0.5f);
			float gap = bounds.height() * (scale + 0.5f);
			hitRect.top = bounds.bottom - gap * 2;
			hitRect.bottom = bounds.bottom;
			hitRect.left = bounds.centerX() - hd;
			hitRect.right = bounds.centerX() + hd;
			hitRect.offset(0, vd);
			drawBody(renderer, hitRect, 1, mvpMatrix, ShaderCompiler.textureProgram, baseSprite, frame, angle);
		} else {
			drawBody(renderer, bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, baseSprite, frame, angle);
		}
		drawOverlay(mvpMatrix, renderer);
	}

	@Override
	public int getDrawable(int upgrade) {
		return R.drawable.s_sol9;
	}

	@Override
	public int getFaceDrawable() {
		return R.drawable.s_sol9_f;
	}

	@Override
	public int getDescriptionRes() {
		return R.string.sol9_d;
	}
}
