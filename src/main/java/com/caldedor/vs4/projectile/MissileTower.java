/*
 * Missile projectile using frames 259 to 263: two loop in flight and three play after a hit. In
 * tryHit, a type-25 unit may force a taunt through assignTauntTarget, which ends the missile
 * without damage. Otherwise it spawns the child effect and calls dealDamage with
 * target.attackTarget temporarily set to the unit. A successful hit runs onHit, which applies a
 * status, plays a sound and switches to a 30-tick end state.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class MissileTower extends Projectile {
	
	public MissileTower(){
		life = 120;
		bounds = new RectF();
		state = 1;
	}

	@Override
	public boolean update(float[] paramArrayOfFloat, SpriteRenderer renderer) {
		int frame;
		
		// In flight life is reset to 120 on reaching 80, so it cycles through 81–120, and frame 3
		// shows above 100.
		if(state == 1){
			life --;
			if(life <= 80){
				life = 120;
			}
			if(life > 100){
				frame = 3;
			}else{
				frame = 4;
			}
			
		}else {
			
			if(life > 20){
				frame = 5;
			}else  if(life > 10){
				frame = 6;
			}else{
				frame = 7;
			}
		}
		
		bounds.left = posX - GameRenderer.heroSpacing*3.375f;
		bounds.right = posX + GameRenderer.heroSpacing*3.375f;
		bounds.top = posY + GameRenderer.heroSpacing*3.375f;
		bounds.bottom = posY - GameRenderer.heroSpacing*3.375f;
		
		if(!mirrored){
			float temp = bounds.right;
			bounds.right = bounds.left ;
			bounds.left = temp;
		}
		
		renderer.drawSprite(bounds, 1, paramArrayOfFloat, ShaderCompiler.textureProgram, spriteId, frame +256);
		return super.update(paramArrayOfFloat, renderer);
	}
	
	@Override
	public void onHit(Unit unit) {
		state = 0;
		life = 30;
		unit.applyStatus(60, 1, 2, true);
		SoundManager.playSoundWithVolume(505, 1.0f);
	}
	
	@Override
	public void tryHit(Unit unit) {
		
		if(unit.type == 25){
			boolean forced = BattleField.assignTauntTarget(target.onTeamA, 30, target, null);
			if(forced){
				state = 0;
				life = 30;
				return;
			}
		}
		
		spawnChild(unit);
		Unit tar = target.attackTarget;
		target.attackTarget = unit;
		// Both damage values come from ownerFaction times 1.8525, truncated; ownerFaction 100
		// gives 185.
		int gap = (int)(ownerFaction * 1.8525f);
		boolean bulletCannon = target.dealDamage(false, 0, 0, gap, gap, 4, target, 2);
		if (bulletCannon) {
			onHit(unit);
		}else{
			Log.d("kkk", "target not null. arrow try but not hit");
		}
		// attackTarget is restored whether or not the hit landed.
		target.attackTarget = tar;
	}
	
	@Override
	public boolean advance() {
		boolean z = move(1.0f);
		if (hasSpawned) {
			Projectile.remove(this);
			z = true;
		}
		return z;
	}

}
