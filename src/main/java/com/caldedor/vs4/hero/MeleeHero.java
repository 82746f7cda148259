/*
 * A melee hero whose normal attack and three timed skills are driven by the state code and timer
 * fields inherited from Unit. tick runs the base update and then seekTarget, which moves the hero
 * beside an enemy on one frame of skill 1. updateAttack fires hits, grabs, stuns and summons when
 * a skill timer equals its duration minus a fixed offset, so each effect happens once per cast.
 * updateFrame reads the same state and timer values to choose the sprite frame and shift the draw
 * rectangle, and isAttackingOrSkill sets the cast flags that start the skills.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.enemy.RnEnemy;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

import java.util.ArrayList;
import java.util.List;

public class MeleeHero extends Unit {
	/**
	 * Base durations in frames, copied by the constructor into the inherited fields that the
	 * timers and frame maths read.
	 */
	int stateDuration, skillFrames, dashFrames, summonFrames, attackDuration;
	BattleField battle;
	int comboIndex;
	int frameIndex;
	boolean guardOn;
	boolean skillReady;
	int targetCount;
	/**
	 * targetState and targetValue select the frame and the vertical draw offset while in state 10.
	 */
	int targetState;
	int targetValue;
	int tick;
	
	public int spawnCount;
	
	/**
	 * Set during the first 45 frames of skill 3 and reused for the next 45 frames. For example, at
	 * timer duration-44 it is (duration+30-(duration-44))/30 = 74/30, about 2.47.
	 */
	float scale;
	float[] startValues={0f,0f,0f,0f};
	float[] endValues={0f,0f,0f,0f};

	/**
	 * The skill durations of 360, 1200 and 1200 frames set the timer ranges that updateAttack and
	 * updateFrame count offsets from.
	 */
	public MeleeHero(){
		spawnCount=0;
		name=GameState.getActiveContext().getString(R.string.rn);
		maxHp=2300;
		hp=maxHp;
		moveSpeed=0.4f;
		stateDuration=45;
		walkFrames = stateDuration;
		attackDuration=60;
		attackFrames = attackDuration;
		hitFrame=15;
		comboIndex=0;
		attackRange=0f;

		skillReady=true;
		attack=(int)(200);
		magicAttack=0;
		defense=10;
		magicDefense=15;
		skillFrames=360;
		skill1Duration = skillFrames;
		dashFrames=1200;
		skill2Duration = dashFrames;
		summonFrames=1200;
		skill3Duration = summonFrames;
		targetCount=1;
	}
	
	@Override
	public void drawOverlay(Unit other){
		// On tick 12 of a normal attack (state 3), three projectiles spawn one heroSpacing apart,
		// two spacings from the target's centre on the vertical axis.
		if(attackTick==12 && target!=null && state==3){
			SoundManager.playSoundWithGain(504,onTeamA,0.5f);
			int x=(int)GameRenderer.heroSpacing;
			Projectile.spawn(target.bounds.centerX(),target.bounds.centerY()+x*2, 0, null);
			Projectile.spawn(target.bounds.centerX()-x,target.bounds.centerY()+x*2, 0, null);
			Projectile.spawn(target.bounds.centerX()+x,target.bounds.centerY()+x*2, 0, null);
		}
	}

	@Override
	public boolean isAttacking(){
		// Only skill 1 (state 7) counts as attacking here, not states 8 or 9.
		return state==7;
	}

	@Override
	public void updateFrame(float[] matrix, SpriteRenderer s){
		super.updateFrame(matrix,s);

		// tick starts at baseTick and is raised in states 8 and 9, and the frame-10 lift further
		// down applies only while it still equals baseTick.
		tick=baseTick;
		RectF d=drawRect;
		frameIndex=8;
		if(variant==1)frameIndex=0;
		float y=0;
		if(state==1){
			if(variant==1){
				// The walk cycle splits stateTime/walkFrames into quarters. With walkFrames 45,
				// stateTime 34 gives 0.755, which is frame 2, and stateTime 20 gives 0.44, which
				// is frame 1.
				if(((float) stateTime/walkFrames)>=3/(float)4){
					frameIndex=2;
				}else if(((float) stateTime/walkFrames)>=2/(float)4){
					frameIndex=3;
				}else if(((float) stateTime/walkFrames)>=1/(float)4){
					frameIndex=1;
				}else frameIndex=3;
			}else {
				frameIndex=pickAttackFrame();
			}
		}else	if(state==3){
			// With attackFrames 60 the frame changes at stateTime 15, 30 and 45.
			if(stateTime< (attackFrames/4)){
				frameIndex=4;
			}else if(stateTime< (attackFrames*2/4)){
				frameIndex=5;
			}else if(stateTime< (attackFrames*3/4)){
				frameIndex=6;
			}else {
				frameIndex=8;
				if(variant==1)frameIndex=0;
			}


			int x=(int)GameRenderer.heroSpacing;
			if(!facingRight)x=-x;
			// The two swing frames push the sprite five spacings toward the facing side.
			if(frameIndex==5||frameIndex==6)
				d.offset(x*5,0);

		}else	if(state==7){
			// Frames advance as the timer drops from the duration. The guard flags are set while
			// the frame is below 14, that is, during the first 32 frames, up to the frame where
			// updateAttack lands the hit.
			if(skill1Timer>skill1Duration-10){
				frameIndex=11;
			}else if(skill1Timer>skill1Duration-20){
				frameIndex=12;
			}else if(skill1Timer>skill1Duration-32){
				frameIndex=13;
			}else if(skill1Timer>skill1Duration-45){
				frameIndex=14;
			}else {
				frameIndex=15;
			}
			if(frameIndex<14)
			 guardOn=guardLocked=true;
		}else	if(state==8){
			if(skill2Timer>skill2Duration-30){
				frameIndex=15;
			}else {
				tick++;
				if(skill2Timer>skill2Duration-240){
					// z repeats every 30 frames between duration-30 and duration-240, giving 10
					// ticks of frame 0 and then 5 each of frames 1 to 4. For example, timer
					// duration-47 gives z=17, which is frame 2.
					int z=((skill2Duration-30-skill2Timer)%30);
					if(z<10)frameIndex=0;
					else if(z<15)frameIndex=1;
					else if(z<20)frameIndex=2;
					else if(z<25)frameIndex=3;
					else frameIndex=4;

				}else	if(skill2Timer>skill2Duration-255)
					frameIndex=5;
				else if(skill2Timer>skill2Duration-266)
					frameIndex=6;
				else if(skill2Timer>skill2Duration-277)
					frameIndex=7;
				else if(skill2Timer>skill2Duration-288)
					frameIndex=6;
				else frameIndex=7;
			}
			// sc is -1 when facing left, so left ends up greater than right and the sprite is
			// mirrored about the held target's centre, then shifted a quarter width backward.
			if(frameIndex!=6&&frameIndex!=7&& frameIndex!=15 &&lockedTarget!=null){
				float sc=1f;
				if(!facingRight)sc=-1;

				// keep the sprite centred on the held target
				d.left=lockedTarget.bounds.centerX()-GameRenderer.heroWidth/2f*sc;
				d.right=lockedTarget.bounds.centerX()+GameRenderer.heroWidth/2f*sc;

				d.offset(sc*-1*GameRenderer.heroWidth/4f, 0);

			}
		}else	if(state==9){
			tick++;

			if(skill3Timer>skill3Duration-45){
				scale=(float)(skill3Duration+30-skill3Timer)/30f;
				frameIndex=8;
				d.offset(0,(int)(GameRenderer.heroSpacing*scale)*2);
			}
			else if(skill3Timer>skill3Duration-90){

				frameIndex=9;
				d.offset(0,(int)(GameRenderer.heroSpacing*scale)*2);
			}else
				frameIndex=7;
		} else	if(state==10){

			if(targetState==11)frameIndex=Arrow.spriteFrame(this);
			else if(targetState==1){frameIndex=10;}
			else frameIndex=9;
			y=targetValue;
		}
		else	if(state==5){
			frameIndex=10;
			y=computeOffset(d);
		}
		// Skipped when skipUpdates is set, and in states 8 and 9 once tick has been raised.
		if(frameIndex==10&&tick==baseTick&&!GameRenderer.skipUpdates)d.offset(0, -GameRenderer.heroSpacing*2);

		float sc=1f;
		if(!facingRight)sc=-1;
		// For variant 1 the rectangle is widened (mirrored by sc) and its top and bottom moved for
		// the draw call. The block after the draw reverses the same amounts so that drawRect is
		// unchanged for drawExtras and the next frame.
		if(variant==1){
			d.left=d.left-GameRenderer.heroOffset*sc;
			d.right=d.right+GameRenderer.heroOffset*sc;

			d.top=d.top+GameRenderer.heroOffset;
			d.bottom=d.bottom-GameRenderer.heroOffset;
		}
		drawSpriteFrame(s,d, 1,matrix, ShaderCompiler.textureProgram,tick,frameIndex,y);
		if(variant==1){
			d.left=d.left+GameRenderer.heroOffset*sc;
			d.right=d.right-GameRenderer.heroOffset*sc;

			d.top=d.top-GameRenderer.heroOffset;
			d.bottom=d.bottom+GameRenderer.heroOffset;
		}

		drawExtras(matrix,s);
		
		
		
	}

