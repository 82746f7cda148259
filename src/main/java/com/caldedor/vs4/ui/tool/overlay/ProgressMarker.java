/*
 * Draws one skill button for a unit: a sprite picked by unit type and skill part, a dark sweep
 * over the part of the cooldown still left, a dim cover when a charged skill can't be used, a
 * ready animation, then a frame on top. MarkerManager sets centre, radius, unit and part, calls
 * draw each frame and hit-tests the hitBounds that draw computes.
 */
package com.caldedor.vs4.ui.tool.overlay;

import com.caldedor.vs4.render.GalleryView;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameSettings;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.GoodmanHero;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.hero.ShieldHero;

public class ProgressMarker extends Marker {

	Unit unit;
	 
	/**
	 * This is the charge fraction, from 0 to 1, recomputed each draw and read by drawSweep.
	 */
	float progress = 0;
	
	/**
	 * Skill index 0, 1 or 2; it picks both the sprite and the timer that fills progress.
	 */
	int part = 0;
	
	public ProgressMarker() {
		this.clickListener = new SkillClickListener(this);
	}
	
	/**
	 * Returns false on stage type 8, for a missing, dead or untargetable unit, under a special
	 * effect, or while a line is selected outside stage type 2. Otherwise the state must be 1, 3
	 * or 6, except that part 1 of type 1 and part 0 of type 32 in state 9 also pass.
	 */
	public static boolean isSelectable(Unit unit, int part) {
		return !((GameState.stageType == 8) || unit == null || unit.dead || unit.untargetable || StatusEffect.hasSpecialEffect(unit)
			|| !(unit.state == 3 || unit.state == 6 || unit.state == 1 || (part == 1 && unit.type == 1) 
			|| (part == 0 && unit.type == 32 && unit.state == 9)) || (GameRenderer.selectedLine != -1 && 
			(GameState.stageType != 2)));
	}
	
