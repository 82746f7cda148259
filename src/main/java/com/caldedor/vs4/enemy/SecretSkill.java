/*
 * A melee unit (range 0, attack 100, speed 0.5) that is flagged as both targetable and attackable.
 * draw runs the base draw, picks a frame for the current state, draws that frame eight slots into
 * its sprite row and then draws the status layer. drawOverlay does not use the target it is given:
 * it spawns an untargeted projectile when the attack reaches tick 12.
 */
package com.caldedor.vs4.enemy;

import android.graphics.RectF;
import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;

public class SecretSkill extends UnitBase {
	int animLength;
	int actionProgress;
	int actionType;
	int bonusDamage;
	boolean canBeAttacked;
	boolean canMove;
	boolean canTarget;
	int frameIndex;
	int spriteRow;
	int tilt;
	public SecretSkill() {
		canTarget = true;
		canBeAttacked = true;
		level = 1;
		name = GameState.getActiveContext().getString(R.string.secret);
		maxHp = 500;
		hp = maxHp;
		moveSpeed = 0.5f;
		animLength = 35;
		walkFrames = animLength;
		attackFrames = 60;
		hitFrame = 30;
		bonusDamage = 0;
		attackRange = 0f;
		canMove = true;
		attack = 100;
		magicAttack = 0;
		defense = 0;
		magicDefense = 10;
		killReward = 100;
		
		spriteBase = Projectile.spriteIdSixth + 7;
	}

	@Override
	public void drawOverlay(Unit target) {
		int offset = (int) GameRenderer.heroSpacing;
		int offset2 = (int) GameRenderer.heroSpacing;
		if(!facingRight) offset = -offset;
		// Fires once per attack, on tick 12. offset is negated when facing left, so with a spacing
		// of 10 the x position is right - 20 facing right and right + 20 facing left, and y is the
		// centre minus 20.
		if(attackTick == 12) {
			Projectile.spawn(hitBox.right - offset * 2, hitBox.centerY() - offset2 * 2, 0, null);
		}
	}
	
	RectF tempRect = new RectF();
	@Override
	public void draw(float[] matrix, SpriteRenderer glSpriteRenderer) {
		super.draw(matrix, glSpriteRenderer);
		spriteRow = spriteBase;
		frameIndex = 0;
		float alpha = 0f;
		if(state == 1) {
			if(stateTime > walkFrames * 3 / 4f) {
				frameIndex = 1;
			} else if(stateTime > walkFrames * 2 / 4f) {
				frameIndex = 2;
			} else if(stateTime > walkFrames * 1 / 4f) {
				frameIndex = 1;
			} else {
				frameIndex = 3;
			}
		} else if(state == 3) {
			// With 60 attack frames the cut points are 15, 30 and 45. The second test is a
			// separate if, so any stateTime below 30 ends on frame 4, 30 to 44 gives frame 5, and
			// later ticks give frame 0.
			if(stateTime < attackFrames / 4) {
				frameIndex = 0;
			}
			if(stateTime < attackFrames / 2) {
				frameIndex = 4;
			} else if(stateTime < attackFrames * 3 / 4) {
				frameIndex = 5;
			} else {
				frameIndex = 0;
			}
		} else if(state == 10) {
			if(actionType == 11) {
				frameIndex = Arrow.spriteFrame(this);
			} else {
				if(actionType != 1)
					frameIndex = 6;
				else frameIndex = 7;
			}
			alpha = actionProgress;
		} else if(state == 5) {
			frameIndex = 7;
			alpha = getAngle(drawBounds);
		}
		
		if(tilt != 0f) {
			// tilt + 0.5 scales both width and height around the bottom centre of drawBounds; when
			// tilt is 0 the unscaled branch is drawn instead.
			float move = drawBounds.height() / 10f * (tilt + 0.5f);
			float newWidth = drawBounds.width() * (tilt + 0.5f);
			float newHeight = drawBounds.height() * (tilt + 0.5f);
			tempRect.top = drawBounds.bottom - newHeight * 2f;
			tempRect.bottom = drawBounds.bottom;
			tempRect.left = drawBounds.centerX() - newWidth;
			tempRect.right = drawBounds.centerX() + newWidth;
			tempRect.offset(0, move);
			drawUnit(glSpriteRenderer, tempRect, 1,
					matrix, ShaderCompiler.textureProgram, spriteRow, frameIndex + 8, alpha);
		} else drawUnit(glSpriteRenderer, drawBounds, 1,
				matrix, ShaderCompiler.textureProgram, spriteRow, frameIndex + 8, alpha);
		
		drawStatus(matrix, glSpriteRenderer);
	}
	
	@Override
	public int getDrawableRes(int level) {
		return R.drawable.sols8;
	}

	@Override
	public int getFrameDrawableRes() {
		return R.drawable.s_sol52_f;
	}

	@Override
	public int getDescriptionRes() {
		return R.string.secret_d;
	}
}
