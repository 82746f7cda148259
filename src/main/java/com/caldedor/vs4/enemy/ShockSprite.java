/*
 * Defines an enemy unit that plays a one-time reveal animation in state 7 before its normal
 * frames. isAnimating starts that animation and stamps startTime from nowTime. updateAnimation
 * then writes texture coordinates into texBuffer each tick, and after 120/speedLevel ticks it
 * switches to state 6 and sets finished. While in state 7, render draws a body rectangle that
 * grows upward from its bottom edge using that buffer, instead of the usual drawUnit path. Outside
 * state 7, render picks walk, strike and reaction frames from the inherited state and stateTime,
 * adding 8 to every frame index.
 */
package com.caldedor.vs4.enemy;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Unit;

import java.nio.Buffer;

/**
 * Shock sprite.
 */
public class ShockSprite extends UnitBase 
{
	int animLength;
	int actionProgress;
	/**
	 * This is the same object as drawRect, so the state-7 edit to top below changes the shared
	 * rectangle.
	 */
	final android.graphics.RectF bodyRect = drawRect;
	boolean canTarget;
	/**
	 * Once this is true, isAnimating can never re-enter state 7.
	 */
	boolean finished;
	int frameBase;
	int frameIndex;
	int glow;
	int stance;
	/**
	 * The nowTime value when state 7 began; isAnimating reads zero as not yet started.
	 */
	int startTime;
	int targetAction;
	public ShockSprite()
	{
		super();

		name = GameState.getActiveContext().getString(R.string.ghoul);
		maxHp = 500;
		hp = maxHp;
		moveSpeed = 0.5f;
		animLength = 30;
		walkFrames = animLength;
		attackFrames = 60;
		hitFrame = 30;
		stance = 0;
		attackRange = 0;
		canTarget = true;
		
		spriteBase = Projectile.spriteIdSixth+2;
		
		attack = 60;
		magicAttack = 0;
		defense = 0;
		magicDefense = 0;
		killReward = 30;
	}
	
	@Override
	public void playHitEffect(Unit target)
	{
		int shiftX = (int) (GameRenderer.heroSpacing);
		int shiftY = (int)(GameRenderer.heroSpacing);
		
		if (!facingRight) shiftX = -shiftX;
		
		// Only attack tick 12 fires the projectile and sound. The spawn point is one heroSpacing
		// inside hitRect.right (mirrored when facing left) and two spacings above its centre.
		if(attackTick == 12)
		{
			Projectile.spawn(hitRect.right - shiftX, hitRect.centerY() - 2*shiftY, 0, null);
			SoundManager.playSoundWithVolume(503, 0.5f);
		}
	}
	
	@Override
	public void render(float[] fillVerts, SpriteRenderer sprView)
	{
		super.render(fillVerts, sprView);
		
		frameBase = spriteBase;
		frameIndex = 0;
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
			if (stateTime < attackFrames/3){ frameIndex = 4; }
			else if (stateTime < attackFrames*2/3){ frameIndex = 5; }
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
		
		// state 7: sprite shrinks from the top over the closing animation
		if (state == 7)
		{
			// top becomes bottom minus height times the elapsed fraction, truncated to int. With
			// height 100 and speedLevel 2 (60 ticks), 30 ticks in shows the lower 50.
			bodyRect.top = bodyRect.top + bodyRect.height() - (int) (bodyRect.height() * ((nowTime-startTime)/(120.0f/GameState.speedLevel)));
			sprView.drawSpriteWithBuffer(bodyRect, 1, fillVerts, ShaderCompiler.textureProgram, frameBase, frameIndex+8, texBuffer);
		}
		else
		{
			drawUnit(sprView, bodyRect, 1, fillVerts, ShaderCompiler.textureProgram, frameBase, frameIndex+8, scale);
		}
		
		renderExtras(fillVerts, sprView);
	}
	
	@Override
	public boolean isAnimating()
	{
		// The first call switches to state 7 and stamps startTime. The method then reports true
		// until updateAnimation leaves state 7.
		if (startTime == 0 && !finished && state != 7)
		{
			state = 7;
			startTime = nowTime;
		}
		return state == 7;
	}
	
	@Override
	public void updateAnimation()
	{
		if (state == 7)
		{
			// glow/4 uses integer division, so glow values 0-3 add nothing. The second term grows
			// by 0.25 per 120 ticks without speedLevel, so at speedLevel 2 the animation ends 60
			// ticks in with that term at 0.125. Slots 1 and 7 get the same value.
			texBuffer.put(1, glow/4*0.25f + (nowTime-startTime)/120.0f*0.25f);
			texBuffer.put(7, glow/4*0.25f + (nowTime-startTime)/120.0f*0.25f);
			((Buffer) texBuffer).position(0);
			
			// Ends on the first frame whose elapsed time reaches 120/speedLevel. Setting finished stops
			// isAnimating from restarting state 7.
			if (startTime <= nowTime - 120/GameState.speedLevel)
			{
				state = 6;
				finished = true;
			}
		}
	}
	
	@Override
	public int getImageId(int type)
	{
		// Ignores type; every type gets this drawable.
		return R.drawable.sols3;
	}
	
	@Override
	public int getFocusImageId()
	{
		return R.drawable.s_sol56_f;
	}
	
	@Override
	public int getDescriptionId()
	{
		return R.string.ghoul_d;
	}
	
	@Override
	public String getCategoryLabel(Context context)
	{
		return context.getString(R.string.hybrid);
	}
	
}