	void draw(float[] mvpMatrix, SpriteRenderer batch) {
		// The press pulse rises by 3 per frame up to 25, which takes nine frames and gives scale
		// 1.25. It holds while pressed, then falls by 3 per frame back to 0.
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

		// The hit box stays at 1.25 radii whatever the pulse; at radius 25 and scale 3 it reaches
		// about 94 units either side of the centre.
		hitBounds.left = (int) (centerX - (radius * 1.25) * Screen.scaleFactor); 
		hitBounds.top = (int) (centerY - (radius * 1.25) * Screen.scaleFactor); 
		hitBounds.right = (int) (centerX + (radius * 1.25) * Screen.scaleFactor); 
		hitBounds.bottom = (int) (centerY + (radius * 1.25) * Screen.scaleFactor);
		
		// Bounds and the hit box are already updated, so a skipped unit's marker stays touchable.
		if (unit == null || unit.isDead() || unit.type > 32) return;
		
		// flip vertically while drawing the skill sprite
		float temp = bounds.top;
		bounds.top = bounds.bottom;
		bounds.bottom = temp;
		
		int image;
		
		// Index 63 covers part 2 of type 4 when its charge check passes and part 1 of type 29
		// while skillActive; it also forces progress to 1 below. Otherwise each type has three
		// sprites: type 5 part 2 gives 14 on the first sheet, type 23 part 1 gives 4 on the
		// second.
		if (unit.type == 4 && ((GoodmanHero) unit).canUseSkillCharge(!GameRenderer.skipUpdates) && part == 2) {
			image = 63;
		} else if (unit.type == 29 && ((ShieldHero) unit).skillActive && part == 1) {
            image = 63;
		} else {
			if (unit.type < 22) {
				image = ((unit.type - 1) * 3 + part);
			} else {
				image = ((unit.type - 22) * 3 + part);
			}
		}
		
		if (unit.type < 22) {
			batch.drawSprite(bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, Projectile.spriteIdThird, image);
		} else {	
			batch.drawSprite(bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, Projectile.spriteIdFourth, image);
		}
		
		temp = bounds.top;
		bounds.top = bounds.bottom;
		bounds.bottom = temp;
		
		if (unit != null) {
			progress = 0;
			
			// The offset counts only on stage type 6. Example: duration 300 and timer 150 with no
			// offset give progress 0.5; results above 1 are clamped.
			int damageOffset = Screen.damageOffset;
			
			if (GameState.stageType != 6) damageOffset = 0;  
			
			if (image == 63) {
				progress = 1;
			} else { 
				if (part == 0) {
					progress = ((float) (damageOffset + unit.skill1Duration - unit.skill1Timer) / unit.skill1Duration);
				} else if (part == 1) {		
					progress = ((float) (damageOffset + unit.skill2Duration - unit.skill2Timer) / unit.skill2Duration);
				} else if (part == 2) {
					progress = ((float) (damageOffset + unit.skill3Duration - unit.skill3Timer) / unit.skill3Duration);
				}
			}
			
			if (progress > 1.0f) {
				progress = 1.0f;
			}
			
			if (progress == 1.0f) {	
				boolean drawnCooldown = false;
				
				// When the skill is charged but not usable, or while any cast flag is pending, a
				// dim cover is drawn and the animation frames are suppressed.
				if (isSelectable(unit, part) && unit.canUseSkill(part)
						&& !unit.castSkill1 && !unit.castSkill2 && !unit.castSkill3) {
					
				} else {
					drawnCooldown = true;
					
					batch.drawRect(bounds, Screen.texCoordSets[12], mvpMatrix, ShaderCompiler.defaultProgram);
				}
				
				// In these settings modes, for the matching part, pressState is reset every 30
				// frames, which replays the ready animation. holdTimer is static and is
				// decremented by every marker that reaches here.
				if ((GameSettings.mode == 2 || GameSettings.mode == 4 || GameSettings.mode == 6)
					&& ((part == 1 && (GameSettings.mode == 2 || GameSettings.mode == 6)) 
					|| (part == 0 && GameSettings.mode == 4))) {

					if (GameSettings.holdTimer == 0) {
						pressState = 0;
						GameSettings.holdTimer = 30;
					}
					
					GameSettings.holdTimer--;
				}
				
				// Same restart for stage type 3, driven by GalleryView.count2 on the selected
				// lane.
				if (GameState.stageType == 3 && part == GalleryView.selectedLane) {
					if (GalleryView.count2 == 0) {
						pressState = 0;
						GalleryView.count2 = 30;
					}
					
					GalleryView.count2--;
				}
				
				// pressState starts at 33 and counts down once per frame. The texture index runs
				// from 13, after the first decrement to 32, up to 29 at 1; after that, frameIndex
				// cycles through 0 to 15.
				if (pressState == 0) {
					pressState = 33;
				}
				
				if (pressState > 1) {
					pressState--;
					
					if (!drawnCooldown) {
						batch.drawRect(bounds, Screen.texCoordSets[17 - (pressState / 2) + 12], mvpMatrix, ShaderCompiler.defaultProgram);
					}
				} else {
					frameIndex++;
					
					if (frameIndex >= 16) { 
						frameIndex = 0;
					}
				 }
				
			} else {
				// Clearing pressState makes the ready animation start again the next time the
				// skill fills.
				pressState = 0;
				
				drawSweep(mvpMatrix, batch);
			}
		}

		// The frame is a square 124/116 of the button width, centred on the button and drawn last,
		// so it lies over everything else.
		float urb = bounds.width() * 124 / 116 / 2;
		
		iconBounds.left = bounds.centerX() - urb;
		iconBounds.right = bounds.centerX() + urb;
		iconBounds.top = bounds.centerY() - urb;
		iconBounds.bottom = bounds.centerY() + urb;
		
		batch.drawSpriteWithTexCoords(iconBounds, 1, mvpMatrix, ShaderCompiler.textureProgram, Projectile.spriteId, 112, 1, 0.0f);
	}
	
