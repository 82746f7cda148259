/*
 * A magic-type enemy that fires projectiles at its attack target and, when a teammate or itself is
 * hurt, runs a skill that sends a SparkTrail at that unit. tryStartSkill enters the skill through
 * startAction(0) once findWoundedAlly finds someone. updateSkill then acts on set values of tick
 * while state is 7: a message at skillDuration, the SparkTrail at skillDuration - 60, and a switch
 * to state 6 at skillDuration - 120. draw and drawSparks read the same tick to choose cast frames
 * and to draw a sprite chain toward the chosen unit.
 */
package com.caldedor.vs4.enemy;

import android.content.Context;
import android.graphics.RectF;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.SparkTrail;
import com.caldedor.vs4.hero.Unit;

public class AngelEnemy extends UnitBase
{
	/**
	 * castFrames is copied into attackFrames, and draw splits state 3 at castFrames/2 and
	 * castFrames*2/3, so changing it retimes both the attack and the cast pose.
	 */
	int castFrames;
	int frameIndex;
	boolean hasProjectile;
	int skillDuration;
	int skillProgress;
	int skillType;
	int spriteId;
	@Override
	public int getIconDrawable() { return R.drawable.s_sol201_f_sk2; }
	@Override
	public int getDescriptionRes() { return R.string.angel_d; }
	@Override
	public int getDrawable(int variant) { return R.drawable.sols10; }
	@Override
	public String getLabel(Context c) { return c.getString(R.string.magic); }
	
	public AngelEnemy()
	{
		name = GameState.getActiveContext().getString(R.string.angel);
		maxHp = 1500;
		hp = maxHp;
		moveSpeed = 0.2f;
		walkFrames = 60;
		castFrames = 120;
		attackFrames = castFrames;
		hitFrame = 60;
		unitKind = 0;
		attackRange = 5.0f;
		hasProjectile = true;
		attack = 0;
		magicAttack = 60;
		defense = 0;
		magicDefense = 0;
		killReward = 400;
		spriteBase = Projectile.spriteIdSixth + 9;
		skillDuration = 360;
	}
	
	@Override
	public boolean fire()
	{
		if (canFire())
		{
			SoundManager.playSoundWithVolume(514, 0.5f);
			Projectile.spawn(hitBox.centerX(), hitBox.centerY(), 2, attackTarget, this);
		}
		// Returns true even when canFire() refuses, so the caller treats the attack as handled
		// either way.
		return true;
	}
	
	RectF bounds = new RectF();
	
	@Override
	public void drawSparks(float[] mvpMatrix, SpriteRenderer lms) // chain of sprites toward the skill target
	{
		if (state != 7) return;
		Unit t = findWoundedAlly();
		// With skillDuration 360 the chain is drawn only while tick is above 300, and only toward
		// a live unit.
		if (skillDuration - tick >= 60 || t == null || t.dead || t.isDead()) return;
		
		final float x1 = t.hitBox.centerX(),
					y1 = t.hitBox.centerY();
		
		// The first link is a heroWidth/4 square on the unit, then moved 50*unitScale toward the
		// target's side and 15*unitScale vertically.
		bounds.left = posX - GameRenderer.heroWidth / 8.0f;
		bounds.right = posX + GameRenderer.heroWidth / 8.0f;
		bounds.top = hitBox.centerY() + GameRenderer.heroWidth / 8.0f;
		bounds.bottom = hitBox.centerY() - GameRenderer.heroWidth / 8.0f;
		
		float dirMult = posX > x1 ? -1.0f : 1.0f;
		
		float x = GameRenderer.unitScale*50.0f*dirMult;
		float y = GameRenderer.unitScale*15;
		bounds.offset(x, y);
		
		// Angle from the first link to the target, e.g. a target 3 right and 3 up gives 45
		// degrees; each step then moves heroWidth/4 along it.
		double radians = Math.atan2( -1*(bounds.centerY()-y1), -1*(bounds.centerX()-x1));
		int angle = (int) Math.toDegrees(radians);
		float moveX = (float)Math.cos(radians) * GameRenderer.heroWidth/4;
		float moveY = (float)Math.sin(radians) * GameRenderer.heroWidth/4;
		
		int frame = (GameRenderer.updateCount/6) % 4;
		boolean swap = false;

		while (true)
		{	
			float dx = Math.abs(bounds.centerX()-x1);
			float dy = Math.abs(bounds.centerY()-y1);
			double dist = Math.sqrt(dx*dx+dy*dy);
			// Each step (heroWidth/4) is shorter than the stop radius (heroWidth/3), so walking
			// the straight line lands inside the radius instead of stepping past it.
			if (dist < GameRenderer.heroWidth / 3.0f) break;

			
			// The frame starts from updateCount/6 and advances per link, so neighbouring links
			// show different sprites and the chain animates every 6 updates.
			frame++;
			if (frame == 4) frame = 0;
			int sprite;
			switch (frame)
			{
				case 0: sprite = 106; break;
				case 1: sprite = 107; break;
				case 2: sprite = 122; break;
				default: sprite = 123; break;
			}
			// Swapping top and bottom on alternate links flips every second sprite vertically;
			// centerY is unchanged, so the path is unaffected.
			if (swap)
			{
				float temp = bounds.top;
				bounds.top = bounds.bottom;
				bounds.bottom = temp;
			}
			swap = !swap;
			
			lms.drawSpriteWithTexCoords(bounds, 3, mvpMatrix, ShaderCompiler.textureProgram,
									Projectile.spriteId, sprite, 1, angle);			
			bounds.offset(moveX, moveY);
		}
		
	}

