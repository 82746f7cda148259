/*
 * A one-hit-point summoned unit that dashes to (targetX, targetY) while in state 7 and expires
 * after a fixed number of updates. update counts delayFrames down and calls moveTowardTarget.
 * updateSkill, at tick skillDuration - 60, snaps the unit onto the target, restores its facing and
 * sets releasePending. The next draw then moves one team's units from state 4 to state 6.
 * onCollide spawns three projectiles over the target and, for a type-14 partner, raises the
 * partner's spawn count and checks the endless mission.
 */
package com.caldedor.vs4.enemy;

import android.util.Log;

import java.util.ArrayList;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.hero.MeleeHero;
import com.caldedor.vs4.hero.Unit;

public class RnEnemy extends UnitBase
{
	int castFrames;
	int frameIndex;
	boolean hasProjectile;
	int lifespan;
	boolean lockFacing;
	boolean lockState;
	Unit partner;
	int skillDuration;
	int skillProgress;
	int skillType;
	int spriteId;
	@Override
	public int getIconDrawable() { return R.drawable.h_rn_f; }
	@Override
	public int getDescriptionRes() { return R.string.rn_d; }
	@Override
	public int getDrawable(int variant)
	{
        if (variant == 2) return R.drawable.h_rn2;
		return R.drawable.h_rn;
	}
	
	public RnEnemy()
	{
		name = GameState.getActiveContext().getString(R.string.rn);
		maxHp = 1;
		hp = maxHp;
		moveSpeed = 0.5f;
		walkFrames = 45;
		castFrames = 60;
		attackFrames = castFrames;
		hitFrame = 15;
		unitKind = 0;
		attackRange = 0.0f;
		hasProjectile = true;
		attack = 100;
		magicAttack = 0;
		defense = 10;
		magicDefense = 15;
		killReward = 0;
		skillDuration = 600;
		lifespan = skillDuration;
        // With 600, update marks the unit dead after 600 unpaused updates unless it is in state 5.
        delayFrames = skillDuration;
	}

    public int delayFrames;
	
	@Override
	public void onCollide(Unit other)
	{
        // Only hit type 12 with a target, during state 3, triggers the burst.
        if (hitType != 12 || target == null) return;
		if (state != 3) return;

        SoundManager.playSoundWithGain(504, onTeamA, 0.5f);
        int s = (int)GameRenderer.heroSpacing;
        // Three kind-0 projectiles at 2*heroSpacing above the target's center: at x - s, x and x +
        // s.
        Projectile.spawn(target.hitBox.centerX(), target.hitBox.centerY() + s*2, 0, null);
        Projectile.spawn(target.hitBox.centerX() - s, target.hitBox.centerY() + s*2, 0, null);
        Projectile.spawn(target.hitBox.centerX() + s, target.hitBox.centerY() + s*2, 0, null);

        if (partner != null && partner.type == 14)
        {
            ((MeleeHero)partner).spawnCount++;
            NoEndMission.checkNoEndMission(partner, ((MeleeHero)partner).spawnCount);
        }
	}
	
