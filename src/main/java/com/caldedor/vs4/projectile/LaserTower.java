/*
 * Laser projectile drawn 3.375 heroSpacing on each side of its position. It loops frames 8 and 9
 * in flight and shows frames 10 to 12 after a hit. onHit spawns the child effect, plays a sound
 * and enters a 15-tick end state. advance moves it and removes it once hasSpawned is set.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class LaserTower extends Projectile {
	
	public LaserTower(){
		life = 120;
		bounds = new RectF();
		state = 1;
	}

	@Override
	public boolean update(float[] paramArrayOfFloat, SpriteRenderer renderer) {
		int frame = 10;
		
		// In flight life is reset to 120 on reaching 80, switching frame at 100.
		if(state == 1){
			life --;
			if(life <= 80){
				life = 120;
			}
			if(life > 100){
				frame = 8;
			}else{
				frame = 9;
			}
			
		}else {
			
			if(life>20){
				// keeps frame 10
			}else if(life>10){
				frame = 11;
			}else{
				frame = 12;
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
		
		renderer.drawSprite(bounds, 1, paramArrayOfFloat, ShaderCompiler.textureProgram, spriteId, frame);
		
		return super.update(paramArrayOfFloat, renderer);
	}
	
	@Override
	public void onHit(Unit unit) {
		spawnChild(unit);
		SoundManager.playSoundWithVolume(510, 1.0f);
		
		state = 0;
		life = 15;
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
