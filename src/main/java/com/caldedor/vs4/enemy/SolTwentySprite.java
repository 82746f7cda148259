/*
 * Defines an armoured enemy unit (1200 hit points, 15 defense, 0.7 move speed) whose hits knock
 * the target back and whose strike lunges three heroSpacings forward. On attack tick 12,
 * playHitEffect spawns a projectile, plays a sound that is passed onTeamA, and applies knockback.
 * render maps the inherited state and stateTime to frames and draws them through drawUnit; the
 * remaining overrides return resource ids.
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

/**
 * Sol20 sprite.
 */
public class SolTwentySprite extends UnitBase 
{
	int animLength;
	int actionProgress;
	/**
	 * This is the same RectF object as drawRect, so the lunge offset in render moves the shared
	 * rectangle in place.
	 */
	final android.graphics.RectF bodyRect = drawRect;
	boolean canTarget;
	int frameBase;
	int frameIndex;
	int stance;
	int targetAction;
	public SolTwentySprite()
	{
		super();

		name = GameState.getActiveContext().getString(R.string.sol20);
		maxHp = 1200;
		hp = maxHp;
		moveSpeed = 0.7f;
		animLength = 45;
		walkFrames = animLength;
		attackFrames = 90;
		hitFrame = 45;
		stance = 0;
		attackRange = 0;
		canTarget = true;
		
		spriteBase = Projectile.spriteIdSixth+4;
		
		attack = 150;
		magicAttack = 0;
		defense = 15;
		magicDefense = 5;
		killReward = 300;
	}
	
	@Override
	public void playHitEffect(Unit target)
	{
		int shiftX = (int) (GameRenderer.heroSpacing);
		int shiftY = (int)(GameRenderer.heroSpacing);
		
		if (!facingRight) shiftX = -shiftX;
		
		// Runs once per attack on tick 12. Knockback is set only for a non-null target, with no
		// dead check, at level 4 in the facing direction.
		if(attackTick == 12)
		{
			Projectile.spawn(hitRect.right - shiftX, hitRect.centerY() - 2*shiftY, 0, null);
			SoundManager.playSoundWithGain(511, onTeamA, 0.5f);
			
			if (target != null)
			{
				target.knockbackRight = facingRight;
				target.knockbackLevel = 4;
			}
		}
	}
	
	@Override
	public void render(float[] fillVerts, SpriteRenderer sprView)
	{
		float scale = 0;
		
		super.render(fillVerts, sprView);
		frameBase = spriteBase;
		frameIndex = 0;
		
		
		if (state == 1)
		{
			// This walk cycle runs 0, 1, 2, 3 as stateTime falls: with animLength 45, stateTime 40
			// shows frame 0, 30 shows frame 1, 15 shows frame 2 and 5 shows frame 3.
			if (stateTime > animLength*3/4.0f){ frameIndex = 0; }
			else if (stateTime > animLength*2/4.0f){ frameIndex = 1; }
			else if (stateTime > animLength*1/4.0f){ frameIndex = 2; }
			else { frameIndex = 3; }
		}
		else if (state == 3)
		{			
			int shiftX = (int) (GameRenderer.heroSpacing*3);
			if (!facingRight) shiftX = -shiftX;
			// 90/4 is 22 in integer division, so the windows are 0-21, 22-43, 44-65 and 66 onward;
			// only the third window shifts the body rect forward.
			if (stateTime < attackFrames/4){ frameIndex = 0; }
			else if (stateTime < attackFrames/4*2){ frameIndex = 4; }
			else if (stateTime < attackFrames/4*3){ bodyRect.offset(shiftX*1, 0); frameIndex = 5; }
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
		
		drawUnit(sprView, bodyRect, 1, fillVerts, ShaderCompiler.textureProgram, frameBase, frameIndex, scale);
		
		renderExtras(fillVerts, sprView);
	}
	
	@Override
	public int getImageId(int type)
	{
		// Every type, including 2, gets this drawable.
		return R.drawable.sols5;
	}
	
	@Override
	public int getFocusImageId()
	{
		return R.drawable.s_sol20_f;
	}
	
	@Override
	public int getDescriptionId()
	{
		return R.string.sol20_d;
	}
	
}
