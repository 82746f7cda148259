/*
 * A melee unit (550 hp, attack 60) with two walk variants and a timed exit. drawOverlay spawns a
 * projectile and plays a sound at attack tick 12. draw picks frames 0 to 7 of the same row that
 * Sol12Skill reads eight slots further in. The exit starts on the first isFinished call, which
 * sets state 7 and startTick. updateAnimation then advances texture coordinates and draw clips the
 * height, until 120 ticks later updateAnimation sets state 6 and finished.
 */
package com.caldedor.vs4.enemy;

import java.nio.Buffer;
import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;

public class Sol8Skill extends UnitBase {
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
	public Sol8Skill() {
		name = GameState.getActiveContext().getString(R.string.sol8);
		maxHp = 550;
		hp = maxHp;
		moveSpeed = 0.4f;
		animLength = 45;
		walkFrames = animLength;
		attackFrames = 60;
		hitFrame = 30;
		bonusDamage = 0;
		attackRange = 0f;
		canMove = true;
		attack = 60;
		magicAttack = 0;
		defense = 0;
		magicDefense = 0;
		killReward = 20;
		
		spriteBase = Projectile.spriteIdSixth + 1;
	}

	@Override
	public void drawOverlay(Unit target) {
		int offset = (int) GameRenderer.heroSpacing;
		int offset2 = (int) GameRenderer.heroSpacing;
		if(!facingRight) offset = -offset;
		// Once per attack, kind 0 with no target spawns four spacings in from the right edge, or
		// four past it when facing left; with a spacing of 10 that is right - 40 or right + 40.
		// Sound 503 plays with the team flag at gain 0.5.
		if(attackTick == 12) {
			Projectile.spawn(hitBox.right - offset * 4, hitBox.centerY() - offset2 * 2, 0, null);
			SoundManager.playSoundWithGain(503, onTeamA, 0.5f);
		}
	}
	
	@Override
	public void draw(float[] matrix, SpriteRenderer glSpriteRenderer) {
		super.draw(matrix, glSpriteRenderer);
		spriteRow = spriteBase;
		frameIndex = 0;
		float alpha = 0f;
		if(state == 1) {
			// Variant 0 walks through frames 1, 2, 1, 3, and any other variant through 0, 2, 0, 3,
			// at thresholds 33.75, 22.5 and 11.25 of 45.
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
			// With 60 attack frames: frame 4 below 15, frame 5 below 30, and frame 0 from hitFrame
			// 30 onward.
			if(stateTime < attackFrames / 4) {
				frameIndex = 4;
			} else if(stateTime < (attackFrames / 4) * 2) {
				frameIndex = 5;
			} else if(stateTime < (attackFrames / 4) * 3) {
				frameIndex = 0;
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
			// Height shown equals h * elapsed / 120, kept at the bottom; with h 100 and 60 ticks
			// elapsed, top moves down 50. Unlike Sol12Skill, no +8 offset is added here.
			drawBounds.top = drawBounds.top + drawBounds.height() - (int) (drawBounds.height() * ((float)(tick - startTick) / 120.0f));
			glSpriteRenderer.drawSpriteWithBuffer(drawBounds, 1,
					matrix, ShaderCompiler.textureProgram, spriteRow, frameIndex, texCoords);
		} else drawUnit(glSpriteRenderer, drawBounds, 1,
				matrix, ShaderCompiler.textureProgram, spriteRow, frameIndex, alpha);
		
		drawStatus(matrix, glSpriteRenderer);
	}
	
	@Override
	public boolean isFinished() {
		// Runs once: state 7 blocks re-entry during the sequence, and finished blocks it
		// afterwards; true is returned only in state 7.
		if(startTick == 0 && !finished && state != 7) {
			state = 7;
			startTick = tick;
		}
		return state == 7;
	}
	
	@Override
	public void updateAnimation() {
		if(state == 7) {
			// waveAmp / 4 is integer division, so waveAmp 3 adds nothing and waveAmp 4 adds 0.25.
			// The elapsed term climbs from 0 to 0.25 over 120 ticks, and the rewind lets the draw
			// read from the start.
			texCoords.put(1, waveAmp / 4 * 0.25f + (tick - startTick) / 120.0f * 0.25f);
			texCoords.put(7, waveAmp / 4 * 0.25f + (tick - startTick) / 120.0f * 0.25f);
			((Buffer) texCoords).position(0);
			// The exit fires only on the tick exactly 120 after startTick.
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
		// Variant 1 gets its own portrait; every other variant uses the default one.
		if(variant == 1) return R.drawable.s_sol8_f_sk2;
		return R.drawable.s_sol8_f;
	}

	@Override
	public int getDescriptionRes() {
		return R.string.sol8_d;
	}
}