	@Override
	public void draw(float[] mvpMatrix, SpriteRenderer lms)
	{
		super.draw(mvpMatrix, lms);
		spriteId = spriteBase;
		frameIndex = 0;
		float angle = 0;
		
		if (state == 1)
		{
			// With walkFrames 60: stateTime above 45 gives frame 1, above 30 frame 2, above 15
			// frame 3, else frame 2; all frames are drawn at index + 8.
			if (stateTime > walkFrames * 3 / 4.0f) frameIndex = 1;
			else if (stateTime > walkFrames * 2 / 4.0f) frameIndex = 2;
			else if (stateTime > walkFrames * 1 / 4.0f) frameIndex = 3;
			else frameIndex = 2;
		}
		else if (state == 7) // skill
		{
			// With skillDuration 360, tick below 300 holds frame 0; otherwise frames 4 and 5
			// alternate every 10 ticks, shifted heroSpacing toward the facing side.
			if (tick < skillDuration - 60)
				frameIndex = 0;
			else
			{
				if (tick/10 % 2 == 0) frameIndex = 4;
				else frameIndex = 5;
				
				int offset = (int)GameRenderer.heroSpacing;
				if (!facingRight) offset *= -1;
				drawBounds.offset(offset, 0);
			}
		}
		else if (state == 3)
		{
			int offset = (int)GameRenderer.heroSpacing;
			if (!facingRight) offset *= -1;
			
			// With castFrames 120: stateTime 0-59 gives frame 0, 60-79 frame 4 or 5 shifted
			// 2*heroSpacing forward, and 80 on frame 0.
			if (stateTime < castFrames / 2) frameIndex = 0;
			else if (stateTime < castFrames * 2/3) frameIndex = 4;
			else frameIndex = 0;
			
			if (frameIndex == 4)
			{
				drawBounds.offset(offset*2, 0);
				// Alternates between frames 4 and 5 every 10 steps of stateTime.
				if ((int)(stateTime / 10) % 2 == 0) frameIndex = 5;
			}
		}
		else if (state == 5) 
		{ frameIndex = 7; angle = deathAngle(drawBounds); }
		else if (state == 10)
		{
			if (skillType == 11)
				frameIndex = Arrow.spriteFrame(this);
			else if (skillType == 1) frameIndex = 7;
			else frameIndex = 6;
			angle = skillProgress;
		}

		drawUnit(lms, drawBounds, 1, mvpMatrix, ShaderCompiler.textureProgram,
						spriteId, frameIndex + 8, angle);
		
		drawOverlay(mvpMatrix, lms);
	}
	
	/**
	 * Returns the first same-team unit in units order that is damaged and not dead, not the most
	 * hurt one, else itself if damaged, else null. Each call rescans, so drawSparks and
	 * updateSkill can pick different units if health changes in between.
	 */
	Unit findWoundedAlly() // damaged ally
	{
		Unit best = null;
		
		for (int i = 0; i < units.size(); i++)
		{
			Unit t = (Unit) units.get(i);
			if (t.onTeamA != onTeamA) continue;
			if (t.hp == t.maxHp) continue;
			if (t.isDead()) continue;
			best = t;
			break;
		}
		
		if (best == null && hp != maxHp) best = this; // fall back to self when damaged
		
		return best;
	}
	
	@Override
	public boolean tryStartSkill()
	{
		// Starts the skill only at tick 0, from state 1 or 6 or the first frame of state 3, and
		// only when findWoundedAlly() finds someone. Keeps returning true while state 7 runs.
		if (tick == 0 && (state == 1 || state == 6 
				|| (state == 3 && stateTime == 0))
				&& findWoundedAlly() != null)
		startAction(0);
		else if (state != 7) return false;
		
		return true;
	}
	
	@Override
	public void updateSkill()
	{		
		if (state == 7)
		{
			if (tick == skillDuration)
				GameActivity.activeInstance.showHeroMessage(this, R.string.angel_sk);
			
			if (tick == skillDuration - 60)
			{
				Unit t = findWoundedAlly();
				if (t != null)
				{
					// The cast to SparkTrail depends on spawn kind 6 returning that type.
					SparkTrail trail = (SparkTrail) Projectile.spawn(
							hitBox.centerX(), hitBox.centerY(), 6, t);
					trail.energy = 450;
					trail.mode = 1;
				}
			}
			
			// Leaving state 7 ends the skill; tryStartSkill then returns false until it starts
			// again.
			if (tick == skillDuration - 120)
				state = 6;
		}
	}
}
