/*
 * A melee unit (1100 hp, attack 100) with a timed exit sequence. The first isFinished call
 * switches it to state 7 and records startTick. updateAnimation then moves two texture coordinates
 * each tick, and draw clips the quad height by the elapsed ticks. After 120 ticks updateAnimation
 * sets state 6 and finished, which ends the sequence and keeps isFinished from starting it again.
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

public class Sol11Skill extends UnitBase {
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
	public Sol11Skill() {
		name = GameState.getActiveContext().getString(R.string.sol11);
		maxHp = 1100;
		hp = maxHp;
		moveSpeed = 0.4f;
		animLength = 45;
		walkFrames = animLength;
		attackFrames = 60;
		hitFrame = 30;
		bonusDamage = 0;
		attackRange = 0f;
		canMove = true;
		attack = 100;
		magicAttack = 0;
		defense = 10;
		magicDefense = 0;
		killReward = 100;
	}

	@Override
	public void drawOverlay(Unit target) {
		int offset = (int) GameRenderer.heroSpacing;
		int offset2 = (int) GameRenderer.heroSpacing;
		if(!facingRight) offset = -offset;
		// Attack tick 12 spawns kind 0 one spacing in from the right edge, or out past it when
		// facing left, and plays sound 511 with the team flag at gain 0.8.
		if(attackTick == 12) {
			Projectile.spawn(hitBox.right - offset, hitBox.centerY() - offset2 * 2, 0, null);
			SoundManager.playSoundWithGain(511, onTeamA, 0.8f);
		}
	}
	
	@Override
	public void draw(float[] matrix, SpriteRenderer glSpriteRenderer) {
		super.draw(matrix, glSpriteRenderer);
		spriteRow = spriteBase;
		frameIndex = 0;
		float alpha = 0f;
		if(state == 1) {
			if(stateTime > walkFrames * 3 / 4f) {
				frameIndex = 0;
			} else if(stateTime > walkFrames * 2 / 4f) {
				frameIndex = 2;
			} else if(stateTime > walkFrames * 1 / 4f) {
				frameIndex = 0;
			} else {
				frameIndex = 3;
			}
		} else if(state == 3) {
			// The cut points are multiples of 60 / 4 = 15: frame 4 below 15, frame 5 below 30, and
			// frame 0 after that.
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
			// The visible height is h * elapsed / 120, cast to int, kept against the bottom edge.
			// With h 100 and 30 ticks elapsed, top moves down by 75, so only 25 units are drawn;
			// at 120 ticks the full height shows.
			drawBounds.top = drawBounds.top + drawBounds.height() - (int) (drawBounds.height() * ((float)(tick - startTick) / 120.0f));
			glSpriteRenderer.drawSpriteWithBuffer(drawBounds, 1,
					matrix, ShaderCompiler.textureProgram, spriteRow, frameIndex, texCoords);
		} else drawUnit(glSpriteRenderer, drawBounds, 1,
				matrix, ShaderCompiler.textureProgram, spriteRow, frameIndex, alpha);
		
		drawStatus(matrix, glSpriteRenderer);
	}
	
	@Override
	public boolean isFinished() {
		// Entry happens only once: state 7 blocks it while the sequence runs and finished blocks
		// it afterwards. The method returns true only during state 7.
		if(startTick == 0 && !finished && state != 7) {
			state = 7;
			startTick = tick;
		}
		return state == 7;
	}
	
	@Override
	public void updateAnimation() {
		if(state == 7) {
			// waveAmp / 4 uses integer division. With waveAmp 0 and 60 ticks elapsed, both entries
			// become 0.125 and reach 0.25 at 120 ticks; the buffer is then rewound so the draw
			// reads it from the start.
			texCoords.put(1, waveAmp / 4 * 0.25f + (tick - startTick) / 120.0f * 0.25f);
			texCoords.put(7, waveAmp / 4 * 0.25f + (tick - startTick) / 120.0f * 0.25f);
			((Buffer) texCoords).position(0);
			// The exit test is an equality, so the exit happens on the tick exactly 120 after
			// startTick.
			if(startTick == tick - 120) {
				state = 6;
				finished = true;
			}
		}
	}
	
	@Override
	public int getDrawableRes(int level) {
		// Level 2 has no drawable and gets -1.
		if(level == 2) return -1;
		return R.drawable.s_sol11_sk2;
	}

	@Override
	public int getFrameDrawableRes() {
		return R.drawable.s_sol11_f_sk2;
	}

	@Override
	public int getDescriptionRes() {
		return R.string.sol11_d;
	}
}
