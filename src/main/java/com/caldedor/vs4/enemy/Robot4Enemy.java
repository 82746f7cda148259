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

	RectF bounds = new RectF();
	
	public Robot4Enemy() {
		unitName = GameState.getActiveContext().getString(R.string.robot4);
		maxHp = 12000;
		hp = maxHp;
		speedFactor = 0.5f;
		animCycle = 45;
		attackCycle = 90;
		shootFrame = 45; 
		defense = 0;
		evasion = 0f;
		active = true;
		rewardA = 300;
		rewardB = 0;
		hitRange = 10;
		hitRangeY = 10;
		goldReward = 2000;
	}

	
	
	// Spawns five bursts when the shot triggers
	@Override
	public void drawEffect(Unit target) {
		if(animFrame == shootFrame && this.target != null) {
			if(!this.target.isAlive()) {
				this.target.stunTime = 30;
			}
		}
		if(triggerFrame == 12) {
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

			SoundManager.playSoundWithGain(504, isPlayer, 1.0f);
		}
	}
	

	@Override
	public void draw(float[] mvpMatrix, SpriteRenderer spriteRenderer) {
		super.draw(mvpMatrix, spriteRenderer);

		row = rowBase;
		frame = 0;
		float angle = 0;
		if(animState == 1) {
			if(animFrame > animCycle * 3f / 4f) {
				frame = 1; 				
			}
			else if(animFrame > animCycle * 2f / 4f) {
				frame = 2; 				
			}
			else if(animFrame > animCycle * 1f / 4f) {
				frame = 1; 				
			}
			else {
				frame = 2; 				
			}
		}
		else if(animState == 3) {
			if(animFrame < attackCycle/8) {
				frame = 4; 				
			}
			else if(animFrame < attackCycle/8*2) {
				frame = 5; 				
			}
			else if(animFrame < attackCycle/8*3) {
				frame = 8; 				
			}
			else if(animFrame < attackCycle/8*5) {
				frame = 9; 				
			}
			else if(animFrame < attackCycle/8*7) {
				frame = 11; 				
			}
			else {
				frame = 0; 
			}
		}
		else if(animState == 10) {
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
		else if(animState == 5) {
			frame = 7;
			angle = computeOffset(spriteRect); 

		}
		float flipFactor = 1f;
		if(!facingRight) {
			flipFactor = -1f;
		}
		if(tilt != 0) {
			float shiftAngle =  spriteRect.height()/10f*(tilt+0.5f);
			float wSt = spriteRect.width()*(tilt+0.5f);
			float hSt = spriteRect.height()*(tilt+0.5f);
			bounds.top = spriteRect.bottom - hSt*2f;
			bounds.bottom = spriteRect.bottom;
			bounds.left = spriteRect.centerX() - wSt;
			bounds.right = spriteRect.centerX() + wSt;
			bounds.offset(0, shiftAngle);

			drawUnit(spriteRenderer, bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame, angle);
			if(frame == 9) {
				bounds.offset(Math.abs(bounds.width()) * flipFactor, 0);
				spriteRenderer.drawSpriteRotated(bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame + 1, angle);
				bounds.offset(-Math.abs(bounds.width()) * flipFactor, 0);
			}
			if(frame == 9 || frame == 11) {
				bounds.offset(0, -Math.abs(bounds.width()));
				spriteRenderer.drawSpriteRotated(bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame + 4, angle);
				bounds.offset(0, Math.abs(bounds.width()));
			}

		}
		else {

			drawUnit(spriteRenderer, spriteRect, 1, mvpMatrix, ShaderCompiler.textureProgram, row, frame, angle);
			if(frame == 9) {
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
