/*
 * Hole that moves through three stages via nextStage, drawing frames 38, 39 and 46 from the
 * target's sprite base. Only in stage 3 does advance run pullIn on both teams. For a unit of side
 * targetKind whose hitBox center X is within heroWidth/4 of the hole, pullIn marks a boss as
 * holeCaught and spawns a kind-28 projectile at it, or starts a fall status on any other unit.
 * hitList keeps handled units so each is processed once; advance always returns false.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

import java.util.ArrayList;

public class HoleZone extends Projectile {
	
	public int targetKind;
	ArrayList hitList = new ArrayList();
	
	public HoleZone(){
		life = 50;
		bounds = new RectF();
		state = 1;
	}
	
	/**
	 * Each stage resets life to 50, except stage 3, which gets 480.
	 */
	public void nextStage() {
		state = state+1;
		life = 50;
		if(state == 3){
			life = 480;
		}
	}
	

	@Override
	public boolean update(float[] paramArrayOfFloat, SpriteRenderer renderer) {

		// The drawn rect is half a heroWidth wide, centred on posX, and rises upward from posY.
		bounds.left = posX - GameRenderer.heroWidth/4.0f;
		bounds.right = bounds.left + GameRenderer.heroWidth/2.0f;
		bounds.bottom = posY;
		bounds.top = posY + GameRenderer.heroWidth/2.0f;
		
		int frame = 38;
		
		if(state == 2){
			frame = 39;
		}else if(state == 3){
			frame = 46;
		}
		
		renderer.drawSpriteWithTexCoords(bounds, 1, paramArrayOfFloat, ShaderCompiler.textureProgram, target.spriteBase, frame, 2, 0);
		return super.update(paramArrayOfFloat, renderer);
	}
	
	@Override
	public boolean advance() {
		if(state == 3){
			for(int w=0;w<GameState.teamA.size();++w){
				pullIn(GameState.teamA.get(w));
			}
			for(int w=0;w<GameState.teamB.size();++w){
				pullIn(GameState.teamB.get(w));
			}
		}
		return false;
	}
	
	
	void pullIn(Unit unit){
		if(unit ==target){
			return;
		}
		float units_pos_x = unit.hitBox.centerX();
		float units_pos_y = unit.hitBox.centerY();
		
		// Skipped units are not added to hitList, so they are checked again on the next tick.
		if(unit.isDead() || unit.spawning || unit.untargetable || unit.pinned){
			// for exple dead or spawning
		}else if(unit.variant ==10 && (unit.state ==3 || unit.state ==8 || unit.state ==9)){
			
		}else if(BossRules.isHoleImmune(unit)){
			
		}else    if(unit.captured){
			
		}else{
			
			// 한번 정한 넘은 더이상 탐색하지 않음.
			if(hitList.contains(unit)){
				return;
			}
			
			float w1 = GameRenderer.heroWidth/4.0f;
			if(posX-w1 <=units_pos_x && posX+w1 >= units_pos_x){
			
				if(unit.side != targetKind){
					
				}else{
					if(BossRules.isBoss(unit)){
						hitList.add(unit);
						unit.holeCaught = true;
						Projectile.spawn(unit.posX, unit.hitBox.centerY(), 28, null);
					}else{
						// Fall start values are set only while inHole is false, leaving a fall
						// already in progress untouched.
						if(unit.inHole == false){
							unit.fallStartY = unit.posY;
							unit.fallLanded = false;
							unit.lastAttacker=target;
							unit.applyStatus(9999, 9, 0, false);
						}
						hitList.add(unit);
						Log.d("kkk", "hole enter. cur y:"+unit.fallStartY);
					}
				}
			}
			
		}
	}


}
