/*
 * Drifting gas cloud that moves along the heading from setHeading, speeds up as its life runs
 * down, and damages units of the side given by kind. advance moves the cloud, then runs checkHit
 * on each unit of both GameState teams except target. checkHit compares each unit's hitBox center
 * with a square of half-width heroWidth/2 around the cloud. While life is above 80 percent of
 * startLife, overlapping units are only reacted to and not damaged. The cloud is removed when any
 * checkHit returns true.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

import java.util.ArrayList;

public class GasCloud extends Projectile {
	
	final int startLife = 300;
	int kind=0;
	float dirX=0, dirY=0;
	float stunTime = 0;
	
	public GasCloud(){
		life = startLife;
		bounds = new RectF();
		
		alerted = false;
	}
	
	
	/**
	 * angle is in degrees; 90 gives dirX about 0 and dirY 1.
	 */
	public void setHeading(int kindX, int angle){
		kind = kindX;
		double a = Math.toRadians(angle);
		dirX = (float) Math.cos(a);
		dirY = (float) Math.sin(a);
	}

	@Override
	public boolean update(float[] paramArrayOfFloat, SpriteRenderer renderer) {

		int scale;
		int frame;
		
		// Over the last 60 ticks the scale grows from 3 toward 15; life 30 gives 3 + 30*12/60 = 9.
		if(life < 60){
			int r = 60-life;
			scale = 3+ r*12/60;
		}else{
			scale = 3;
		}

		// The frame changes every 10 ticks, cycling 0, 1, 2; life 125 gives 12 % 3 = 0.
		if(life/10 %3 == 0){
			frame = 0;
		}else if(life/10 %3 == 1){
			frame = 1;
		}else{
			frame = 2;
		}
		
		float w1 = GameRenderer.heroWidth/2.0f;
		bounds.left = posX - w1;
		bounds.right = posX + w1;
		bounds.top = posY + w1;
		bounds.bottom = posY - w1;
   
		renderer.drawSpriteWithTexCoords(bounds, scale, paramArrayOfFloat, ShaderCompiler.textureProgram, spriteId, frame+8, 1, 0);
	    

		return super.update(paramArrayOfFloat, renderer);
	}
	
	@Override
	public boolean advance(){
		boolean z = false;
		// Speed rises linearly from 1 at full life to 3 at life 0 and is then scaled by half of
		// unitScale; life 150 gives 2.
		float speed = 1+ ((startLife-life)/(float)startLife)*2;
		speed *= (0.5f*GameRenderer.unitScale);
		
		// Once stunTime is set, dirX moves 0.1 toward 0 each tick and snaps to 0 inside ±0.1, so
		// the push from checkHit fades out.
		if(stunTime > 0){
			if(dirX >0) dirX -=0.1f;
			if(dirX <0) dirX +=0.1f;
			if(dirX < 0.1 && dirX > 0)
					dirX =0;
			if(dirX > -0.1 && dirX < 0)
				dirX =0;
		}
		
		// Unmirrored clouds travel toward negative X.
		if(!mirrored){
			posX -= dirX*speed;
		}else{
			posX += dirX*speed;
		}
		posY += dirY*speed;
		
		if(life > 0){
			boolean ownTeam = true;
			// Below 240 ticks of life (80% of 300), ownTeam is false and damage is allowed.
			if(life < startLife*0.8f){
				ownTeam = false;
			}
			for(int w=0;w<GameState.teamA.size();++w){
				if(GameState.teamA.get(w) != target){
					if(GameState.teamA.get(w).side == kind){
						boolean b = checkHit(GameState.teamA.get(w), ownTeam);
						if(b){
							z = true;
						}
					}
				}
			}
			for(int w=0;w<GameState.teamB.size();++w){
				if(GameState.teamB.get(w) != target){
					if(GameState.teamB.get(w).side == kind){
						boolean b = checkHit(GameState.teamB.get(w), ownTeam);
						if(b){
							z = true;
						}
					}
				}
			}
		}
		
		if(z) remove(this);
	
		return z;
	}
	
	/**
	 * Static, so it is shared by every cloud and reset by each new cloud's constructor; the sound
	 * plays at most once between cloud creations.
	 */
	static boolean alerted = false;
	
	boolean checkHit(Unit unit, boolean ownTeam){
		boolean z=false;
		
		float units_pos_x = unit.hitBox.centerX();
		float units_pos_y = unit.hitBox.centerY();
		
		if(unit.isDead() || unit.spawning || unit.untargetable){
			// for exple dead or spawning
		}else{
			
			// invStrength is 0 on ticks where life is a multiple of 10 and -1 otherwise.
			int invStrength = -1;
			if(life%10 == 0){
				invStrength = 0;
			}
			
			float w1 = GameRenderer.heroWidth/2.0f;
			if(posX-w1 <=units_pos_x && posX+w1 >= units_pos_x){
				if(posY-w1 <=units_pos_y && posY+w1 >= units_pos_y){
					
					Unit tar = target.attackTarget; 
					// Only after the harmless phase can a type-25 unit force a taunt; a forced
					// result returns true, so the cloud is removed.
					if(unit.type == 25 && ownTeam == false){
						ArrayList<Unit> ts = new ArrayList<Unit>();
						ts.add(unit);
						boolean forced = BattleField.assignTauntTarget(target.onTeamA, 30, target, ts);
						if(forced){
							// counts as a hit, so the cloud gets removed
							return true;
						}
					}
					// This unit type pushes the cloud away along X at 4 and starts the dirX decay,
					// without damage or sound.
					if(unit.type == 11 && unit.variant == 8){
						Log.d("kkk", "gas meet yp sk2");
						dirY =0;
						if(unit.posX > posX){
							dirX = -4;
						}else{
							dirX=4;
						}
						stunTime =  1;
						return z;
					}
					
					if(ownTeam){
						return z;
					}
					// Damage is target.attack divided by a grade-specific divisor and truncated;
					// attack 100 at grade 2 gives 10.
					int nativeTicks=0;
					if(	target.grade == 1){
						 nativeTicks = (int)(target.attack/10.9f);
					}else  if(	target.grade == 2){
						 nativeTicks = (int)(target.attack/9.4f);
					}else{
						 nativeTicks = (int)(target.attack/8.54f);
					}
					
					target.attackTarget = unit;
					target.dealDamage(false, 0, 0, 0, nativeTicks, 4,
							target, invStrength);
					target.attackTarget = tar;
					
					
				}
				
				// Reached after any X overlap that did not return early, even when the Y range
				// does not match.
				if(alerted == false){
					SoundManager.playSoundWithGain(97, mirrored, 1.0f);
				}
				alerted = true;

			}
		}
		
		return z;
	}
}
