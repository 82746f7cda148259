/*
 * Configures an enemy that alternates a five-burst gun attack with a timed special. drawEffect
 * counts bursts in shotCount; the fifth forces the target into an animation and sets its
 * knockbackRight to this unit's facing. draw uses shotCount to swap attack frames and clears it
 * outside state 3. tickState mirrors skill1Timer into elapsedTime. checkAttackState uses
 * elapsedTime to request skill 1, and updateAttack uses it to time state 7 and fire an Arrow3.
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
import com.caldedor.vs4.projectile.Arrow3;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Unit;

public class Robot5Enemy extends UnitBase {
	int animCycle, attackCycle, shootFrame;
	int actionProgress;
	int actionState;
	boolean active;
	int elapsedTime;
	int frame;
	int rowBase;
	int totalTime;

	RectF bounds = new RectF();
	
	/** Number of bursts fired during the current attack; at five the
	 * shooting sprite changes and the target is forced into an animation
	 */
	int shotCount;
	
	public Robot5Enemy() {
		name = GameState.getActiveContext().getString(R.string.robot5);
		maxHp = 6000;
		hp = maxHp;
		moveSpeed = 0.3f;
		animCycle = 45;
		walkFrames = animCycle;
		attackCycle = 90;
		attackFrames = attackCycle;
		shootFrame = 45; 
		hitFrame = shootFrame;
		attackKind = 0;
		attackRange = 0f;
		active = true;
		attack = 400;
		magicAttack = 0;
		defense = 10;
		magicDefense = 10;
		killReward = 0;
		shotCount = 0;
		// totalTime 900 is both the skill duration and the base from which every state-7 timing is
		// measured.
		totalTime = 900;
		skill1Duration = totalTime;

	}


	// Spawns five bursts when the shot triggers
	@Override
	public void drawEffect(Unit target) {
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
			Projectile.spawn(hitBox.right - delta*2, hitBox.centerY() + deltaY*6, 0, null);
			Projectile.spawn(hitBox.right, hitBox.centerY() + (int)(deltaY*3.5), 0, null);
			Projectile.spawn(hitBox.right + delta*2, hitBox.centerY() + (int)(deltaY*1.5), 0, null);
			Projectile.spawn(hitBox.right + delta*4, hitBox.centerY(), 0, null);
			Projectile.spawn(hitBox.right + delta*4, hitBox.centerY()-deltaY, 0, null);

			SoundManager.playSoundWithGain(504, onTeamA, 1.0f);
			// Counted only on attackTick 12. Reaching 5 also switches draw to frames 9 and 10.
			shotCount++;
			if(this.target != null && shotCount == 5) {
				this.target.playAnimation(0, 8, 0f);
				this.target.knockbackRight = facingRight;
			}
		}
	}

	@Override
	public void draw(float[] mvpMatrix, SpriteRenderer spriteRenderer) {
		super.draw(mvpMatrix, spriteRenderer);

		row = rowBase;
		frame = 0;
		// Leaving state 3 discards any partial count, so the next attack starts from zero.
		if(state != 3) {
			shotCount = 0;
		}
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
				frame = 3; 				
			}
		}
		else if(state == 3) {
			// attackFrames/4 is 22, so the cuts fall at 22, 44 and 66. After five shots, frames 9
			// and 10 replace 4 and 5, and the last quarter shows frame 0 and clears the count
			// instead of showing frame 8.
			if(stateTime < attackFrames/4) {
				frame = 0; 				
			}
			else if(stateTime < attackFrames/4*2) {
				if(shotCount == 5) {
					frame = 9;
				}
				else {
					frame = 4;
				}
			}
			else if(stateTime < attackFrames/4*3) {
				if(shotCount == 5) {
					frame = 10;
				}
				else {
					frame = 5;
				}
			}
			else {
				if(shotCount == 5) {
					frame = 0;
					shotCount = 0;
				}
				else {
					frame = 8; 
				}
				
			}
		}
		else if(state == 7) {
			// Frames follow the remaining time, totalTime - elapsedTime: under 20 gives frame 11,
			// under 40 frame 12, otherwise frame 13.
			if(totalTime - elapsedTime < 20) {
				frame = 11; 
			}
			else if(totalTime - elapsedTime < 40) {
				frame = 12; 
			}
			else {
				frame = 13; 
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

		}
		else {

			drawUnit(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame, angle);

		}

		drawOverlays(mvpMatrix, spriteRenderer);

	}


	@Override
	public int getSpriteId(int extra) {
		if(extra == 2) {
			return -1;
		}
		return R.drawable.s_sol202;
	}

	@Override
	public int getHitSpriteId() {
		return R.drawable.s_sol202_f;
	}
	
	@Override
	public int getDescriptionId() {
		return R.string.robot5_d;
	}
	
	
	
	@Override
	public void tickState() {
		// elapsedTime is the skill timer the cast sets to totalTime
		elapsedTime = skill1Timer;
		super.tickState();
	}

	@Override
	public boolean checkAttackState() {
		if(!isStunned() ) {
			// Skill 1 is requested only when elapsedTime is 0 and the unit is in state 1, state 6
			// or the first tick of state 3. The unit must also be off team A on a stage type other
			// than 4, 6 or 8, or else the game must be paused.
			if(((!onTeamA && GameState.stageType != 6 
								&& GameState.stageType != 8
								&& GameState.stageType != 4) || GameState.paused)
										&& (state == 1 
										|| state == 6 
										|| (state == 3 && stateTime == 0)) 
										&& elapsedTime == 0) {
				castSkill1 = true;
			}		

			// When not stunned, states 7, 8 and 9 return true; every other case, including any
			// stunned one, returns false.
			if(state == 7) {
				return true;
			}
			else if(state == 8) {
				return true;
			}	
			else if(state == 9) {
				return true;
			}

		}
		
		return false;
	}

	/**
	 * Fires an Arrow3 projectile during the special animation
	 */
	@Override
	public void updateAttack() {
		if(state == 7) {	
			// elapsedTime 840, which is 60 below totalTime, puts the unit in state 6.
			if(elapsedTime == totalTime - 60) {
				state = 6;
			}
			// At 45 remaining, elapsedTime 855, an Arrow3 (type 32) spawns three heroSpacing units
			// ahead at hitbox height. Both owner fields get twice attack, which is 800 with attack
			// 400.
			if(totalTime - elapsedTime == 45) {
				float delta = GameRenderer.heroSpacing*3;
				if(!facingRight) {
					delta = -delta;
				}
				int x = (int)(hitBox.centerX() + delta);
				Arrow3 arrow = (Arrow3)Projectile.spawn(x, hitBox.centerY(), 
						32, target, this);
				arrow.ownerFaction = attack*2;
				arrow.ownerSide = attack*2;	
			}
		}

	}
}