	@Override
	public void draw(float[] mvpMatrix, SpriteRenderer lms)
	{       
		super.draw(mvpMatrix, lms);
		spriteId = spriteBase;
		frameIndex = 8;
		if (variant == 1) frameIndex = 0;
		float angle = 0;
		
		if (state == 1)
			frameIndex = idleFrame();
		else if (state == 3)
		{
            if (stateTime < castFrames / 4) frameIndex = 4;
            else if (stateTime < (castFrames * 2 / 4)) frameIndex = 5;
            else if (stateTime < (castFrames * 3 / 4)) frameIndex = 6;
            else
            {
                frameIndex = 8;
                if (variant == 1) frameIndex = 0;
            }
						
			int offset = (int)GameRenderer.heroSpacing;
			if (!facingRight) offset *= -1;
				
            // Frames 5 and 6 are shifted 5*heroSpacing toward the facing side.
            if (frameIndex == 5 || frameIndex == 6)
            	drawBounds.offset(offset*5,0);
		}
		else if (state == 7) // moving toward the target position
		{
			// State 7 uses the next sprite sheet (spriteBase + 1), frame 10; both locks are set on
			// every draw in this state.
			spriteId++;
			frameIndex = 10;
            lockFacing = true;
            lockState = true;
		}
		else if (state == 10)
		{
			if (skillType == 11)
				frameIndex = Arrow.spriteFrame(this);
			else if (skillType != 1) frameIndex = 9;
			else frameIndex = 10;
			
			angle = skillProgress;
		}
		else if (state == 5)
		{
			spriteId++;
			// Death uses spriteBase + 1, frames 11 to 15 every 15 stateTime: 0-15 gives 11, 16-30
			// gives 12, and above 60 gives 15.
			if (stateTime > 60) frameIndex = 15;
			else if (stateTime > 45) frameIndex = 14;
			else if (stateTime > 30) frameIndex = 13;
			else if (stateTime > 15) frameIndex = 12;
			else frameIndex = 11;
		}

		if (state == 7) // trailing images behind the movement
		{
			// Offsets of -7, +5 and +2 velocities add to zero: ghosts are drawn 7 and 2 steps
			// behind with modes 12 and 5, and drawBounds is back in place for the main draw.
			drawBounds.offset(-velocityX * 7, -velocityY * 7);
			drawUnit(lms, drawBounds, 12, mvpMatrix, ShaderCompiler.textureProgram,
                    spriteId, frameIndex, angle);
			drawBounds.offset(velocityX * 5, velocityY * 5);
			drawUnit(lms, drawBounds, 5, mvpMatrix, ShaderCompiler.textureProgram,
                    spriteId, frameIndex, angle);
			drawBounds.offset(velocityX * 2, velocityY * 2);
		}
		
		float mult = 1;
		if (!facingRight) mult = -1;
		
		if (!facingRight) mult = -1;
		// Variant 1 widens drawBounds by heroOffset on each side; mult mirrors the horizontal
		// change when facing left.
		if (variant == 1)
		{
			drawBounds.left -= GameRenderer.heroOffset * mult;
			drawBounds.right += GameRenderer.heroOffset * mult;
			drawBounds.top += GameRenderer.heroOffset;
			drawBounds.bottom -= GameRenderer.heroOffset;
		}
		
		drawUnit(lms, drawBounds, 1, mvpMatrix, ShaderCompiler.textureProgram,
                spriteId, frameIndex, angle);
		
		// Undoes the widening exactly, so drawOverlay and the next frame see the original bounds.
		if (variant == 1)
		{
			drawBounds.left += GameRenderer.heroOffset * mult;
			drawBounds.right -= GameRenderer.heroOffset * mult;
			drawBounds.top -= GameRenderer.heroOffset;
			drawBounds.bottom += GameRenderer.heroOffset;
		}
		
		drawOverlay(mvpMatrix, lms);
		
		if (releasePending)
		{
			releasePending = false;
			
			// release the team's units waiting in state 4
			ArrayList<Unit> units = GameState.teamB;
			// Picks teamB when this unit is on team A and teamA otherwise. This runs in draw, one
			// frame after updateSkill sets the flag.
			if (!onTeamA) units = GameState.teamA;
			for (int i = 0; i < units.size(); i++)
			{
				if (units.get(i).state == 4)
					units.get(i).state = 6;
			}
		}
	}
	
	@Override
	public void update()
	{
		super.update();

        // A special effect or skipUpdates freezes both the countdown and the movement;
        // super.update() still runs.
        if (StatusEffect.hasSpecialEffect(this)) return;
        if (GameRenderer.skipUpdates) return;
		
        if (delayFrames <= 0)
        {
            if (state != 5) dead = true;
        }
        else delayFrames--;

        moveTowardTarget();
	}
	
	float velocityX = 0,
		  velocityY = 0;
	public float targetX;
	public float targetY;
	public boolean startFacingRight;
	boolean releasePending = false;
	
	public void moveTowardTarget()
	{
		if (state != 7) return;
		
		// Velocity is set to 1/60 of the remaining offset while it is zero, then reused. Example:
		// targetX - posX = 300 gives 5 per update, arriving after 60 updates.
		if (velocityX == 0.0f) velocityX = (targetX - posX) / 60.0f;
		if (velocityY == 0.0f) velocityY = (targetY - posY) / 60.0f;

        posX += velocityX;
        posY += velocityY;
	}
	
	@Override
	public boolean tryStartSkill() { return state == 7; }
	
	@Override
	public void updateSkill()
	{
		// At tick skillDuration - 60 (540 for 600) the unit lands exactly on the target despite
		// float drift and leaves state 7, which stops moveTowardTarget.
		if (state != 7 || tick != skillDuration - 60) return;
		
		state = 6;
		posX = targetX;
		posY = targetY;
        facingRight = startFacingRight;
		releasePending = true;		
		
		Log.d("kkk", "rn bs sk1 done x:" + posX + ", dir:" + facingRight);
	}
}
