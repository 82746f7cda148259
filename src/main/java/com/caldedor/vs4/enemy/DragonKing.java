/*
 * Defines a boss unit with zero move speed that picks one of three timed skills (a spread burst in
 * state 7, a directional sweep in state 8, and a strike drawn over its target in state 9) and
 * plays each one out from a countdown timer. tickState copies the base class's three skill timers
 * into local ticks. updateAi chooses a skill while the unit is in state 1, 3 or 6, and
 * updateAttacks deals damage on fixed tick values, then returns the unit to state 6. draw and
 * drawEffects pick sprite frames from the same ticks, findTarget feeds updateAi through
 * hasFarTarget, and randomizeSpread runs just before the spread starts so its particle paths are
 * fresh.
 */
package com.caldedor.vs4.enemy;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.Bullet;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

import java.util.ArrayList;

public class DragonKing extends UnitBase {
	int cycle, hitCount, maxSize;
	int attackMode;
	boolean autoTarget;
	boolean canMove;
	boolean disabled;
	int dropLength;
	int dropTick;
	int frameBase;
	int frameIndex;
	int frameOffset;
	int idleTimer;
	boolean ignoreFilter;
	int mode;
	float shadowY;
	int spreadLength;
	int spreadTick;
	int subState;
	int sweepLength;
	int sweepTick;
	boolean visible;
	/**
	 * Raised by updateAi to 60 and then 120 as ageTicks grows; updateAttacks adds it to each
	 * skill's end threshold, so each skill state ends that many ticks sooner.
	 */
	int dragonLevel = 0;
	/**
	 * Counts updateAi calls since construction.
	 */
	int ageTicks = 0;
	
	@Override
	public void playAttackEffect(Unit target) {
	}
	
	public DragonKing() {
		 name = GameState.getActiveContext().getString(R.string.dragon2);
         maxHp = 50000;
         hp = maxHp;
         moveSpeed = 0;
         cycle = 50;
         walkFrames = cycle;
         hitCount = 2;
         attackFrames = hitCount;
         maxSize = 9999;
         hitFrame = maxSize;
         mode = 0;
         attackRange = 12.0f;
         visible = true;
         attack = 180;
         magicAttack = attack;
         defense = 10;
         magicDefense = 10;
         killReward = 1000;
         canMove = true;
         frameOffset = Projectile.spriteIdSixth + 9;
         
         // Skill lengths in ticks, also handed to the base class as skill durations; every
         // threshold in draw, drawEffects and updateAttacks is written relative to them, so
         // changing one shifts that skill's whole timeline.
         spreadLength = 240;
         sweepLength = 640;
         dropLength = 240;
         skill1Duration = spreadLength;
         skill2Duration = sweepLength;
         skill3Duration = dropLength;
         scale = 3.0f;
         
         autoTarget = true;
         isBoss = true;
         priority = 1;
	}

	@Override
	public void tickState() {
		// the spread, sweep and drop ticks are the timers setAction(0 to 2) starts at their lengths
		spreadTick = skill1Timer;
		sweepTick = skill2Timer;
		dropTick = skill3Timer;
		super.tickState();
	}

	boolean hasFarTarget;

	@Override
	public void stunTarget(Unit u) {
		// Only a hit landed during the spread (state 7) adds extra effects here; other hits get
		// nothing from this method.
		if(u != null && state == 7) {
			for(int i=0;i<3;i++) {
				// Each offset is heroSpacing times a value from -2 to 2, so the three large
				// bullets land on a 5 by 5 grid around the hit box centre.
				int xx = (int)GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
				int yy = (int)GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
				Bullet b = (Bullet)Projectile.spawn(xx + u.hitBox.centerX(), yy + u.hitBox.centerY(), 0, null);
				b.large = true;
			}
			
			// stun
			if(!u.isDead()) {
				// Turns the victim to face the dragon before applyEffect and the 30-tick stunTimer
				// are set.
				if(u.posX < posX) {
					u.facingRight = true;
				}
				else {
					u.facingRight = false;
				}
				u.applyEffect(60, 2, 2f);
				u.stunTimer = 30;
			}
		}
	}

