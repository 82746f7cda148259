/*
 * Sprite that follows its source unit every frame. It sits above the unit by heroWidth/2 plus a
 * vertical offset chosen by source.type, and cycles through four frames. It has no movement or hit
 * logic of its own and starts with life 9999.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class ShotSprite extends Projectile {
	
	public ShotSprite(){
		life = 9999;
		bounds = new RectF();
	}

	@Override
	public boolean update(float[] paramArrayOfFloat, SpriteRenderer renderer) {
		int frameX;
		float gapX = 0;
		
		// frameX steps every 12 ticks through 0 to 3; life 50 gives 50/12 = 4, and 4 % 4 = 0.
		if(life/12 %4 == 0){
			frameX = 0;
		}else if(life/12 %4 == 1){
			frameX = 1;
		}else if(life/12 %4 == 2){
			frameX = 2;
		}else{
			frameX = 3;
		}
		
		// Types not listed keep the default of 6 heroSpacing.
		float gapY = GameRenderer.heroSpacing*6;
		if(source.type == 201){
			gapY = GameRenderer.heroSpacing*9;
		}else if(source.type == 2){
			gapY = GameRenderer.heroSpacing*6;
		}else if(source.type == 1){
			gapY = GameRenderer.heroSpacing*8;
		}else if(source.type == 4){
			gapY = GameRenderer.heroSpacing*7;
		}else if(source.type == 8){
			gapY = GameRenderer.heroSpacing*7;
		}else if(source.type == 3){
			gapY = GameRenderer.heroSpacing*6;
		}else if(source.type == 5){
			gapY = GameRenderer.heroSpacing*6;
		}else if(source.type == 7){
			gapY = GameRenderer.heroSpacing*6;
		}else if(source.type == 6){
			gapY = GameRenderer.heroSpacing*6;
			
		}else if(source.type == 211 || source.type == 212){
			gapY = GameRenderer.heroSpacing*7;
		}else if(source.type == 213){
			gapY = GameRenderer.heroSpacing*8;
		}
		if(source.facingRight){
			gapX = -0.0f;
		}else{
			gapX = 0.0f;
		}
		
		// Position is copied from source on every draw and truncated to int, so source must be set
		// before the first update.
		posX = (int) source.posX;
		posY = (int) (source.posY + GameRenderer.heroWidth/2.0f);
		double w1 = 3.375;
		bounds.left = (int) (posX - w1*GameRenderer.heroSpacing);
		bounds.right = (int) (posX + w1*GameRenderer.heroSpacing);
		bounds.top = (int) (posY + w1*GameRenderer.heroSpacing);
		bounds.bottom = (int) (posY - w1*GameRenderer.heroSpacing);
		// With isYSpace, half of spaceGap is added to the vertical offset.
		if(GameRenderer.isYSpace)
			gapY += (int)(GameRenderer.spaceGap/2.0f);
		bounds.offset((int)gapX, (int)gapY);
		
		renderer.drawSprite(bounds, 1, paramArrayOfFloat, ShaderCompiler.textureProgram, spriteId, 1+64 +frameX);
		return super.update(paramArrayOfFloat, renderer);
	}
	

}
