/*
 * Defines an enemy unit with 850 hit points and zero attack range that, on each render call, turns
 * its inherited state and stateTime into a sprite-sheet frame and draws it with the inherited
 * drawUnit helper. The constructor fixes all combat and timing stats. On attack tick 12,
 * playHitEffect spawns a projectile and plays a sound. render maps state 1 to a walk cycle, state
 * 3 to a two-pose strike, and states 10 and 5 to reaction frames, and draws into an enlarged
 * rectangle while the inherited scale is non-zero. The remaining overrides return drawable and
 * string resource ids.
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
 * Ghoul sprite.
 */
public class GhoulSprite extends UnitBase 
{
	int animLength;
	int actionProgress;
	/**
	 * This is the same RectF object that the inherited drawRect held at construction, so any
	 * change made through bodyRect also changes drawRect.
	 */
	final RectF bodyRect = drawRect;
	boolean canTarget;
	int frameBase;
	int frameIndex;
	int stance;
	int targetAction;
	/**
	 * A scratch rectangle that is overwritten on every pulsing frame, so render allocates nothing.
	 */
	RectF touchRect = new RectF();
	
	public GhoulSprite()
	{
		super();

		name = GameState.getActiveContext().getString(R.string.ghoul);
		maxHp = 850;
		hp = maxHp;
		moveSpeed = 0.5f;
		animLength = 30;
		walkFrames = animLength;
		attackFrames = 60;
		hitFrame = 30;
		stance = 0;
		attackRange = 0;
		canTarget = true;
		
		attack = 50;
		magicAttack = 50;
		defense = 5;
		magicDefense = 5;
		killReward = 75;
	}
	
	@Override
	public void playHitEffect(Unit target)
	{
		int shiftX = (int) (GameRenderer.heroSpacing);
		int shiftY = (int)(GameRenderer.heroSpacing);
		
		if (!facingRight) shiftX = -shiftX;
		
		// Only tick 12 triggers the effect, giving one projectile and one sound per attack. The
		// spawn point is one heroSpacing left of hitRect.right when facing right, one to the right
		// of it when facing left, and two spacings above its centre.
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
		// drawUnit receives this local scale; the enlarged-rect test below reads the inherited
		// field this.scale instead.
		float scale = 0;
		
		// With animLength 30 the thresholds are 22.5, 15 and 7.5, so stateTime 25 shows frame 1,
		// 20 shows frame 2, 10 shows frame 1 and 5 shows frame 3.
		if (state == 1)
		{
			if (stateTime > animLength*3/4.0f){ frameIndex = 1; }
			else if (stateTime > animLength*2/4.0f){ frameIndex = 2; }
			else if (stateTime > animLength*1/4.0f){ frameIndex = 1; }
			else { frameIndex = 3; }
		}
		else if (state == 3)
		{
			// With attackFrames 60 the windows are 0-19 for frame 4 and 20-39 for frame 5, then
			// frame 0.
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
		
		// while pulsing, draw into an enlarged rect anchored at the body's bottom
		if (this.scale != 0)
		{
			// The factor is 0.5 plus scale, so at scale 0 the rect would equal bodyRect. For
			// example, scale 0.5 on a 100x100 body gives a rect 200 wide and 200 tall ending at
			// the body's bottom, then moved down by 10, because deep is negative and the offset is
			// -deep.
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
		// Type 2 yields -1 here; every other type gets the same drawable.
		if (type == 2) return -1;
		return R.drawable.s_sol56;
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