	@Override
	public void draw(float[] mtx, SpriteRenderer sr) {
		super.draw(mtx, sr);
		
		frameBase = frameOffset;
		
		frameIndex = 0;
		
		if(state == 1) {
			// With cycle 50 the thresholds are 37.5, 25 and 12.5, so stateTime 30 gives frame 2
			// and 40 gives frame 1; the lowest quarter reuses frame 2.
			if(stateTime > cycle * 3 / 4.0f) {
				frameIndex = 1;
			}
			else if(stateTime > cycle * 2 / 4.0f) {
				frameIndex = 2;
			}
			else if(stateTime > cycle * 1 / 4.0f) {
				frameIndex = 3;
			}
			else {
				frameIndex = 2;
			}
		}
		else if(state == 8) {
			// sweep attack
			if(sweepTick < (sweepLength - 230)) { // wind up
				// With sweepLength 640, ticks 410 and above show frame 4 and lower ticks show
				// frame 0; the sweep overlay further down keys on this.
				frameIndex = 0;
			}
			else { // hit
				frameIndex = 4;
			}
		}
		else if(state == 10) {
			if(attackMode != 1) {
				frameIndex = 4;
			}
			else {
				frameIndex = 4;
			}
		}
		else if(state == 5) {
			frameIndex = 3;
		}
		
		// scale around the center
		spriteRect.left = (spriteRect.left - spriteRect.centerX()) * scale + spriteRect.centerX();
		spriteRect.right = (spriteRect.right - spriteRect.centerX()) * scale + spriteRect.centerX();
		spriteRect.top = (spriteRect.top - spriteRect.centerY()) * scale + spriteRect.centerY();
		spriteRect.bottom = (spriteRect.bottom - spriteRect.centerY()) * scale + spriteRect.centerY();
		
		// center
		if(frameIndex == 7) {
			spriteRect.offset(0, -GameRenderer.heroWidth);
		}
		else {
			// Horizontal placement depends on facing (one heroWidth one way or half a heroWidth
			// the other), while both cases move y by two heroWidths.
			if(!facingRight) {
				spriteRect.offset(GameRenderer.heroWidth * 1.0f, GameRenderer.heroWidth * 2.0f);
			}
			else {
				spriteRect.offset(-GameRenderer.heroWidth/2.0f, GameRenderer.heroWidth * 2.0f);
			}
		}
		// Taken before the temporary shift below, so it follows the placed sprite rather than the
		// shifted one.
		shadowY = spriteRect.bottom + (GameRenderer.unitScale * 20.0f);
		
		// shifted by the scale, undone at the end
		float s = scale;
		// Facing right flips the sign, so with scale 3 the x shift is -18 heroSpacing instead of
		// +18, while y moves by 6 heroSpacing either way. The last line of draw subtracts the same
		// s, so spriteRect must not be reassigned or draw returned before then.
		if(facingRight)
			s = -scale;
		spriteRect.offset(GameRenderer.heroSpacing * s * 6.0f, GameRenderer.heroSpacing * 6.0f);
		
		// bodyRect is the middle half of the shifted sprite in each direction and is rebuilt every
		// draw, so the overlay offsets applied to it below never accumulate.
		bodyRect.left = spriteRect.centerX() - spriteRect.width()/4.0f;
		bodyRect.right = spriteRect.centerX() + spriteRect.width()/4.0f;
		bodyRect.top = spriteRect.centerY() - spriteRect.height()/4.0f;
		bodyRect.bottom = spriteRect.centerY() + spriteRect.height()/4.0f;
		
		// One twentieth of the sprite size, the unit for the sweep overlay offsets (8.7 and 1.6 of
		// these).
		float incX = spriteRect.width()/20.0f;
		float incY = spriteRect.height()/20.0f;
		
		if(state == 7) {
			// With spreadLength 240 this holds for ticks 230 to 240 and 210 to 219, giving two
			// short mirrored flashes early in the spread.
			if(spreadTick >= spreadLength - 10 || (spreadTick < spreadLength - 20 && spreadTick >= spreadLength - 30)) {
				float l = 0;
				// Swapping left and right mirrors the drawn sprite, which is also moved 1.5
				// heroWidth; both changes are reverted after drawing so the un-shift at the end of
				// draw starts from the unmirrored rect.
				l = spriteRect.left;
				spriteRect.left = spriteRect.right;
				spriteRect.right = l;
				
				int sgn = facingRight?-1:1;
				spriteRect.offset(-sgn*GameRenderer.heroWidth*1.5f, 0);
				
				drawBody(sr, spriteRect, 4, mtx, ShaderCompiler.textureProgram, frameBase, frameIndex, 0);
				
				l = spriteRect.left;
				spriteRect.left = spriteRect.right;
				spriteRect.right = l;
				spriteRect.offset(sgn*GameRenderer.heroWidth*1.5f, 0);
			}
			else {
				
				drawBody(sr, spriteRect, 4, mtx, ShaderCompiler.textureProgram, frameBase, frameIndex, 0);
			}
		}
		else {
			drawBody(sr, spriteRect, 4, mtx, ShaderCompiler.textureProgram, frameBase, frameIndex, 0);
		}
		
		
		// frameIndex is non-zero here only from tick 410 up; above 580 texcoord frame 18 is drawn
		// and from 580 down frame 19, with effectPhase recording which one was last shown.
		if(state == 8 && frameIndex != 0) {
			if(sweepTick > sweepLength - 60) {
				bodyRect.offset(incX * 8.7f, incY * 1.6f);
				sr.drawSpriteWithTexCoords(bodyRect, 1, mtx, ShaderCompiler.textureProgram, frameBase, 6 + 12 + 0, 2, 0);
				effectPhase = 1;
			}
			else {
				bodyRect.offset(incX * 8.7f, incY * 1.6f);
				sr.drawSpriteWithTexCoords(bodyRect, 1, mtx, ShaderCompiler.textureProgram, frameBase, 6 + 12 + 1, 2, 0);
				if(onTeamA && subState == 0 && effectPhase == 1) {
					Log.d("kkk", sweepTick + ", " + state + ", " + target + " ---");
				}
				
				effectPhase = 2;
			}
		}
		
        
        // frame wraps at 24, so frame/12 in drawEffects flips between 0 and 1 every 12 draw calls.
        frame++;
        if(frame == 24) {
        	frame = 0;
        }
		
		// drawAfter runs while spriteRect is still shifted.
		drawAfter(mtx, sr);
		
		spriteRect.offset(-s * GameRenderer.heroSpacing * 6.0f, -GameRenderer.heroSpacing * 6.0f);
	}

