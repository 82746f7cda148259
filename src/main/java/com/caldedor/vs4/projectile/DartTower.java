/*
 * Dart projectile that loops a two-frame flight animation while state is 1 and plays a three-frame
 * end animation after a hit. In tryHit, a type-25 unit may force a taunt through
 * assignTauntTarget, which ends the dart without damage. Otherwise target's attackTarget and
 * facingRight point at this hit for the dealDamage call and are restored afterwards. A successful
 * dealDamage runs onHit, which switches to the end state, applies a status and plays a sound.
 * advance moves the dart and removes it once hasSpawned is set.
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

public class DartTower extends Projectile {
	
	public DartTower(){
		life = 120;
		bounds = new RectF();
		state = 1;
	}

	@Override
	public boolean update(float[] paramArrayOfFloat, SpriteRenderer renderer) {
		int frame;
		
		// In flight life is reset to 120 on reaching 80, so it cycles through 81–120: values above
		// 100 show frame 0 and 81–100 show frame 1.
		if(state == 1){
			life --;
			if(life <= 80){
				life = 120;
			}
			if(life > 100){
				frame = 0;
			}else{
				frame = 1;
			}
			
		}else {
			
			if(life>20){
				frame =2;
			}else  if(life>10){
				frame =3;
			}else{
				frame =4;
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
		
		renderer.drawSprite(bounds, 1, paramArrayOfFloat, ShaderCompiler.textureProgram, spriteId, frame+ 224);
		
		return super.update(paramArrayOfFloat, renderer);
	}
	
	
	@Override
	public void onHit(Unit unit) {

		state = 0;
		// From 30, life passes the thresholds 20 and 10, giving frames 2, 3 and 4 in turn.
		life = 30;
		unit.applyStatus(9999, 0, 150);
		
		SoundManager.playSoundWithGain(68, mirrored, 1.0f);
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
		// These two fields are borrowed only for the dealDamage call below and restored at the
		// end, whether or not it hit.
		target.attackTarget = unit;
		boolean tmMir = target.facingRight; 
		target.facingRight = this.mirrored;
		boolean bulletCannon = target.dealDamage(false, 0, 0, ownerFaction, (int)(ownerSide*2.0f), 4, target, -1);
		if (bulletCannon) {
			onHit(unit);
		}else{
			Log.d("kkk", "target not null. arrow try but not hit");
		}
		target.attackTarget = tar;
		target.facingRight = tmMir;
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
