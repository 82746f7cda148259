/*
 * A stationary magic caster: the constructor fixes its stats (500 hp, magic attack 100, range 6,
 * canMove false) and a sprite row, activate launches a projectile at the current attack target,
 * and draw turns state and stateTime into a frame of that row. Each draw runs the base draw first,
 * then chooses the frame, enlarges the quad when tilt is non-zero, draws the unit, and finally
 * draws the status layer over it.
 */
package com.caldedor.vs4.enemy;

import android.content.Context;
import android.graphics.RectF;
import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;

public class SecretGirlSkill extends UnitBase {
	int animLength;
	int actionProgress;
	int actionType;
	int bonusDamage;
	boolean canMove;
	int frameIndex;
	int spriteRow;
	int tilt;
	public SecretGirlSkill() {
		name = GameState.getActiveContext().getString(R.string.secretgirl);
		maxHp = 500;
		hp = maxHp;
		moveSpeed = 0.2f;
		animLength = 45;
		walkFrames = animLength;
		attackFrames = 120;
		hitFrame = 60;
		bonusDamage = 0;
		attackRange = 6f;
		canMove = false;
		attack = 0;
		magicAttack = 100;
		defense = 0;
		magicDefense = 10;
		killReward = 200;
		
		// Row offset from Projectile.spriteIdSixth; draw reads frames 0 to 7 of this row with no
		// added offset.
		spriteBase = Projectile.spriteIdSixth + 6;
	}

	@Override
	public boolean activate() {
		// Spawns only when isReady allows, yet returns true either way. Projectile kind 11 starts
		// at the hit box centre, because spOffset multiplies the spacing by zero, and it carries
		// this unit as its source.
		if(isReady()) {
			SoundManager.playSoundWithVolume(514, 0.5f);
			int spOffset = (int)(0 * GameRenderer.heroSpacing);
			Projectile.spawn(hitBox.centerX(), hitBox.centerY() + spOffset, 11, attackTarget, this);
		}
		return true;
	}
	
	RectF tempRect = new RectF();
	@Override
	public void draw(float[] matrix, SpriteRenderer glSpriteRenderer) {
		super.draw(matrix, glSpriteRenderer);
		spriteRow = spriteBase;
		frameIndex = 0;
		float alpha = 0f;
		if(state == 1) {
			// With 45 walk frames the thresholds are 33.75, 22.5 and 11.25, giving frames 1, 2, 1
			// and then 3 for the lowest stateTime values.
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
			// With 120 attack frames the integer cut points are 40 and 80, so frame 4 shows from
			// 40 to 79, a span that contains hitFrame 60, and frame 0 shows before and after it.
			if(stateTime < attackFrames / 3) {
				frameIndex = 0;
			} else if(stateTime < attackFrames * 2 / 3) {
				frameIndex = 4;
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
			// The scale factor is tilt + 0.5. With tilt 1 the quad is three times as wide and
			// tall, centred on drawBounds and resting on its bottom edge, then shifted by 0.15 of
			// the original height.
			float move = drawBounds.height() / 10f * (tilt + 0.5f);
			float newWidth = drawBounds.width() * (tilt + 0.5f);
			float newHeight = drawBounds.height() * (tilt + 0.5f);
			tempRect.top = drawBounds.bottom - newHeight * 2f;
			tempRect.bottom = drawBounds.bottom;
			tempRect.left = drawBounds.centerX() - newWidth;
			tempRect.right = drawBounds.centerX() + newWidth;
			tempRect.offset(0, move);
			drawUnit(glSpriteRenderer, tempRect, 1,
					matrix, ShaderCompiler.textureProgram, spriteRow, frameIndex, alpha);
		} else drawUnit(glSpriteRenderer, drawBounds, 1,
				matrix, ShaderCompiler.textureProgram, spriteRow, frameIndex, alpha);
		drawStatus(matrix, glSpriteRenderer);
	}
	
	@Override
	public int getDrawableRes(int level) {
		if(level == 2) return -1;
		return R.drawable.sols7;
	}

	@Override
	public int getFrameDrawableRes() {
		return R.drawable.s_sol55_f_sk2;
	}

	@Override
	public int getDescriptionRes() {
		return R.string.secretgirl_d;
	}

	@Override
	public String getLabel(Context ctx) {
		return ctx.getString(R.string.magic);
	}
}
