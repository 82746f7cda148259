/*
 * A ranged hero unit with a projectile basic attack and three timed skills, run in states 7, 8 and
 * 9, each counted down by its own skill timer. updateAttack applies each skill's effects at fixed
 * timer offsets, and drawFx and drawCharacter render them. The beam skill couples the two paths
 * through hitRects: drawFx fills it with the segment rectangles it draws, and updateAttack tests
 * foes against them. prepareSkill picks the beam lane or the jump direction before the base class
 * starts a skill. isBusy blocks other actions while a skill runs and can queue automatic casts.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.Pulser;
import com.caldedor.vs4.projectile.StatusEffect;

import java.util.ArrayList;

public class MagicHero extends Unit {
	int attackDuration;
	int attackType;
	int drawFrame;
	int drawTexture;
	boolean flying;
	int hitAngle;
	boolean invincible;
	/**
	 * Beam lane: -1 means none chosen, 0 aims at topBound, 2 at bottomBound, 1 along the hero's
	 * own height.
	 */
	public int laneMode=-1;
	public int savedLaneMode=-1;
	public int savedMode=-1;
	/**
	 * Scratch rectangle, reused for every spark and beam segment drawn in drawFx.
	 */
	RectF sweepRect=new RectF();
	float sweepEnd;
	/**
	 * A pair of 0 and 0 means the bounds have not been computed yet, and drawFx then calls
	 * updateLaneBounds; -1 marks a missing neighbour.
	 */
	public float topBound=0;
	public float bottomBound=0;
	/**
	 * Counts completed state-9 casts; updateAttack uses it to choose the status effect, and
	 * isActive reports true once it is above zero.
	 */
	public int castCount=0;
	/**
	 * Beam segments added by drawFx and read by the damage ticks in updateAttack, so damage can
	 * only find segments that have been drawn since the last clear.
	 */
	ArrayList hitRects=new ArrayList();
	/**
	 * Five copies of the body spread sideways during state 9.
	 */
	RectF[] beamRects ={new RectF(), new RectF(), new RectF(), new RectF(), new RectF()};
	/**
	 * Set by prepareSkill(2) and read when the state-9 jump happens.
	 */
	boolean retreating=false;
	ArrayList sparks=new ArrayList();
	/**
	 * Frame counts are divided by speedLevel with integer division, and moveSpeed is multiplied by
	 * it; at speedLevel 2 walkFrames is 30, attackFrames 45 and hitFrame 22.
	 */
	public MagicHero() {
		name = GameState.getActiveContext().getString(R.string.mg);
		maxHp = 1500;
		hp = maxHp;
		moveSpeed = 0.2f * GameState.speedLevel;
		walkFrames = 60 / GameState.speedLevel;
		attackFrames = 90 / GameState.speedLevel;
		attackDuration = attackFrames;
		hitFrame =45 / GameState.speedLevel;
		attackType = 0;
		attackRange = 5f;
		flying = false;
		attack = 0;
		magicAttack = 150;
		defense = 0;
		magicDefense = 7;
		
		skill1Duration = 720 / GameState.speedLevel;
		skill2Duration = 1200 / GameState.speedLevel;
		skill3Duration=480 / GameState.speedLevel;
	}
	/**
	 * Returns true whether or not canAttack allowed the shot; the projectile starts heroSpacing
	 * below or above the centre and is aimed at target.
	 */
	@Override
	public boolean tryCast(){	
		if(canAttack()){
			SoundManager.playSoundWithGain(514, onTeamA, 0.5f);
			
			Projectile.spawn(bounds.centerX(),
					bounds.centerY()+(int)GameRenderer.heroSpacing, 8, target, this);
		}
		return true;
	}
	
	@Override
	public void drawFx(float[] _m_, SpriteRenderer _r_) {
		// State-8 sparks: while updates run, one spark is added per frame, all sparks rise 3
		// unitScale and sway, and each is removed at age 120, so no more than about 120 live at
		// once.
		if(state==8){
			// spawn a new spark each frame and let the existing ones drift upward
			if(!GameRenderer.skipUpdates){
				Spark sp=new Spark(this);sp.age=0;
				sp.offsetX=GameRenderer.getRandom().nextInt(Math.abs((int)Screen.screenArea.width()))-60*GameRenderer.unitScale;
				sp.offsetY=GameRenderer.getRandom().nextInt(Math.abs((int)Screen.screenArea.height()))+180*GameRenderer.unitScale;
				sp.size=GameRenderer.getRandom().nextInt(10)+11;
				sp.sway=(float)GameRenderer.getRandom().nextInt(10)/10.0f;
				sp.direction=GameRenderer.getRandom().nextInt(2);
				sparks.add(sp);
				// Sway steps 0.1 per frame between -1 and 1, and the x drift is
				// (sway+1)*unitScale, so a spark always moves right by 0 to 2 units.
				for(int i=0;i<sparks.size();i++){
					((Spark)sparks.get(i)).age++;
					((Spark)sparks.get(i)).offsetY-=3*GameRenderer.unitScale;
					if(((Spark)sparks.get(i)).direction==0){
						((Spark)sparks.get(i)).sway+=0.1f;
						if(((Spark)sparks.get(i)).sway>1){((Spark)sparks.get(i)).direction=1;((Spark)sparks.get(i)).sway=1;}
					}else{
						((Spark)sparks.get(i)).sway-=0.1f;
						if(((Spark)sparks.get(i)).sway<-1){((Spark)sparks.get(i)).direction=0;((Spark)sparks.get(i)).sway=-1;}
					}
					((Spark)sparks.get(i)).offsetX+=(((Spark)sparks.get(i)).sway+1)*GameRenderer.unitScale;
					if(((Spark)sparks.get(i)).age==120){sparks.remove(i);i--;}
				}
			}
			for(int i=0;i<sparks.size();i++){
				// sp.size is 11 to 20, so size runs from 0.55 to 1.0 heroWidth and the drawn
				// square is a quarter of that; top sits above bottom on this y axis.
				Spark sp=(Spark)sparks.get(i);float size=GameRenderer.heroWidth*sp.size/20.0f;
				sweepRect.left=sp.offsetX-size/8.0f;sweepRect.right=sp.offsetX+size/8.0f;
				sweepRect.top=sp.offsetY+size/8.0f;sweepRect.bottom=sp.offsetY-size/8.0f;
				int fade=0;
				// Near the end of the skill every spark fades together,
				// (skill2Duration-210-skill2Timer)/2; otherwise a spark fades in over its first 30
				// frames (age 0 gives 15, age 28 gives 1) and out after 90 (age 100 gives 5).
				if(skill2Timer<skill2Duration-210){
					fade=(int)((skill2Duration-210-skill2Timer)/2);
				}
				else {
				if(sp.age<30){fade=15-sp.age/2;}else if(sp.age>90){fade=(sp.age-90)/2;}
				}
				_r_.drawSpriteWithTexCoords(sweepRect, fade+1, _m_, ShaderCompiler.textureProgram,
						 textureId+1, 4, 2, sp.age*6);
			}
		}
		// No beam is drawn during the first 38 timer steps of the skill.
		if(state==7 && skill1Timer>skill1Duration-38){return;}
		if(state==7){
			// beam made of chained segments from the hero toward the far side of the field
			int dir=-1;if(facingRight){dir=1;}
			float yy=bounds.centerY();
			float xx=Screen.battleArea.right;if(!facingRight){xx=Screen.battleArea.left;}
			if(topBound==0 && bottomBound==0){updateLaneBounds();}
			// If the chosen neighbour lane is empty (-1), the beam falls back to lane 1 and stays
			// there.
			if(laneMode==0){if(topBound==-1){laneMode=1;}else{yy=topBound;}}
			if(laneMode==2){if(bottomBound==-1){laneMode=1;}else{yy=bottomBound;}}
			// The angle and the per-segment step both point from the hero's centre to (xx, yy),
			// and each step is half a heroWidth long.
			int degree=(int)Math.toDegrees(Math.atan2(-(bounds.centerY()-yy),-(bounds.centerX()-xx)));
			float step_w = GameRenderer.heroWidth/ 2;
			float step_x = ((float)Math.cos(Math.atan2(-(bounds.centerY()-yy),-(bounds.centerX()-xx))))
					* step_w;
			float step_y = ((float)Math.sin(Math.atan2(-(bounds.centerY()-yy),-(bounds.centerX()-xx))))
					* step_w;
			
			// Clears the segment list two steps before each damage tick in updateAttack (-38
			// versus -40), so each tick sees only the segments drawn in that short window.
			if(skill1Timer==skill1Duration-38 || skill1Timer==skill1Duration-68 || skill1Timer==skill1Duration-98 ||
					skill1Timer==skill1Duration-128 || skill1Timer==skill1Duration-158 || skill1Timer==skill1Duration-188 ||
					skill1Timer==skill1Duration-218 || skill1Timer==skill1Duration-248 ){
				hitRects.clear();
			}

			// The first segment starts heroWidth/8 in front of posX and is heroWidth/2 long; for
			// the left-facing case the edges are swapped so left stays below right.
			sweepRect.left=posX+GameRenderer.heroWidth/8.0f*dir;
			sweepRect.right=sweepRect.left+GameRenderer.heroWidth/2.0f*dir;
			if(dir==-1){
				float temp=sweepRect.left;sweepRect.left=sweepRect.right;sweepRect.right=temp;
			}
			sweepRect.top=bounds.centerY()+GameRenderer.heroWidth/4.0f;
			sweepRect.bottom=bounds.centerY()-GameRenderer.heroWidth/4.0f;sweepRect.offset(0, 3*GameRenderer.unitScale);
			// Lane 0 shifts the start up 13 units and lane 2 down 7, on top of the common 3-unit
			// lift.
			if(laneMode==0){
				sweepRect.offset(0,13*GameRenderer.unitScale);
			}else if(laneMode==2){
				sweepRect.offset(0,-7*GameRenderer.unitScale);
			}
				// Cycles through frames 6, 7, 14 and 15 every 6 updates; for example updateCount
				// 13 gives 13/6=2, so frame 14.
				int frame=(GameRenderer.updateCount/6) %4;
				if(frame==0){frame=6;}else if(frame==1){frame=7;}else if(frame==2){frame=14;}else{frame=15;}
				_r_.drawSpriteWithTexCoords(sweepRect, 1, _m_, ShaderCompiler.textureProgram,
						textureId+1, frame, 2, degree);
				
				// A copy is stored because sweepRect keeps moving.
				RectF saved=new RectF(sweepRect.left,sweepRect.top,sweepRect.right,sweepRect.bottom);hitRects.add(saved);
				int idx=0;boolean backward=false;
				while(true){
					sweepRect.offset(step_x,step_y);
					frame=(GameRenderer.updateCount/6) %4;
					if(frame==0){frame=6;}else if(frame==1){frame=7;}else if(frame==2){frame=14;}else{frame=15;}
					saved=new RectF(sweepRect.left,sweepRect.top,sweepRect.right,sweepRect.bottom);
					// The stored copy is taken before this top/bottom swap, so the swap only
					// changes how the segment is drawn; because it alternates, the drawn
					// orientation changes every two segments.
					if(backward){
						float temp=sweepRect.top;sweepRect.top=sweepRect.bottom;sweepRect.bottom=temp;
					}
					backward=!backward;
						_r_.drawSpriteWithTexCoords(sweepRect, 1, _m_, ShaderCompiler.textureProgram,
								textureId+1, frame+16, 2, degree);
						hitRects.add(saved);
					
					// Segments continue until one's centre leaves the screen horizontally;
					// sweepEnd is then set halfway from posX toward the field edge.
					if(sweepRect.centerX()>Screen.screenArea.right || sweepRect.centerX()<Screen.screenArea.left){
						sweepEnd=posX+dir*(Math.abs(posX-xx))/2;
						break;
					}
					idx++;
				}
		}
	}
	@Override
	public boolean isActive(){
		return castCount>0;
	}
	
	@Override
	public void drawCharacter(float[] _m_, SpriteRenderer _r_){
		super.drawCharacter(_m_, _r_);
		
		drawTexture=textureId; drawFrame=4;
		float r=0;
			if(state==1){
				drawFrame=walkFrame();
			}
			else if(state==3){
				// With attackDuration 90, a stateTime of 50 is at least 45 but below 67, so frame
				// 10 is shown.
				if(stateTime<attackDuration/4){
					drawFrame=8;
				}
				else if(stateTime<attackDuration*2/4){
					drawFrame=9;
				}
				else if(stateTime<attackDuration*3/4){
					drawFrame=10;
				}
				else {
					drawFrame=11;
				}
			}			
			else if(state==10){
				if(hitType==11){
					drawFrame=Arrow.spriteFrame(this);
				}else if(hitType!=1){drawFrame=5;}
				else{drawFrame=6;}
				r=hitAngle;
			}
			else if(state==5){
				drawFrame=6;
				r=angleOf(drawRect);
			}
			else if(state==7){
				// States 7 and 8 draw from the next texture; the state-7 wind-up shows frames 8
				// and 9, then a frame pair chosen by lane that alternates every 10 updates.
				drawTexture=(drawTexture+1);
				if(skill1Timer>skill1Duration-20){drawFrame=8;}
				else if(skill1Timer>skill1Duration-40){drawFrame=9;}
				else{
					if(laneMode==1){drawFrame=10;}
					else if(laneMode==0){drawFrame=12;}
					else if(laneMode==2){drawFrame=14;}
					int _idx=(GameRenderer.updateCount/10) %2;
					if(_idx==0){drawFrame+=1;}
				}
			}
			else if(state==8){
				drawTexture=(drawTexture+1);
				drawFrame=4;
				int _idx=(GameRenderer.updateCount/10) %2;
				if(_idx==0){drawFrame+=1;}
			}
			else if(state==9){
				untargetable=true; invincible=true;
			}
			// Draws an extra sprite one heroWidth above, using frame 0 or 1, and then puts
			// drawRect back.
			if(state==8){
				drawRect.offset(0, GameRenderer.heroWidth);
					drawSprite(_r_, drawRect, 1, _m_, ShaderCompiler.textureProgram,
							drawTexture, drawFrame-4, r);
					drawRect.offset(0, -GameRenderer.heroWidth);
			}
			if(state==9){
				int idx=0;
				// idx rises from 0 to 30 over the first 30 timer steps and then falls; at 45 steps
				// in it is 60-45=15.
				if(skill3Timer>skill3Duration-30){idx=skill3Duration-skill3Timer;}else{idx=30-(skill3Duration-skill3Timer-30);}
				// The spread per frame shrinks as idx grows and changes sign after 30 steps, so
				// the copies fly apart and then come back; for example idx 10 gives d = 2
				// unitScale and a second argument of 6.
				float d=GameRenderer.unitScale*(30-idx)/10.0f;
				if(skill3Timer>skill3Duration-30){}else{d=-d;}
				int c=idx/3+1;c=c+2;
				for (int i = 0; i < 5; i++) {
					// The copies are realigned to drawRect at idx 1 or 2 and then shifted by
					// (i-2)*d, so copy 2 stays centred and the others move out symmetrically.
					if(idx==1 || idx==2){beamRects[i].left=drawRect.left;beamRects[i].right=drawRect.right;
					beamRects[i].bottom=drawRect.bottom;beamRects[i].top=drawRect.top;}
					beamRects[i].offset((i-2)*d,0);
					drawSprite(_r_, beamRects[i], c, _m_, ShaderCompiler.textureProgram,
							drawTexture, drawFrame, r);
				}
			}
			else{
				drawSprite(_r_, drawRect, 1, _m_, ShaderCompiler.textureProgram,
						drawTexture, drawFrame, r);
			}
			// The jump uses an offset of 30 that is not divided by speedLevel, unlike the matching
			// check in updateAttack.
			if(state==9 && skill3Timer==skill3Duration-30){
				// jump forward or back, kept inside the field
				float xx=posX;float d=-1.0f;if(facingRight){d=1.0f;}
				// When retreating is set, the hero moves 1.5 heroWidth in its facing direction;
				// otherwise it moves the same distance the other way.
				if(this.retreating){
					posX=posX+d*GameRenderer.heroWidth*1.5f;
				}else{
					posX=posX-d*GameRenderer.heroWidth*1.5f;
				}
				// posX is clamped to the field, and the copies move by the real distance moved so
				// they stay with the hero.
				if(posX<GameRenderer.leftX){posX=GameRenderer.leftX;}
				if(posX>GameRenderer.rightX){posX=GameRenderer.rightX;}
				float amount=(posX-xx);
				for(int i=0;i<5;i++){
					beamRects[i].offset(amount, 0);
				}
				updateLane(-1);
			}
		drawOverlay(_m_, _r_);
	}
	
	@Override
	public boolean isBusy(){
		boolean b=false;
		
		// A stunned hero is never busy and queues no casts.
		if(isStunned()){
			return b;}
			
			// For the side not onTeamA outside stage types 4, 6 and 8, or while paused, an idle,
			// moving or just-started attack flags only the first ready skill, in the order skill
			// 2, skill 1, skill 3.
			if((!onTeamA && GameState.stageType!=6 && GameState.stageType!=8 && GameState.stageType!=4 )||GameState.paused){	if((state==1||state==6||(state==3&&stateTime==0))){
				if(skill2Unlocked && skill2Timer==0){castSkill2=true;}
				else if(skill1Unlocked && skill1Timer==0){castSkill1=true;}
				else if(skill3Unlocked && skill3Timer==0){castSkill3=true;}
			} }
			if(state==7){
				b=true;
			}
			else if(state==8){
				b=true;
			}
			else if(state==9){
				b=true;
			}
		
		return b;
	}
	/**
	 * Effects run on exact timer values, so a timer that skips a value also skips that effect.
	 */
	@Override
	public void updateAttack(){
		if(state==7){
			if(skill1Timer==skill1Duration){SoundManager.playSoundWithGain(141, onTeamA, 1.0f);}
			// The end uses the same unscaled offsets as the damage ticks below.
			if(skill1Timer==skill1Duration-280){state=6; laneMode=-1; savedLaneMode=-1;Log.d("kkk", "sk1_dir=-1");}
			// Eight beam ticks, 30 steps apart, from -40 to -250; the skill ends at -280, when the
			// lane choice is cleared.
			if(skill1Timer==skill1Duration-40 || skill1Timer==skill1Duration-70 || skill1Timer==skill1Duration-100 ||
					skill1Timer==skill1Duration-130 || skill1Timer==skill1Duration-160 || skill1Timer==skill1Duration-190 ||
					skill1Timer==skill1Duration-220 || skill1Timer==skill1Duration-250 ){
				ArrayList _l=GameState.teamA;
				if(onTeamA){_l= GameState.teamB;}
				for(int i=0;i<_l.size();i++){
					Unit foe=(Unit)_l.get(i);
					if(onTeamA!=foe.onTeamA && !foe.isDead() && !foe.untargetable){
						// Foes behind the hero are ignored.
						if(foe.posX<posX && facingRight){continue;}
						if(foe.posX>posX && !facingRight){continue;}
						// first beam segment overlapping the target
						float x=0,y=0; boolean found=false;
						for(int j=0;j<hitRects.size();j++){
							// Vertical overlap is allowed a tolerance of a third of a heroWidth,
							// and the horizontal gap may be up to the segment width plus a quarter
							// of the foe's width; the first matching segment is the one used.
							if(((RectF)hitRects.get(j)).top>=foe.bounds.bottom-GameRenderer.heroWidth/3.0f &&
									foe.bounds.top+GameRenderer.heroWidth/3.0f>=((RectF)hitRects.get(j)).bottom &&
									Math.abs(((RectF)hitRects.get(j)).centerX()-foe.bounds.centerX())<=Math.abs(((RectF)hitRects.get(j)).width())+Math.abs(foe.bounds.width())/4.0f ){
								x=((RectF)hitRects.get(j)).centerX();y=((RectF)hitRects.get(j)).centerY();found=true;break;
							}
						}
						if(found){
							Projectile.spawn(foe.bounds.centerX(),
									foe.bounds.centerY(), 27, null, this);
							Projectile.spawn(x,
									y, 27, null, this);
							Pulser pu=(Pulser)Projectile.spawn((foe.bounds.centerX()+x)/2.0f,
									(foe.bounds.centerY()+y)/2.0f, 26, null, this);
							// The Pulser sits midway, angled toward the foe, with halfSize half
							// the distance; a foe at (100,50) and a segment at (60,20) give 36
							// degrees and halfSize 25.
							pu.variant=(int)Math.toDegrees(Math.atan2((foe.bounds.centerY()-y),
									(foe.bounds.centerX()-x)));
							pu.halfSize=(float)Math.sqrt((foe.bounds.centerX()-x)*(foe.bounds.centerX()-x)+((foe.bounds.centerY()-y)*(foe.bounds.centerY()-y)))/2.0f;
							if(foe.type==25){
								BattleField.assignTauntTarget(onTeamA, 30, this, null);
							}
							// With magicAttack 150 this deals 112 (112.5 truncated); when
							// takeDamage returns false the foe is also given stunTimer 30.
							if(!foe.takeDamage(0, (int)(magicAttack * 0.75f), 4, this, 1, facingRight?1:0)){foe.stunTimer=30;}
						}
					}
				}
			}
		}
		else if(state==8){
			if(skill2Timer==skill2Duration){SoundManager.playSoundWithGain(142, onTeamA, 1.0f);}
			// Integer division: at speedLevel 2 the offsets are 45, 60, 90 and 120.
			if(skill2Timer==skill2Duration-90/GameState.speedLevel){
				BattleField.assignTauntTarget(onTeamA, 70, this, null);
				ArrayList _l=GameState.teamA;
				if(onTeamA){_l= GameState.teamB;}
				for(int i=0;i<_l.size();i++){
					Unit foe=(Unit)_l.get(i);
					if(foe.onTeamA!=onTeamA && !foe.isDead() && !foe.untargetable){
								// Only foes with immunity 0 are stunned here, although every live,
								// targetable foe gets the effect.
								StatusEffect.apply(foe, 9999, 0, 210, this);
										if(foe.immunity==0){foe.stunTimer=30;}
					}
				}
			}
			// Three ticks of magicAttack*0.5, which is 75 at 150.
			if(skill2Timer==skill2Duration-120/GameState.speedLevel || skill2Timer==skill2Duration-180/GameState.speedLevel || skill2Timer==skill2Duration-240/GameState.speedLevel){
				BattleField.assignTauntTarget(onTeamA, 70, this, null);
				ArrayList _l=GameState.teamA;
				if(onTeamA){_l= GameState.teamB;}
				for(int i=0;i<_l.size();i++){
					Unit foe=(Unit)_l.get(i);
					if(foe.onTeamA!=onTeamA && !foe.isDead() && !foe.untargetable){
						foe.takeDamage(0, (int)(magicAttack * 0.5f), 4, this, 1, -1);
					}
				}
			}
			// Placed after the tick checks, so the last tick still lands before the state ends.
			if(skill2Timer==skill2Duration-240/GameState.speedLevel){state=6; target=null;sparks.clear();}
		}
		else if(state==9){
			if(skill3Timer==skill3Duration){SoundManager.playSoundWithGain(143, onTeamA, 1.0f);}
			if(skill3Timer==skill3Duration-30/GameState.speedLevel){
				// Casts 0, 1 and 2 each apply a different self effect; later casts apply none but
				// still increase castCount.
				if(castCount==0){
					StatusEffect.apply(this, 8, 0, 9999, null);
				}
				if(castCount==1){
					StatusEffect.apply(this, 9, 0, 9999, null);
				}
				if(castCount==2){
					StatusEffect.apply(this, 10, 0, 9999, null);
					NoEndMission.checkNoEndMission(this, 1);
				}
				castCount++;
			}
			if(skill3Timer==skill3Duration-60/GameState.speedLevel){state=6;target=null;}
		}
	}
	
	// y targets of the lanes above and below; -1 when there is no unit there
	void updateLaneBounds(){
		// Both lanes are looked up first with findLeftUnitInSlot, then with findUnitBySlot for the
		// hero's own team; laneY is cast to int before the offsets are added.
		Unit neighbor=BattleField.findLeftUnitInSlot(lane-1);if(neighbor==null)neighbor=BattleField.findUnitBySlot(onTeamA, lane-1);
		if(neighbor==null){topBound=-1;}else{
			if(GameRenderer.isYSpace){
				topBound=(int)neighbor.laneY()+GameRenderer.spaceGap/2.0f+GameRenderer.heroWidth;
			}else{
			topBound=(int)neighbor.laneY()+GameRenderer.heroWidth;}
		}	
		neighbor=BattleField.findLeftUnitInSlot(lane+1);if(neighbor==null)neighbor=BattleField.findUnitBySlot(onTeamA, lane+1);
		if(neighbor==null){bottomBound=-1;}else{
			if(GameRenderer.isYSpace){
			bottomBound=(int)neighbor.laneY()+GameRenderer.spaceGap/2.0f;
			}else{
			bottomBound=(int)neighbor.laneY();}
		}
	}
	/**
	 * Also clears the beam lane, so the next skill-1 prepare picks lane 1 again.
	 */
	@Override
	public void resetTargets(){
		super.resetTargets();
		laneMode=-1; savedLaneMode=-1;
	}
	/**
	 * Zeroing both bounds makes the next beam recompute them.
	 */
	@Override
	public void reset(){
		sparks.clear();
		 castCount=0;topBound=0;
		bottomBound=0;laneMode=-1; savedLaneMode=-1;savedMode=-1;
		super.reset();
	}
	
	@Override
	public int getIcon(){
		return R.drawable.h_mg_f;
	}
	
	@Override
	public int getSkillIcon(int idx){
		if(idx==2)
		return R.drawable.h_mg2;
	else
		return R.drawable.h_mg;
	}
	
	@Override
	public int getNameRes(){
		return R.string.mg_d;
	}

	@Override
	public String getDescription(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(context.getString(R.string.hero_type_range));
		sb.append(" / ");
		sb.append(context.getString(R.string.hero_type_support));
		return sb.toString();
	}
	
	@Override
	public String getAttackAttr(Context context) {
		return context.getString(R.string.magic);
	}
	
	@Override
	public int getSkillNameRes(int sk){
		return sk==0?R.string.mg_s1_d:(sk==1?R.string.mg_s2_d:R.string.mg_s3_d);
	}
	
	@Override
	public int getSkillDescRes(int sk){
		return sk==0?R.string.mg_s1_d2:(sk==1?R.string.mg_s2_d2:R.string.mg_s3_d2);
	}
	
	@Override
	public int getTypeId(){return 17;}
	
	/**
	 * For skill 0, the first call sets lane 1 and syncs the touch handler; later calls restore
	 * savedLaneMode, resync the drag when it differs, and return without reaching
	 * super.prepareSkill.
	 */
	@Override public void prepareSkill(int sk){
		if(sk==0){
			Log.d("kkk", "MG prepareSkill:"+sk+", "+laneMode+", "+savedLaneMode);
			if(laneMode==-1){laneMode=1;savedLaneMode=1;GameActivity.activeInstance.
			gameView.touchHandler.baseDir = laneMode; }
					else{
						if(laneMode!=savedLaneMode){

								GameActivity.activeInstance.
								gameView.touchHandler.baseDir = savedLaneMode;
								GameActivity.activeInstance.
								gameView.touchHandler.dragY=GameActivity.activeInstance.
								gameView.touchHandler.downY;}
									
						laneMode=savedLaneMode;return;}
		}
		// retreating is set when there is no target or when posX is within 0.75 heroWidth of the
		// edge behind the hero.
		if(sk==2){
			// jump forward unless there is no target or the hero is near its own edge
			if(findTarget()==null){retreating=true;}
			else if(facingRight &&
				posX<GameRenderer.leftX+GameRenderer.heroWidth*0.75){retreating=true;}
			else if(!facingRight &&
					posX>GameRenderer.rightX-GameRenderer.heroWidth*0.75){retreating=true;}
			else{retreating=false;}
		}
		super.prepareSkill(sk);
	}
	/**
	 * Indexes other than 0 to 2 leave the view unchanged.
	 */
	@Override
	public void setSkillIcon(int sk, Context context, ImageView iv){
		if (sk == 0) iv.setImageResource(R.drawable.sk_mg1);
		if (sk == 1) iv.setImageResource(R.drawable.sk_mg2);
		if (sk == 2) iv.setImageResource(R.drawable.sk_mg3);
	}
}
