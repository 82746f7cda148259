/*
 * Configures a high-HP enemy and renders it. drawEffect spawns hit effects at fixed attack ticks.
 * draw maps state and stateTime to a sprite frame and draws it either in a rectangle scaled from
 * spriteRect, when scale is nonzero, or in spriteRect itself, with a companion sprite beside frame
 * 8.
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

public class Robot2Enemy extends UnitBase {
	int animCycle, attackCycle, shootFrame;
	int actionProgress;
	int actionState;
	boolean active;
	int frame;
	int rowBase;

	/**
	 * Reused by every scaled draw, so the enlarged rectangle is rebuilt in place rather than
	 * allocated each frame.
	 */
	RectF bounds = new RectF();
	
	public Robot2Enemy() {
		name = GameState.getActiveContext().getString(R.string.robot2);
		maxHp = 2700;
		hp = maxHp;
		moveSpeed = 0.2f;
		animCycle = 45;
		walkFrames = animCycle;
		attackCycle = 120;
		attackFrames = attackCycle;
		shootFrame = 60;
		hitFrame = shootFrame;
		attackKind = 0;
		attackRange = 0f;
		active = true;
		attack = 120;
		magicAttack = 0;
		defense = 10;
		magicDefense = 10;
		killReward = 150;
	}


	// Spawns shot effects on the trigger frames
	@Override
	public void drawEffect(Unit target) {
		int delta = (int)GameRenderer.heroSpacing;
		int deltaY = (int)GameRenderer.heroSpacing;
		if(!facingRight) {
			delta = -delta;
		}
		// attackTick 12 spawns the first effect and plays a sound at half gain. The other two come
		// at stateTime hitFrame+2 and hitFrame+3, which are ticks 62 and 63 with hitFrame 60.
		// Either is skipped on a tick where attackTick is also 12.
		if(attackTick == 12) {
			Projectile.spawn(hitBox.right - delta*3, deltaY*4+hitBox.centerY(), 0, null);
			SoundManager.playSoundWithGain(503, onTeamA, 0.5f);
		}
		else if(stateTime == hitFrame + 2) {
			Projectile.spawn(hitBox.right - delta*1, deltaY*1+hitBox.centerY(), 0, null);
		}
		else if(stateTime == hitFrame + 3) {
			Projectile.spawn(hitBox.right, hitBox.centerY()-deltaY*2, 0, null);
		}
	}


	@Override
	public void draw(float[] mvpMatrix, SpriteRenderer spriteRenderer) {
		super.draw(mvpMatrix, spriteRenderer);

		row = rowBase;
		frame = 0;
		float angle = 0;
		if(state == 1) {
			// With walkFrames 45 the thresholds are 33.75, 22.5 and 11.25, so frames 3, 1, 2 and 1
			// show as stateTime rises.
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
				frame = 3; 				
			}
		}
		else if(state == 3) {
			// attackFrames 120 splits into 30-tick quarters: frames 4, 5 and 8, then frame 0 from
			// tick 90.
			if(stateTime < attackFrames/4) {
				frame = 4; 				
			}
			else if(stateTime < attackFrames/4*2) {
				frame = 5; 				
			}
			else if(stateTime < attackFrames/4*3) {
				frame = 8; 				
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
			// With scale 1 the factor is 1.5. The rectangle is then three sprite widths wide and
			// three sprite heights tall, bottom-aligned with spriteRect and centred on it, then
			// moved 0.15 of the sprite height along y.
			float shiftAngle =  spriteRect.height()/10f*(scale+0.5f);
			float wSt = spriteRect.width()*(scale+0.5f);
			float hSt = spriteRect.height()*(scale+0.5f);
			bounds.top = spriteRect.bottom - hSt*2f;
			bounds.bottom = spriteRect.bottom;
			bounds.left = spriteRect.centerX() - wSt;
			bounds.right = spriteRect.centerX() + wSt;
			bounds.offset(0, shiftAngle);

			drawUnit(spriteRenderer, bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame, angle);
			if(frame == 8) {
				// Frame 8 is paired with frame 9, drawn one rectangle width toward the facing
				// side. The shift is undone at once so the rectangle returns to its place.
				bounds.offset(Math.abs(bounds.width()) * flipFactor, 0);
				spriteRenderer.drawSpriteRotated(bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame + 1, angle);
				bounds.offset(-Math.abs(bounds.width()) * flipFactor, 0);
			}

		}
		else {

			drawUnit(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame, angle);
			if(frame == 8) {
				spriteRect.offset(GameRenderer.heroWidth * flipFactor, 0);
				spriteRenderer.drawSpriteRotated(spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame + 1, angle);
				spriteRect.offset(-GameRenderer.heroWidth * flipFactor, 0);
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
		return R.drawable.s_rb2;
	}

	@Override
	public int getHitSpriteId() {
		return R.drawable.s_rb2_f;
	}
	
	@Override
	public int getDescriptionId() {
		return R.string.robot2_d;
	}

}
