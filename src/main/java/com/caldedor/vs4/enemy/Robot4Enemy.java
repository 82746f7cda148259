/*
 * Configures a high-HP enemy with a multi-stage attack. drawEffect stuns a target that is no
 * longer alive at the hit tick. On attackTick 12 it spawns five effects in a staircase ahead of
 * the unit and plays a sound. draw picks frames from state and stateTime and, for frames 9 and 11,
 * layers extra sprites beside and above the body, in either a scaled rectangle or spriteRect.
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

public class Robot4Enemy extends UnitBase {
	int animCycle, attackCycle, shootFrame;
	int actionProgress;
	int actionState;
	boolean active;
	int frame;
	int rowBase;

	/**
	 * Reused for the scaled rectangle on every draw.
	 */
	RectF bounds = new RectF();
	
	public Robot4Enemy() {
		name = GameState.getActiveContext().getString(R.string.robot4);
		maxHp = 12000;
		hp = maxHp;
		moveSpeed = 0.5f;
		animCycle = 45;
		walkFrames = animCycle;
		attackCycle = 90;
		attackFrames = attackCycle;
		shootFrame = 45; 
		hitFrame = shootFrame;
		attackKind = 0;
		attackRange = 0f;
		active = true;
		attack = 300;
		magicAttack = 0;
		defense = 10;
		magicDefense = 10;
		killReward = 2000;
	}

	
	
	// Spawns five bursts when the shot triggers
	@Override
	public void drawEffect(Unit target) {
		// Reads the field this.target, not the parameter. At hitFrame 45 a target that is no
		// longer alive gets stunTimer 30.
		if(stateTime == hitFrame && this.target != null) {
			if(!this.target.isAlive()) {
				this.target.stunTimer = 30;
			}
		}
		if(attackTick == 12) {
			int delta = (int)GameRenderer.heroSpacing;
			int deltaY = (int)GameRenderer.heroSpacing;
			if(!facingRight) {	
				delta = -delta;
			}
			// The effects step from 2 spacings behind hitBox.right at 6 spacings off centre, out
			// to 4 spacings ahead at 1 spacing off the other way. For a left-facing unit only the
			// horizontal steps mirror.
			Projectile.spawn(hitBox.right - delta*2, hitBox.centerY() + deltaY*6, 0, null);
			Projectile.spawn(hitBox.right, hitBox.centerY() + (int)(deltaY*3.5), 0, null);
			Projectile.spawn(hitBox.right + delta*2, hitBox.centerY() + (int)(deltaY*1.5), 0, null);
			Projectile.spawn(hitBox.right + delta*4, hitBox.centerY(), 0, null);
			Projectile.spawn(hitBox.right + delta*4, hitBox.centerY()-deltaY, 0, null);

			SoundManager.playSoundWithGain(504, onTeamA, 1.0f);
		}
	}
	

	@Override
	public void draw(float[] mvpMatrix, SpriteRenderer spriteRenderer) {
		super.draw(mvpMatrix, spriteRenderer);

		row = rowBase;
		frame = 0;
		float angle = 0;
		if(state == 1) {
			if(stateTime > walkFrames * 3f / 4f) {
				frame = 1; 				
			}
			else if(stateTime > walkFrames * 2f / 4f) {
				frame = 2; 				
			}
			else if(stateTime > walkFrames * 1f / 4f) {
				frame = 1; 				
			}
			else {
				frame = 2; 				
			}
		}
		else if(state == 3) {
			// attackFrames/8 is 11 by integer division, so the cut points are 11, 22, 33, 55 and
			// 77. That gives frames 4, 5 and 8 for 11 ticks each, frames 9 and 11 for 22 ticks
			// each, then frame 0 for the last 13.
			if(stateTime < attackFrames/8) {
				frame = 4; 				
			}
			else if(stateTime < attackFrames/8*2) {
				frame = 5; 				
			}
			else if(stateTime < attackFrames/8*3) {
				frame = 8; 				
			}
			else if(stateTime < attackFrames/8*5) {
				frame = 9; 				
			}
			else if(stateTime < attackFrames/8*7) {
				frame = 11; 				
			}
			else {
				frame = 0; 
			}
		}
		else if(state == 10) {
			if(actionState == 11) {
				frame = Arrow.spriteFrame(this);
			}
			else if(actionState != 1) {
				frame = 6;
			}
			else {
				frame = 7;
			}
			angle =actionProgress;
		}
		else if(state == 5) {
			frame = 7;
			angle = computeOffset(spriteRect); 

		}
		float flipFactor = 1f;
		if(!facingRight) {
			flipFactor = -1f;
		}
		if(scale != 0) {
			float shiftAngle =  spriteRect.height()/10f*(scale+0.5f);
			float wSt = spriteRect.width()*(scale+0.5f);
			float hSt = spriteRect.height()*(scale+0.5f);
			bounds.top = spriteRect.bottom - hSt*2f;
			bounds.bottom = spriteRect.bottom;
			bounds.left = spriteRect.centerX() - wSt;
			bounds.right = spriteRect.centerX() + wSt;
			bounds.offset(0, shiftAngle);

			drawUnit(spriteRenderer, bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame, angle);
			// Frame 9 adds frame 10 one rectangle width toward the facing side.
			if(frame == 9) {
				bounds.offset(Math.abs(bounds.width()) * flipFactor, 0);
				spriteRenderer.drawSpriteRotated(bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame + 1, angle);
				bounds.offset(-Math.abs(bounds.width()) * flipFactor, 0);
			}
			// Frames 9 and 11 also add frame 13 or 15 one width along negative y. Each shift is
			// reversed right after its draw, so the next step starts from the body rectangle.
			if(frame == 9 || frame == 11) {
				bounds.offset(0, -Math.abs(bounds.width()));
				spriteRenderer.drawSpriteRotated(bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame + 4, angle);
				bounds.offset(0, Math.abs(bounds.width()));
			}

		}
		else {

			drawUnit(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame, angle);
			if(frame == 9) {
				// Without scaling, heroWidth replaces the rectangle width as the step size for
				// both extra sprites.
				spriteRect.offset(GameRenderer.heroWidth * flipFactor, 0);
				spriteRenderer.drawSpriteRotated(spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame + 1, angle);
				spriteRect.offset(-GameRenderer.heroWidth * flipFactor, 0);
			}
			if(frame == 9 || frame == 11) {
				spriteRect.offset(0, -GameRenderer.heroWidth);
				spriteRenderer.drawSpriteRotated(spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame + 4, angle);
				spriteRect.offset(0, GameRenderer.heroWidth);
			}
		}

		drawOverlays(mvpMatrix, spriteRenderer);

	}


	@Override
	public int getSpriteId(int extra) {
		// extra 2 yields -1 instead of the sprite sheet.
		if(extra == 2) {
			return -1;
		}
		return R.drawable.s_rb4;
	}

	@Override
	public int getHitSpriteId() {
		return R.drawable.s_rb4_f;
	}
	
	@Override
	public int getDescriptionId() {
		return R.string.robot4_d;
	}

}
