/*
 * A melee hero whose three skills run on countdown timers, read as offsets below each skill's
 * duration. Skill 1 (state 7) is a dash: update calls sweepDash to move the unit, updateSkills
 * strikes each enemy in front at most once, and the dash ends by snapping back to homePos. Skill 2
 * (state 8) taunts the enemies in the chosen target's lane and may hurt them. Skill 3 (state 9)
 * sets enraged, which strengthens normal hits and the dash until a dash ends. updateAnimation and
 * drawEffects choose frames from the state and timers. Skill 2 picks its target directly or
 * through SkillTargetListener.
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
import com.caldedor.vs4.projectile.Spark;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

import java.util.ArrayList;
import java.util.List;

public class MeleeHero3 extends Unit {
	/**
	 * The constructor copies these into walkFrames, attackFrames and hitFrame; attackWindup also
	 * sets the walk frame thresholds, and attackMidpoint ends the swing rotation in drawEffects.
	 */
	int attackWindup, attackMidpoint, attackRecovery;
	int attackStun;
	/**
	 * In state 10, flyAngle is the sprite rotation and flyType picks the frame: 11 asks
	 * Arrow.spriteFrame, 1 gives frame 6, and any other value gives frame 5.
	 */
	int flyAngle;
	int flyType;
	boolean hasRecovery;
	boolean queuedSkill2;
	boolean skillActive;
	boolean skillPose;
	int skillRecovery;
	int skillWindup;
	/**
	 * Both are recomputed on each updateAnimation call; drawEffects reads spriteFrame in state 9,
	 * so it sees the value from the latest animation pass.
	 */
	int spriteColumn;
	int spriteFrame;
	float homePos;  // 回歸位置。
	RectF hitBox=new RectF();
	/**
	 * Set when skill 3 ends, and cleared when a dash ends, in resetSkill and in cancelSkill.
	 */
	boolean enraged=false;
	/**
	 * Raised when a dash ends and consumed by update once the state is 6.
	 */
	boolean returning=false;  // 回歸狀態。
	/**
	 * Keeps the dash from striking the same enemy twice; cleared at dash end and in cancelSkill.
	 */
	List<Unit> hitTargets=new ArrayList<>();  // 本次衝刺已打過的對手。

	public MeleeHero3(){
		// 本體資訊。
		name= GameState.getActiveContext().getString(R.string.bw);  // 英雄名稱。
		maxHp=2300;
		hp=maxHp;
		moveSpeed=0.6f;
		attackWindup=45;
		walkFrames = attackWindup;
		attackRecovery=90;
		attackFrames = attackRecovery;
		attackMidpoint=30;
		hitFrame = attackMidpoint;
		attackStun=0;
		attackRange=0.00f;
		hasRecovery=true;
		attack=140;
		magicAttack=0;
		defense =15;
		magicDefense=15;
		// 技能資訊。
		skill1Duration=820;
		skill2Duration=1020;
		skill3Duration=600;
		skillWindup=60;
		skillRecovery=60;
	}

	@Override
	public void onHit(Unit unit){
		// Acts only on attackTick 12. Each of the three effects lands a whole multiple, -2 to 2,
		// of the truncated heroSpacing from the hit centre: with heroSpacing 3.7 and nextInt(5) of
		// 4, the offset is 3*2=6.
		if(attackTick==12&&unit!=null){
			// 在目標周圍隨機產生命中特效。
			for(int i=0;i<3;i++){
				int dx=(int)GameRenderer.heroSpacing*(GameRenderer.getRandom().nextInt(5)-2);
				int dy=(int)GameRenderer.heroSpacing*(GameRenderer.getRandom().nextInt(5)-2);
				Projectile.spawn(dx+unit.hitRect.centerX(),dy+unit.hitRect.centerY(),0,null);
			}
			// Enraged hits play louder, stun for 6 and push the unit the way this hero faces.
			if(enraged){
				SoundManager.playSoundWithGain(505,onTeamA,0.8f);
				unit.knockbackRight=facingRight;
				unit.stunTimer=6;
			}else{
				SoundManager.playSoundWithGain(505,onTeamA,0.5f);
			}
		}
	}

	@Override
	public void onHitBy(Unit unit){
		// Same effects, sound and enraged stun as onHit, placed on the unit passed in.
		if(attackTick==12&&unit!=null){
			// 在目標周圍隨機產生命中特效。
			for(int i=0;i<3;i++){
				int dx=(int)GameRenderer.heroSpacing*(GameRenderer.getRandom().nextInt(5)-2);
				int dy=(int)GameRenderer.heroSpacing*(GameRenderer.getRandom().nextInt(5)-2);
				Projectile.spawn(dx+unit.hitRect.centerX(),dy+unit.hitRect.centerY(),0,null);
			}
			if(enraged){
				SoundManager.playSoundWithGain(505,onTeamA,0.8f);
				unit.knockbackRight=facingRight;
				unit.stunTimer=6;
			}else{
				SoundManager.playSoundWithGain(505,onTeamA,0.5f);
			}
		}
	}

	@Override
	public boolean checkHit(boolean friendly,float X,float Y,int atk){  // 觸發。
		// While enraged, attackRange is 0.35 only for this call, damage is scaled by 1.8 (attack
		// 140 becomes 252), and the last argument is fixed at 2 instead of atk.
		if(enraged){
			attackRange=0.35f;  // 攻擊浮空。
			boolean b=attackArea(friendly,X,Y,(int)(attack*1.8f),
					(int)(magicAttack*1.8f),
					1,this, 2);
			attackRange=0.00f;  // 攻擊浮空。
			return b;
		}else{
			return attackArea(friendly,X,Y,attack,magicAttack,1,this,atk);
		}
	}

	@Override
	public void drawEffects(float[]screen_translate,SpriteRenderer renderer){
		// State 3 draws the swing effect. Speed restarts at -10 on stateTime 0 and climbs by one
		// per non-skipped call up to 25, so the effect first swings back, then forward; the angle
		// grows only before attackMidpoint.
		if(state==3){
			// 計算角速度。
			if(stateTime==0){
				swingSpeed=-10;
				swingAngle=0;
			}else{
				if(GameRenderer.skipUpdates==false){
					if(swingSpeed<25){
						swingSpeed++;
					}
				}
			}
			// 計算角度位置。
			if(GameRenderer.skipUpdates==false) {
				if (stateTime < attackMidpoint) {
					swingAngle += swingSpeed;
				}
			}
			// 設定中心點。
			float facing=1.0f;
			if(facingRight== false){
				facing=-1.0f;
			}
			// The effect square is 2*modifier wide, so it is twice as large when enraged; with
			// facing -1, left and right swap, which mirrors the sprite. It is then shifted by
			// swingAngle*unitScale/16 forward, less three heroSpacing, and by three heroSpacing on
			// y.
			float modifier=GameRenderer.heroWidth/4.0f;
			if(enraged){
				modifier= GameRenderer.heroWidth/2.0f;
			}
			hitBox.left= drawRect.centerX()-modifier*facing;
			hitBox.right= drawRect.centerX()+modifier*facing;
			hitBox.bottom= drawRect.centerY()-modifier;
			hitBox.top= hitBox.bottom+modifier*2.0f;
			// 設定偏移。
			hitBox.offset(facing*swingAngle* GameRenderer.unitScale/16-GameRenderer.heroSpacing*3*facing,
					-GameRenderer.heroSpacing*3);
			// 繪製特效。
			int frame=36;
			// Frame 37 is shown once the speed turns positive.
			if(swingSpeed>0){
				frame=37;
			}
			renderer.drawSpriteWithTexCoords(hitBox,1,
					screen_translate, ShaderCompiler.textureProgram,spriteColumn,frame,2,0);
		}else if(state==9){
			// Frame 9 is chosen from tick 15 of skill 3 onward, so index never goes below 0 here.
			if(spriteFrame==9){
				int frame=36;
				int deg=0;
				int index=skill3Duration-skill3Timer-15;
				// Entries 0-39 turn one way and 40-79 the other, doubled when drawn: index 5 reads
				// 10 and turns 20, and index 45 reads 10 and turns -20. Zero entries, and any
				// index from 80 on, use frame 37.
				if(index<80) {
					deg=swingTable[index];
				}
				if(index>=40){
					deg=-deg;
				}
				if(deg==0){
					frame++;
				}
				float facing=1.0f;
				if(facingRight== false){
					facing=-1.0f;
				}
				hitBox.left= drawRect.centerX()-GameRenderer.heroWidth/4.0f*facing;
				hitBox.right= drawRect.centerX()+GameRenderer.heroWidth/4.0f*facing;
				hitBox.bottom= drawRect.centerY();
				hitBox.top= hitBox.bottom+GameRenderer.heroWidth/2.0f;
				hitBox.offset(0,-GameRenderer.heroSpacing);
				renderer.drawSpriteWithTexCoords(hitBox,1,
						screen_translate, ShaderCompiler.textureProgram,spriteBase+1, frame,2,deg*2);
			}
		}
		// 強化狀態標記。
		if(state==3|| state ==6|| state ==1){
			if(enraged){
				float facing=1.0f;
				if(facingRight== false){
					facing=-1.0f;
				}
				hitBox.left= drawRect.centerX()-GameRenderer.heroWidth/4.0f*facing;
				hitBox.right= drawRect.centerX()+GameRenderer.heroWidth/4.0f*facing;
				hitBox.bottom= drawRect.centerY();
				hitBox.top= hitBox.bottom+GameRenderer.heroWidth/2.0f;
				int frame=44;
				if((GameRenderer.updateCount/12)%2==0){
					frame++;
				}
				renderer.drawSpriteWithTexCoords(hitBox,1,
						screen_translate, ShaderCompiler.textureProgram,spriteBase+1, frame,2,0);
			}
		}
	}

	/**
	 * Eighty entries: two blocks of a 20-down-to-2-and-back sweep, each followed by ten zeros,
	 * indexed by drawEffects in state 9.
	 */
	public int[] swingTable=new int[]{
			20,18,16,14,12,10,8,6,4,2,2,4,6,8,10,12,14,16,18,20,20,18,16,14,12,10,8,6,4,2,
			0,0,0,0,0,0,0,0,0,0,
			20,18,16,14,12,10,8,6,4,2,2,4,6,8,10,12,14,16,18,20,20,18,16,14,12,10,8,6,4,2,
			0,0,0,0,0,0,0,0,0,0};
	int swingAngle=0;
	int swingSpeed=0;

	@Override
	public void updateAnimation(float[]screen_matrix,SpriteRenderer renderer){
		super.updateAnimation(screen_matrix,renderer);
		spriteColumn=spriteBase;  // 圖片基準點。
		float deg=0;
		spriteFrame=4;
		if(state==1){
			// Walk splits attackWindup into quarters; with 45, the frame changes at stateTime 11,
			// 22 and 33.
			if(stateTime<attackWindup/4){
				spriteFrame=0;
			}else{
				if(stateTime<attackWindup*2/4){
					spriteFrame=1;
				}else{
					if(stateTime<attackWindup*3/4){
						spriteFrame=2;
					}else{
						spriteFrame=3;
					}
				}
			}
		}else if(state==3){
			// 基礎攻擊。
			if(stateTime<10){
				// Frame 9 runs from stateTime 10 to 59, alternating with 11 every 10 ticks for
				// variant 1.
				spriteFrame=8;
			}else if(stateTime<60){
				if(variant==1&&stateTime/10%2==0){
					spriteFrame=11;
				}else{
					spriteFrame=9;
				}
			}else{
				spriteFrame=8;
			}
		}else if(state==5){
			spriteFrame=6;
			deg=projectileAngle(drawRect);
		}else if(state==7){
			// 衝刺。
			if(skill1Timer>skill1Duration-15){
				// Dash phases by elapsed ticks: 0-14 frame 12; 15-44 frame 13, rotating from 0 up
				// to nearly 90; 45-69 frames 14/15, rotating back to about 32; 70-79 frame 0 of
				// the next column; then 80-399 running frames 1-3 of that column.
				spriteFrame=12;
			}else if(skill1Timer>skill1Duration-45){
				deg=(30-(skill1Duration-skill1Timer-15))/30.0f;
				deg=90.0f*(1.0f-deg*deg);
				spriteFrame=13;
			}else if(skill1Timer>skill1Duration-70){
				spriteFrame=14;
				if((GameRenderer.updateCount/10)%2==0){
					spriteFrame=15;
				}
				deg=(skill1Duration-skill1Timer-45)/30.0f;
				deg=90.0f*(1.0f-deg*deg);
			}else if(skill1Timer>skill1Duration-80){
				spriteFrame=0;
				spriteColumn++;
			}else if(skill1Timer>skill1Duration-400){
				spriteFrame=1;  // 跑步。
				spriteColumn++;
				if((GameRenderer.updateCount/10)%3==0){
					spriteFrame=2;
				}
				if((GameRenderer.updateCount/10)%3==1){
					spriteFrame=3;
				}
				// Only the first running tick, elapsed 80, records homePos.
				if((skill1Timer==skill1Duration-80)){
					homePos= posX;
				}
			}
			if(facingRight){
				deg=-deg;
			}
			skillPose=true;
			untargetable=true;
			if(spriteFrame==1||spriteFrame==2||spriteFrame==3){
				// An enraged run widens drawRect by two heroSpacing on each side and uses frames
				// 5-7.
				if(enraged){
					if(facingRight){
						drawRect.left=drawRect.left-GameRenderer.heroSpacing*2;
						drawRect.right=drawRect.right+GameRenderer.heroSpacing*2;
					}else{
						drawRect.left=drawRect.left+GameRenderer.heroSpacing*2;
						drawRect.right=drawRect.right-GameRenderer.heroSpacing*2;
					}
					drawRect.bottom=drawRect.bottom-GameRenderer.heroSpacing*2;
					drawRect.top=drawRect.top+GameRenderer.heroSpacing*2;
					spriteFrame=spriteFrame+4;
				}
			}
		}else if(state==8){
			if(variant==1&&skill2Timer/10%2==0){
				spriteFrame=11;
			}else{
				spriteFrame=9;
			}
		}else if(state==9){
			spriteColumn++;
			// Frame 8 shows for the first 15 ticks, then frame 9, which drawEffects keys the blade
			// on.
			if(skill3Timer>skill3Duration-15){
				spriteFrame=8;
			}else{
				spriteFrame=9;
			}
			untargetable=true;
		}else if(state==10){
			if(flyType==11){
				spriteFrame=Arrow.spriteFrame(this);
			}else if(flyType!=1){
				spriteFrame=5;
			}else{
				spriteFrame=6;
			}
			deg=flyAngle;
		}
		drawSprite(renderer,drawRect,1,
				screen_matrix, ShaderCompiler.textureProgram,spriteColumn,spriteFrame,deg);
		drawOverlay(screen_matrix,renderer);
	}

	@Override
	public void update(){
		super.update();
		// Movement and the return step are skipped under a special status effect or when updates
		// are skipped.
		if(!StatusEffect.hasSpecialEffect(this)&&GameRenderer.skipUpdates==false) {
			sweepDash();  // 掃衝。
			// The flag is cleared first, so the return runs once per dash.
			if(returning&&state==6){
				returning=false;
				posX= homePos;
				setAction(-1);
				target =null;
			}
		}
	}

	/**
	 * From elapsed tick 80, moves 2*unitScale per call in the facing direction. Leaving
	 * leftX..rightX jumps skill1Timer to skill1Duration-400, the value on which updateSkills ends
	 * the dash.
	 */
	void sweepDash(){
		if(state==7&& skill1Timer <=skill1Duration-80){
			float power=1.0f;
			if(facingRight== false){
				power=-1.0f;
			}
			posX+=power*2.0f* GameRenderer.unitScale;
			boolean breakout=posX> GameRenderer.rightX||
					posX< GameRenderer.leftX;
			if(breakout){
				skill1Timer =skill1Duration-400;
			}
		}
	}

	@Override
	public boolean isBusy(){
		// Returns false while disabled; otherwise it is true only in states 7, 8 and 9.
		boolean busy=false;
		if(isDisabled()==false){
			// Auto-casting applies to a team B unit outside stage types 4, 6 and 8, or to any unit
			// while paused. From states 1, 3 and 6 it tries skill 1, then skill 2 only if an enemy
			// holds this unit's lane slot, then skill 3, setting at most one flag.
			if((!onTeamA&&GameState.stageType!=6&&GameState.stageType!=8&&GameState.stageType!=4)
					|| GameState.paused) {
				if(state ==1||state ==6||state ==3){  // 一般狀態下。
					if(skill1Timer ==0&&skill1Unlocked){
						Log.d("kkk","bw will skill1");
						castSkill1=true;
					}else if(skill2Timer ==0&&skill2Unlocked){
						Log.d("kkk","bw will skill2");
						skillTarget = BattleField.findUnitBySlot(!onTeamA,lane);
						if(skillTarget != null){
							castSkill2=true;
						}
					}else if(skill3Timer ==0&&skill3Unlocked){
						Log.d("kkk","bw will skill3");
						castSkill3=true;
					}
				}
			}
			if(state ==7){
				busy=true;
			}else if(state ==8){
				busy=true;
			}else if(state ==9){
				busy=true;
			}
		}
		return busy;
	}

	@Override
	public void updateSkills(){
		if(state ==7){  // 衝刺。
			if(skill1Timer == skill1Duration){
				skillActive=true;
				SoundManager.playSoundWithGain(171,onTeamA,1);
			}
			// Hits start at elapsed 80, the same tick at which sweepDash starts moving.
			if(skill1Timer <=skill1Duration-80){
				List<Unit> targets=allUnits;
				boolean neg=false;
				boolean hit=false;
				for(int i=0;i<targets.size();i++){
					Unit unit=targets.get(i);
					if(unit.onTeamA!=this.onTeamA){  // 是敵人。
						if(hitTargets.contains(unit)==false){  // 不曾打過。
							if(unit.untargetable==false){
								if(unit.isDead()==false){
									if(unit.untargetable==false){
										// 檢查是否在攻擊範圍內。
										if(inRange(unit,posX,0)){
											if(isInFront(unit)){
												// target is switched to the struck unit only for the
												// attackArea call, then restored.
												Unit tempUnit=target;
												target =unit;
												// The damage scale is 3.5, or 5.5 when enraged, plus
												// 3.5 against a unit in state 10 with hitType 6.
												// Only the enraged case against such a unit reaches
												// 9, giving 1260 magic damage from attack 140.
												float radius=3.5f;
												if(enraged){
													radius=3.5f+2.0f;
												}
												if(unit.state==10&&unit.hitType==6){
													radius=radius+3.5f;
												}
												if(radius>=9){
													NoEndMission.checkNoEndMission(
															this,1);
												}
												// 判定打到
												boolean struck=attackArea(false,posX,0,0,
														(int)(attack*radius),
														3,this, 2);
												hit=hit||struck;
												// A struck unit with stunTimer 0 is knocked back, or
												// hurt with 90, 7, 2 if it is in state 10 with
												// hitType 6; that case also spawns a spark and
												// switches the sound to 177.
												if(struck){
													if(unit.state==10&&unit.hitType==6){
														Spark spark=(Spark)Projectile.spawn(
																unit.hitRect.centerX(),unit.hitRect.centerY(),23,null);
														spark.frame=spriteBase+1;
														neg=true;
													}
													hitTargets.add(unit);  // 對此人打過一次。
													if(unit.untargetable==false) {
														if(unit.stunTimer==0) {
															if(unit.state==10&&unit.hitType==6){
																unit.applyHurt(90,7,2);
															}else{
																unit.applyKnockback(90,1,2,true);
															}
														}else {
															i--;
														}
													}else{
														i--;
													}
												}
												target =tempUnit;
											}
										}
									}
								}
							}
						}
					}
				}
				if(hit){
					if(neg==false){
						SoundManager.playSoundWithGain(505, onTeamA,1);
					}else{
						SoundManager.playSoundWithGain(177,onTeamA,1);
					}
				}
			}
			// At dash end the hero returns to state 6 at homePos, with its rage spent and
			// returning set for update.
			if(skill1Timer == skill1Duration-400){  // 歸位。
				state =6;
				target =null;
				hitTargets.clear();
				posX= homePos;  // 回歸原位。
				returning= true;
				enraged=false;
				skillActive=false;
			}
		}
		if(state ==8){
			if(skill2Timer == skill2Duration){
				SoundManager.playSoundWithGain(172,onTeamA,1);
				GameActivity.activeInstance.showHeroMessage(this,R.string.h_say_bw1);
			}
			// At elapsed 30 the taunt fires, and the skill then ends even when skillTarget is
			// null.
			if(skill2Timer == skill2Duration-30){
				if(skillTarget!=null){
					int tauntTime=30;
					{
						ArrayList<Unit> units=GameState.teamA;
						if(onTeamA){
							units=GameState.teamB;
						}
						ArrayList<Unit> targets=new ArrayList<>();
						boolean richAvatar=false;
						for(int i=0;i<units.size();i++){
							Unit unit=units.get(i);
							if(unit.isDead()==false){
								if(unit.onTeamA!= onTeamA){
									// Collects living, targetable enemies in skillTarget's lane,
									// leaving out units in state 10 with hitType 3, 4 or 5, and
									// passes them to assignTauntTarget with 30.
									if(unit.state!=10||(unit.hitType!=3&&unit.hitType!=4&&unit.hitType!=5)){
										if(unit.untargetable==false){
											if(unit.lane==skillTarget.lane){
												targets.add(unit);
												{
													if(unit.type==25){
														richAvatar=true;
													}
												}
											}
										}
									}
								}
							}
						}
						BattleField.assignTauntTarget(onTeamA,tauntTime,this,targets);
						// If any collected unit has type 25, the damage pass is skipped; otherwise
						// each match with stunTimer 0 is hurt with 300, 6, 0 and gets effect 19
						// for 300.
						if(richAvatar==false){
							boolean firedBlade=false;
							for(int i=0;i<units.size();i++){
								Unit unit=units.get(i);
								if(unit.isDead()==false){
									if(unit.onTeamA!= onTeamA){
										if(unit.state!=10||(unit.hitType!=3&&unit.hitType!=4&&unit.hitType!=5)){
											if(unit.untargetable==false){
												if(unit.lane==skillTarget.lane){
													if(unit.stunTimer==0) {
														unit.applyHurt(
																300,
																6, 0);
														unit.addEffect(
																19, 1, 300);
														unit.tauntSprite =spriteBase+1;
														firedBlade =true;
													}
												}
											}
										}
									}
								}
							}
							if(firedBlade){
								SoundManager.playSoundWithGain(178,onTeamA,1);
							}
						}
					}
				}
				state =6;
				skillTarget =null;
			}
		}
		if(state ==9){
			if(skill3Timer ==skill3Duration){
				SoundManager.playSoundWithGain(173,onTeamA,1);
			}
			// At elapsed 120 the hero returns to state 6 enraged.
			if(skill3Timer ==skill3Duration-120){
				state =6;
				enraged=true;
				target =null;
			}
		}
	}

	@Override
	public void resetSkill(){
		// 狀態復位。
		enraged=false;
		// 自定狀態復位。
		skillTarget =null;  // 技能目標。
		// 技能動作復位。
		skillActive=false;
	}

	@Override
	public void cancelSkill(){
		// 狀態復位。
		enraged=false;
		// 自定狀態復位。
		skillTarget =null;  // 技能目標。
		hitTargets.clear();
		// 技能動作復位。
		super.cancelSkill();
	}

	@Override
	public int getIconRes(){
		return R.drawable.h_bw_f;
	}

	@Override
	public int getSpriteRes(int row){
		int resID=R.drawable.h_bw;
		if(row==2){
			resID=R.drawable.h_bw2;
		}
		return resID;
	}

	@Override
	public int getDescRes(){
		return R.string.bw_d;
	}

	@Override
	public String getTypeName(Context context){
		return context.getString(R.string.hero_type_melee);
	}

	@Override
	public int getSkillNameRes(int skill){  // 技能名。
		// Any value other than 0 or 1 maps to the third skill.
		if(skill==0){
			return R.string.bw_s1_d;
		}else{
			if(skill==1){
				return R.string.bw_s2_d;
			}else{
				return R.string.bw_s3_d;
			}
		}
	}

	@Override
	public int getSkillDescRes(int skill){  // 技能述敘。
		if(skill==0){  // 0 or 1 or 2。
			return R.string.bw_s1_d2;
		}else{  // 1 or 2。
			if(skill==1){
				return R.string.bw_s2_d2;
			}else{  // 2。
				return R.string.bw_s3_d2;
			}
		}
	}

	@Override
	public int getCooldown(){
		return 15;
	}

	@Override
	public void activateSkill(int skill){
		// Candidates come from slots 0-3, skipping empty slots, dead units and units in state 4.
		if(skill==1&&skillTarget==null){  // 若為第二個技能且沒有選擇目標。
			// 要先選定目標。
			ArrayList targets=new ArrayList();
			for(int i=0;i<4;i++){  // 4 位置。
				Unit unit=BattleField.findUnitBySlot(!onTeamA,i);
				if(unit!=null){  // 此位置有人。
					if(unit.isDead()==false){  // 角色存活。
						if(unit.state!=4){
							targets.add(unit);
						}
					}
				}
			}
			// Exactly one candidate is chosen directly; any other count, including none, opens the
			// marker picker.
			if(targets.size()==1){
				// 若是只有一個敵人則直接選定。
				Unit unit=(Unit)targets.get(0);
				if(unit.untargetable==false){
					if(unit.isDead()==false){
						skillTarget =unit;
						if(GameState.stageType==6){
							if(GameRenderer.roundQueued){  // 手動模式。
								queuedSkill2=true;
							}else{
								castSkill2=true;  // 非手動模式。
							}
						}else if(GameState.stageType==3){
							// skillTarget is now set, so this call goes to the base
							// activateSkill(1).
							activateSkill(1);
						}else{
							castSkill2=true;
						}
					}
				}
			}else{
				// 敵人多於一個則要由玩家選取。
				MarkerManager.getInstance().setMarkers(MeleeHero3.this,
						targets, new SkillTargetListener(MeleeHero3.this),0);
			}
		}else{
			super.activateSkill(skill);
		}
	}

	@Override
	public void setSkillIcon(int skill,Context context, ImageView image){
		// Indexes outside 0-2 leave the image unchanged.
		if(skill==0){
			image.setImageResource(R.drawable.sk_bw1);
		}
		if(skill==1){
			image.setImageResource(R.drawable.sk_bw2);
		}
		if(skill==2){
			image.setImageResource(R.drawable.sk_bw3);
		}
	}
}