	RectF bodyRect = new RectF();
	RectF scratchRect = new RectF();
	
	
	
	int frame = 0;
	
	/**
	 * Per-particle start points and unit direction vectors for the six spread particles, filled by
	 * randomizeSpread and read by drawEffects during state 7.
	 */
	float spreadBaseX[] = {0,0,0,0,0,0};
	float spreadBaseY[] = {0,0,0,0,0,0};
	
	float spreadCos[] = {0,0,0,0,0,0};
	float spreadSin[] = {0,0,0,0,0,0};
	
	// random start points and directions for the spread effect
	void randomizeSpread() {
		// deg steps by 36 from 0 to 180 across the six particles, each jittered by -5 to +4
		// degrees; for particle 2 the base is 72, so its angle lies in 67 to 76.
		int deg = 0;
		for(int i=0;i<6;i++) {
			// Start x is offset by -15 to 24 unitScale and y by -10 to 9 unitScale plus a fixed
			// 40.
			int xx = GameRenderer.getRandom().nextInt(40) - 15;
			int yy = GameRenderer.getRandom().nextInt(20) - 10;
			spreadBaseX[i] = posX + xx * GameRenderer.unitScale;
			spreadBaseY[i] = posY + yy * GameRenderer.unitScale + GameRenderer.unitScale * 40.0f;
			
			double a = deg - 5 + GameRenderer.getRandom().nextInt(10);
			
			a = Math.toRadians(a);
			float cos = (float)Math.cos(a);
			float sin = (float)Math.sin(a);
			
			spreadCos[i] = cos;
			spreadSin[i] = sin;
			
			deg += 36;
		}
	}
	
