/*
 * Implements one hero unit whose skills run as timed scripts. Skill timers start at their
 * durations, and tickEvents fires sounds, projectiles and area hits when a timer equals a fixed
 * offset below its duration, then returns the unit to state 6. update runs the base update and
 * then applyRecoil, which pushes the unit during skill A. drawHero picks a sprite index and offset
 * for the current state and timer. The aura projectile spawned by useSkill(0) is shared state that
 * tickEvents, release and removeEffect all remove from the active projectile list.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class GuanyuHero extends Unit {
	int windupTime, ahDuration, skillDuration, altLength, attackFrame;
	boolean pendingSpecial;
	Unit pendingTarget;
	int baseFrame;
	boolean canAttack;
	int cost;
	boolean ended;
	boolean finished;
	int frameCounter;
	int maxNumes;
	int moveState;
	int offsetValue;
	int spriteIndex;
	/** The frame count within the state: the unit's stateTime. */
	int stateTimer;
	Projectile aura;
	RectF drawRect=new RectF();
	// per-frame push distances applied while the skill A dash is active
	final float[] ahOffsets={6,5,4,3,2,1,0,0,0,0};
	int shotCount=0;

	/**
	 * Each local timing field is copied into its matching base-class field (walkFrames, hitFrame,
	 * skill1..3Duration), so each pair holds the same value; altLength is 17*60 = 1020.
	 */
	public GuanyuHero(){
		name= GameState.getActiveContext().getString(R.string.guanyu);
		maxHp=3500;hp=maxHp;
		moveSpeed=0.2f;
		windupTime=45;
		walkFrames = windupTime;
		attackFrames=120;
		attackFrame=45;
		hitFrame = attackFrame;
		cost=0;
		attackRange=0;
		canAttack=true;
		attack=400;magicAttack=0;
		defense=20;magicDefense=10;
		ahDuration=720;
		skill1Duration = ahDuration;
		skillDuration=480;
		skill2Duration = skillDuration;
		altLength=17*60;
		skill3Duration = altLength;
		maxNumes=60;
	}

	@Override
	public void onAttackFrame(Unit other){
		stateTimer=stateTime;
		int dr=(int)GameRenderer.heroSpacing;
		int dd=(int)GameRenderer.heroSpacing;
		if(!facingRight){dr=-dr;}
		// The stun is applied only on the exact frame where stateTime equals attackFrame (45), and
		// only to a live target.
		if(stateTimer==attackFrame&&target!=null&&!target.isDead()){
			target.stunTimer=30;
		}
		// Ticks 12 down to 8 each spawn one type-0 projectile, tracing an arc from below and
		// behind to above the body. dr is negated when the unit faces left, so the x offsets
		// mirror. For example, tick 12 spawns at right − 5·spacing, centerY + 6·spacing.
		if(attackTick==12){
			SoundManager.playSoundWithGain(511,onTeamA,0.8f);
			Projectile.spawn(bodyRect.right-dr*5,dd*6+bodyRect.centerY(),0,null);
		}else
		if(attackTick==11){
			Projectile.spawn(bodyRect.right-dr*3,dd*3+bodyRect.centerY(),0,null);
		}else
		if(attackTick==10){
			Projectile.spawn(bodyRect.right-dr,bodyRect.centerY(),0,null);
		}else
		if(attackTick==9){
			Projectile.spawn(bodyRect.right,bodyRect.centerY()-dd*2,0,null);
		}else
		if(attackTick==8){
			Projectile.spawn(bodyRect.right,bodyRect.centerY()-(int)(dd*3.5),0,null);
		}
	}

	@Override
	public void onSkillHit(Unit other){
		// Knockback takes the hero's facing, so a hit target is pushed the way the hero looks.
		if(other!=null&&!other.isDead()){
			other.applyHitState(0,3,0);
			other.knockbackRight=facingRight;
		}
	}

	@Override
    public int getPortraitRes() {return R.drawable.h_gy_f;}

    @Override
    public int getSpriteRes(int index){return index==2?R.drawable.h_gy2:R.drawable.h_gy;}

    @Override
    public int getDescriptionRes() {return R.string.guanyu_d;}

    @Override
    public String getTypeText(Context c) {return c.getString(R.string.hero_type_tank)+" / "+c.getString(R.string.hero_type_melee);}

	@Override
    public int getSkillNameRes(int index) {return index==0?R.string.guanyu_s1_d:index==1?R.string.guanyu_s2_d:R.string.guanyu_s3_d;}

	@Override
    public int getSkillDetailRes(int index){return index==0?R.string.guanyu_s1_d2:index==1?R.string.guanyu_s2_d2:R.string.guanyu_s3_d2;}

	@Override
	public void reset(){super.reset();shotCount=0;}

	@Override
	public void useSkill(int type){
		// Type 1 never calls super.useSkill. shotCount goes up on each cast and is passed to the
		// mission check, and reset() sets it back to 0.
		if(type==1){
			skill2Timer=skillDuration;
			StatusEffect.apply(this,2,0,300);
			SoundManager.playSoundWithGain(32,onTeamA,0.5f);
			shotCount++;
			NoEndMission.checkNoEndMission(this,shotCount);
			GameActivity.activeInstance.showHeroMessage(this,R.string.h_say_gy2);
		}else{
			super.useSkill(type);
			if(type==0){
				// The aura sits 9.5 spacings on the side opposite the facing and 4.5 spacings
				// above center. It is kept in a field so it can be removed later.
				int dr=(int)(GameRenderer.heroSpacing*9.5);
				int dd=(int)(GameRenderer.heroSpacing*1);
				aura=Projectile.spawn(bodyRect.centerX()+(facingRight?-dr:dr),bodyRect.centerY()-dd*4.5f,3,null);
			}
		}
	}

	@Override
	public int getSkillCount(){return 3;}

	@Override
    public void setSkillIcon(int index, Context context, ImageView iv){
		if(index==0){iv.setImageResource(R.drawable.sk_gy1);}
		if(index==1){iv.setImageResource(R.drawable.sk_gy2);}
		if(index==2){iv.setImageResource(R.drawable.sk_gy3);}
	}

	@Override
	public void update(){
		super.update();
		// The push is skipped while a special status effect is present or while updates are
		// skipped.
		if(!StatusEffect.hasSpecialEffect(this)&&!GameRenderer.skipUpdates){
			applyRecoil();}
	}

	public void applyRecoil(){
		// The window spans 10 timer values, from duration−205 down to duration−214, and the index
		// duration−205−timer runs 0..9, which fits ahOffsets. For example, timer = duration−205
		// moves the unit 6·unitScale, while duration−214 moves it 0. The area hit at duration−210
		// falls inside this window.
		if(state==7&&skill1Timer<=skill1Duration-205&&skill1Timer>skill1Duration-215){
			float dr=ahOffsets[skill1Duration-205-skill1Timer]*GameRenderer.unitScale;
			if(facingRight){posX+=dr;}else{posX-=dr;}
			if(posX<GameRenderer.leftX){posX=GameRenderer.leftX;}
			if(posX>GameRenderer.rightX){posX=GameRenderer.rightX;}
		}
	}

	@Override
	public boolean isAttacking(){
		stateTimer=stateTime;
		boolean result=false;
		if(!isFrozen()){
			// The cast flags are set for non-team-A units outside stage types 4, 6 and 8, or for
			// any unit while paused. This happens only in states 1 or 6, or on the first frame of
			// state 3. At most one flag is set per call: skill 1 needs a target with hp ≥ 1000,
			// skill 2 any target, and skill 3 none.
			if(((!onTeamA&&GameState.stageType!=6&&GameState.stageType!=8&&GameState.stageType!=4)||GameState.paused)
					&&(state==1||state==6||(state==3&&stateTimer==0))){
				if(target!=null&&target.hp>=1000&&skill1Timer==0&&skill1Unlocked){
					castSkill1=true;
				}else
				if(target!=null&&skill2Timer==0&&skill2Unlocked){
					castSkill2=true;
				}else
				if(skill3Timer==0&&skill3Unlocked){
					castSkill3=true;
				}
			}
			// A frozen unit always reports false; otherwise only the skill states 7, 8 and 9 count
			// as attacking.
			if(state==7){
				result=true;
			}else
			if(state==8){
				result=true;
			}else
			if(state==9){
				result=true;
			}
		}
		return result;
	}

	@Override
	public void tickEvents(){
		// The skill A script plays a sound at start and removes the aura at duration−180. It
		// strikes at duration−210 and returns to state 6 with a fresh target at duration−240.
		if(state==7){
			if(skill1Timer==skill1Duration){SoundManager.playSoundWithGain(31,onTeamA,0.8f);}
			if(skill1Timer==skill1Duration-60*3&&aura!=null){
				Projectile.activeProjectiles.remove(aura);
				aura=null;
			}
			if(skill1Timer==skill1Duration-30*7){
				// attackRange is widened to 0.5 only for this area check and then put back to 0.
				attackRange=0.5f;boolean hit=hitInArea(true,posX,0,attack*2,attack*2,3,this,3);
				attackRange=0;
				if(hit){
					int dr=(int)(GameRenderer.heroSpacing*1);
					int dd=(int)(GameRenderer.heroSpacing*1);
					// The five hit projectiles mirror with facing and climb from 6 spacings below
					// center up to 1 above.
					if(!facingRight){dr=-dr;}
					Projectile.spawn(bodyRect.right-dr*2,bodyRect.centerY()+dd*6,0,null);
					Projectile.spawn(bodyRect.right,bodyRect.centerY()+(int)(dd*3.5),0,null);
					Projectile.spawn(bodyRect.right+dr*2,bodyRect.centerY()+(int)(dd*1.5),0,null);
					Projectile.spawn(bodyRect.right+dr*4,bodyRect.centerY(),0,null);
					Projectile.spawn(dr*4+bodyRect.right,bodyRect.centerY()-dd,0,null);
					SoundManager.playSoundWithGain(507,onTeamA,1);
				}
				GameActivity.activeInstance.showHeroMessage(this,R.string.h_say_gy1);
				SoundManager.playSoundWithGain(37,onTeamA,1);
			}
			if(skill1Timer==skill1Duration-40*6){state=6;target=findTargetUnit();}
		}
		if(state==9){
			// At duration−60, skill C spawns a type-12 projectile owned by this unit that uses the
			// second texture (baseFrame+1); at duration−120 the unit returns to state 6.
			if(skill3Timer==skill3Duration-30*2){
				SoundManager.playSoundWithGain(33,onTeamA,0.8f);
				Projectile projectile=Projectile.spawn(bodyRect.centerX(),bodyRect.centerY(),12,null,this);
				projectile.extra=baseFrame+1;
			}
			if(skill3Timer==skill3Duration-120){
				state=6;
			}
		}
	}

	@Override
	public void release(){
		// The aura is not owned by the projectile system's normal lifetime, so it is taken out
		// here and in removeEffect.
		if(aura!=null){Projectile.activeProjectiles.remove(aura);}
		super.release();
	}

	@Override
	public void removeEffect(){
		super.removeEffect();
		if(aura!=null){Projectile.activeProjectiles.remove(aura);}
	}

	@Override
	public void drawHero(float[] mProjMatrix, SpriteRenderer m) {
		super.drawHero(mProjMatrix,m);
		stateTimer=stateTime;
		int effectFrame;
		// frameCounter picks the texture: baseFrame is the main sheet and baseFrame+1 the second
		// sheet. drawRect keeps the rect from before any state offset, for the status overlay.
		frameCounter=baseFrame;
		if(variant==1){spriteIndex=0;}else{spriteIndex=8;}
		float angle=0;
		drawRect.left=spriteRect.left;
		drawRect.top=spriteRect.top;
		drawRect.right=spriteRect.right;
		drawRect.bottom=spriteRect.bottom;
		if(state==1){
			if(variant==1){
					 // The walk frame comes from the fraction of windupTime elapsed. For example,
					 // stateTime 30 of 45 gives 0.67, which selects index 2.
					 if (stateTimer / (float) windupTime >= 0.75f){spriteIndex=3;}
				else if (stateTimer / (float) windupTime >= 0.5f){spriteIndex=2;}
				else if (stateTimer / (float) windupTime >= 0.25f){spriteIndex=1;}
				else spriteIndex=2;
			}else{
				spriteIndex=getIdleSprite();
			}
		}else
		if(state==3){
			// Attack timeline: below 45 uses index 11; from 45 to 74 uses index 4; from 75 to 104
			// uses index 5; after that the idle index. Indices 4 and 5 are shifted 6 spacings
			// forward, or half that for variant 1.
			if(stateTimer<45){spriteIndex=11;}else if(stateTimer<75){
				spriteIndex=4;
			}else
			if(stateTimer<105){spriteIndex=5;}
			else{spriteIndex=8;if(variant==1){spriteIndex=0;}
			}
			if(spriteIndex==4||spriteIndex==5){
				float facing=facingRight?1:-1;
				int dr=(int)(GameRenderer.heroSpacing*1);
				if(variant==1){dr=dr/2;}
				spriteRect.offset(facing*(dr*6),0);
			}
		}else
		if(state==7){
			int dr=(int)(GameRenderer.heroSpacing*1);
			// dr points backward here: negative when facing right. The windup frames (12, 13,
			// 14/15) therefore sit behind the unit, and the final frames shift 4 spacings forward.
			if(facingRight){dr=-dr;}
			if(skill1Timer>=skill1Duration-45){spriteIndex=12;spriteRect.offset(dr*3,0);
			}
			else
			if(skill1Timer>=skill1Duration-90){spriteIndex=13;spriteRect.offset(dr*3,0);
			}
			else
			if(skill1Timer>=skill1Duration-140){
				// The sprite alternates between 14 and 15 in blocks of 10/speedLevel frames. For
				// example, at speedLevel 1, timer 600 gives 60, which is even, so index 14; timer
				// 610 gives 61, so index 15.
				if((skill1Timer/(10/GameState.speedLevel))%2==0){spriteIndex=14;}else{
					if(variant==1){dr=(int)(dr*1.1f);}
					spriteIndex=15;
				}
				spriteRect.offset(dr*3,0);
			}
			else
			if(skill1Timer>=skill1Duration-210){
				frameCounter++;
				spriteIndex=0;if(variant==1){spriteIndex=11;}
				spriteRect.offset(dr*2,0);
			}else{
				if(skill1Timer>=skill1Duration-230){
					frameCounter++;spriteIndex=1;if(variant==1){spriteIndex=0;}
				}else{frameCounter++;spriteIndex=2;
				}
				spriteRect.offset(-dr*4,0);
			}
		}else
		if(state==9){
			int dr=(int)(GameRenderer.heroSpacing*1);
			if(!facingRight){dr=-dr;}
			frameCounter++;
			// For the first 60 frames the sprite drops by dd spacings, where dd =
			// (duration−60−timer)/30 + 3. It is 1 at the start and 2 after 30 frames.
			if(skill3Timer>skill3Duration-60){
				float dd=(skill3Duration-60-skill3Timer)/30.0f+3;
				spriteIndex=4;
				spriteRect.offset(0,(int)(dd*GameRenderer.heroSpacing));
				if(skill3Timer>skill3Duration-60){
					ended=true;finished=true;
				}
			}else
			if(skill3Timer>skill3Duration-90){
				spriteIndex=5;
				spriteRect.offset(dr*5,0);
			}else{
				spriteIndex=6;
				spriteRect.offset(dr*5,0);
			}
		}else
		if(state==10){
			if(moveState==11)
				{spriteIndex=Arrow.spriteFrame(this);}
			else
				if(moveState==1)
					{spriteIndex=10;}
				else spriteIndex=9;
			// While airborne, the sprite uses moveState to pick the frame and offsetValue as the
			// rotation angle.
			angle=offsetValue;
		}else
		if(state==5){spriteIndex=10;angle=computeOffset(spriteRect);
		}
		if(spriteIndex==10){
			// Index 10 on the main sheet is raised one spacing, except while updates are skipped.
			if(frameCounter==baseFrame&&!GameRenderer.skipUpdates){
				spriteRect.offset(0,-GameRenderer.heroSpacing);}
		}
		if(state!=5){
			for(int i=0;i<statusEffects.size();i++){
				if(((StatusEffect)statusEffects.get(i)).type==2){
					// The type-2 status overlay (applied by useSkill(1)) cycles frames 12..14
					// every 6 duration units. For example, duration 300 gives 50 % 3 = 2, which is
					// frame 14.
					effectFrame=((StatusEffect)statusEffects.get(i)).duration/6%3;
					m.drawSpriteRotated(drawRect,1,
						mProjMatrix,ShaderCompiler.textureProgram,
						baseFrame+1,12+effectFrame,0);
				}
			}
		}
		float facing=facingRight?1:-1;
		// Variant 1 enlarges the rect by heroOffset for drawing, and the matching block after the
		// draws reverses it, so spriteRect ends with no net change from this adjustment.
		if(variant==1){
			spriteRect.left=spriteRect.left-(GameRenderer.heroOffset)*facing;
			spriteRect.right=spriteRect.right+(GameRenderer.heroOffset)*facing;
			spriteRect.top=spriteRect.top+(GameRenderer.heroOffset*2);
		}
		drawFrame(m,spriteRect,1,
		    mProjMatrix,ShaderCompiler.textureProgram,
			frameCounter,spriteIndex,angle);
		// Index 11 on the main sheet has a lower half, index 7, drawn one heroWidth below; the
		// rect is then moved back.
		if(spriteIndex==11&&frameCounter==baseFrame){
			spriteRect.offset(0,GameRenderer.heroWidth);
			m.drawSpriteRotated(spriteRect,1,
				mProjMatrix,ShaderCompiler.textureProgram,
				frameCounter,spriteIndex-4,angle);
			spriteRect.offset(0,-GameRenderer.heroWidth);
		}
		// On the second sheet for variant 1, indices 0 and 2 draw their next index one sprite
		// width ahead in the facing direction, and index 11 draws index 7 one width below.
		if(variant==1&&frameCounter==baseFrame+1){
			float rd=Math.abs(spriteRect.width());
					if(spriteIndex==0||spriteIndex==2){
						if(!facingRight){rd=-rd;}
						spriteRect.offset(rd,0);
						m.drawSpriteRotated(spriteRect,1,
							mProjMatrix,ShaderCompiler.textureProgram,
							frameCounter,spriteIndex+1,angle);
						spriteRect.offset(-rd,0);
					}else
					if(spriteIndex==11){
						spriteRect.offset(0,rd);
						m.drawSpriteRotated(spriteRect,1,
							mProjMatrix,ShaderCompiler.textureProgram,
							frameCounter,spriteIndex-4,angle);
						spriteRect.offset(0,-rd);
					}
		}
		if(variant==1){
			spriteRect.left=spriteRect.left+(GameRenderer.heroOffset)*facing;
			spriteRect.right=spriteRect.right-(GameRenderer.heroOffset)*facing;
			spriteRect.top=spriteRect.top-(GameRenderer.heroOffset*2);
		}
		// The overlay is drawn after all hero sprites.
		drawOverlay(mProjMatrix,m);
	}
}