	// covers the part of the icon that is not charged yet, one quadrant at a time
	void drawSweep(float[] mvpMatrix, SpriteRenderer batch) {
		 // The angle starts at 90 and turns back 360 degrees over a full charge. sin gives the y
		 // offset (fakex) and cos the x offset (fakey), at corner distance, clamped to the bounds
		 // below.
		 float angle = 90.0f - (progress * 360.0f);
		 
		 for (int pie = 0; pie < 4; pie++) {
			 // Only the quadrant that holds progress gets a partial quad. Example: progress 0.3
			 // skips pie 0, draws pie 1, then breaks.
			 if (!((((float)(pie + 1) * 0.25f)) > progress)) continue;

			 float fakex = (float)Math.sin((float) Math.toRadians(angle)) * scale * radius * SQRT2  * Screen.scaleFactor;
			 float fakey = (float)Math.cos((float) Math.toRadians(angle)) * scale * radius * SQRT2  * Screen.scaleFactor;
			 
			 if (fakey + centerX > bounds.right) fakey = bounds.right - centerX;
			 if (fakey + centerX < bounds.left) fakey = bounds.left - centerX;
			
			 if (fakex + centerY > bounds.bottom) fakex = bounds.bottom - centerY;
			 if (fakex + centerY < bounds.top) fakex = bounds.top - centerY;
	           
			 if (pie == 0) {
				 batch.drawQuad(new float[] {
					 centerX, centerY, 0,
					 centerX + fakey, centerY + fakex, 0,
					 bounds.right, centerY + fakex, 0,
					 bounds.right, centerY, 0,
				 }, Screen.texCoordSets[12], mvpMatrix, ShaderCompiler.defaultProgram);
			 } else if (pie == 1) {
				 batch.drawQuad(new float[] {
					 centerX, bounds.top, 0, 
					 centerX, centerY, 0,
					 centerX + fakey, centerY + fakex, 0, 
					 centerX + fakey, bounds.top, 0
				 }, Screen.texCoordSets[12], mvpMatrix, ShaderCompiler.defaultProgram);
			 } else if (pie == 2) {
				 batch.drawQuad(new float[] {
					 bounds.left, centerY + fakex, 0,
					 bounds.left, centerY, 0,
					 centerX, centerY, 0,
					 centerX + fakey, centerY + fakex, 0,
				 }, Screen.texCoordSets[12], mvpMatrix, ShaderCompiler.defaultProgram);
			 } else if (pie == 3) {
				 batch.drawQuad(new float[] {
					 centerX + fakey, centerY + fakex, 0,
					 centerX + fakey, bounds.bottom, 0,
					 centerX, bounds.bottom, 0,
					 centerX, centerY, 0
				 }, Screen.texCoordSets[12], mvpMatrix, ShaderCompiler.defaultProgram);
			 }
			 
			 break;
		 }
		 	
		 // Quadrants wholly past progress are covered in full; at 0.3, the tests against 0.5 and
		 // 0.75 draw and the test against 0.25 does not.
		 if (progress < .25f) {
			 batch.drawQuad(new float[] {
				 centerX, bounds.top, 0, 
				 centerX, centerY, 0,
				 bounds.right, centerY, 0, 
				 bounds.right, bounds.top, 0
			 }, Screen.texCoordSets[12], mvpMatrix, ShaderCompiler.defaultProgram);
		 }
		 
		 if (progress < .5f) {
			 batch.drawQuad(new float[] {
				 bounds.left, bounds.top, 0, 
				 bounds.left, centerY, 0,
				 centerX, centerY, 0, 
				 centerX, bounds.top, 0
			 }, Screen.texCoordSets[12], mvpMatrix, ShaderCompiler.defaultProgram);
		 }
		 
		 if (progress < .75f) {
			 batch.drawQuad(new float[] {
				 bounds.left, centerY, 0, 
				 bounds.left, bounds.bottom, 0,
				 centerX, bounds.bottom, 0, 
				 centerX, centerY, 0
			 }, Screen.texCoordSets[12], mvpMatrix, ShaderCompiler.defaultProgram);
		 }
		 
		 
	}
}
