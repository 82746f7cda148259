/*
 * Draws a round button sprite with the same press pulse as the skill markers, refreshing its drawn
 * and touchable rectangles each frame. MarkerManager creates it as the pause ring with style 1 and
 * hit-tests its hitBounds in onTouch.
 */
package com.caldedor.vs4.ui.tool.overlay;

import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

class RingMarker extends Marker {

	/**
	 * Style 1 draws sprite 96, and style 2 draws 97 on map level 1 and 98 otherwise. Any other
	 * style draws nothing, though the hit box still updates.
	 */
	int style = 1;

	public RingMarker() {
		
	}
	
	void draw(float[] mvpMatrix, SpriteRenderer batch) {
		if (growing) {
			pulse += 3;
			if (pulse >= 25) {
				growing = false; 
				pulse = 25;
			}
		} else if (!pressed && pulse > 0) {
			pulse -= 3;
			if (pulse < 0) pulse = 0;
		}
		
		scale = 1.0f + ((float) pulse / 100);
		
		bounds.left = (int) (centerX - scale * radius * Screen.scaleFactor); 
		bounds.top = (int) (centerY - scale * radius * Screen.scaleFactor); 
		bounds.right = (int) (centerX + scale * radius * Screen.scaleFactor); 
		bounds.bottom = (int) (centerY + scale * radius * Screen.scaleFactor);

		hitBounds.left = (int) (centerX - (radius * 1.25) * Screen.scaleFactor); 
		hitBounds.top = (int) (centerY - (radius * 1.25) * Screen.scaleFactor); 
		hitBounds.right = (int) (centerX + (radius * 1.25) * Screen.scaleFactor); 
		hitBounds.bottom = (int) (centerY + (radius * 1.25) * Screen.scaleFactor);
		
		if (style == 1) {
			batch.drawSprite(bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, Projectile.spriteId, 96);
		} else if (style == 2) {
			if (GameState.mapLevel == 1) {
				batch.drawSprite(bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, Projectile.spriteId, 97);
			} else {
				batch.drawSprite(bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, Projectile.spriteId, 98);
			}
		}
	}
}
