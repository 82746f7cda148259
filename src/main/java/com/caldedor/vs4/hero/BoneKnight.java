/*
 * A melee hero whose constructor sets stats scaled by GameState.speedLevel and three skill
 * cooldowns. checkSkills raises the castSkill flags from nearby units and the current target, and
 * updateAction then runs each skill as a timeline keyed on its timer. The code expects each timer
 * to start at the skill's cooldown and count down, so "cooldown minus N" marks N ticks into the
 * skill. updateFrame picks sprite rows and columns from state and timer, and drawSlashes adds
 * skill-2 slash sprites. pendingShake is set in updateAction and consumed once in updateFrame.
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
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;

public class BoneKnight extends Unit{
	/**
	 * Frame-based durations, all divided by speedLevel in the constructor.
	 */
	int attackDuration, skill1Cooldown, skill2Cooldown, skill3Cooldown, attackInterval, attackDelay;
	int baseRow;
	boolean casting;
	int controlAngle;
	int controlType;
	boolean melee;
	int rank;
	boolean rotateAroundCenter;
	boolean rotateSprite;
	boolean skillUsed;
	int spriteCol;
	int spriteRow;
	int spriteVariant;
	
	/**
	 * Highest-hp unit found in the last scan by checkSkills; skill 3 fires only when this is also
	 * the current target.
	 */
	Unit strongestNearby=null;
	/**
	 * Set when skill 3 lands; updateFrame starts one screen shake and clears it, so the shake
	 * happens on the next drawn frame.
	 */
	boolean pendingShake=false;
	
	
	
	public BoneKnight(){
		name=GameState.getActiveContext().getString(R.string.boneknight);
		// Integer division truncates, so at speedLevel 2 attackDuration is 20, attackDelay 15 and
		// skill1Cooldown 300, while moveSpeed is multiplied rather than divided.
		maxHp=2200;hp=maxHp;
		moveSpeed=0.8f*GameState.speedLevel;
		attackDuration=40/GameState.speedLevel;
		walkFrames = attackDuration;
		attackInterval=60/GameState.speedLevel;
		attackFrames = attackInterval;
		attackDelay=30/GameState.speedLevel;
		hitFrame = attackDelay;
		attackKind=0;attackRange=0;
		melee=true;
		attack=200;
		magicAttack=0;
		defense=25;magicDefense=20;
		skill1Cooldown=600/GameState.speedLevel;
		skill1Duration = skill1Cooldown;
		skill2Cooldown=340/GameState.speedLevel;
		skill2Duration = skill2Cooldown;
		skill3Cooldown=6000/GameState.speedLevel;
		skill3Duration = skill3Cooldown;
		rank=1;
		
	}
	
	
	@Override
	public void drawHitEffect(Unit hitUnit){
		
		int heroSpacing3=(int)GameRenderer.heroSpacing;
		int heroSpacing2=(int)GameRenderer.heroSpacing;
		
		// Mirroring the horizontal step makes the same formulas place effects behind the knight
		// whichever way he faces: facing left, bounds.right-heroSpacing3*5 becomes bounds.right+5
		// spacings.
		if(!facingRight){
			heroSpacing3=-heroSpacing3;
		}
		
		
		// One projectile is spawned on each of attackTick 12, 11 and 10, stepping diagonally, and
		// the sound plays only on the first.
		if(attackTick==12){
			Projectile.spawn(bounds.right-heroSpacing3*5,bounds.centerY()+heroSpacing2*1,0,null);
			SoundManager.playSoundWithGain(503, onTeamA, 0.5f);
		}else if(attackTick==11){
			Projectile.spawn(bounds.right-heroSpacing3*4,bounds.centerY()-(int)(heroSpacing2*0.5f),0,null);
		}else if(attackTick==10){
			Projectile.spawn(bounds.right-heroSpacing3*3,bounds.centerY()-heroSpacing2*2,0,null);
		}
		
		
		
		
	}
	
	@Override
	public void markTarget(Unit hitUnit){
		// Dead or missing units get no effect, and lastAttacker is recorded only when the effect
		// is applied.
		if(hitUnit!=null&&!hitUnit.isDead()){
			hitUnit.applyEffect(60, 2, 3);
			hitUnit.lastAttacker=this;
		}
	}
	
	/**
	 * Horizontal slide of the skill-2 slash per animation tick; its 31 entries cover slashState 0
	 * to 30, which the clamp below enforces.
	 */
	final float slashOffsets[]={3,6,9,11,13,15,17,19,20,21,22,23,24,25,26,26,27,27,28,28,28,29,29,29,30,30,30,30,30,30,30};
	/**
	 * Reused every frame instead of allocating a new rect per draw.
	 */
	RectF drawRect=new RectF();
	
	@Override
	public void drawSlashes(float[] image,SpriteRenderer renderer){
		
		//skill2
		if(state==8&&skill2Timer<=skill2Cooldown-30/GameState.speedLevel){
			
			int animationLength=30;
			// The guard above makes this at least 0, because skill2Timer is at most
			// skill2Cooldown-30/speedLevel. At speedLevel 1 with cooldown 340, a timer of 300
			// gives 340-30-300 = 10.
			int slashState=skill2Cooldown-animationLength/GameState.speedLevel-skill2Timer;
			if(slashState>animationLength){slashState=animationLength;}
			
			// The sprite index stays 1 for the first 20 ticks, then advances one per tick to 11 at
			// slashState 30.
			int sprite=1;
			if(slashState>20){
				sprite+=slashState-20;
			}
			drawRect.left=(float) (spriteRect.centerX()-GameRenderer.heroWidth/2f);
			drawRect.right=(float) (spriteRect.centerX()+GameRenderer.heroWidth/2f);
			drawRect.top=spriteRect.top;
			drawRect.bottom=spriteRect.bottom;
			// At slashState 0 the slash sits (3+20)*unitScale/2 to the side and eases out to
			// (30+20)*unitScale/2.
			float slashOffset=(slashOffsets[slashState]+20)*GameRenderer.unitScale/2f;
			drawRect.offset(slashOffset,0);
			
			
			if(spriteVariant==1){
				renderer.drawSpriteRotated(drawRect, sprite, image, ShaderCompiler.textureProgram, spriteRow, 3, 0);
			}else{
				renderer.drawSpriteRotated(drawRect, sprite, image, ShaderCompiler.textureProgram, spriteRow, 2, 0);
			}
			
			// mirrored slash on the other side
			drawRect.left=(float) (spriteRect.centerX()+GameRenderer.heroWidth/2f);
			// Left and right are swapped relative to the first slash and the offset is negated, so
			// the second copy is placed on the opposite side of the body.
			drawRect.right=(float) (spriteRect.centerX()-GameRenderer.heroWidth/2f);
			drawRect.offset(-slashOffset,0);
			
			if(spriteVariant==1){
				renderer.drawSpriteRotated(drawRect, sprite, image, ShaderCompiler.textureProgram, spriteRow, 3, 0);
			}else{
				renderer.drawSpriteRotated(drawRect, sprite, image, ShaderCompiler.textureProgram, spriteRow, 2, 0);
			}
			
			
			
			
		}
		
		
	}
	
	@Override
	public void updateFrame(float[] image,SpriteRenderer renderer){
		
		super.updateFrame(image,renderer);
		
		float tempSlashPos=0;
		
		// Each frame starts from the idle cell (column 4, or column 0 for variant 1) on baseRow
		// before the state overrides it.
		spriteRow=baseRow;
		spriteCol=4;
		if(spriteVariant==1){
			spriteCol=0;
		}
		
		if(state==1){
			if(spriteVariant==0){
				spriteCol=attackColumn();
			}else{
				
				// Variant 1 walks through columns 3,1,2,1 in quarters of walkFrames. With
				// walkFrames 40, stateTime 15 gives column 1 and 25 gives column 2.
				if(stateTime>walkFrames*3/4f){
					spriteCol=1;
				}else if(stateTime>walkFrames*2/4f){
					spriteCol=2;
				}else if(stateTime>walkFrames*1/4f){
					spriteCol=1;
				}else{
					spriteCol=3;
				}
			}
		}else if(state==3){
			spriteCol=moveColumn();
			// Movement frames live on the row below baseRow, and moveColumn values are remapped to
			// columns of that row.
			spriteRow++;
			if(spriteCol==4){
				spriteCol=15;
			}
			if(spriteCol==5){
				if(spriteVariant==1){
					spriteCol=14;
				}else{
					spriteCol=14;
				}
			}
			
			if(spriteCol==6){
				if(spriteVariant==1){
					spriteCol=10;
				}else{
					spriteCol=13;
				}
			}
			if(spriteCol==8){
				if(spriteVariant==1){
					spriteCol=0;
				}else{
					spriteCol=4;
				}
				// Column 8 returns to the idle cell on baseRow.
				spriteRow--;
			}
		}else if(state==7){//skill1
			// Before cooldown-90 the wind-up alternates two columns every 10/speedLevel ticks.
			// After it there is one swing frame, then a held frame from cooldown-105.
			if(skill1Timer<=skill1Cooldown-90/GameState.speedLevel){
				if(skill1Timer<=skill1Cooldown-105/GameState.speedLevel){
					if(spriteVariant==1){
						spriteCol=14;
					}else{
						spriteCol=15;
					}
				}else{
					if(spriteVariant==1){
						spriteCol=10;
					}else{
						spriteCol=14;
					}
				}
			}else{
				if(skill1Timer/(10/GameState.speedLevel)%2==0){
					if(spriteVariant==1){
						spriteCol=8;
					}else{
						spriteCol=12;
					}
				}else{
					if(spriteVariant==1){
						spriteCol=12;
					}else{
						spriteCol=13;
					}
				}
			}
			
			// Also moves spriteRect down; the returned value is used as the rotation passed to
			// drawBody.
			tempSlashPos=computeSlashOffset(spriteRect);//offset
			rotateSprite=true;rotateAroundCenter=true;
		}else if(state==8){//skill2
			spriteRow++;
			if(skill2Timer<=skill2Cooldown-30/GameState.speedLevel){
				if(spriteVariant==1){
					spriteCol=2;
				}else{
					spriteCol=1;
				}
			}else{
				spriteCol=0;
			}
		}else if(state==9){//skill3
			spriteRow++;
			// Skill-3 phases in order: alternating charge frames every 15/speedLevel ticks until
			// cooldown-120, then two strike frames, then the idle cell from cooldown-180.
			if(skill3Timer<=skill3Cooldown-180/GameState.speedLevel){
				if(spriteVariant==1){
					spriteCol=0;
				}else{
					spriteCol=4;
				}
				spriteRow--;
			}else if(skill3Timer<=skill3Cooldown-150/GameState.speedLevel){
				if(spriteVariant==1){
					spriteCol=6;
				}else{
					spriteCol=7;
				}
			}else if(skill3Timer<=skill3Cooldown-120/GameState.speedLevel){
				if(spriteVariant==1){
					spriteCol=4;
				}else{
					spriteCol=6;
				}
			}else{
				if((skill3Cooldown-skill3Timer)/(15/GameState.speedLevel)%2==0){
					if(spriteVariant==1){
						spriteCol=12;
					}else{
						spriteCol=8;
					}
				}else{
					if(spriteVariant==1){
						spriteCol=13;
					}else{
						spriteCol=9;
					}
				}
			}
			
			if(pendingShake){
				// Consumes the flag set by updateAction so the shake starts only once per hit.
				renderer.startShake(1, 30);
				pendingShake=false;
			}
			
		}else if(state==10){
			if(controlType==11){
				spriteCol=Arrow.spriteFrame(this);
			}else if(controlType==1){
				spriteCol=6;
			}else{
				spriteCol=5;
			}
			
			// While controlled, the stored control angle replaces the slash rotation.
			tempSlashPos=controlAngle;
		}else if(state==5){
			spriteCol=6;
			tempSlashPos=computeTilt(spriteRect);//offset
		}
		this.drawBody(renderer, spriteRect,1,image, ShaderCompiler.textureProgram, spriteRow, spriteCol, tempSlashPos);//offset
		
		// Some frames span two sheet cells; the extra cell is drawn next to the body and
		// spriteRect is moved back, so later draws see the original rect.
		if(spriteVariant==0){
			if(spriteRow==baseRow+1&&(spriteCol==15||spriteCol==14||spriteCol==8||spriteCol==9)
					||(spriteRow==baseRow&&spriteCol==14)){
				spriteRect.offset(0,GameRenderer.heroWidth);
				// Variant 0 draws the cell four columns to the left one heroWidth lower.
				renderer.drawSpriteRotated(spriteRect, 1, image, ShaderCompiler.textureProgram, spriteRow, spriteCol-4, tempSlashPos);//offset
				spriteRect.offset(0,-GameRenderer.heroWidth);
			}
		}else if(spriteVariant==1){
			
			// Variant 1 places side cells by facing, so the extra cell stays on the same side of
			// the body when mirrored.
			float dirs=1;
			if(!facingRight){
				dirs=-1;
			}
			
			if(spriteRow==baseRow+1&&(spriteCol==15||spriteCol==12||spriteCol==13)){
				spriteRect.offset(0,GameRenderer.heroWidth);
				renderer.drawSpriteRotated(spriteRect, 1, image, ShaderCompiler.textureProgram, spriteRow, spriteCol-4, tempSlashPos);//offset
				spriteRect.offset(0,-GameRenderer.heroWidth);
			}else if(spriteRow==baseRow&&(spriteCol==8||spriteCol==10||spriteCol==12||spriteCol==14)||
					(spriteRow==baseRow+1&&(spriteCol==4||spriteCol==6))){
				spriteRect.offset(dirs*GameRenderer.heroWidth,0);
				renderer.drawSpriteRotated(spriteRect, 1, image, ShaderCompiler.textureProgram, spriteRow, spriteCol+1, tempSlashPos);//offset
				spriteRect.offset(dirs*-GameRenderer.heroWidth,0);
			}else if(spriteRow==baseRow+1&&(spriteCol==2)){
				spriteRect.offset(dirs*-GameRenderer.heroWidth,0);
				renderer.drawSpriteRotated(spriteRect, 1, image, ShaderCompiler.textureProgram, spriteRow, spriteCol-1, tempSlashPos);//offset
				spriteRect.offset(dirs*GameRenderer.heroWidth,0);
			}
		}
		
		drawOverlay(image, renderer);
	}
	
	@Override
	public boolean checkSkills(){
		boolean skillOk=false;

		
		if(!isStunned()){
			
			// Automatic casting applies to team-B units outside stage types 4, 6 and 8, or to any
			// unit while the game is paused.
			if(!onTeamA&&GameState.stageType!=6&&GameState.stageType!=8&&GameState.stageType!=4
					|| GameState.paused){
				// Decisions are made only when idle, attacking, or on the first tick of movement,
				// so a running skill is never re-triggered mid-animation.
				if(state==1
						||state==6
						||(state==3&&stateTime==0)){
					if(skill1Timer==0&&skill1Unlocked){
						Unit nearest=findNearestUnit();
						if(nearest!=null){

							float distX=Math.abs(posX-nearest.posX);
							// Skill 1 needs an opposing unit within 1.5 hero widths horizontally.
							if(nearest!=null&&nearest.onTeamA!=onTeamA&&distX<GameRenderer.heroWidth*1.5){
								castSkill1=true;
							}
						}
					}
					
					if(target!=null&&skill2Timer==0&&skill2Unlocked){
						castSkill2=true;
					}
					
		 
					// remember the unit with the most hp
					strongestNearby=null;
					for(int i=0;i<nearbyUnits.size();i++){
						Unit newHero=(Unit)nearbyUnits.get(i);
						if(strongestNearby==null){
							strongestNearby=newHero;
						}else {
							// Strict comparison keeps the first unit found when hp values tie; an
							// empty list leaves strongestNearby null and blocks skill 3.
							if(strongestNearby.hp<newHero.hp){
								strongestNearby=newHero;
							}
						}
					}
					
					
					
					if(target!=null&&strongestNearby==target&&skill3Timer==0&&skill3Unlocked
							&&target.hp>400){
						castSkill3=true;
					}
					

				}
			}
			
			
			
			// Returns true while any skill state is active.
			if(state==7){//skill1 
				skillOk=true;
			}else if(state==8){//skill2
				skillOk=true;
			}else if(state==9){//skill3
				skillOk=true;
			}
		}
		
		return skillOk;
	}
	
	
	@Override
	public void updateAction(){
		if(state==7){
			casting=true;
			if(skill1Timer==skill1Cooldown){
				SoundManager.playSoundWithGain(11, onTeamA, 1);
			}
			skillUsed=true;
			// At speedLevel 1: sound at 600, strike at 480, back to state 6 at 450. The three
			// projectiles spawn only if dealDamage reports a hit.
			if(skill1Timer==skill1Cooldown-120/GameState.speedLevel){
				target=findTarget();
				if(dealDamage(false,0,0,(int)(attack*2.5f),0,3,this,2)){
					int heroSpacing3=(int)GameRenderer.heroSpacing;
					int heroSpacing2=(int)GameRenderer.heroSpacing;
					
					if(!facingRight){
						heroSpacing3=-heroSpacing3;
					}
					Projectile.spawn(bounds.right-heroSpacing3*3,bounds.centerY()+heroSpacing2*4,0,null);
					Projectile.spawn(bounds.right-heroSpacing3*1,bounds.centerY()+heroSpacing2*1,0,null);
					Projectile.spawn(bounds.right,bounds.centerY()-heroSpacing2*2,0,null);
					
					SoundManager.playSoundWithGain(503, onTeamA, 1);
				}
				SoundManager.playSoundWithGain(17, onTeamA, 1);
			}
			
			if(skill1Timer==skill1Cooldown-150/GameState.speedLevel){
				state=6;casting=false;
				// A target killed by the strike is dropped so the next state picks a new one.
				if(target!=null&&!target.alive){
					target=null;
				}
			}
		}else if(state==8){
			if(skill2Timer==skill2Cooldown){
				SoundManager.playSoundWithGain(12, onTeamA, 1);
			}
			
			
			// The strike lands 30/speedLevel ticks in; the sign of shieldAttackOffset flips with
			// facing before being used for the position and width passed to dealDamage.
			if(skill2Timer==skill2Cooldown-30/GameState.speedLevel){
				float shieldAttackOffset=GameRenderer.heroWidth/2f;
				
				if(facingRight){
					shieldAttackOffset=-shieldAttackOffset;
				}
				
				if(dealDamage(true,posX+2*shieldAttackOffset,Math.abs(3*shieldAttackOffset),(int)(attack*2.5f),0,3,this,2)){
					Log.d("kkk","bk sk2 dmg hit. "+(int)(attack*2.5f));
					SoundManager.playSoundWithGain(503, onTeamA, 1);
				}
			}
			// Skill 2 ends 60/speedLevel ticks in and refreshes the target.
			if(skill2Timer==skill2Cooldown-60/GameState.speedLevel){
				state=6;
				target=findTarget();
			}
		}else if(state==9){
			if(skill3Timer==skill3Cooldown){
				SoundManager.playSoundWithGain(13, onTeamA, 1);
			}
			if(skill3Timer==skill3Cooldown-120/GameState.speedLevel){
				
				// attackRange is widened only for this dealDamage call and reset to 0 right after.
				attackRange=0.5f;
				if(target==null){
					target=findTarget();
				}
				// Attack 200 against a target with 3000 maxHp gives 800+900=1700; the float sum
				// truncates back to int, and it is split into two halves of 850 passed as separate
				// amounts.
				int dmg=(int)(attack*4);
				if(target!=null){
					dmg+=target.maxHp*0.3f;
				}
				
				GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_bk1);
				
				boolean hit=dealDamage(true,posX,0,dmg/2,dmg/2,3,this,3);
				attackRange=0;
				if(hit){
					if(target!=null){
						
						// This branch runs only for targets above 4000 maxHp.
						if(target.maxHp*0.3f>1200){
							NoEndMission.checkNoEndMission(this, 1);
						}
						
						target.applyEffect(0,3,0);
						target.knockbackRight=facingRight;
					}
					int heroSpacing3=(int)GameRenderer.heroSpacing;
					int heroSpacing2=(int)GameRenderer.heroSpacing;
					
					if(!facingRight){
						heroSpacing3=-heroSpacing3;
					}
					// Each offset is nextInt(11)-3, giving -3 to 7 half-spacings, so the ten
					// projectiles scatter unevenly around the impact point.
					for(int i=0;i<10;i++){
						Projectile.spawn(
								bounds.right-(int)(0.5f*heroSpacing3*(GameRenderer.getRandom().nextInt(11)+2-5)),
								bounds.centerY()+(int)(0.5f*heroSpacing2*(GameRenderer.getRandom().nextInt(11)+2-5)),
								0,null);
					}
					SoundManager.playSoundWithGain(509, onTeamA, 1);
					pendingShake=true;
				}
				SoundManager.playSoundWithGain(18, onTeamA, 1);
			}
			// Skill 3 ends 210/speedLevel ticks in, after the strike at 120.
			if(skill3Timer==skill3Cooldown-210/GameState.speedLevel){
				state=6;
				target=findTarget();
			}
		}
		
	}
	/**
	 * Maps the first 120/speedLevel ticks of skill 1 onto a tilt that sweeps from +10 to -10,
	 * mirrored by facing. Halfway through, relativeLen is 0.5 and the tilt is 0; later ticks stay
	 * clamped at -10. It also shifts the given rect down by 3*unitScale each call.
	 */
	public float computeSlashOffset(RectF rect){
		int totalLen=120/GameState.speedLevel;
		int remainLen=skill1Cooldown-skill1Timer;
		if(remainLen>=totalLen){
			remainLen=totalLen;
		}
		float relativeLen=(float)remainLen/(120f/GameState.speedLevel);
		
		int dir=1;
		if(!facingRight){
			dir=-1;
		}
		float deviation=10;
		float offset=deviation-relativeLen*deviation*2;
		rect.offset(0,(int)(GameRenderer.unitScale*3f));
		
		return dir*offset;
	}
	@Override
	public boolean isActionable(){
		
		// Skill 1 (state 7) stays actionable while skills 2 and 3 do not.
		return state==6||state==1||state==4
				||(state==7);
	}
	
	
	@Override
	public void onSpawn(){
		super.onSpawn();
		// On stage type 7, team-B knights get four status effects lasting 9999.
		if(GameState.stageType==7&&!onTeamA){
			StatusEffect.apply(this, 14, 0, 9999);
			StatusEffect.apply(this, 16, 0, 9999);
			StatusEffect.apply(this, 15, 0, 9999);
			StatusEffect.apply(this, 11, 0, 9999);
		}
		
		
		
	}
	
	@Override
	public int getFaceRes(){
		return R.drawable.h_bk_f;
	}
	
	@Override
	public int getImageRes(int idx){
		// Only index 2 selects the second sheet; every other index falls back to the default
		// sheet.
		if(idx==2){
			return R.drawable.h_bk2; 
		}else{
			return R.drawable.h_bk;
		}
	}
	
	@Override
	public int getDescRes(){
		return R.string.boneknight_d;
	}
	
	
	@Override
	public String getTypeName(Context context){
		return context.getString(R.string.hero_type_melee);
	}
	
	@Override
	public int getSkillNameRes(int idx){
		// Index 0 and 1 map to skills one and two; any other value returns the third skill's text.
		if(idx==0){
			return R.string.boneknight_s1_d;
		}else if(idx==1){
			return R.string.boneknight_s2_d;
		}else{
			return R.string.boneknight_s3_d;
		}
	}
	
	@Override
	public int getSkillDetailRes(int idx){
		if(idx==0){
			return R.string.boneknight_s1_d2;
		}else if(idx==1){
			return R.string.boneknight_s2_d2;
		}else{
			return R.string.boneknight_s3_d2;
		}
	}
	
	@Override
	public int getCategory(){
		return 0;
	}
	
	@Override
	public void setSkillImage(int id,Context context,ImageView imageView){
		
		// Ids other than 0, 1 and 2 leave the image view unchanged.
		if(id==0){
			imageView.setImageResource(R.drawable.sk_bk1);
		}
		if(id==1){
			imageView.setImageResource(R.drawable.sk_bk2);
		}
		if(id==2){
			imageView.setImageResource(R.drawable.sk_bk3);
		}
	}
}
