/*
 * Defines a melee hero with its base stats and three timed skills, all drawn from one sprite
 * sheet. On each frame, update moves the unit during skill 2 and hides it during skill 3 through
 * updateAim. updateState fires sounds, hits and state changes at fixed points of each skill timer,
 * and draw and drawSkillEffect pick sprite frames from the same timers. canTrigger starts casts by
 * itself for a team B unit outside stage types 6, 8 and 4, or while paused, while onSkillSelect
 * and the marker listener set skillTarget and castSkill3 for a chosen cast. Every timer is read as
 * cooldown minus timer, the frames since the cast, so stats, sprite thresholds and event points
 * must agree on those counts.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

import java.util.ArrayList;

public class MeleeSkill extends Unit{
	/**
	 * Skill lengths in frames; for skill 1 at 360, its hit comes 45 frames after the cast and the
	 * skill ends at 90.
	 */
	int skill1Cooldown, skill2Cooldown, skill3Cooldown, attackDelay;
	/**
	 * Copied from textureId after super.draw, so drawSkillEffect draws from the same sheet.
	 */
	int currentTexture;
	/**
	 * Read only in state 10, where effectAlpha becomes the last drawFrame argument and effectType
	 * 11 hands the frame choice to Arrow.spriteFrame.
	 */
	int effectAlpha;
	int effectType;
	boolean ignoreCollision;
	boolean ignoreKnockback;
	boolean isMoving;
	/**
	 * Set instead of castSkill3 on stage type 6 while GameRenderer.roundQueued holds.
	 */
	boolean skill3Queued;
	/**
	 * Shared by draw and drawSkillEffect; -1 means no body frame is drawn.
	 */
	int spriteFrame;

	/**
	 * Reused on every frame for the skill 3 blade, so drawing allocates nothing.
	 */
	RectF bladeRect = new RectF();
	int frameCounter = 0;
	
	public MeleeSkill() {
		name = GameState.getActiveContext().getString(R.string.sb);

		
		// hp is set to 2450 and maxHp gets the same value through the cast.
		maxHp = (int) (hp = 2450);
		moveSpeed = 0.3f;
		
		walkFrames = 45;
		attackFrames = 90;
		attackDelay = 45;
		// hitFrame copies attackDelay, 45 of the 90 attack frames.
		hitFrame = attackDelay;
		
		attackKind = 0;
		// Stays 0 except during the skill 1 hit, where updateState raises it to 0.5 for one
		// attackArea call.
		attackRange = 0.0f;
		isMelee = true;
		attack = 300;
		magicAttack = 0;
		
		defense = 15;
		magicDefense = 0;
		
		skill1Cooldown = 360;
		skill1Duration = skill1Cooldown;
		skill2Cooldown = 360;
		skill2Duration = skill2Cooldown;
		// The state leaves 9 after 150 of these 2400 frames.
		skill3Cooldown = 2400;
		skill3Duration = skill3Cooldown;
		
	}
	
	@Override
	public void drawEffect(Unit enemy){
  	  int forwardSpacing = (int)GameRenderer.heroSpacing;
  	  int frontSpacing = (int)GameRenderer.heroSpacing;
  	  if (!facingRight){
  		  forwardSpacing = -forwardSpacing;
  	  }
  	  // Only on attackTick 12, three projectiles form a line that steps back 3 spacings and down 1
  	  // spacing each; with spacing 10 and facing right they sit at right, right-30 and right-60 on
  	  // x, and at centre, -10 and -20 on y. Facing left turns the x steps into +30 and +60.
  	  if (attackTick == 12) {
  		  SoundManager.playSoundWithGain(503, onTeamA, 0.5f);
  		  Projectile.spawn(bodyRect.right, bodyRect.centerY(), 0, null);
  		  Projectile.spawn(bodyRect.right - (forwardSpacing * 3), bodyRect.centerY() - frontSpacing, 0, null);
  		  Projectile.spawn(bodyRect.right - (forwardSpacing * 6), bodyRect.centerY() - (frontSpacing * 2), 0, null);
  		  
  	  }
	}
	@Override
	public void knockBack(Unit enemy){
		// A null or dead enemy is skipped; a live one is pushed toward the side this unit faces
		// and gets a stun timer of 6.
		if (enemy != null && !enemy.isDead()){
			enemy.knockbackRight = facingRight;
			enemy.stunTimer = 6;
		}
	}
	
	@Override
	public void draw(float[] matrix, SpriteRenderer renderer){
		
		// While idle, walking or attacking and not hidden, savedY follows posY, so a later
		// restoreState returns the unit to its current height.
		if ((state == 6 || state == 1 || state == 3) && !swapped)
			savedY = posY;
		
		super.draw(matrix, renderer);
		currentTexture = textureId;
		
		// Frame 0 is the fallback for any state not listed below.
		spriteFrame = 0;
		float specialAlpha = 0.0f;
    	if (state == 1){
    		// Walking counts down from frame 4 to frame 1 in quarters of walkFrames: stateTime 30
    		// of 45 gives 0.67, so frame 2.
    		if ((float)stateTime / walkFrames >= 0.75f)
    			spriteFrame = 1;
    		else if ((float)stateTime / walkFrames >= 0.5f)
    			spriteFrame = 2;
    		else if ((float)stateTime / walkFrames >= 0.25f)
    			spriteFrame = 3;
    		else
    			spriteFrame = 4;
    	}
    	else if (state == 3){
    		// The 90-frame attack splits into four near-equal parts, frames 8 to 11.
    		if (stateTime < 22)
    			spriteFrame = 8;
    		else if (stateTime < 45)
    			spriteFrame = 9;
    		else if (stateTime < 67)
    			spriteFrame = 10;
    		else
    			spriteFrame = 11;
    	}
    	else if (state == 7){
    		// Frames since the skill 1 cast: below 22 gives frame 16, below 45 gives 17, then
    		// steps of 11 up to frame 21 from 78 until the state ends at 90.
    		int remainFrame = skill1Cooldown - skill1Timer;
    		if (remainFrame < 22)
    			spriteFrame = 16;
    		else if (remainFrame < 45)
    			spriteFrame = 17;
    		else if (remainFrame < 56)
    			spriteFrame = 18;
    		else if (remainFrame < 67)
    			spriteFrame = 19;
    		else if (remainFrame < 78)
    			spriteFrame = 20;
    		else
    			spriteFrame = 21;
    	}
    	else if (state == 8){
    		// Advances one frame per 8 elapsed frames, 24 through 29, which covers the 48 frames
    		// before updateState ends skill 2.
    		if (skill2Cooldown - skill2Timer < 8)
    			spriteFrame = 24;
    		else if (skill2Cooldown - skill2Timer < 16)
    			spriteFrame = 25;
    		else if (skill2Cooldown - skill2Timer < 24)
    			spriteFrame = 26;
    		else if (skill2Cooldown - skill2Timer < 32)
    			spriteFrame = 27;
    		else if (skill2Cooldown - skill2Timer < 40)
    			spriteFrame = 28;
    		else if (skill2Cooldown - skill2Timer < 48)
    			spriteFrame = 29;

    		ignoreCollision = true;
    		ignoreKnockback = true;
    		isMoving = true;
    	}
    	else if (state == 9){
    		// From 30 elapsed frames on, spriteFrame is -1 and no body is drawn; at that point
    		// updateAim hides the unit and drawSkillEffect draws the blade on the target.
    		if (skill3Cooldown - skill3Timer < 15)
    			spriteFrame = 24;
    		else if (skill3Cooldown - skill3Timer < 30)
    			spriteFrame = 32;
    		else
    			spriteFrame = -1;
    		
    		ignoreCollision = true;
    		ignoreKnockback = true;
    	}
    	else if (state == 10){
    		// Types other than 11 use frame 60, or frame 61 for type 1.
    		if (effectType == 11)
    			spriteFrame = Arrow.spriteFrame(this);
    		else{
				if (effectType != 1)
	    			spriteFrame = 60;
	    		else
	    			spriteFrame = 61;
				
    		}
    		specialAlpha = effectAlpha;
    	}
    	else if (state == 5){
    		// Steps of 8 frames from frame 49, so stateTime 20 gives 51; from 80 on it holds at
    		// 59.
    		if (stateTime < 8)
    			spriteFrame = 49;
    		else if (stateTime < 16)
    			spriteFrame = 50;
    		else if (stateTime < 24)
    			spriteFrame = 51;
    		else if (stateTime < 32)
    			spriteFrame = 52;
    		else if (stateTime < 40)
    			spriteFrame = 53;
    		else if (stateTime < 48)
    			spriteFrame = 54;
    		else if (stateTime < 56)
    			spriteFrame = 55;
    		else if (stateTime < 64)
    			spriteFrame = 56;
    		else if (stateTime < 72)
    			spriteFrame = 57;
    		else if (stateTime < 80)
    			spriteFrame = 58;
    		else
    			spriteFrame = 59;
    			
    	}
    	if (spriteFrame != -1)
    		drawFrame(renderer, drawRect, 1, matrix, ShaderCompiler.textureProgram, currentTexture, spriteFrame, specialAlpha);
    	// Runs even when the body frame is skipped.
    	drawOverlay(matrix, renderer);
    }

	/** The body frames (up to 61) lie on an 8 by 8 sheet, as TextureLoader.setItemImage cuts it. */
	@Override
	public void drawFrame(SpriteRenderer renderer, RectF rect, int alpha, float[] matrix, int program, int texture, int frame, float angle) {
		renderer.drawSpriteWithTexCoords(rect, alpha, matrix, program, texture, frame, 2, angle);
	}

	@Override
	public void drawSkillEffect(float[] matrix, SpriteRenderer renderer){
    	// Runs only from 30 elapsed frames of skill 3 and only with a target; frames 32 to 48
    	// advance every 7 frames, so 40 elapsed shows 33 and 142 onward holds at 48.
    	if (state == 9 && skillTarget != null && skill3Cooldown - skill3Timer >= 30){
    		if (skill3Cooldown - skill3Timer < 37)
    			spriteFrame = 32;
    		else if (skill3Cooldown - skill3Timer < 44)
    			spriteFrame = 33;
    		else if (skill3Cooldown - skill3Timer < 51)
    			spriteFrame = 34;
    		else if (skill3Cooldown - skill3Timer < 58)
    			spriteFrame = 35;
    		else if (skill3Cooldown - skill3Timer < 65)
    			spriteFrame = 36;
    		else if (skill3Cooldown - skill3Timer < 72)
    			spriteFrame = 37;
    		else if (skill3Cooldown - skill3Timer < 79)
    			spriteFrame = 38;
    		else if (skill3Cooldown - skill3Timer < 86)
    			spriteFrame = 39;
    		else if (skill3Cooldown - skill3Timer < 93)
    			spriteFrame = 40;
    		else if (skill3Cooldown - skill3Timer < 100)
    			spriteFrame = 41;
    		else if (skill3Cooldown - skill3Timer < 107)
    			spriteFrame = 42;
    		else if (skill3Cooldown - skill3Timer < 114)
    			spriteFrame = 43;
    		else if (skill3Cooldown - skill3Timer < 121)
    			spriteFrame = 44;
    		else if (skill3Cooldown - skill3Timer < 128)
    			spriteFrame = 45;
    		else if (skill3Cooldown - skill3Timer < 135)
    			spriteFrame = 46;
    		else if (skill3Cooldown - skill3Timer < 142)
    			spriteFrame = 47;
    		else
    			spriteFrame = 48;
    		
    		// The box is heroWidth square around the target's draw centre, with top given the
    		// larger y value, and is then lifted by half a width.
    		bladeRect.left = skillTarget.drawRect.centerX() - GameRenderer.heroWidth/2f;
    	    bladeRect.right = skillTarget.drawRect.centerX() + GameRenderer.heroWidth/2f;
    	    bladeRect.bottom = skillTarget.drawRect.centerY() - GameRenderer.heroWidth/2f;
    	    bladeRect.top = skillTarget.drawRect.centerY() + GameRenderer.heroWidth/2f;
    	    bladeRect.offset(0, GameRenderer.heroWidth/2f);
    		// Uses the texture last stored in currentTexture by draw.
    		renderer.drawSprite(bladeRect, 4, matrix, ShaderCompiler.textureProgram, currentTexture, spriteFrame, 2, 0f);
    	}
    }
	
	@Override
	public void update() {
		super.update();
		// updateAim runs only when StatusEffect reports no special effect and updates are not
		// skipped.
		if (!StatusEffect.hasSpecialEffect(this)) 
    		if (!GameRenderer.skipUpdates) 
    		{
    			updateAim();
    		}
	}

	
	// horizontal step per frame while skill 2 runs
	final float[] stepTable = {
			0f, 0f, 1f, 0f, 1f,
			1f, 1f, 2f, 3f, 2f, 
			3f, 3f, 3f, 3f, 3f,
			3f, 3f, 3f, 3f, 3f, 
			3f, 3f, 3f, 3f, 3f, 
			3f, 3f, 3f, 3f, 3f,
			3f, 3f, 3f, 3f, 3f, 
			2f, 3f, 2f, 1f,
			1f, 1f, 0f, 1f, 0f, 
			0f, 0f, 0f, 0f};
	
	public void updateAim(){
	    if (state == 8){
		    // stepTable's 48 entries match the 48 frames of skill 2; the index is frames since the
		    // cast minus one, so the first elapsed frame reads entry 0, and each step is scaled by
		    // unitScale.
		    float aimMove = stepTable[skill2Cooldown - skill2Timer - 1] * GameRenderer.unitScale;
			if (facingRight)
				posX +=  aimMove;
			else
				posX -= aimMove;
		    
		    // Clamped to leftX..rightX so the dash stays within those bounds.
		    if (posX < GameRenderer.leftX)
		    	posX = GameRenderer.leftX;
		    if (posX > GameRenderer.rightX)
		    	posX = GameRenderer.rightX;
	    }
	    
	    // move the unit off-screen while skill 3 plays, remembering where it was
	    if (state == 9 && skill3Cooldown - skill3Timer >= 30 && !swapped){
	    	// swapped makes this run once per cast, saving the position before it becomes 9999;
	    	// canTrigger treats posY 9999 as hidden when it picks a target.
	    	savedX = posX;
	    	savedY = posY;
	    	posX = 9999f;
	    	posY = 9999f;
	    	swapped = true;
	    }
	    // Any exit from state 9, even one not made by updateState, puts the unit back.
	    if (state != 9 && swapped){
	    	restoreState();
	    }
	        
	    
	}
	
	/**
	 * Position from before skill 3 hid the unit; swapped is true while posX and posY hold 9999.
	 */
	float savedX, savedY;
	boolean swapped = false;
	
	/**
	 * Called from updateAim and at the end of skill 3 in updateState; clearing swapped lets the
	 * next cast save the position again.
	 */
	void restoreState(){
    	posX = savedX;
    	posY = savedY;
    	swapped = false;
	}
	
	@Override
	public boolean isCharging() {
		return this.state == 7;
	}

	@Override
	public boolean canTrigger() {
		// Stays false when disabled; otherwise the team and stage test below only gates new casts.
		boolean canCharge = false;
	        if (!isDisabled())
	        {
	    		if ((!onTeamA && GameState.stageType != 6 && GameState.stageType != 8 && GameState.stageType != 4) || GameState.paused)
	    		{
	    			// Casts start only from states 1 and 6, or on the first attack frame; the
	    			// else-if chain puts skill 1 ahead of skill 2 and skill 2 ahead of skill 3.
	    			if (state == 1 || state == 6 || (state == 3 && stateTime == 0))
	    			{
	    				if (attackTarget != null && skill1Timer == 0 && skill1Unlocked)
	    				{
	    					castSkill1 = true;
    					}
	    				else if (skill2Timer == 0 && skill2Unlocked)
	    				{
	    					Unit enemy = findNearestUnit();
	    					// Needs the nearest unit to be an enemy with attackRange above 0, or
	    					// the attack target to be casting.
	    					if ((enemy != null && enemy.onTeamA != onTeamA && enemy.attackRange > 0f) || (attackTarget != null && attackTarget.isCasting))
	    					{
	    						castSkill2 = true;
	    					}
	    				}
	    				else if (skill3Timer == 0 && skill3Unlocked)
	    				{
	    					if (skillTarget == null)
	    					{
	    						// Tries one random slot, 0 to 4, per call; the unit qualifies if
	    						// it is not hidden at posY 9999 and its hp ratio is at most 0.4,
	    						// so 900 of 2450 (0.37) passes.
	    						Unit p = BattleField.findUnitBySlot(true, GameRenderer.getRandom().nextInt(5));
	    						if (p != null && p.posY != 9999f && p.hp / p.maxHp <= 0.4f)
	    						{
	    							skillTarget = p;
	    						}
    						}
	    					if (skillTarget != null)
	    					{
    
	    						castSkill3 = true;
    						}
    					}
    				}
    			}
	        
	    		// True in any of skill states 7, 8 and 9, whatever the team test gave.
	    		if (state == 7) 
	    		{
	    			canCharge = true;
	    		}
	    		else if (state == 8)
	    		{
	    			canCharge = true;
	    		}
	    		else if (state == 9)
	    		{
	    			canCharge = true;
	    		}
    		}
		return canCharge;
	}

	@Override
	public void updateState() {
		if (state == 7){
	    	// Skill 1 plays its sound on the cast frame, hits at 45 elapsed frames and returns to
	    	// state 6 at 90.
	    	if (skill1Timer == skill1Cooldown)  {
	    		SoundManager.playSoundWithGain(291, onTeamA, 0.8f);
	    	}
	    	if (skill1Timer == skill1Cooldown - 90){
	    		state = 6;
	    		attackTarget = null;
	    	}
	    	if (skill1Timer == skill1Cooldown - 45){
	    		// The range is 0.5 only for this call and goes back to 0 right after; damage is
	    		// attack times 3, 900 at attack 300.
	    		attackRange = 0.5f;
	    		boolean hit = attackArea(true, posX, 0.0f, (int)(attack * 3.0f), 0, 3, this, 1);
	    		attackRange = 0.0f;
	    		if (hit){
		    		  int forwardSpacing = (int)GameRenderer.heroSpacing;
		    		  int frontSpacing = (int)GameRenderer.heroSpacing;
		    		  if (!facingRight){
		    			  forwardSpacing = -forwardSpacing;
		    		  }
		    		  
		    		  // The same projectile line as drawEffect, spawned only if the hit landed and
		    		  // attackTick is 12.
		    		  if (attackTick == 12) {
		    			  SoundManager.playSoundWithGain(503, onTeamA, 0.5f);
		    			  Projectile.spawn(bodyRect.right, bodyRect.centerY(), 0, null);
		    			  Projectile.spawn(bodyRect.right - (forwardSpacing * 3), bodyRect.centerY() - frontSpacing, 0, null);
		    			  Projectile.spawn(bodyRect.right - (forwardSpacing * 6), bodyRect.centerY() - (frontSpacing * 2), 0, null);
		    		  }
	    		}
	    	}
    	}
		if (state == 8){
	    	if (skill2Timer == skill2Cooldown)  {
	    		SoundManager.playSoundWithGain(293, onTeamA, 0.8f);
	    	}
	    	// Ends skill 2 after 48 frames, the length of stepTable.
	    	if (skill2Timer == skill2Cooldown - 48){
	    		state = 6;
	    		attackTarget = null;
	    	}
    	}
		if (state == 9){
	    	if (skill3Timer == skill3Cooldown)  {
	    		SoundManager.playSoundWithGain(294, onTeamA, 0.8f);
	    	}
	    	if (skill3Timer == skill3Cooldown - 110){
	    		if (skillTarget != null && !skillTarget.isDead()){
	    			float hpRatio = skillTarget.hp / skillTarget.maxHp;
	    			// Damage lands 110 frames in: attack plus 4 times attack times the missing
	    			// share of hp; at half hp that is 300 + 0.5*300*4 = 900, and below 0.35 it
	    			// becomes attack times 100, or 30000.
	    			int damage = attack + (int)((1f - hpRatio) * attack * 4f);
	    			
	    			// finishing blow on targets below 35% health
	    			if (hpRatio < 0.35)
	    				damage = attack*100;
	    			
	    			skillTarget.takeDamage(damage, 0, 3, this, 3, -1);
	    			
	    			int forwardSpacing = (int)GameRenderer.heroSpacing;
	    			int frontSpacing = (int)GameRenderer.heroSpacing;
	    	  		  if (!facingRight){
	    	  			  forwardSpacing = -forwardSpacing;
	    	  		  }
	    			

	    			// Five projectiles in a row three spacings above the target, at 0, ±2 and ±4
	    			// spacings across; the set is symmetric, so facing changes only the spawn
	    			// order.
	    			Projectile.spawn(skillTarget.bodyRect.centerX() - (forwardSpacing * 2), skillTarget.bodyRect.centerY() + (frontSpacing * 3), 0, null);
	    			Projectile.spawn(skillTarget.bodyRect.centerX() + (forwardSpacing * 2), skillTarget.bodyRect.centerY() + (frontSpacing * 3), 0, null);
	    			Projectile.spawn(skillTarget.bodyRect.centerX() - (forwardSpacing * 4), skillTarget.bodyRect.centerY() + (frontSpacing * 3), 0, null);
	    			Projectile.spawn(skillTarget.bodyRect.centerX() + (forwardSpacing * 4), skillTarget.bodyRect.centerY() + (frontSpacing * 3), 0, null);
	    			Projectile.spawn(skillTarget.bodyRect.centerX(), skillTarget.bodyRect.centerY() + (frontSpacing * 3), 0, null);
	    	  		SoundManager.playSoundWithGain(503, onTeamA, 1.0f);
    			}
	    		
	    	}
	    	// At 150 frames the skill ends, and restoreState brings the unit back from 9999 at
	    	// once.
	    	if (skill3Timer == skill3Cooldown - 150){
	    		state = 6;
	    		skillTarget = null;
	    		attackTarget = null;
	    		restoreState();
	    	}
    	}
	}
	
	@Override
	public void reset(){
		super.reset();
		// Clearing swapped and the saved position stops a new round from restoring an old
		// position.
		savedX = 0f;
		savedY = 0f;
		skillTarget = null;
		swapped = false;
	}
	@Override
	public void onEnter() {
		super.onEnter();
	}
	
	@Override
	public void onExit() {
		super.onExit();
	}
	@Override
	public int getIconId() {
		return R.drawable.h_sb_f;
	}
	@Override
	public int getLevelIcon(int curLevel) {
		// Level 2 has no icon and returns -1.
		if (curLevel == 2)
			return -1;
		else
			return R.drawable.h_sb;
	}
	@Override
	public int getDescRes() {
		return R.string.sb_d;
	}
	@Override
	public String getTypeName(Context c) {
		return c.getString(R.string.hero_type_melee);
	}
	@Override
	public int getSkillNameRes(int skillLevel) {
		// Any level other than 0 or 1 maps to the skill 3 texts.
		return skillLevel == 0? R.string.sb_s1_d : skillLevel == 1 ? R.string.sb_s2_d : R.string.sb_s3_d;
	}
	@Override
	public int getSkillDetailRes(int skillLevel) {
		return skillLevel == 0? R.string.sb_s1_d2 : skillLevel == 1 ? R.string.sb_s2_d2 : R.string.sb_s3_d2;
	}
	
	@Override
	public void onSkillSelect(int skillLevel) {

		// Skill 3 needs a target: with exactly one enemy in slots 0 to 3 it is taken directly;
		// otherwise markers let the player choose, and MeleeTargetListener completes the cast.
		if (skillLevel == 2 && skillTarget == null){
			ArrayList<Unit> targetList = new ArrayList<Unit>();
			for (int i=0 ;i<4;++i){
				Unit enemy = BattleField.findUnitBySlot(!onTeamA, i);

				if (enemy != null)
					targetList.add(enemy);
			}
			if (targetList.size() == 1){
				Unit enemy = targetList.get(0);
				// A lone enemy that is untargetable or dead leaves the selection with no effect.
				if (!enemy.untargetable && !enemy.isDead()){
					skillTarget = enemy;
					
					// On stage type 6 a queued round defers the cast through skill3Queued; stage
					// type 3 calls this method again, and because skillTarget is now set, that
					// call goes to super.onSkillSelect(2).
					if (GameState.stageType == 6){
						if (GameRenderer.roundQueued){
							skill3Queued = true;
						}
						else
							castSkill3 = true;
					}
					else if (GameState.stageType != 3){
		        		castSkill3 = true;
					}
					else {
						onSkillSelect(2);
					}
					
				}
			}
			else{
				MarkerManager.getInstance().setMarkers(this, targetList, new MeleeTargetListener(this), 0);
			}
		}
		else{
    		// Skills 1 and 2, and skill 3 once a target exists, use the base behaviour.
    		super.onSkillSelect(skillLevel);
		}
	}
	@Override
	public int getCost() {
		return 28;
	}
	@Override
	public void setSkillIcon(int skillLevel, Context c, ImageView image) {
		// Levels other than 0 to 2 leave the image unchanged.
		if (skillLevel == 0)
			image.setImageResource(R.drawable.sk_sb1);
		if (skillLevel == 1)
			image.setImageResource(R.drawable.sk_sb2);
		if (skillLevel == 2)
			image.setImageResource(R.drawable.sk_sb3);
	}
		
}
