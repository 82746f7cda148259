/*
 * Builds, draws and routes touches for the battle overlay. resetMarkers fills static lists with a
 * pause ring and one skill marker per active skill. setMarkers adds candidate slots for picking a
 * unit, and draw shows either those candidates or the skill markers, then the rings. onTouch runs
 * under the renderer's state lock. With no pending target, it maps a tap to the marker whose hit
 * box holds it and fires that marker's listener on release. Once setTarget stores a caster and
 * slot, the next touch instead picks the nearest opposing unit as that skill's target.
 */
package com.caldedor.vs4.ui.tool.overlay;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.caldedor.vs4.render.GalleryView;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;

import java.util.ArrayList;
import java.util.List;

public class MarkerManager {

	static MarkerManager instance = null;
	
	public Unit target;
	int slot;
	View.OnClickListener onSelect;
	public Unit owner;
	public Unit selected;
	
	/**
	 * These lists are static and untyped, so every instance and SelectClickListener share them:
	 * rings holds RingMarker, actionMarkers ProgressMarker, selectionMarkers SkillSlot.
	 */
	static ArrayList rings = new ArrayList();
	
	static ArrayList actionMarkers = new ArrayList();
	static ArrayList selectionMarkers = new ArrayList();
	
	/**
	 * draw consumes this at the start of its next call, running resetMarkers before anything is
	 * drawn.
	 */
	public static boolean needsReset = false;
	
	public MarkerManager() {
		
	}
	
	/**
	 * While target is non-null, draw hides skill and candidate markers and the next touch picks a
	 * target for slot: 0, 1, or any other value for the third skill.
	 */
	public void setTarget(Unit unit, int index) {
		target = unit;
		slot = index;
	}
	
	/**
	 * Creates the instance on first call, with no locking around the null check.
	 */
	public static MarkerManager getInstance() {
		if (instance == null) {
			instance = new MarkerManager();
		}
		
		return instance;
	}
	
	public void resetMarkers() {
		GameRenderer.selectedLine = -1;
		
		rings.clear();
		
		actionMarkers.clear();
		selectionMarkers.clear();
		
		// The layout below depends on this value: with 3.0, the offsets 25 and 40 become 75 and
		// 120, and the marker spacing becomes 180.
		Screen.scaleFactor = 3.0f;
		
		// The pause ring is added only when the stage type is not 2, 3, 5, 6 or 7; it sits 75
		// units in from the right edge and the top of Screen.bounds.
		if (GameState.stageType != 6 && GameState.stageType != 2 && GameState.stageType != 7 
        && GameState.stageType != 5 && GameState.stageType != 3) {
			
			RingMarker ring = new RingMarker();
			ring.centerY = Screen.bounds.top - 25 * Screen.scaleFactor; 
			ring.centerX = Screen.bounds.right - 25 * Screen.scaleFactor; 
			ring.radius = 18;
			ring.style = 1;
			ring.clickListener = new PauseClickListener(this);
			
			rings.add(ring);
		}
		
		int spacing = 60 * (int)Screen.scaleFactor;
		
		for (int index = 0; index < GameState.teamA.size(); index++) {
			Unit unit = (Unit) GameState.teamA.get(index);

			int markers = (unit.skill1Active ? 1 : 0)
				+ (unit.skill2Active ? 1 : 0)
				+ (unit.skill3Active ? 1 : 0);

			float xPos = unit.posY;

			if (GameState.stageType == 1 && GameState.teamA.size() == 1 && Screen.bounds != null) {
				xPos = Screen.bounds.centerY() - GameRenderer.heroWidth / 2.0f;
			}
			
			int marker = 0;
			
			if (unit.skill1Active) {
				ProgressMarker action = new ProgressMarker();
				action.centerX = 40 * Screen.scaleFactor;
				// This centres the column on the hero's middle. With three active skills and
				// spacing 180, markers 0, 1 and 2 sit at -180, 0 and +180; with two, at -90 and
				// +90. The counter advances only for active skills, so inactive ones leave no gap.
				action.centerY = xPos + (GameRenderer.heroWidth / 2.0f) + marker * spacing - ((markers - 1) / 2.0f) * spacing; 
				action.radius = 25;
				action.unit = unit;
				action.part = 0;
				actionMarkers.add(action);
				marker++;
			}
			
			if (unit.skill2Active) {
				ProgressMarker action = new ProgressMarker();
				action.centerX = 40 * Screen.scaleFactor;
				action.centerY = xPos + (GameRenderer.heroWidth / 2.0f) + marker * spacing - ((markers - 1) / 2.0f) * spacing; 
				action.radius = 25;
				action.unit = unit;
				action.part = 1;
				actionMarkers.add(action);
				marker++;
			}
			
			if (unit.skill3Active) {
				ProgressMarker action = new ProgressMarker();
				action.centerX = 40 * Screen.scaleFactor;
				action.centerY = xPos + (GameRenderer.heroWidth / 2.0f) + marker * spacing - ((markers - 1) / 2.0f) * spacing; 
				action.radius = 25;
				action.unit = unit;
				action.part = 2;

				actionMarkers.add(action);
				marker++;
			}
		}

		// Only stage type 4 gives the second team markers, mirrored to the right edge at width
		// minus 120 and placed from each unit's own posY.
		if (GameState.stageType == 4) {
			for (int index = 0; index < GameState.teamB.size(); index++) {
				Unit unit = (Unit) GameState.teamB.get(index);

				int markers = (unit.skill1Active ? 1 : 0)
				 + (unit.skill2Active ? 1 : 0)
				 + (unit.skill3Active ? 1 : 0);
				
				int marker = 0;
				
				if (unit.skill1Active) {
					ProgressMarker action = new ProgressMarker();
					action.centerX = Screen.bounds.width() - 40 * Screen.scaleFactor;
					action.centerY = unit.posY + (GameRenderer.heroWidth / 2.0f) + marker * spacing - ((markers - 1) / 2.0f) * spacing; 
					action.radius = 25;
					action.unit = unit;
					action.part = 0;
					actionMarkers.add(action);
					marker++;
				}
				
				if (unit.skill2Active) {
					ProgressMarker action = new ProgressMarker();
					action.centerX = Screen.bounds.width() - 40 * Screen.scaleFactor;
					action.centerY = unit.posY + (GameRenderer.heroWidth / 2.0f) + marker * spacing - ((markers - 1) / 2.0f) * spacing; 
					action.radius = 25;
					action.unit = unit;
					action.part = 1;
					actionMarkers.add(action);
					marker++;
				}
				
				if (unit.skill3Active) {
					ProgressMarker action = new ProgressMarker();
					action.centerX = Screen.bounds.width() - 40 * Screen.scaleFactor;
					action.centerY = unit.posY + (GameRenderer.heroWidth / 2.0f) + marker * spacing - ((markers - 1) / 2.0f) * spacing; 
					action.radius = 25;
					action.unit = unit;
					action.part = 2;
					actionMarkers.add(action);
					marker++;
				}
			}
		}
	}
	
