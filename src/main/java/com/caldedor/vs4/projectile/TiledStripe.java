/*
 * Full-screen effect that tiles square cells of 12 heroSpacing, row by row from the bottom-left,
 * until posY passes Screen.viewport.top. Only every freq-th cell is drawn, forming stripes that
 * animate with life.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class TiledStripe extends Projectile {
	
	public TiledStripe() {
		life = 480;
		bounds = new RectF();
	}

	@Override
	public boolean update(float[] paramArrayOfFloat, SpriteRenderer renderer) {
		posY = 0;
		int gridSize = ((int) GameRenderer.heroSpacing)*12;
		
		// The animation frame cycles 0 to 5, changing every 2 ticks.
		int frame = (life/2)%6;
		
		int freq = 3;
		// freq is 3 in mid-life and grows toward both ends; life 480 gives 3 + 150/20 = 10.
		if(life > 330){
			freq = 3 + (life-330)/20;
		}else if(life < 150){
			freq = 3 + (150-life)/20;
		}
		
		// fills the screen row by row, drawing every freq-th tile
		int phase = life%freq;
		int left = 0;
		while(true){
			if(phase == 0){
				bounds.left = left;
				bounds.bottom = (int) (posY + gridSize);
				bounds.right = left + gridSize;
				bounds.top = (int)posY;
				renderer.drawSprite(bounds, 1, paramArrayOfFloat, ShaderCompiler.textureProgram, spriteId, 35+frame);
			}
			phase++;
			if(phase == freq){
				phase = 0;
			}
			left += gridSize;
			// A row ends once left passes viewport.right; gridSize must be positive for the loop
			// to end.
			if(left > Screen.viewport.right){
				posY += gridSize;
				if(posY > Screen.viewport.top){
					return super.update(paramArrayOfFloat, renderer);
				}
				// left restarts at 0 but phase carries over, so the drawn cells shift from row to
				// row.
				left = 0;
			}
		}
	}

}