	@Override
	public void drawEffects(float[] mtx, SpriteRenderer sr) {
		// The strike is drawn over a copy of the target's sprite rect during the first 31 ticks
		// (dropTick 210 to 240), so the target's own rect is left untouched.
		if(state == 9 && target != null && dropTick >= dropLength - 30) {
			scratchRect.left = target.spriteRect.left;
			scratchRect.right = target.spriteRect.right;
			scratchRect.top = target.spriteRect.top;
			scratchRect.bottom = target.spriteRect.bottom;
			
			int frm = 3;
			
			// Each band is 6 ticks wide, stepping frm from 3 to 7; dropTick 225 falls in the 222
			// to 227 band, so frm is 5 and texcoord frame 13 is drawn.
			if(dropTick >= dropLength - 6) {
				frm = 3;
			}
			else if(dropTick >= dropLength - 12) {
				frm = 4;
			}
			else if(dropTick >= dropLength - 18) {
				frm = 5;
			}
			else if(dropTick >= dropLength - 24) {
				frm = 6;
			}
			else if(dropTick >= dropLength - 30) {
				frm = 7;
			}

			sr.drawSpriteWithTexCoords(scratchRect, 1, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 8 + frm, 1, 0);
		}
		else if(state == 8 && sweepTick <= sweepLength - 60) {
			// After the negation sgn is 1 facing right and -1 facing left; a negative sgn gives a
			// rect whose right lies left of its left, mirroring the effect.
			int sgn = 1;
			sgn = facingRight?-1:1;
			sgn = -sgn;
			scratchRect.left = spriteRect.centerX();
			scratchRect.right = scratchRect.left + GameRenderer.heroWidth * scale * sgn; // size
			scratchRect.bottom = spriteRect.centerY();
			// top is bottom plus one scaled heroWidth, the same ordering the spread particles use.
			scratchRect.top = scratchRect.bottom + GameRenderer.heroWidth * scale; // size
			
			// offset: spritecenter to attack center
			scratchRect.offset(sgn * GameRenderer.heroWidth * scale / 4.0f + GameRenderer.unitScale * 20.0f * sgn * scale, -GameRenderer.heroWidth/2.0f * scale + GameRenderer.heroWidth/4.0f * scale - GameRenderer.unitScale * 23.0f * scale);
			
			// Timeline from tick 580 down: frames 40 to 43 in five-tick steps, then two tiles
			// (44/45, then 46/47 twice) until 545, then three tiles until 500, and nothing below
			// 500. The damage pass in updateAttacks lands at 540, inside the three-tile stage.
			if(sweepTick > sweepLength - 65) {
				sr.drawSpriteWithTexCoords(scratchRect, 1, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 40, 1, 0);
			}
			else if(sweepTick > sweepLength - 70) {
				sr.drawSpriteWithTexCoords(scratchRect, 1, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 41, 1, 0);
			}
			else if(sweepTick > sweepLength - 75) {
				sr.drawSpriteWithTexCoords(scratchRect, 1, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 42, 1, 0);
			}
			else if(sweepTick > sweepLength - 80) {
				sr.drawSpriteWithTexCoords(scratchRect, 1, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 43, 1, 0);
			}
			else if(sweepTick > sweepLength - 85) {
				
				sr.drawSpriteWithTexCoords(scratchRect, 1, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 44, 1, 0);
				
				scratchRect.offset(sgn * GameRenderer.heroWidth * scale, 0);
				sr.drawSpriteWithTexCoords(scratchRect, 1, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 45, 1, 0);
			}
			else if(sweepTick > sweepLength - 90) {
				
				sr.drawSpriteWithTexCoords(scratchRect, 1, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 46, 1, 0);
				
				scratchRect.offset(sgn * GameRenderer.heroWidth * scale, 0);
				sr.drawSpriteWithTexCoords(scratchRect, 1, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 47, 1, 0);
			}
			else if(sweepTick > sweepLength - 95) {
				
				sr.drawSpriteWithTexCoords(scratchRect, 1, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 46, 1, 0);
				
				scratchRect.offset(sgn * GameRenderer.heroWidth * scale, 0);
				sr.drawSpriteWithTexCoords(scratchRect, 1, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 47, 1, 0);
			}
			else if(sweepTick > sweepLength - 140) {
				int flip = 2;
				// The second argument starts at 2 and rises by one for every 4 ticks below 520;
				// sweepTick 510 gives 2 + 10/4 = 4.
				if(sweepTick < sweepLength - 120) {
					flip += (sweepLength - 120 - sweepTick)/4;
				}
				int off = 0;
				// frame/12 swaps the three tiles between texcoord frames 56 to 58 and 59 to 61
				// every 12 draws.
				if((frame/12) == 0) {
					off = 3;
				}
				
				sr.drawSpriteWithTexCoords(scratchRect, flip, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 56 + off, 1, 0);
				scratchRect.offset(sgn * GameRenderer.heroWidth * scale, 0);
				sr.drawSpriteWithTexCoords(scratchRect, flip, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 57 + off, 1, 0);
				scratchRect.offset(sgn * GameRenderer.heroWidth * scale, 0);
				sr.drawSpriteWithTexCoords(scratchRect, flip, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 58 + off, 1, 0);
				
			}
		}
		else if(state == 7 && spreadTick >= spreadLength - 90) {
			int ind = 7;
			// v is the ticks elapsed since the spread started; it sets the second draw argument
			// from 7 (v up to 20) to 14 (v above 80) in steps of 10 ticks.
			int v = spreadLength - spreadTick;
			if(v > 80) {
				ind = 14;
			}
			else if(v > 70) {
				ind = 13;
			}
			else if(v > 60) {
				ind = 12;
			}
			else if(v > 50) {
				ind = 11;
			}
			else if(v > 40) {
				ind = 10;
			}
			else if(v > 30) {
				ind = 9;
			}
			else if(v > 20) {
				ind = 8;
			}
			// Particles travel along their directions by (0.2 + sqrt(v/90)) times 2 heroWidth; at
			// v 45 that is about 0.91 times 2, roughly 1.81 heroWidth.
			float vv = (float)Math.sqrt((spreadLength - spreadTick) / 90.0f);
			vv = 0.2f + vv;
			
			float spd = vv * GameRenderer.heroWidth * 2;
			
			for(int i=0;i<6;i++) {
				// Each particle is a heroWidth square centred on its travelled point.
				scratchRect.left = spreadBaseX[i] + spreadCos[i] * spd - GameRenderer.heroWidth/2.0f;
				scratchRect.right = spreadBaseX[i] + spreadCos[i] * spd + GameRenderer.heroWidth/2.0f;
				scratchRect.top = spreadBaseY[i] + spreadSin[i] * spd + GameRenderer.heroWidth/2.0f;
				scratchRect.bottom = spreadBaseY[i] + spreadSin[i] * spd - GameRenderer.heroWidth/2.0f;

				// The texture cycles through frames 8, 9 and 10, changing every 6 ticks.
				if(spreadTick/6%3 == 0)
					sr.drawSpriteWithTexCoords(scratchRect, ind, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 8, 1, 0);
				if(spreadTick/6%3 == 1)
					sr.drawSpriteWithTexCoords(scratchRect, ind, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 9, 1, 0);
				if(spreadTick/6%3 == 2)
					sr.drawSpriteWithTexCoords(scratchRect, ind, mtx, ShaderCompiler.textureProgram, Projectile.spriteId, 10, 1, 0);
			}
		}
	}