	/**
	 * Appends one candidate per unit to any already listed, in the left column level with that
	 * unit's middle. The slot argument goes to each SkillSlot's mode and leaves this manager's
	 * slot field unchanged.
	 */
	public void setMarkers(Unit owner, List units, View.OnClickListener listener, int slot) {
		int spacing = 60 * (int)Screen.scaleFactor;

		this.owner = owner;
		
		for (int index = 0; index < units.size(); index++) {
			Unit unit = (Unit) units.get(index);

			SkillSlot action = new SkillSlot();
			action.centerX = 40 * Screen.scaleFactor; 
			action.centerY = unit.posY + (GameRenderer.heroWidth / 2.0f); 
			action.radius = 25;
			action.card = unit;
			action.mode = slot;
			
			selectionMarkers.add(action);

			// The slot's listener later calls onSelect, so selection depends on the listener
			// stored below.
			action.clickListener = new SelectClickListener(this, owner, unit);
		}
		
		this.onSelect = listener;
	}
	
	public void draw(float[] mvpMatrix, SpriteRenderer batch) {
		if (needsReset) {
			resetMarkers();

			needsReset = false;
		}
		
		if (target == null) {
			// Candidates are dropped once the choosing unit is in state 10, is dead or is under a
			// special effect; this hands the screen back to the skill markers.
			if (selectionMarkers.size() > 0 && (owner.state == 10 || owner.isDead() || StatusEffect.hasSpecialEffect(owner))) {
				selectionMarkers.clear();
			}
			
			if (selectionMarkers.size() > 0) {
				try {
					for (int index = 0; index < selectionMarkers.size(); index++) {
						SkillSlot action = (SkillSlot) selectionMarkers.get(index);
	
						// Dead candidates are removed in place, and stepping index back keeps the
						// element shifted into this position from being skipped. An exception
						// while drawing is printed and ends the loop for this frame.
						if (action.card.dead || action.card.isDead()) {
							selectionMarkers.remove(index);
							index--;
							continue;
						}
	
						action.draw(mvpMatrix, batch);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				for (int index = 0; index < actionMarkers.size(); index++) {
					ProgressMarker action = (ProgressMarker) actionMarkers.get(index);

					// Skill markers of cooling-down units are neither drawn here nor hit-tested in
					// onTouch.
					if (!BattleField.isCoolingDown(action.unit)) {
						action.draw(mvpMatrix, batch);	
					}
				}
			}
		} else {
			// A pending target request is dropped when the caster is in state 10, is dead or is
			// under a special effect; until then, only rings are drawn.
			if (target.state == 10 || target.isDead() || StatusEffect.hasSpecialEffect(target)) {
				target = null;
			}
		}

		for (int index = 0; index < rings.size(); index++) {
			RingMarker ring = (RingMarker) rings.get(index);

			ring.draw(mvpMatrix, batch);
		}
	}
	
	public void onTouch(MotionEvent event) {
		synchronized (GameRenderer.stateLock) {
			float graphicsX = event.getX();
			float graphicsY = event.getY();
 
			// convert view coordinates to game coordinates
			float gameX = graphicsX * Screen.screenWidth / Screen.viewWidth;
 
			// Both axes are scaled from view pixels to game units, then y is flipped so it grows
			// upward. Example: with both screen heights 1080 and viewHeight 540, a touch at y 135
			// becomes 270, then 810.
			float gameY = Screen.screenHeight * graphicsY / Screen.viewHeight;
			
			gameY = GameRenderer.screenHeight - gameY;
			
			Marker action = null;
			
			// The hit boxes tested here are the ones each marker computed during its last draw.
			if (target == null) {
				for (int index = 0; index < rings.size(); index++) {
					RingMarker ring = (RingMarker) rings.get(index);

					if (ring.hitBounds.left <= gameX && gameX <= ring.hitBounds.right &&
							ring.hitBounds.top <= gameY && gameY <= ring.hitBounds.bottom) {

						action = ring;
						break;
					}
				}
				
				// A hit on a candidate or a skill marker replaces a ring hit. Only one of those
				// two lists is searched, matching what draw shows.
				if (selectionMarkers.size() > 0) {
					for (int index = 0; index < selectionMarkers.size(); index++) {
						SkillSlot card = (SkillSlot) selectionMarkers.get(index);

						if (card.hitBounds.left <= gameX && gameX <= card.hitBounds.right &&
								card.hitBounds.top <= gameY && gameY <= card.hitBounds.bottom) {

							action = card;
							break;
						}
					}	
				} else {
					for (int index = 0; index < actionMarkers.size(); index++) {
						ProgressMarker act = (ProgressMarker) actionMarkers.get(index);

						if (BattleField.isCoolingDown(act.unit)) { continue; }

						if (act.hitBounds.left <= gameX && gameX <= act.hitBounds.right &&
								act.hitBounds.top <= gameY && gameY <= act.hitBounds.bottom) {

							action = act;
							break;
						}
					}	
				}
				
				if (action == null) return;
				
				// A press starts the pulse. A release fires the listener unless skipClick is set,
				// and a cancel only clears pressed.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					action.pressState = 1;
					action.pressed = true;
					action.growing = true;

				} else if (event.getAction() == MotionEvent.ACTION_UP) {	
					action.pressed = false;
					
					if (!action.skipClick) {
						action.clickListener.onClick(null);
					}
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

					action.pressed = false;
				}
				
				return;
			}
			
			// If no unit lies within 9999 units of the touch, nearest stays null and nothing is
			// assigned below.
			double shortest = 9999;
			Unit nearest = null;
			// last unit on the side whose selection flag is set
			Unit flaggedUnit = null;
			
			// Targets come from the side opposite the caster.
			ArrayList targetSide = GameState.teamA;	
			
			if (target.onTeamA) {
				targetSide = GameState.teamB;
			}
			
			for (int index1 = 0; index1 < targetSide.size(); index1++) {
				Unit unit = (Unit) targetSide.get(index1);

				if (unit.isDead() || unit.posX == 9999 || unit.posY == 9999) continue;

				float unitX = unit.posX;

				if (!GameState.localIsHost) {
					// On a non-host device, x is taken as 1920 minus posX before measuring.
					unitX = 1920 - unit.posX;
				}

				// The distance uses the unit's x and the centre of its hit box for y.
				double distance = Math.sqrt(Math.pow(unitX - gameX, 2) + Math.pow(((unit.hitBox.centerY()) - gameY), 2));
				
				if (shortest > distance) {
					shortest = distance;
					nearest = unit;
				}
				
				if (unit.skil_dir == 0) continue;

				flaggedUnit = unit;
			}
			
			// When the gallery flashes a unit (skil_dir), the touch must land nearest that unit. Otherwise
			// it returns with the target still pending; on a match the game unpauses.
			if (flaggedUnit != null) {
				Log.d("kkk", flaggedUnit.toString());
				Log.d("kkk", nearest.toString());
				
				if (flaggedUnit == nearest) {
					GameRenderer.setPaused(false);

					GalleryView.to.skil_dir = 0;					

					GalleryView.to = null;
	
				} else {	
					return;
				}
			}
			
			// Records the nearest unit as the skill target and sets one flag by slot. On stage
			// type 6 while roundQueued is set, the skillNDone flag is set instead of castSkillN.
			if (target != null && !target.isDead() && nearest != null && target.state != 10) {
				target.skillTarget = nearest;

				Log.d("kkk", "target2:" + nearest);
				
				if (GameState.stageType == 6) {
					if (GameRenderer.roundQueued) {
						if (slot == 0) {
							target.skill1Done = true;
						} else if (slot == 1) {
							target.skill2Done = true;
						} else {
							target.skill3Done = true;	
						}
					} else {
						if (slot == 0) {
							target.castSkill1 = true;
						} else if (slot == 1) {
							target.castSkill2 = true;
						} else {
							target.castSkill3 = true;
						}	
					}
				} else {
					if (slot == 0) {
						target.castSkill1 = true;
					} else if (slot == 1) {
						target.castSkill2 = true;
					} else {
						target.castSkill3 = true;
					}	
				}
			}
			
			// Target mode ends after this touch whether or not a unit was assigned; only the
			// flagged-unit mismatch above returns with it still pending.
			target = null;
		}
	}
	
}
