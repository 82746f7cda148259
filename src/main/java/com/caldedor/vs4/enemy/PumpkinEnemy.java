/*
 * A magic-type enemy that fires a kind-1 projectile at its attack target when canFire() allows.
 * draw picks a frame from state and stateTime, always offset by 8 in the sprite sheet. When scale
 * is nonzero, it draws into an enlarged box built from drawBounds instead of drawBounds itself.
 */
package com.caldedor.vs4.enemy;

import android.content.Context;
import android.graphics.RectF;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;

public class PumpkinEnemy extends UnitBase
{
	int castFrames;
	int frameIndex;
	boolean hasProjectile;
	int skillProgress;
	int skillType;
	int spriteId;
	@Override
	public int getIconDrawable() { return R.drawable.s_sol53_f; }
	@Override
	public int getDescriptionRes() { return R.string.pumpkin_d; }
	@Override
	public int getDrawable(int variant) { return R.drawable.sols5; }
	@Override
	public String getLabel(Context c) { return c.getString(R.string.magic); }
	
	public PumpkinEnemy()
	{
		name = GameState.getActiveContext().getString(R.string.pumpkin);
		maxHp = 700;
		hp = maxHp;
		moveSpeed = 0.4f;
		walkFrames = 30;
		castFrames = 90;
		attackFrames = castFrames;
		hitFrame = 45;
		unitKind = 0;
		attackRange = 6.0f;
		hasProjectile = true;
		attack = 0;
		magicAttack = 100;
		defense = 0;
		magicDefense = 0;
		killReward = 150;
		spriteBase = Projectile.spriteIdSixth + 4;
	}
	
	@Override
	public boolean fire()
	{
		if (canFire())
		{
			// The projectile starts at the hitbox center; fire returns true even when nothing is
			// spawned.
			Projectile.spawn(hitBox.centerX(), hitBox.centerY(), 1, attackTarget, this);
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
			// With walkFrames 30, stateTime 0-14 gives frame 1 and 15 on frame 2.
			if (stateTime < walkFrames / 2) frameIndex = 1;
			else frameIndex = 2;
		}
		else if (state == 3)
		{
			// With castFrames 90 the cast splits at 18, 36 and 54: frames 3, 4, 5, then frame 0.
			if (stateTime < castFrames / 5) frameIndex = 3;
			else if (stateTime < castFrames * 2/5) frameIndex = 4;
			else if (stateTime < castFrames * 3/5) frameIndex = 5;
			else frameIndex = 0;
		}
		else if (state == 10)
		{
			if (skillType == 11)
				frameIndex = Arrow.spriteFrame(this);
			else if (skillType == 1) frameIndex = 7;
			else frameIndex = 6;
			angle = skillProgress;
		}
		else if (state == 5)
		{
			frameIndex = 7;
			angle = deathAngle(drawBounds);
		}
			
		if (this.scale != 0)
		{
			// Example: scale 0.5 gives a factor of 1.0, so the box is twice drawBounds' width
			// centred on it and twice its height from drawBounds.bottom, shifted by one tenth of
			// its height.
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
					spriteId, frameIndex+8, angle);
		}
		else
			drawUnit(lms, drawBounds, 1, mvpMatrix, ShaderCompiler.textureProgram,
						spriteId, frameIndex + 8, angle);
		
		drawOverlay(mvpMatrix, lms);
	}
}
