/*
 * Configures a lower-HP, high-attack enemy whose attack is a spoken countdown followed by a bomb.
 * During state 3, draw posts three countdown messages 60 ticks apart and blinks between two
 * frames. launchBomb spawns an Explosion projectile that carries this unit's strength and attack
 * values. scatterEffects places three hit effects at random points around a given target.
 */
package com.caldedor.vs4.enemy;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Explosion;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Unit;

/**
 * Robot that launches a bomb after a spoken countdown.
 */
public class Robot3Enemy extends UnitBase {
	int animCycle, attackCycle, shootFrame;
	int actionProgress;
	boolean actionStarted;
	int actionState;
	boolean active;
	int frame;
	int rowBase;

	public Robot3Enemy() {
		name = GameState.getActiveContext().getString(R.string.robot3);
		maxHp = 900;
		hp = maxHp;
		moveSpeed = 0.4f;
		animCycle = 45;
		walkFrames = animCycle;
		attackCycle = 180;
		attackFrames = attackCycle;
		// hitFrame equals attackFrames at 180, which comes after the countdown messages at ticks
		// 0, 60 and 120.
		shootFrame = 180; 
		hitFrame = shootFrame;
		attackKind = 0;
		attackRange = 0f;
		active = true;
		attack = 800;
		magicAttack = 0;
		defense = 10;
		magicDefense = 0;
		killReward = 100;
	}

	@Override
	public boolean launchBomb() {
		// Marks the action as started and refreshes the HUD before spawning projectile type 9 as
		// an Explosion. value takes the launch x, power takes strength, and scoreA and scoreB take
		// attack and magicAttack. It always returns true.
		actionStarted = true;	
		GameActivity.activeInstance.updateHeroHud(this);
		Explosion bomb = (Explosion)Projectile.spawn(hitBox.centerX(), hitBox.centerY(), 9, null, this);
		bomb.value = hitBox.centerX();
		bomb.power = strength;
		bomb.scoreA = attack;
		bomb.scoreB = magicAttack;
		return true;
	}
	
	@Override
	public void draw(float[] mvpMatrix, SpriteRenderer spriteRenderer) {
		super.draw(mvpMatrix, spriteRenderer);

		row = rowBase;
		frame = 0;
		float angle = 0;
		if(state == 1) {
			if(stateTime > walkFrames * 3f / 4f) {
				frame = 0; 				
			}
			else if(stateTime > walkFrames * 2f / 4f) {
				frame = 1; 				
			}
			else if(stateTime > walkFrames * 1f / 4f) {
				frame = 0; 				
			}
			else {
				frame = 1; 				
			}
		}
		else if(state == 3) {
			// Zero means no message this tick; only stateTime 0, 60 and 120 pick the count3,
			// count2 and count1 strings.
			int sayBomb = 0;
			if(stateTime == 0) {
				sayBomb = R.string.s_say_bomb_count3;
			}
			if(stateTime == 60) {
				sayBomb = R.string.s_say_bomb_count2;
			}
			if(stateTime == 120) {
				sayBomb = R.string.s_say_bomb_count1;
			}
			if(sayBomb != 0) {
				GameActivity.activeInstance.showHeroMessage(this, sayBomb);
			}
			// Blinks in 15-tick halves: ticks 0 to 14 show frame 3, ticks 15 to 29 frame 0, and so
			// on.
			if((stateTime/15) % 2 == 1) {	
				frame = 0; 				
			}
			else {
				frame = 3; 
			}
		}
		else if(state == 10) {
			if(actionState == 11) {
				frame = Arrow.spriteFrame(this);
			}
			else if(actionState != 1) {
				frame = 4;
			}
			else {
				frame = 5;
			}
			angle =actionProgress;
		}
		else if(state == 5) {
			// State 5 refreshes the HUD on every draw call for as long as it lasts.
			GameActivity.activeInstance.updateHeroHud(this);
			frame = 5;
			angle = computeOffset(spriteRect); 

		}
		
		drawUnit(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame, angle);
		float flipFactor = 1f;
		if(!facingRight) {
			flipFactor = -1f;
		}
		if(frame == 8) {
			spriteRect.offset(GameRenderer.heroWidth * flipFactor, 0);
			spriteRenderer.drawSpriteRotated(spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame + 1, angle);
			spriteRect.offset(-GameRenderer.heroWidth * flipFactor, 0);
		}
		
		drawOverlays(mvpMatrix, spriteRenderer);

	}


	// Spawns three bursts at random offsets around the target
	@Override
	public void scatterEffects(Unit target) {
		if(target == null) {
			return;
		}
		for(int i=0;i<3;i++) {
			// nextInt(5) - 2 lies in -2..2, so each burst lands up to two heroSpacing units from
			// the target centre on each axis, chosen independently.
			int delta1 = (int)GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
			int delta2 = (int)GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);	
			Projectile.spawn(delta1 + target.hitBox.centerX(), delta2 + target.hitBox.centerY(), 0, null);
		}
	}

	@Override
	public int getSpriteId(int extra) {
		return R.drawable.s_rb3;

	}

	@Override
	public int getHitSpriteId() {
		return R.drawable.s_rb3_f;
	}
	
	@Override
	public int getDescriptionId() {
		return R.string.robot3_d;
	}

}