	@Override
	public void onActivate() {
		
		super.onActivate();
	}

	@Override
	public boolean updateAi() {
		idleTimer = 0;
		
		// the level rises with the time spent alive
		ageTicks++;
		if(ageTicks > 28800) {
			if(dragonLevel != 120)
				Log.d("kkk", "dragonking lvl up " + dragonLevel);
			dragonLevel = 120;
		}
		else if(ageTicks > 21600) {
			if(dragonLevel != 60)
				Log.d("kkk", "dragonking lvl up " + dragonLevel);
			dragonLevel = 60;
		}
		
		// Skills are chosen only from states 1, 3 and 6; while a skill runs (7 to 9) this block is
		// skipped and the method returns true.
		if(state == 1 || state == 6 || state == 3) {
			// r in 0 to 4 drives both the spread chance (r 2 to 4, 3 in 5) and the sweep override
			// (r 0, 1 in 5).
			int r = GameRenderer.getRandom().nextInt(5);
			
			boolean anyNear = false;
			Unit nr = findNearestEnemy();
			if(nr != null) {
				// anyNear means the nearest enemy is within one heroWidth horizontally.
				anyNear = Math.abs(posX - nr.posX) <= GameRenderer.heroWidth * 1.0f;
				Log.d("kkk", Math.abs(posX - nr.posX) + ", " + GameRenderer.heroWidth * 1.0f);
			}
			
			boolean lonely = true;
			
			// More than 8 units in teamA blocks the spread.
			if(GameState.teamA.size() > 8) {
				lonely = false;
			}
			
			boolean shouldTacti = false;
			boolean overrideWideAttack = r == 0;
			if(r > 1) {
				shouldTacti = true;
			}
			
			
			Log.d("kkk", "target:" + target + ", r:" + r);
			
			// Each skill needs its tick at 0, so it cannot restart until its full timer has run
			// out, even if its state ended early. hasFarTarget is whatever the last findTarget
			// call left. With an enemy near and r equal to 1, the spread is skipped and the sweep
			// test fails, so the drop is used if ready.
			if(spreadTick == 0 && target != null && shouldTacti && anyNear && lonely) {
				randomizeSpread();
				setAction(0);
			}
			else if(sweepTick == 0 && target != null && hasFarTarget && (!anyNear || overrideWideAttack)) {
				setAction(1);
			}
			else if(dropTick == 0 && target != null) {
				setAction(2);
			}
		}
		// True exactly while one of the three skill states is active.
		return state == 7 || state == 8 || state == 9;
	}

