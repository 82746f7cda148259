/*
 * Stationary four-frame sprite whose lifetime and frame thresholds are divided by
 * GameState.speedLevel, so a higher level plays frames 108 to 111 in fewer ticks.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class FixedSprite extends Projectile{
	
	public FixedSprite(){
		// With speedLevel 2, life starts at 12 and frames switch at 9, 6 and 3; speedLevel must be
		// nonzero.
		life = 24/GameState.speedLevel;
		bounds = new RectF();
	}

	@Override
	public boolean update(float[] paramArrayOfFloat, SpriteRenderer renderer) {
		
		int frame;
		if(life > 18/GameState.speedLevel){
			frame = 108;
		}else if(life > 12/GameState.speedLevel){
			frame = 109;
		}else if(life > 6/GameState.speedLevel){
			frame = 110;
		}else{
			frame = 111;
		}
		
		float size = GameRenderer.heroWidth/2.0f;
		bounds.left = (int) (posX - size);
		bounds.right = (int) (posX + size);
		bounds.top = (int) (posY + size);
		bounds.bottom = (int) (posY - size);
		
		renderer.drawSpriteWithTexCoords(bounds, 1, paramArrayOfFloat, ShaderCompiler.textureProgram, spriteId, frame, 1, 0);
			
		return super.update(paramArrayOfFloat, renderer);
	}

}
