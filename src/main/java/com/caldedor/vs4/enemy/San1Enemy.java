/*
 * Configures a light enemy whose attack is a lunge: draw shifts spriteRect horizontally through
 * the attack cycle. drawEffect spawns a single hit effect and plays a sound on attackTick 12.
 * Frames for state 1, state 10 and state 5 follow the same scheme as the robot enemies.
 */
package com.caldedor.vs4.enemy;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Unit;

public class San1Enemy extends UnitBase {
	int animCycle, attackCycle, shootFrame;
	int actionProgress;
	int actionState;
	boolean active;
	int frame;
	int rowBase;
	int tilt;

	
	public San1Enemy() {
		name = GameState.getActiveContext().getString(R.string.san1);
		maxHp = 700;
		hp = maxHp;
		moveSpeed = 0.4f;
		animCycle = 45;
		walkFrames = animCycle;
		attackCycle = 60;
		attackFrames = attackCycle;
		shootFrame = 30; 
		hitFrame = shootFrame;
		attackKind = 0;
		attackRange = 0f;
		active = true;
		attack = 60;
		magicAttack = 0;
		defense = 0;
		magicDefense = 0;
		killReward = 50;
	}


	// Spawns a hit effect when the shot triggers
	@Override
	public void drawEffect(Unit target) {
		int delta = (int)GameRenderer.heroSpacing;
		int deltaY = (int)GameRenderer.heroSpacing;
		if(!facingRight) {
			delta = -delta;
		}
		if(attackTick == 12) {
			// The effect sits one spacing behind hitBox.right, mirrored when facing left, and two
			// spacings off centre in negative y.
			Projectile.spawn(hitBox.right - delta, hitBox.centerY()-deltaY*2, 0, null);
			SoundManager.playSoundWithGain(511, onTeamA, 0.5f);
		}
	}
	
	@Override
	public void draw(float[] mvpMatrix, SpriteRenderer spriteRenderer) {
		float angle = 0;
		super.draw(mvpMatrix, spriteRenderer);

		row = rowBase;
		frame = 0;
		if(state == 1) {
			// walkFrames 45 gives frames 3, 1, 2 and 1 across the cycle.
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
			
			// The lunge grows by two spacings per unit of tilt. Tilt 0 gives one heroSpacing,
			// negated when facing left.
			int delta = (int)(GameRenderer.heroSpacing * (1f + tilt * 2f));
			if(!facingRight) {
				delta = -delta;
			}
			
			// attackFrames/4 is 15. Ticks 0 to 14 show frame 4 at a half lunge, 15 to 29 frame 4
			// with no shift, 30 to 44 frame 5 at a full lunge, and 45 onward frame 5 at a half
			// lunge.
			if(stateTime < attackFrames/4) {
				spriteRect.offset(delta*0.5f, 0);
				frame = 4; 		
			}
			else if(stateTime < attackFrames/4*2) {
				spriteRect.offset(0, 0);
				frame = 4; 	
			}
			else if(stateTime < attackFrames/4*3) {
				spriteRect.offset(delta, 0);
				frame = 5; 		
			}
			else {
				spriteRect.offset(delta*0.5f, 0);
				frame = 5; 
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
		drawUnit(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame, angle);

	
		drawOverlays(mvpMatrix, spriteRenderer);

	}

	@Override
	public int getSpriteId(int extra) {
		// extra 2 yields -1 instead of the sprite sheet.
		if(extra == 2) {
			return -1;
		}
		return R.drawable.s_sol3_sk2;

	}

	@Override
	public int getHitSpriteId() {
		return R.drawable.s_sol3_f_sk2;
	}
	
	@Override
	public int getDescriptionId() {
		return R.string.san1_d;
	}

}
