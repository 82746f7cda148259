/*
 * Defines a slow, heavy enemy unit (2000 hit points, 240 attack) whose hits stun and knock back
 * the target and whose strike animation lunges the body forward. The constructor fixes stats and
 * sets spriteBase to a fixed sheet offset. playHitEffect only plays a sound on attack tick 12, and
 * onTargetHit applies the stun and knockback. render picks a frame index from the inherited state
 * and stateTime, adds 8, and draws either the body rectangle or an enlarged one; the other
 * overrides supply resource ids.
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
import com.caldedor.vs4.hero.Unit;

/**
 * GhoulThree sprite.
 */
public class GhoulThreeSprite extends UnitBase 
{
	int animLength;
	int actionProgress;
	/**
	 * This is the same RectF object as drawRect, so the lunge offsets in render move the shared
	 * rectangle in place.
	 */
	final RectF bodyRect = drawRect;
	boolean canTarget;
	int frameBase;
	int frameIndex;
	boolean isLarge;
	int stance;
	int targetAction;
	RectF touchRect = new RectF();
	
	public GhoulThreeSprite()
	{
		super();

		name = GameState.getActiveContext().getString(R.string.ghoul3);
		maxHp = 2000;
		hp = maxHp;
		moveSpeed = 0.2f;
		animLength = 45;
		walkFrames = animLength;
		attackFrames = 120;
		hitFrame = 60;
		stance = 0;
		attackRange = 0;
		canTarget = true;
		isLarge = true;
		
		spriteBase = Projectile.spriteIdSixth+6;
		
		attack = 240;
		magicAttack = 0;
		defense = 10;
		magicDefense = 10;
		killReward = 350;
	}
	
	@Override
	public void playHitEffect(Unit target)
	{		
		// Plays a sound only, once per attack on tick 12; no projectile is spawned.
		if(attackTick == 12)
		{
			SoundManager.playSoundWithVolume(511, 1.0f);
		}
	}
	
	@Override
	public void onTargetHit(Unit target)
	{
		// Null or dead targets are skipped. A live target gets a 30-tick stun and level-6
		// knockback in the attacker's facing direction.
		if (target != null && !target.isDead())
		{
			target.stunTimer = 30;
			target.knockbackRight = facingRight;
			target.knockbackLevel = 6;
		}
	}
	
	@Override
	public void render(float[] fillVerts, SpriteRenderer sprView)
	{
		super.render(fillVerts, sprView);
		
		frameBase = spriteBase;
		frameIndex = 0;
		// drawUnit receives this local scale, while the enlarged-rect test and the lunge distance
		// read the inherited field this.scale.
		float scale = 0;
		
		if (state == 1)
		{
			if (stateTime > animLength*3/4.0f){ frameIndex = 1; }
			else if (stateTime > animLength*2/4.0f){ frameIndex = 2; }
			else if (stateTime > animLength*1/4.0f){ frameIndex = 1; }
			else { frameIndex = 3; }
		}
		else if (state == 3)
		{
			// The lunge distance grows with the inherited scale: one heroSpacing at scale 0, two
			// at scale 0.5, and the offsets below double it again.
			int shiftX = (int) (GameRenderer.heroSpacing*(1+this.scale*2));
			if (!facingRight) shiftX = -shiftX;
			if (stateTime < attackFrames*1/5){ frameIndex = 0; }
			// With attackFrames 120, every stateTime below 60 ends as -3 (sheet frame 5 after the
			// +8 below). Ticks 60-71 lunge with frame 4, ticks 72-95 lunge with frame 5, and later
			// ticks show frame 0.
			if (stateTime < attackFrames/2){ frameIndex = -3; }
			else if (stateTime < attackFrames*3/5){ bodyRect.offset(shiftX*2, 0); frameIndex = 4; }
			else if (stateTime < attackFrames*4/5){ bodyRect.offset(shiftX*2, 0); frameIndex = 5; }
			else { frameIndex = 0; }
		}
		else if (state == 10)
		{
			if (targetAction == 11){ frameIndex = Arrow.spriteFrame(this); }
			else if (targetAction != 1){ frameIndex = 6; }
			else { frameIndex = 7; }
			
			scale = actionProgress;
		}
		else if (state == 5)
		{
			frameIndex = 7;
			scale = computeOffset(bodyRect);
		}
		// this unit's frames start at the second row of the sheet
		frameIndex += 8;
		
		// while pulsing, draw into an enlarged rect anchored at the body's bottom
		if (this.scale != 0)
		{
			// The factor is 0.5 plus scale, so at scale 0 the rect would match bodyRect. At scale
			// 0.5 a 100x100 body becomes 200x200, anchored at its bottom and then shifted down by
			// 10.
			float deep =  -(bodyRect.height()/10.0f)*(0.5f+this.scale);
			float wide =  (bodyRect.width())*(0.5f+this.scale);
			float tall =  (bodyRect.height())*(0.5f+this.scale);
			
			touchRect.top = bodyRect.bottom - 2*tall;
			touchRect.bottom = bodyRect.bottom;
			touchRect.left = bodyRect.centerX() - wide;
			touchRect.right = bodyRect.centerX() + wide;
			
			touchRect.offset(0.0f, -deep);
			drawUnit(sprView, touchRect, 1, fillVerts, ShaderCompiler.textureProgram, frameBase, frameIndex, scale);
		}
		else
		{
			drawUnit(sprView, bodyRect, 1, fillVerts, ShaderCompiler.textureProgram, frameBase, frameIndex, scale);
		}
		
		renderExtras(fillVerts, sprView);
	}
	
	@Override
	public int getImageId(int type)
	{
		// Type 2 yields -1; every other type gets the same drawable.
		if (type == 2) return -1;
		return R.drawable.sols7;
	}
	
	@Override
	public int getFocusImageId()
	{
		return R.drawable.s_sol58_f;
	}
	
	@Override
	public int getDescriptionId()
	{
		return R.string.ghoul3_d;
	}
	
	@Override
	public String getCategoryLabel(Context context)
	{
		return context.getString(R.string.hybrid);
	}
	
}