@Override
	public void tick(){
		super.tick();
		if(!StatusEffect.hasSpecialEffect(this)&&!GameRenderer.skipUpdates){
			seekTarget();
		}

	}
	public void seekTarget(){
		// Runs on a single frame, when the skill 1 timer equals duration-30. It gathers living
		// enemies within heroWidth/2 plus 1.5 heroWidth of the hero horizontally.
		if(state==7&&skill1Timer==skill1Duration-30){
			float off=GameRenderer.heroWidth*1.5f;

			float dir=facingRight?1:-1;
			List<Unit> list=new ArrayList<>();
			for(int i=0;i<units.size();i++){
				Unit h=(Unit)units.get(i);
				if(h.isDead()||h.onTeamA==onTeamA)continue;
				if(Math.abs(h.posX-posX)>GameRenderer.heroWidth/2f+off)continue;
				list.add(h);
			}
			if(list.size()>0){
				Unit lessTarget=null;
				// A removed unit is taken at once. Otherwise the comparison keeps the candidate
				// farther from the hero.
				for(int i=0;i<list.size();i++){
					Unit h=list.get(i);
					if(h.removed){
						lessTarget=h;break;
					}
					if(lessTarget==null)lessTarget=h;
					else {
						if(Math.abs(lessTarget.posX-this.posX)<Math.abs(h.posX-this.posX))lessTarget=h;
					}

				}
				// The hero copies the chosen unit's facing and stands half a width behind it. With
				// no candidate, it steps forward by off instead. The result is clamped to the
				// field either way.
				target=lessTarget;
				facingRight=lessTarget.facingRight;
				if(lessTarget.facingRight){
					this.posX=lessTarget.posX-GameRenderer.heroWidth/2f;
				}else {
					this.posX=lessTarget.posX+GameRenderer.heroWidth/2f;
				}
			}else
				this.posX=this.posX+off*dir;

			if(this.posX < GameRenderer.leftX)
				this.posX = GameRenderer.leftX;
			if(this.posX > GameRenderer.rightX)
				this.posX = GameRenderer.rightX;
			this.setBattleSlot(-1);

		}

	}
	@Override
	public boolean isAttackingOrSkill()
	{
		if(isStunned())return  false;

		// Casting is only considered for the non-team-A side outside stage types 4, 6 and 8, or
		// while paused, and only in state 1, state 6 or the first frame of an attack.
		if(
				(!onTeamA && GameState.stageType!=6&& GameState.stageType!=8&& GameState.stageType!=4
						||GameState.paused)
			&&(state==1||state==6
				||(state==3&&stateTime==0)))
		{
			if(skill1Timer==0&&skill1Unlocked)castSkill1=true;
			if(skill2Timer==0&&skill2Unlocked&&target!=null){
				// Skill 2 is queued only when the target is removed or has more than 1400 hp.
				if(target.removed||target.hp>1400f)castSkill2=true;
			}
			if(skill3Timer==0&&skill3Unlocked)castSkill3=true;
		}

		if(state==7)return true;
		if(state==8)return true;
		if(state==9)return true;
		return false;
	}
	
	@Override
	public void updateAttack()
	{
		if(state==7) {
			// The hit lands at duration-32. For example, attack 200 passes 300 to checkHit. A
			// guard-locked target keeps its facing. Otherwise it is turned to face the hero. A hit
			// stuns the target and spawns five projectiles two spacings apart in a row.
			if (skill1Timer == skill1Duration - 32) {

				SoundManager.playSoundWithGain(201, onTeamA, 1);
				if (target == null)
					target = findNearestEnemy();
				if(target!=null&&!target.guardLocked)
					target.facingRight = !facingRight;
				if(this.checkHit(false,this.posX,0,(int)(attack*1.5f), 0,3,this,2)){
					if(target!=null){
						target.applyStun(60, 1,3f);
						int x=(int)GameRenderer.heroSpacing;
						Projectile.spawn(target.bounds.centerX(),target.bounds.centerY()+x*2,0,null);
						Projectile.spawn(target.bounds.centerX()-x,target.bounds.centerY()+x*2,0,null);
						Projectile.spawn(target.bounds.centerX()+x,target.bounds.centerY()+x*2,0,null);
						Projectile.spawn(target.bounds.centerX()-x*2,target.bounds.centerY()+x*2,0,null);
						Projectile.spawn(target.bounds.centerX()+x*2,target.bounds.centerY()+x*2,0,null);
					}
				}
			}
			// Skill 1 returns to state 6 at duration-60.
			if(skill1Timer==skill1Duration-60){
				state=6;
				target=null;
			}
		}

		if(state==8) {
			if (skill2Timer == skill2Duration)
			SoundManager.playSoundWithGain(202, onTeamA, 1);
			// At duration-30 the target is grabbed. A guard-locked or missing target, or a false
			// tryAction, cancels the skill.
			if (skill2Timer == skill2Duration - 30) {
				if (target == null)
					target = findNearestEnemy();

				if(target!=null&&!target.guardLocked){
					lockedTarget=target;
					boolean ret= target.tryAction(210,0,0,false);
					if(!ret){
						state=6;
						target=null;
						lockedTarget=null;
					}

				}else {
					state=6;
				}
			}


			// Seven hits at duration-40, -70 and so on down to -220, 30 frames apart. A false
			// tryHitEffect holds the target with a 30-frame stun, while a true result ends the
			// skill.
			if(skill2Timer==skill2Duration-30-10||skill2Timer==skill2Duration-60-10||skill2Timer==skill2Duration-90-10||skill2Timer==skill2Duration-120-10||
					skill2Timer==skill2Duration-150-10||skill2Timer==skill2Duration-180-10||skill2Timer==skill2Duration-210-10){
				if(target!=null){
					boolean ret= target.tryHitEffect(attack,0,3, this,2,-1);
					if(!ret){
						target.stunTimer = 30;
						SoundManager.playSoundWithGain(507, onTeamA, 0.8f);
					}else{
						state=6;
						lockedTarget=null;
					}

				}
			}
			// The held target is stunned once more and released at duration-240, and the skill
			// ends at duration-300.
			if(skill2Timer==skill2Duration-240){
				lockedTarget.applyStun(30,1,2f);
				lockedTarget=null;
			}
			if(skill2Timer==skill2Duration-300){
				state=6;
				target=null;
				lockedTarget=null;
			}

		}
		if(state==9) {
			if (skill3Timer == skill3Duration-10)
			SoundManager.playSoundWithGain(203, onTeamA, 1);
			// At duration-45, up to four summons are created. Each pass visits opposing slots 0 to
			// 3 and adds one summon per living unit. If a full pass finds none, the loop stops.
			// Otherwise the side flips, and ren grows every second pass. With only slot 0 alive,
			// the summons land at plus or minus a half width and then plus or minus a full width
			// from that enemy.
			if (skill3Timer == skill3Duration-45) {

				spawnCount=0;
				boolean leftSide=true;
				int ren=1;
				int bs=0;
				int spawned=0;
				// walk the opposing slots, alternating sides and widening the distance each round
				while(spawned<4){
					Unit h;
					if(onTeamA)
						h=battle.getEnemyUnit(bs);
					else h=battle.getPlayerUnit(bs);
					if(h!=null&&!h.isDead()){
						RnEnemy r=(RnEnemy)battle.createUnit(502);
						r.variant=this.variant;
						r.onTeamA=this.onTeamA;
						r.owner=this;
						r.baseTick=baseTick;
						r.facingRight=this.facingRight;
						r.posX=drawRect.centerX();
						r.posY=drawRect.centerY();
						r.anchorX=h.anchorX;
						r.anchorY=h.anchorY;
						r.removed=false;

						r.initState();
						r.state=7;
						// Each skill level above 1 applies one more speed boost, so level 3 gives
						// two.
						if(skillLevel>1)r.boostSpeed(false);
						if(skillLevel>2)r.boostSpeed(false);
						r.hp=r.maxHp;
						r.targetY=h.getY();

						if((leftSide&&this.posX<=h.getX())||(!leftSide&&this.posX>h.getX()))
						{
							r.targetX=h.getX()+GameRenderer.heroWidth/2f*ren;
						} else {
							r.targetX=h.getX()-GameRenderer.heroWidth/2f*ren;
						}



						if(leftSide){r.startFacingRight=h.facingRight;
						}
						else {r.startFacingRight=!h.facingRight;}
						if(r.targetX >GameRenderer.rightX)r.targetX =GameRenderer.rightX;
						if(r.targetX <GameRenderer.leftX)r.targetX =GameRenderer.leftX;
						Log.d("kkk","rn bs"+spawned+", h.x:"+h.posX+", x:"+r.posX+", dir:"+r.startFacingRight);

						// On stage type 10 for team A, user hero stacks are applied before the
						// summon joins reserveHeroes.
						if(GameState.stageType==10&&onTeamA)GameActivity.activeInstance.applyUserHeroStack(r);
						GameState.reserveHeroes.add(r);

						spawned++;
					}
					bs++;
					if(bs==4){
						if(spawned==0)break;
						leftSide=!leftSide;
						if(leftSide){ren++;bs=0;	}
						else bs=0;

					}
				}

			}
			// Skill 3 returns to state 6 at duration-120.
			if(skill3Timer==skill3Duration-120){
				state=6;
				target=null;
			}
		}
	}

	@Override
	public void releaseTarget(){

		// A held target gets a 30-frame stun before it is let go.
		if(lockedTarget!=null){
			lockedTarget.applyStun(30,1,2f);
		}
		lockedTarget=null;
	}
	@Override
	public int getSortOrder(){
		return 19;
	}
	@Override
	public int getIconResId(){
		return R.drawable.h_rn_f;
	}

	@Override
	public int getFrameResId(int index){
		// Index 2 selects the second sprite sheet, and every other index selects the first.
		return index==2?R.drawable.h_rn2:R.drawable.h_rn;
	}

	@Override public int getDescriptionResId(){
		return R.string.rn_d;
	}

	@Override
	public String getTypeName(Context c){
		return c.getString(R.string.hero_type_melee);
	}

	@Override
	public int getSkillNameResId(int skillNo){

		// Any skillNo other than 0 or 1 maps to the third skill's string.
		int id=skillNo==0?R.string.rn_s1_d:(skillNo==1?R.string.rn_s2_d:R.string.rn_s3_d);
		return id;
	}
	@Override
	public int getSkillDescResId(int skillNo){
		return skillNo==0? R.string.rn_s1_d2:(skillNo==1? R.string.rn_s2_d2: R.string.rn_s3_d2);
	}
	@Override
	public void applySkillIcon(int skillNo,Context c,ImageView iv){
		// A skillNo outside 0 to 2 leaves the image unchanged.
		if(skillNo==0)iv.setImageResource(R.drawable.sk_rn1);
		if(skillNo==1)iv.setImageResource(R.drawable.sk_rn2);
		if(skillNo==2)iv.setImageResource(R.drawable.sk_rn3);
	}
}