	@Override
	public Unit findTarget() {
		Unit nearest = null;
		
		if(disabled) {
			return null;
		}
		
		if(units == null) return null;
		
		ArrayList<Unit> candidates = new ArrayList<>(); 

		// Reset here, then set when any living enemy on the facing side is more than one heroWidth
		// away; updateAi reads it for the sweep.
		hasFarTarget = false;

		for(int i=0;i<units.size();i++) {
			Unit u = units.get(i);
			// When ignoreFilter is false every unit passes; when true only units with
			// canBeTargeted do.
			if(!ignoreFilter || u.canBeTargeted) {
				if(u.onTeamA != onTeamA && !u.isDead()) {
					// Enemies behind the facing direction are skipped; one at the same posX is
					// kept either way.
					if(facingRight && u.posX < posX )
						continue;
					if(!facingRight && u.posX > posX )
						continue;
					
					// Units within one heroWidth are collected as candidates and take over
					// nearest; beyond that range the closest by horizontal distance wins, with
					// ties keeping the earlier unit.
					if(nearest == null) {
						nearest = u;
						if(Math.abs(u.posX - posX) <= GameRenderer.heroWidth * 1) {
							candidates.add(u);
						}
					}
					else {
						if(Math.abs(u.posX - posX) <= GameRenderer.heroWidth * 1) {
							candidates.add(u);
							nearest = u;
						}
						else if(Math.abs(nearest.posX - posX) <= Math.abs(u.posX - posX)){
							// nothing
						}
						else {
							nearest = u;
						}
					}
					if(Math.abs(u.posX - posX) > GameRenderer.heroWidth * 1) {
						hasFarTarget = true;
					}
				}
			}
		}
		
		// With two or more close units one is picked at random; with a single close unit it is
		// already nearest, since no farther unit can displace a close one.
		if(candidates.size() > 1) {
			int v = GameRenderer.getRandom().nextInt(candidates.size());
			nearest = candidates.get(v);
		}
		
		return nearest;
	}

	int effectPhase = 0;

