/*
 * A ranged unit (range 6, attack 50) with two variants that change its launch height, walk frames
 * and portrait. activate spawns a projectile at the attack target. draw picks a frame eight slots
 * into its row, which it shares with Sol8Skill. The first isFinished call starts state 7,
 * updateAnimation advances the texture coordinates from startTick, and draw clips the quad to the
 * elapsed share of 120 ticks until updateAnimation sets state 6 and finished.
 */
package com.caldedor.vs4.enemy;

import java.nio.Buffer;
import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;

public class Sol12Skill extends UnitBase {
	int animLength;
	int actionProgress;
	int actionType;
	int bonusDamage;
	boolean canMove;
	boolean finished;
	int frameIndex;
	int spriteRow;
	int startTick;
	int waveAmp;
	public Sol12Skill() {
		name = GameState.getActiveContext().getString(R.string.sol12);
		maxHp = 500;
		hp = maxHp;
		moveSpeed = 0.3f;
		animLength = 45;
		walkFrames = animLength;
		attackFrames = 120;
		hitFrame = 60;
		bonusDamage = 0;
		attackRange = 6f;
		canMove = true;
		attack = 50;
		magicAttack = 0;
		defense = 0;
		magicDefense = 0;
		killReward = 20;
		
		spriteBase = Projectile.spriteIdSixth + 1;
	}

	@Override
	public boolean activate() {
		if(isReady()) {
			// Kind 7 starts one full spacing from the centre height for variant 1 and half a
			// spacing for the other variants. Nothing spawns while isReady is false, but the
			// method still returns true.
			if(variant == 1) {
				Projectile.spawn(hitBox.centerX(), hitBox.centerY() + (int)(1f * GameRenderer.heroSpacing), 7, attackTarget, this);
			} else {
				Projectile.spawn(hitBox.centerX(), hitBox.centerY() + (int)(0.5 * GameRenderer.heroSpacing), 7, attackTarget, this);
			}
		}
		return true;
	}
	
	@Override
	public void draw(float[] matrix, SpriteRenderer glSpriteRenderer) {
		super.draw(matrix, glSpriteRenderer);
		spriteRow = spriteBase;
		frameIndex = 0;
		float alpha = 0f;
		if(state == 1) {
			// Over 45 walk frames, variant 0 cycles through frames 1, 2, 1, 3, and any other
			// variant uses 0, 2, 0, 3, with thresholds at 33.75, 22.5 and 11.25.
			if(variant == 0) {
				if(stateTime > walkFrames * 3 / 4f) {
					frameIndex = 1;
				} else if(stateTime > walkFrames * 2 / 4f) {
					frameIndex = 2;
				} else if(stateTime > walkFrames * 1 / 4f) {
					frameIndex = 1;
				} else {
					frameIndex = 3;
				}
			} else {
				if(stateTime > walkFrames * 3 / 4f) {
					frameIndex = 0;
				} else if(stateTime > walkFrames * 2 / 4f) {
					frameIndex = 2;
				} else if(stateTime > walkFrames * 1 / 4f) {
					frameIndex = 0;
				} else {
					frameIndex = 3;
				}
			}
		} else if(state == 3) {
			// 120 attack frames split into quarters of 30: frame 0, then 4, then 5 from hitFrame
			// 60 to 89, then 0.
			if(stateTime < attackFrames / 4) {
				frameIndex = 0;
			} else if(stateTime < (attackFrames / 4) * 2) {
				frameIndex = 4;
			} else if(stateTime < (attackFrames / 4) * 3) {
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

		// state 7: the sprite is cut from the top over 120 ticks
		if(state == 7) {
			// Height shown equals h * elapsed / 120 from the bottom up; with h 80 and 90 ticks
			// elapsed, top drops by 20 and 60 units are drawn. The frame uses the same +8 offset
			// as the normal branch.
			drawBounds.top = drawBounds.top + drawBounds.height() - (int) (drawBounds.height() * ((float)(tick - startTick) / 120.0f));
			glSpriteRenderer.drawSpriteWithBuffer(drawBounds, 1,
					matrix, ShaderCompiler.textureProgram, spriteRow, frameIndex + 8, texCoords);
		} else drawUnit(glSpriteRenderer, drawBounds, 1,
				matrix, ShaderCompiler.textureProgram, spriteRow, frameIndex + 8, alpha);
		
		drawStatus(matrix, glSpriteRenderer);
	}
	
	@Override
	public boolean isFinished() {
		// Runs once: state 7 prevents re-entry while the sequence runs, and finished prevents it
		// afterwards.
		if(startTick == 0 && !finished && state != 7) {
			state = 7;
			startTick = tick;
		}
		return state == 7;
	}
	
	@Override
	public void updateAnimation() {
		if(state == 7) {
			// Integer waveAmp / 4 plus elapsed / 120 * 0.25; at 120 ticks with waveAmp 0 the value
			// is 0.25. The rewind lets the draw read the buffer from index 0.
			texCoords.put(1, waveAmp / 4 * 0.25f + (tick - startTick) / 120.0f * 0.25f);
			texCoords.put(7, waveAmp / 4 * 0.25f + (tick - startTick) / 120.0f * 0.25f);
			((Buffer) texCoords).position(0);
			// The exit requires tick to equal startTick + 120 exactly.
			if(startTick == tick - 120) {
				state = 6;
				finished = true;
			}
		}
	}
	
	@Override
	public int getDrawableRes(int level) {
		return R.drawable.sols2;
	}

	@Override
	public int getFrameDrawableRes() {
		// The portrait follows the variant, as the walk frames and launch height do.
		if(variant == 1) return R.drawable.s_sol12_f_sk2;
		return R.drawable.s_sol12_f;
	}

	@Override
	public int getDescriptionRes() {
		return R.string.sol12_d;
	}
}
