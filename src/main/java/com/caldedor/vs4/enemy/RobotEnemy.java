/*
 * A magic-type robot enemy that fires a kind-1 projectile from its hitbox center. draw maps state
 * and stateTime to frame indices, with no +8 offset, through a hand-written walk cycle and a
 * four-part cast. It scales the box the same way as other enemies when scale is nonzero. For
 * variant 2 it reports -1 instead of a drawable.
 */
package com.caldedor.vs4.enemy;

import android.graphics.RectF;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;

public class RobotEnemy extends UnitBase
{
	int castFrames;
	int frameIndex;
	boolean hasProjectile;
	int skillProgress;
	int skillType;
	int spriteId;
	@Override
	public int getIconDrawable() { return R.drawable.s_rb1_f; }
	@Override
	public int getDescriptionRes() { return R.string.robot1_d; }
	@Override
	public int getDrawable(int variant)
	{
        if (variant == 2) return -1;
		return R.drawable.s_rb1;
	}
	
	public RobotEnemy()
	{
		name = GameState.getActiveContext().getString(R.string.robot1);
		maxHp = 1450;
		hp = maxHp;
		moveSpeed = 0.4f;
		walkFrames = 80;
		castFrames = 90;
		attackFrames = castFrames;
		hitFrame =  45;
		unitKind = 0;
		attackRange = 5.0f;
		hasProjectile = true;
		attack = 0;
		magicAttack = 150;
		defense = 10;
		magicDefense = 10;
		killReward = 100;
	}
	
	@Override
	public boolean fire()
	{
		if (canFire())
		{			
			// heroSpacing * 0 is always 0, so the projectile starts exactly at the hitbox center.
			int offset = (int)(GameRenderer.heroSpacing * 0);
			Projectile.spawn(hitBox.centerX(), hitBox.centerY() + offset, 1, attackTarget, this);
		}
		return true;
	}
	
	RectF bounds = new RectF();
	
	@Override
	public void draw(float[] mvpMatrix, SpriteRenderer lms)
	{
		super.draw(mvpMatrix, lms);
		spriteId = spriteBase;
		frameIndex = 0;
		float angle = 0;
		
		if (state == 1)
		{
				// Walk cycle in steps of 10: stateTime 0-9 gives 0, 10-19 gives 1, 20-29 gives 2,
				// 30-39 gives 1, 40-49 gives 0, 50-59 gives 3, 60-69 gives 4, and 70 on gives 3.
				if (stateTime >= 70) frameIndex = 3;
				else if (stateTime >= 60) frameIndex = 4;
				else if (stateTime >= 50) frameIndex = 3;
				
				else if (stateTime >= 40) frameIndex = 0;
				else if (stateTime >= 30) frameIndex = 1;
				else if (stateTime >= 20) frameIndex = 2; 
				else if (stateTime >= 10) frameIndex = 1;
		}
		else if (state == 3)
		{
			// Integer division makes castFrames/4 = 22, so the thresholds are 22, 44 and 66 (not
			// 67.5): frames 8, 9, 10, then 8.
			if (stateTime < castFrames / 4) frameIndex = 8;
			else if (stateTime < (castFrames / 4 * 2)) frameIndex = 9;
			else if (stateTime < (castFrames / 4 * 3)) frameIndex = 10;
			else frameIndex = 8;
		}
		else if (state == 10)
		{
			if (skillType == 11)
				frameIndex = Arrow.spriteFrame(this);
			else if (skillType != 1) frameIndex = 12;
			else frameIndex = 13;
			angle = skillProgress;
		}
		else if (state == 5)
		{
			frameIndex = 13;
			angle = deathAngle(drawBounds);
		}
			
		if (this.scale != 0)
		{
			// Example: scale 0.5 gives a factor of 1.0, so the box is twice drawBounds' width and
			// height, anchored at drawBounds.bottom.
			float scale = this.scale + 0.5f;
			float x = drawBounds.height() / 10 * scale;
			float width = drawBounds.width() * scale;
			float height = drawBounds.height() * scale;
			bounds.top = drawBounds.bottom - height * 2;
			bounds.bottom = drawBounds.bottom;
			bounds.left = drawBounds.centerX() - width;
			bounds.right = drawBounds.centerX() + width;
			bounds.offset(0, x);
			drawUnit(lms, bounds, 1, mvpMatrix, ShaderCompiler.textureProgram,
					spriteId, frameIndex, angle);
		}
		else
			drawUnit(lms, drawBounds, 1, mvpMatrix, ShaderCompiler.textureProgram,
						spriteId, frameIndex, angle);
		
		drawOverlay(mvpMatrix, lms);
	}
}