	@Override
	public void updateAttacks() {	
		if(state == 7) {
			// The sound plays at ticks 230, 220 and 210; the shot fires on the last, at 2.5 times
			// attack (450 with the base 180).
			if(spreadTick == spreadLength - 10 || spreadTick == spreadLength - 20 || spreadTick == spreadLength - 30) {
				SoundManager.playSoundWithVolume(505, 1.0f);
			}
			if(spreadTick == spreadLength - 30) {
				shootAt(posX, 0, 2 * GameRenderer.heroWidth, (int)(attack * 2.5f), 0, 3, this, 3);
			}
			// spreadLength - 240 is 0, so the spread ends at tick 0 at level 0 and at tick 60 at
			// level 60; setting state 6 also keeps the later state checks in this method from
			// matching.
			if(spreadTick <= spreadLength - 240 + dragonLevel) {
				state = 6;
				target = null;
			}
		}
		if(state == 8) {
			if(sweepTick == sweepLength - 30) {
				SoundManager.playSoundWithVolume(515, 1.0f);
			}			
			// The single damage pass at tick 540 runs over GameState.teamA, so it only finds foes
			// when this unit is not on team A.
			if(sweepTick == sweepLength - 100) {
				for(int i=0;i<GameState.teamA.size();i++) {
					// The loop variable shadows the field target, which this pass leaves
					// unchanged.
					Unit target = GameState.teamA.get(i);
					// Units closer than one heroWidth are excluded, as are those behind the facing
					// direction.
					if(
						!target.isDead() && 
						target.onTeamA != onTeamA && 
						!target.invulnerable &&
						!(Math.abs(target.posX - posX) < GameRenderer.heroWidth) && 
						( (facingRight && target.posX >= posX) || (!facingRight && target.posX <= posX) )
					) {
							// Both damage values are 3.5 times their base, 630 each with attack
							// 180.
							boolean hit = target.applyHit((int)(attack * 3.5f), (int)(magicAttack * 3.5f), 4, this, 2, facingRight?1:0);
							// effect
							
							for(int j=0;j<3;j++) {
								int xx = (int)GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
								int yy = (int)GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
								Bullet b = (Bullet)Projectile.spawn(xx + target.hitBox.centerX(), yy + target.hitBox.centerY(), 0, null);
								b.large = true;
							}
							
							if(hit) {
								target.pendingHit = true;
							}
							else {
								// When applyHit returns false, the unit, which stands on the
								// dragon's facing side, is turned toward the dragon and knocked
								// back.
								target.facingRight = !facingRight;
								target.applyKnockback(60, 1, 3.0f, true);
							}
					}
				}
			}
			// The sweep ends at tick 320 plus dragonLevel, so the last 320 or fewer ticks of its
			// timer run after the state has gone back to 6.
			if(sweepTick <= sweepLength - 320 + dragonLevel) {
				state = 6;
				target = null;
			}
		}
		if(state == 9) {
			// Short-circuiting means tryShootAt is called only on tick 210; on success the sound
			// plays even when target is null. Damage is 6.5 times attack, 1170 at base.
			if(dropTick == dropLength - 30 && tryShootAt(false, posX, 0, (int)(attack * 6.5f), 0, 3, this, 3)) {
				if(target != null) {
					if(target.posX < posX) {
						target.facingRight = true;
					}
					else {
						target.facingRight = false;
					}
					target.applyEffect(60, 2, 6.0f);
					
					for(int j=0;j<3;j++) {
						int xx = (int)GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
						int yy = (int)GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
						Bullet b = (Bullet)Projectile.spawn(xx + target.hitBox.centerX(), yy + target.hitBox.centerY(), 0, null);
						b.large = true;
					}
					
					target.stunTimer = 30;
				}
				SoundManager.playSoundWithGain(504, onTeamA, 1.0f);
			}
			// With dropLength 240 the drop ends at tick dragonLevel.
			if(dropTick <= dropLength - 240 + dragonLevel) {
				state = 6;
				target = null;
			}
		}
	}
	
	
	@Override
	public int getIconRes() {
		return R.drawable.s_sol200_f;
	}

	@Override
	public int getDescRes() {
		return R.string.dragon2_d;
	}

	@Override
	public void onDeactivate() {
		
		super.onDeactivate();
	}

	@Override
	public int getImageRes(int shader) {
		return R.drawable.s_sol300;
	}

	@Override
	public String getLabel(Context c) {
		return c.getString(R.string.hybrid);
	}
}
