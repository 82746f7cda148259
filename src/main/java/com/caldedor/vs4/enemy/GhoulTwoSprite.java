/*
 * Defines a magic-damage enemy unit (80 magic attack, no physical attack) that lunges forward
 * during its strike. The constructor fixes stats and the spriteBase offset. On attack tick 12,
 * playHitEffect spawns a projectile and plays a sound. render turns the inherited state and
 * stateTime into a frame index and draws it, switching to an enlarged rectangle while the
 * inherited scale is non-zero; the other overrides return drawable and string resource ids.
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
 * GhoulTwo sprite.
 */
public class GhoulTwoSprite extends UnitBase 
{
	int animLength;
	int actionProgress;
	/**
	 * This is the same RectF object as drawRect, so the strike offset in render moves the shared
	 * rectangle in place.
	 */
	final RectF bodyRect = drawRect;
	boolean canTarget;
	int frameBase;
	int frameIndex;
	int stance;
	int targetAction;
	RectF touchRect = new RectF();
	
	public GhoulTwoSprite()
	{
		super();

		name = GameState.getActiveContext().getString(R.string.ghoul2);
		maxHp = 1400;
		hp = maxHp;
		moveSpeed = 0.3f;
		animLength = 45;
		walkFrames = animLength;
		attackFrames = 60;
		hitFrame = 30;
		stance = 0;
		attackRange = 0;
		canTarget = true;
		
		spriteBase = Projectile.spriteIdSixth+7;
		
		attack = 0;
		magicAttack = 80;
		defense = 5;
		magicDefense = 10;
		killReward = 150;
	}
	
	@Override
	public void playHitEffect(Unit target)
	{
		int shiftX = (int) (GameRenderer.heroSpacing);
		int shiftY = (int)(GameRenderer.heroSpacing);
		
		if (!facingRight) shiftX = -shiftX;
		
		if(attackTick == 12)
		{
			// Fires once per attack at tick 12 and places the projectile exactly at hitRect's
			// right edge and vertical centre, whatever the facing.
			Projectile.spawn(hitRect.right, hitRect.centerY(), 0, null);
			SoundManager.playSoundWithVolume(505, 0.8f);
		}
	}
	
	@Override
	public void render(float[] fillVerts, SpriteRenderer sprView)
	{
		super.render(fillVerts, sprView);
		
		frameBase = spriteBase;
		frameIndex = 0;
		// drawUnit receives this local scale; the enlarged-rect test and lunge distance read the
		// inherited field this.scale.
		float scale = 0;
		
		if (state == 1)
		{
			// With animLength 45 the thresholds are 33.75, 22.5 and 11.25, so stateTime 40 shows
			// frame 1, 30 shows frame 2, 20 shows frame 1 and 5 shows frame 3.
			if (stateTime > animLength*3/4.0f){ frameIndex = 1; }
			else if (stateTime > animLength*2/4.0f){ frameIndex = 2; }
			else if (stateTime > animLength*1/4.0f){ frameIndex = 1; }
			else { frameIndex = 3; }
		}
		else if (state == 3)
		{
			// The lunge is two heroSpacings at scale 0 and four at scale 0.5, negated when facing
			// left.
			int shiftX = (int) (GameRenderer.heroSpacing*2*(1+this.scale*2));
			if (!facingRight) shiftX = -shiftX;
			if (stateTime < attackFrames/4){ frameIndex = 0; }
			// With attackFrames 60, any stateTime below 30 ends on frame 4. Ticks 30-44 shift the
			// body forward with frame 5, and from 45 on it returns to frame 0.
			if (stateTime < attackFrames/2){ frameIndex = 4; }
			else if (stateTime < attackFrames*3/4){ bodyRect.offset(shiftX, 0); frameIndex = 5; }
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
		
		// while pulsing, draw into an enlarged rect anchored at the body's bottom
		if (this.scale != 0)
		{
			// The factor is 0.5 plus scale, so at scale 0 the rect would equal bodyRect. At scale
			// 0.5 a 100x100 body becomes 200x200, anchored at its bottom and then moved down by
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
		if (type == 2) return -1;
		// Type 2 yields -1; every other type gets this drawable.
		return R.drawable.sols8;
	}
	
	@Override
	public int getFocusImageId()
	{
		return R.drawable.s_sol57_f;
	}
	
	@Override
	public int getDescriptionId()
	{
		return R.string.ghoul2_d;
	}
	
	@Override
	public String getCategoryLabel(Context context)
	{
		return context.getString(R.string.hybrid);
	}
	
}
