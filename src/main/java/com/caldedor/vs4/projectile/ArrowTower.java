/*
 * Arrow projectile that draws itself as a square sprite heroWidth wide and hits through an
 * Explosion instead of striking directly. tryHit calls onHit only for a targetable front-line
 * unit, and only when spawnChild returned false. onHit spawns the explosion with this arrow's
 * owner values, the target's Y and an ArrowHitHandler, which then applies the status. advance
 * moves the arrow and removes it once hasSpawned is set.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class ArrowTower extends Projectile {
	
	public ArrowTower(){
		life = 120;
		bounds = new RectF();
		state = 1;
	}

	@Override
	public boolean update(float[] paramArrayOfFloat, SpriteRenderer renderer) {
		
		bounds.left = posX - GameRenderer.heroWidth/2.0f;
		bounds.right = posX + GameRenderer.heroWidth/2.0f;
		bounds.top = posY + GameRenderer.heroWidth/2.0f;
		bounds.bottom = posY - GameRenderer.heroWidth/2.0f;
		
		// The last draw argument scales with the remaining life; at the starting life of 120 it is
		// 1080.
		int frame = life*9;
		
		// When not mirrored, left and right are swapped, so left ends up greater than right and
		// the horizontal orientation is reversed.
		if(!mirrored){
			float temp = bounds.right;
			bounds.right = bounds.left ;
			bounds.left = temp;
		}
		
		renderer.drawSpriteWithTexCoords(bounds, 1, paramArrayOfFloat, ShaderCompiler.textureProgram, extra, 58, 2, frame);
		
		return super.update(paramArrayOfFloat, renderer);
	}
	
	@Override
	public void onHit(Unit unit) {
		state = 0;
		// Setting state to 0 and life to 1 leaves the arrow one tick from the end of its life.
		life = 1;
		Explosion explosion;
		// The cast needs spawn with kind 9 to return an Explosion; anything else throws
		// ClassCastException.
		explosion = (Explosion) spawn(bounds.centerX(), bounds.centerY(), 9, null, target); 
		explosion.mode = 4;
		explosion.scoreA = ownerFaction;
		explosion.scoreB = ownerSide;
		explosion.value = bounds.centerX();
		explosion.power = target.posY;
		explosion.source3 = new ArrowHitHandler(this);
	}
	
	@Override
	public void tryHit(Unit unit) {
		boolean bulletCannon = spawnChild(unit);
		if (unit.untargetable == false && !bulletCannon && unit.frontLine) {
			onHit(unit);
		}else{
			Log.d("kkk", "target not null. arrow try but not hit");
		}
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
