/*
 * Defines a ranged magic hero whose behaviour is timed by counting frames. tickState copies the
 * three skill timers into timerA to timerC before the base update. isAttacking reads those copies
 * to queue a ready skill. tickAttack then fires sounds, messages and arrows at fixed offsets into
 * states 7, 8 and 9, and returns the hero to state 6. renderFrame and drawAttackEffect pick sprite
 * frames from the same offsets. skillVariant carries the second skill's arrow kind from cast
 * through spawn and drawing, and is put back to -1 when that skill ends.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class RangeHero extends Unit {
	/**
	 * Mirrored into walkFrames, attackFrames, hitFrame and the three skill durations in the
	 * constructor. The tick and draw code measures every skill offset back from these values.
	 */
	int phase1Frames, phase7Frames, phase8Frames, phase9Frames, phase2Frames, phase3Frames;
	int animState;
	boolean flagged;
	int frame;
	int frameIndex;
	int maxLevel;
	int progressValue;
	/**
	 * The same object as drawRect, not a copy, so offsetting screenRect moves drawRect itself.
	 */
	final RectF screenRect = drawRect;
	int team;
	int timerA;
	int timerB;
	int timerC;
	/**
	 * Reused on every effect draw instead of being allocated each frame.
	 */
	RectF hitBox;
	/**
	 * -1 means no second-skill variant is chosen; 10, 11 and 12 select distinct effect frames.
	 */
	public int skillVariant;
	
	public RangeHero() {
		hitBox = new RectF();
		skillVariant = -1;
		
		name = GameState.getActiveContext().getString(R.string.rb);
		maxHp = 2000;
		hp = maxHp;
		moveSpeed = 0.3f;
		phase1Frames = 60;
		walkFrames = phase1Frames;
		phase3Frames = 120;
		attackFrames = phase3Frames;
		
		phase2Frames = 90;
		hitFrame = phase2Frames;
		maxLevel = 5;
		attackRange = 5;
		flagged = false;
		attack = 0;
		magicAttack = 300;
		 defense = 10 ;
		 magicDefense = 10;
		 
		 // These set where each skill timer starts, not how long the animation runs. Skill 1's
		 // arrow and animation finish 180 ticks in, out of 720, and the timer must still reach 0
		 // before isAttacking recasts the skill.
		 phase7Frames = 720;
		 skill1Duration = phase7Frames;
		 phase8Frames = 480;
		 skill2Duration = phase8Frames;
		 phase9Frames = 1800;
		 skill3Duration = phase9Frames;
	}

	@Override
	public boolean shootProjectile(){
		// Returns true whether or not canShoot allowed a shot.
		if (canShoot()){
			Arrow arrow = (Arrow) Projectile.spawn(bodyRect.centerX(), bodyRect.centerY(), 34, attackTarget, this);
			// nextInt(5) + 3 gives a normal-attack arrow kind from 3 to 7; skill arrows use team +
			// 1 as extra instead of team.
			arrow.kind  =  GameRenderer.getRandom().nextInt(5) + 3;
			arrow.extra  =  team;
	
		}		
		return true;
	}
	

	@Override
	public void drawAttackEffect(float[] mvpMatrix, SpriteRenderer renderer) {
		if (state == 8) {
			// effect is only shown while the second skill is being released
			if ((phase8Frames - 90) >= timerB && (phase8Frames - 150) < timerB) {

				// Frame 6 is the default, so skillVariant 9 or -1 draws frame 6, while 10, 11 and
				// 12 draw 7, 14 and 15.
				frame = 6;
				if (skillVariant == 10) {
					frame = 7;
				}
				if (skillVariant == 11) {
					frame = 14;
				}
				if (skillVariant == 12) {
					frame = 15;
				}
				// Builds a box 12 heroSpacing across centred on the hero. The window above is
				// timerB from 390 down to 331, ending the tick before tickAttack spawns the arrow
				// at 330.
				hitBox.left = screenRect.centerX() - GameRenderer.heroSpacing
						* 6f;
				hitBox.right = screenRect.centerX() + GameRenderer.heroSpacing
						* 6f;
				hitBox.top = screenRect.centerY() + GameRenderer.heroSpacing
						* 6f;
				hitBox.bottom = screenRect.centerY() - GameRenderer.heroSpacing
						* 6f;
				// Moves the box 2 heroSpacing toward the facing side, and a quarter heroWidth on y
				// either way.
				if (facingRight == true) {
					hitBox.offset(GameRenderer.heroSpacing * 2,
							GameRenderer.heroWidth / 4f);

				} else {
					hitBox.offset(GameRenderer.heroSpacing * -2,
							GameRenderer.heroWidth / 4f);
				}

				renderer.drawSpriteWithTexCoords(hitBox, 1, mvpMatrix,
						ShaderCompiler.textureProgram, frameIndex,
						frame, 2, 0.00f);
			}

		}
	}

	@Override
	public void renderFrame(float[] mvpMatrix, SpriteRenderer renderer) {
		super.renderFrame(mvpMatrix, renderer);
		// team is the base index for drawUnitSprite; some skill frames add 1 to it.
		frameIndex = team;
		frame = 0;

		float textureShift = 0;
		if (state == 1) {
			// Quarters of the walk cycle give frames 2, 3, 2, 1. For example, stateTime 40 of 60
			// is 0.667, which selects frame 2.
			if ((float) stateTime / walkFrames >= 0.75f) {
				frame = 1;
			} else if ((float) stateTime / walkFrames >= 0.50f) {
				frame = 2;
			} else if ((float) stateTime / walkFrames >= 0.25f) {
				frame = 3;
			} else {
				frame = 2;
			}
		} else if (state == 3) {
			// Sixths of the attack cycle. For example, stateTime 70 of 120 is 0.583, which passes
			// the 0.5 test and selects frame 12.
			if ((float) stateTime / attackFrames >= 0.8333333f) {
				frame = 6;
			} else if ((float) stateTime / attackFrames >= 0.6666667f) {
				frame = 13;
			} else if ((float) stateTime / attackFrames >= 0.5f) {
				frame = 12;
			} else if ((float) stateTime / attackFrames >= 0.33333334f) {
				frame = 8;
			} else if ((float) stateTime / attackFrames >= 0.16666667f) {
				frame = 6;
			} else {
				frame = 7;
			}

		}else if (state == 7){
			// Frames 6 and 7 alternate every 15 ticks for the first 90. For example, timerA 700
			// fails 705 < 700 but passes 690 < 700, giving frame 7.
			if ( (phase7Frames - 15) < timerA) {
				frame = 6;
			} else if ( (phase7Frames - 30) < timerA) {
				frame = 7;
			}else if ( (phase7Frames - 45) < timerA) {
				frame = 6;
			}else if ( (phase7Frames - 60) < timerA) {
				frame = 7;
			}else if ( (phase7Frames - 75) < timerA) {
				frame = 6;
			}else if ( (phase7Frames - 90) < timerA) {
				frame = 7;
			}				
			
			else if ( (phase7Frames - 105) < timerA) {
				frame = 9;
			}
			else if ( (phase7Frames - 120) < timerA) {
				frame = 9;

		}
			else if ( (phase7Frames - 135) < timerA) {
				frame = 9;

		}			
			else if ( (phase7Frames - 150) < timerA) {
				frame = 8;
			}
			else if ( (phase7Frames - 165) < timerA) {
				frame = 12;
			}
			else if ((phase7Frames - 180) < timerA) {
				frame = 13;
			}
		
		}else if (state == 8){
			if ( (phase8Frames - 15) < timerB) {
				frame = 6;
			} 
			else if ( (phase8Frames - 30) < timerB) {
				frame = 7;
			}			
			else if ( (phase8Frames - 45) < timerB) {
				frame = 6;
			}
			else if ( (phase8Frames - 60) < timerB) {
				frame = 7;
			}			
		 
			else if ( (phase8Frames - 75) < timerB) {
				frame = 6;
			} 
			else if ( (phase8Frames - 90) < timerB) {
				frame = 7;
			}			 
			   
			else if ( (phase8Frames - 105) < timerB) {
				// After 90 ticks of skill 2, drawing switches to index team + 1.
				frame = 0;
				frameIndex = frameIndex + 1;
			}
			else if ( (phase8Frames - 120) < timerB) {
				frame = 0;
				frameIndex = frameIndex + 1;
			}
			else if ( (phase8Frames - 135) < timerB) {
				frame = 0;
				frameIndex = frameIndex + 1;
			}			
			else if ( (phase8Frames - 150) < timerB) {
				frame = 0;
				frameIndex = frameIndex + 1;
			}
			else if ( (phase8Frames - 165) < timerB) {
				frame = 1;
				frameIndex = frameIndex + 1;
			}
			else if ((phase8Frames - 180) < timerB) {
				frame = 2;
				frameIndex = frameIndex + 1;
			}
		}

		else if (state == 9){
			
			// Skill 3 draws from team + 1 throughout, except ticks 260 to 300, which step back to
			// team.
			frameIndex = frameIndex + 1;
			if ( (phase9Frames - 20) < timerC) {
				frame = 4;
				
			} else if ( (phase9Frames - 40) < timerC) {
				frame = 5;
			}else if ( (phase9Frames - 60) < timerC) {
				frame = 6;
			}
			else if ( (phase9Frames - 80) < timerC) {
				frame = 5;

			}	else if ( (phase9Frames - 100) < timerC) {
				frame = 6;

			}	else if ( (phase9Frames - 120) < timerC) {
				frame = 7;

			}
			else if ( (phase9Frames - 140) < timerC) {
				frame = 8;
			}
			else if ( (phase9Frames - 160) < timerC) {
				frame = 9;
			}			
			else if ( (phase9Frames - 180) < timerC) {
				frame = 10;
			} else if ( (phase9Frames - 200) < timerC) {
				frame = 12;
			}				
			
			else if ( (phase9Frames - 220) < timerC) {
				frame = 13;	
			}else if ( (phase9Frames - 240) < timerC) {
				frame = 12;	
			}else if ( (phase9Frames - 260) < timerC) {
				frame = 13;	
			}	 			
			else if ( (phase9Frames - 300) < timerC) {
				frameIndex = frameIndex - 1;
				frame = 10;

			} 
			else if ((phase9Frames - 320) < timerC) {
				frame = 1;

			} 
			else if ((phase9Frames - 340) < timerC) {
				frame = 2;

			} 
		}else if (state == 10) {
			
				// In state 10, textureShift comes from progressValue; in state 5, from
				// computeProgress.
				if (animState == 11) {
					frame = Arrow
					.spriteFrame(this);
				} else{
					if (animState != 1) {
						frame = 4;
					} else {
						frame = 5;
					}
				}
				textureShift = progressValue;	
		} else if (state == 5) {
			frame = 5;
			textureShift = computeProgress(screenRect);
		}
		// Only frame 5 on the base index shifts the rect by -heroSpacing on y, and skipUpdates
		// suppresses the move.
		if (frame == 5 && frameIndex == team) {
			if (!GameRenderer.skipUpdates) {
				screenRect.offset(0f, -GameRenderer.heroSpacing);
			}
		}
		drawUnitSprite(renderer, screenRect, 1,
				mvpMatrix, ShaderCompiler.textureProgram,
				frameIndex, frame, textureShift);
		drawOverlay(mvpMatrix, renderer);

	}
	/** timerA to timerC are this hero's names for the running skill timers. */
	@Override
	public void tickState() {
		// Copied before super.tickState runs, so every later read sees the values from before that
		// call.
		timerA = skill1Timer;
		timerB = skill2Timer;
		timerC = skill3Timer;
		super.tickState();
	}

	@Override
	public boolean isAttacking() {
		boolean tempFlag = false;

		// Skill casting needs the hero not on team A in a stage type other than 4, 6 or 8, or else
		// GameState.paused true. It is also allowed only while walking, in state 6, or on the
		// first tick of an attack.
		if (isStunned() == false) {
			if (((onTeamA == false && GameState.stageType != 6
					&& GameState.stageType != 8 && GameState.stageType != 4)
					|| GameState.paused == true)) {
				if ((state == 1 || state == 6 || (state == 3 && stateTime == 0))) {
					// Only one skill is queued per call, checked in order 1, 2, 3; a timer of 0
					// marks that skill ready.
					if (timerA == 0 && skill1Unlocked == true) {
						castSkill1 = true;

					} else if (timerB == 0 && skill2Unlocked == true) {
						// The variant is drawn at random here at cast time, so it is fixed before
						// tickAttack spawns the arrow.
						castSkill2 = true;
						// the arrow kind, 9 to 12, as the player's skill button picks it
						skillVariant = GameRenderer.getRandom().nextInt(4) + 9;

					} else if (timerC == 0 && skill3Unlocked == true) {
						castSkill3 = true;
					}

				}
				}
				// Checked outside the team and stage test, so any unstunned hero in a skill state
				// reports true.
				if (state == 7) {
			
					tempFlag = true;

				
			}else if (state == 8) {

				tempFlag = true;

				
			}else if (state == 9) {

				tempFlag = true;

				
			}
		}

		return tempFlag;
	}
	@Override
	public void tickAttack(){
		if (state == 7) {
			// Skill 1 timeline: sound on the first tick, kind 1 arrow 150 ticks in, back to state
			// 6 after 180.
			if (timerA == (phase7Frames)) {
				SoundManager.playSoundWithGain(281, onTeamA  , 1);
			}

			if (timerA == (phase7Frames) - 150) {
				Arrow arrow = (Arrow) Projectile.spawn(bodyRect.centerX(), bodyRect.centerY(), 34, attackTarget, this);
				arrow.kind  =  1;
				arrow.extra  =  team + 1;		
				
			
			}
			if (timerA == (phase7Frames) - 180) {

				state = 6;

			}
	}
		if (state == 8) {
			if (timerB == (phase8Frames)) {
			
			}

			// The arrow takes the chosen variant as its kind; variant 12 plays a different sound
			// from the others.
			if (timerB == (phase8Frames) - 150) {
				Arrow arrow = (Arrow) Projectile.spawn(bodyRect.centerX(), bodyRect.centerY(), 34, attackTarget, this);
				arrow.kind  =  skillVariant;
				arrow.extra  =  team + 1;						
				if (skillVariant ==  12){
					SoundManager.playSoundWithGain(282, onTeamA  , 1);

				}else {
					SoundManager.playSoundWithGain(283, onTeamA  , 1);

				}
				
			
			}
			// Clearing the variant here keeps the next cast from reusing it.
			if (timerB == (phase8Frames) - 180) {

				state = 6;
				skillVariant = -1;

			}
	}	
		if (state == 9) {
			// Skill 3 timeline: messages at ticks 20, 180 and 260, a kind 2 arrow at 300, state 6
			// at 340.
			if (timerC == (phase9Frames) - 20) {
				
				SoundManager.playSoundWithGain(284, onTeamA  , 1);

				GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_rb1);
			}

			if (timerC == (phase9Frames) - 180) {
				
			
				GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_rb2);			
			
			}
			if (timerC == (phase9Frames) - 260) {
				GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_rb3);			

			}

			if (timerC == (phase9Frames) - 300) {
				Arrow arrow = (Arrow) Projectile.spawn(bodyRect.centerX(), bodyRect.centerY(), 34, attackTarget, this);
				arrow.kind  =  2;
				arrow.extra  =  team + 1;						
				
			
			}
			if (timerC == (phase9Frames) - 340) {

				state = 6;
				
			}
	}			
	}

	
	@Override
	public void onStateChanged(int newState){
		super.onStateChanged(newState);
	
	}
	@Override
	public void reset(){
		super.reset();
	
		// Also cleared on reset and clearSkill, so an interrupted skill 2 leaves no variant
		// behind.
		skillVariant = -1;
	}
	
	@Override
	public void updateBase(){
		super.updateBase();

	}
	@Override
	public void clearSkill(){
		super.clearSkill();

		skillVariant = -1;
	}	
	
	
	@Override
	public int getSpriteId(int stage){
		// Stage 2 selects the alternate sheet; every other stage gets the default one.
		if (stage == 2)
			return R.drawable.h_rb2;
			
		return R.drawable.h_rb;
	}
	@Override
	public int getFaceDrawableId(){
		return R.drawable.h_rb_f;
	}

	@Override
	public int getDescriptionId(){
		return R.string.rb_d;
	}
	@Override
	public String getTypeName(Context con){
		return con.getString(R.string.hero_type_range) ;
	}
	@Override
	public String getCategoryName(Context con){
		return con.getString(R.string.magic);
	}	
	@Override
	public int getSkillNameId(int id){
		// Ids other than 0 and 1 all map to the third skill.
		return id == 0 ? R.string.rb_s1_d : (id == 1 ? R.string.rb_s2_d : R.string.rb_s3_d)  ;
	}
	@Override
	public int getSkillDescId(int id){
		return id == 0 ? R.string.rb_s1_d2 : (id == 1 ? R.string.rb_s2_d2 : R.string.rb_s3_d2)  ;
	}
	@Override
	public int getTypeId() {
		return 27;
	}
	@Override
	public void setSkillIcon(int id, Context con, ImageView iv){
		// Ids outside 0 to 2 leave the ImageView unchanged.
		if (id == 0)
			iv.setImageResource(R.drawable.sk_rb1);
		if (id == 1)
			iv.setImageResource(R.drawable.sk_rb2);
		if (id == 2)
			iv.setImageResource(R.drawable.sk_rb3);
	}
}
