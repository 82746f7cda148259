/*
 * Defines a melee tank hero. The constructor sets fixed stats and three skill durations.
 * isAttacking decides, for AI-run units, when to raise castSkill1 to castSkill3. updateSkill fires
 * each skill's timed events by comparing a countdown timer with its duration, and draw picks
 * sprite frames from the same timers. Skill 1 (state 7) strikes three times and pulls units
 * through pushTarget, and draw later uses their pullLevel to displace held enemies. When skill 1
 * ends it stores an ally in linkedUnit, which the skill 2 and skill 3 triggers and the skill 3
 * blow all read.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.SparkTrail;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class MeleeTankHero2 extends Unit{
	int startX, endX, endY, skillFrames, idleFrames;
	int animCycle;
	int animTick;
	java.util.ArrayList children;
	boolean isCharging;
	boolean isLocked;
	Unit linkedUnit;
	/**
	 * Refers to the same RectF object that drawRect held at construction, so every offset below
	 * moves that rectangle itself.
	 */
	final RectF renderRect = drawRect;
	int spriteIndex;
	int spriteStyle;
	int statusType;
	public int targetIndex;
	/**
	 * Scratch rectangle for skill 3's second sprite, copied from renderRect each time so the main
	 * rectangle is not moved further.
	 */
	RectF extraRect = new RectF();
	public MeleeTankHero2(){
		Context con=GameState.getActiveContext();
		name= con.getString(R.string.zhangfei);
		maxHp =2900;
		hp = maxHp;
		moveSpeed = 0.4f;
		walkFrames = 30;
		skillFrames = 60;
		attackFrames = skillFrames;
		idleFrames = 30;
		hitFrame = idleFrames;
		attackKind = 0;
		attackRange = 0;
		frontLine = true;
		attack = 200;
		magicAttack = 0;
		defense = 20;
		magicDefense = 0;
		startX = 540;
		// The skill timers count down from these durations: updateSkill leaves state 7 at 540-180,
		// state 8 at 1200-90 and state 9 at 900-60.
		skill1Duration = startX;
		endX=1200;
		skill2Duration = endX;
		endY = 900;
		skill3Duration = endY;
	}
	@Override
	public void drawAttackEffect(Unit target){
		int ww = (int)GameRenderer.heroSpacing;
		int hh = (int)GameRenderer.heroSpacing;
		if(!this.facingRight) {ww=-ww;}
		// Only on attack tick 12, three type-0 projectiles are spawned on a diagonal three, one
		// and zero spacings back from bounds.right; ww is negated when facing left, so the pattern
		// mirrors.
		if(attackTick==12){
           Projectile.spawn(bounds.right-ww*3,bounds.centerY()+hh*4,0,null);
           SoundManager.playSoundWithGain(504, onTeamA, 0.5f);
           Projectile.spawn(bounds.right-ww,bounds.centerY()+hh,0,null);
           Projectile.spawn(bounds.right,bounds.centerY()-hh*2,0,null);
         }
	}
	@Override
	public void pushTarget(Unit target){
		if (target == null||target.dead||target.isDead())return;
		// Only targets that pass these team, type and stage checks are pulled; every other target
		// instead gets three type-0 projectiles spread 12 unitScale apart below its centre.
		if (target.teamId == teamId &&target.type !=300 &&target.pushSpeed == 0&&
				(GameState.stageType !=1&&!target.isProtected
				|| GameState.stageType ==1
				 &&target.type !=4 &&target.type !=5&&target.type !=7 &&target.type !=6
				&&target.type !=3&&target.type !=8 &&target.type !=11 &&target.type !=10 &&target.type !=9
				 &&target.type !=17&&target.type !=14 &&target.type !=16 &&target.type !=25&&target.type !=13
				 &&target.type !=27&&target.type !=26 &&target.type !=22&&target.type !=21
	             &&target.type !=20 &&target.type !=19&&target.type !=2 &&target.type !=23
	             &&target.type !=1&&target.type !=18&&target.type !=28&&target.type !=267
	             || GameState.stageType ==4 &&target.type ==300
	             || GameState.stageType ==7&&target.type !=16&&target.type !=9))
		  {
          // the pull lasts longer the earlier it happens in the charge
          int pullDur=this.skill1Timer-(skill1Duration-(12*2+9)*5)+60;
          // With skill1Duration 540, pullDur is skill1Timer minus 315: a pull at timer 540 lasts
          // 225, one at timer 375 lasts only 60, and a pull of exactly 60 does not mark the target
          // held.
          if (target.tryPull(pullDur,4, 0.0f)) {
        	 if(pullDur!=60)target.held=true;
             target.pullSource = this;
             // pullLevel runs 4, 3, 2, 1 and repeats, because updateSkill resets targetIndex to 3
             // when skill 1 starts; draw scales the held unit's displacement by it.
             target.pullLevel = targetIndex+1;
             targetIndex--;
             if(targetIndex<0){targetIndex=3;}
           }
		  } else {
            Projectile.spawn(target.bounds.centerX() - GameRenderer.unitScale * 12,
            		target.bounds.centerY() + GameRenderer.unitScale * 12, 0, null);
            Projectile.spawn(target.bounds.centerX(),
            		target.bounds.centerY() + GameRenderer.unitScale * 12, 0, null);
            Projectile.spawn(target.bounds.centerX() + GameRenderer.unitScale * 12,
            		target.bounds.centerY() + GameRenderer.unitScale * 12, 0, null);
		  }
	}
	@Override
	public boolean isSpecialAttacking() {
	   return state == 9;
	}
	@Override
	public void draw(float[] effect, SpriteRenderer renderer){
		super.draw(effect,renderer);
		// animTick starts equal to animCycle each frame; branches below bump it, and later checks
		// compare it with animCycle to tell whether a bump happened.
		animTick=animCycle;
		if(this.spriteStyle==1) {this.spriteIndex=0;} else {this.spriteIndex=8;}
		float angle = 0;
		if (state == 1) {
			if(this.spriteStyle==1) {
			walkFrames = 60;
			  // In style 1 the 60-frame walk is split into quarters: stateTime 0 to 14 shows 2, 15
			  // to 29 shows 1, 30 to 44 shows 2, and 45 onward shows 3.
			  if((float)stateTime/walkFrames >= 0.75f) {
	               spriteIndex = 3;
	          } else if((float)stateTime/walkFrames >= 0.5f) {
	               spriteIndex = 2;
	          } else if((float)stateTime/walkFrames >= 0.25f) {
	           spriteIndex = 1;
	          }else{
	        	  spriteIndex = 2;
	          }
			}
			else {spriteIndex = getIdleSprite();}
			 
		} else if (state == 3) {
          float ww = (int)GameRenderer.heroSpacing;
          if(this.facingRight) {ww*=-1f;}
		     if(this.spriteStyle==1) {
		      // With attackFrames 60, style 1 shows 11 below stateTime 20, 4 from 20 and 5 from
		      // 40, always shifted one and a half spacings.
		      if(stateTime >= attackFrames*2/3f) {
		        spriteIndex = 5;
		      } else if(stateTime >= attackFrames*1.0f/3) {
		        spriteIndex = 4;
		      }else{
		    	  spriteIndex = 11;
		      }
		      renderRect.offset(-ww*1.5f, 0.0f);
		     }
		     else {
		    	  spriteIndex = getAttackSprite();
		 	     // Other styles show 8 below 12, 11 from 12, 4 from 30 and 5 from 48; only 4 and 5
		 	     // are shifted.
		 	     if(stateTime >= attackFrames*4/5f) {
				        spriteIndex = 5;
				      } else if(stateTime >= attackFrames*2/4f) {
				        spriteIndex = 4;
				      }else if(stateTime >= attackFrames*1.0f/5) {
				    	  spriteIndex = 11;
				        }else{
				    	  spriteIndex = 8;
					      }
				       if(spriteIndex!= 8&&spriteIndex!= 11 ) {renderRect.offset(-ww*1.5f, 0.0f);}
			      }
		 
		}else if (state == 7) {
			// three strike cycles of 60 frames each
			if(skill1Timer> skill1Duration-15) {
				animTick++;
	    		spriteIndex = 8;
	    	}else if(skill1Timer> skill1Duration-30) {
	    		animTick++;
	    		spriteIndex =10;
			}else if(skill1Timer> skill1Duration-45) {
	    		spriteIndex =12;
			}else if(skill1Timer> skill1Duration-60) {
	    		spriteIndex =14;
	    	}else if(skill1Timer> skill1Duration-75) {
	    		animTick++;
	    		spriteIndex = 8;
	    	}else if(skill1Timer> skill1Duration-90) {
	    		animTick++;
	    		spriteIndex =10;
			}else if(skill1Timer> skill1Duration-105) {
	    		spriteIndex =12;
			}else if(skill1Timer> skill1Duration-120) {
	    		spriteIndex =14;
	    	}else if(skill1Timer> skill1Duration-135) {
	    		animTick++;
	    		spriteIndex = 8;
	    	}else if(skill1Timer> skill1Duration-150) {
	    		animTick++;
	    		spriteIndex =10;
			}else if(skill1Timer> skill1Duration-165) {
	    		spriteIndex =12;
			}else {
	    		spriteIndex =14;
	    		}
		}else if(state == 8){
			animTick++;
			// Bands of 15 ticks show 0 to 3, then 10-tick bands show 4 and 5, and 7 holds from
			// duration minus 80 until updateSkill ends the skill at minus 90.
			if(skill2Timer> skill2Duration-15) {
				spriteIndex = 0;
			}else if(skill2Timer> skill2Duration-30) {
				spriteIndex = 1;
			}else if(skill2Timer> skill2Duration-45) {
				spriteIndex = 2;
			}else if(skill2Timer> skill2Duration-60) {
				spriteIndex = 3;
			}else if(skill2Timer> skill2Duration-70) {
				spriteIndex = 4;
			}else if(skill2Timer> skill2Duration-80) {
				spriteIndex = 5;
			}else {
				spriteIndex = 7;
			}
			// In style 1, frames 5 and 7 move one spacing against the facing direction and 0.3
			// spacing up.
			if(spriteStyle==1 && (spriteIndex==5||spriteIndex==7)) {
				float shift = (int)GameRenderer.heroSpacing*1.0f;
				float dx = facingRight ? -shift : shift;
				renderRect.offset(dx, -GameRenderer.heroSpacing*0.3f);
			}
		}else if (state == 9) {
			int ww = (int)GameRenderer.heroSpacing;
			int dir = -1;
			if(facingRight) {
				ww = -ww;
				dir = 1;
			}
			animTick++;
			// For the first 20 ticks the rectangle sits four spacings toward the facing side with
			// sprite 11. After that it moves four spacings the other way, and the next sprite
			// index is also drawn in extraRect, one heroWidth toward the facing side.
			if(skill3Timer> skill3Duration-20) {
				renderRect.offset(-ww*4, 0.0f);
				spriteIndex = 11;
			}else if(skill3Timer> skill3Duration-40) {
				renderRect.offset(ww*4, 0.0f);
				spriteIndex = 12;
				extraRect.top = renderRect.top;
				extraRect.bottom = renderRect.bottom;
				extraRect.left = renderRect.left;
				extraRect.right = renderRect.right;
				extraRect.offset((int)(dir*GameRenderer.heroWidth), 0.0f);
				drawSprite(renderer, extraRect, 1, effect, ShaderCompiler.textureProgram, animTick, spriteIndex+1, 0.0f);
			}else {
				renderRect.offset(ww*4, 0.0f);
				spriteIndex = 14;
				extraRect.top = renderRect.top;
				extraRect.bottom = renderRect.bottom;
				extraRect.left = renderRect.left;
				extraRect.right = renderRect.right;
				extraRect.offset((int)(dir*GameRenderer.heroWidth), 0.0f);
				drawSprite(renderer, extraRect, 1, effect, ShaderCompiler.textureProgram, animTick, spriteIndex+1, 0.0f);
			}
		}else if (state == 10) {
			if(statusType==11) {
				spriteIndex = Arrow.spriteFrame(this);
			}else if(statusType!=1) {
				spriteIndex = 9;
			}else {
				spriteIndex = 10;
			}
			angle = this.angle;
		}else if (state == 5) {
			spriteIndex = 10;
			angle = computeAngle(renderRect);
		}
        // Index 10 is lifted two spacings only when no branch bumped animTick this frame and
        // updates are not skipped.
        if(spriteIndex==10&&animTick==animCycle&&!GameRenderer.skipUpdates) 
        {
           renderRect.offset(0f,-GameRenderer.heroSpacing *2f);
        }
		
		if(this.state == 7) {
		  if(spriteIndex!=12&& spriteIndex!=14&&spriteIndex!=8) {
            float ww=(int)(!this.facingRight?1.0f:-1.0f)*GameRenderer.heroWidth/4.0f;
            if(this.spriteStyle==1) {
                ww*=0.35f;
                renderRect.offset(ww,0.0f);
            }else{
                renderRect.offset(ww,0.0f);
            }
            drawSprite(renderer, renderRect, 1, effect, ShaderCompiler.textureProgram, animTick, spriteIndex, angle);
            renderRect.offset(0.0f,(int)GameRenderer.heroWidth);
            drawSprite(renderer, renderRect, 1, effect, ShaderCompiler.textureProgram, animTick, spriteIndex-4, angle);
            renderRect.offset(-ww,-(int)GameRenderer.heroWidth);
		  }else{
		  float dir;
		  if(!this.facingRight) {
			  dir = 1.0f;
		  }else {
			  dir = -1.0f;
		  }
		  // Frames 8, 12 and 14 are drawn as two halves. With dir 1, the rect moves +W/2 for the
		  // index and -W for index plus 1, and the last offset of +W/2 returns it to the start.
		  float ww=(int)dir*GameRenderer.heroWidth/2.0f;
		  renderRect.offset(ww,0.0f);
		  drawSprite(renderer, renderRect, 1, effect, ShaderCompiler.textureProgram, animTick, spriteIndex, angle);
		  renderRect.offset((int)(GameRenderer.heroWidth*-dir),0.0f);
		  drawSprite(renderer, renderRect, 1, effect, ShaderCompiler.textureProgram, animTick, spriteIndex+1, angle);
		  renderRect.offset(-ww-(int)(GameRenderer.heroWidth*-dir),0.0f);
		  }
		   // Units on the other team pulled by this unit are redrawn displaced along their own
		   // angle: x is cos(angle) times 10 unitScale times pullLevel, and y is a third of the
		   // sine term. At angle 0 and level 4 that is 40 unitScale across. Their drawRect shift
		   // is taken back after drawing, and held stays set only while stateTime is below
		   // holdDuration minus 60.
		   children = onTeamA ? GameState.teamB : GameState.teamA;
		   for (int index = 0; index < children.size(); index++) {
	            Unit hero2 = (Unit) children.get(index);
		    if (hero2.held && hero2.pullSource == this) {
		       hero2.held = false;
		       float speedX = (float)Math.cos(Math.toRadians(hero2.angle))*GameRenderer.unitScale*10.0f*hero2.pullLevel;
		       float speedY = (float)Math.sin(Math.toRadians(hero2.angle))*GameRenderer.unitScale*10.0f*hero2.pullLevel/3.0f;
		       hero2.pullOffsetX = speedX;
		       hero2.pullOffsetY = speedY;
		       hero2.draw(effect,renderer);
		       
		       hero2.drawRect.offset(-speedX, -speedY);
		       if (hero2.stateTime < hero2.holdDuration - 60) {
		          hero2.held = true;
		       } else {
		         hero2.held = false;
		         hero2.pullOffsetX = 0;
		         hero2.pullOffsetY = 0;
		       }
		    }
		  }
		}else{
			drawSprite(renderer, renderRect, 1, effect, ShaderCompiler.textureProgram, animTick, spriteIndex, angle);
		  // A second sprite, index minus 4, is drawn one heroWidth lower for index 11 with
		  // animTick unbumped, or for index 10 with animTick bumped once.
		  if(spriteIndex == 11 && animTick==animCycle||spriteIndex == 10 && animTick==animCycle+1) {
		    renderRect.offset(0.0f,GameRenderer.heroWidth);
		    renderer.drawSpriteRotated(renderRect, 1, effect, ShaderCompiler.textureProgram, animTick,spriteIndex-4, angle);
		    renderRect.offset(0.0f,-GameRenderer.heroWidth);
		   }
		}
		drawOverlay(effect,renderer);
	}
	@Override
	public boolean isAttacking() {
		if (isFrozen())return false;
		// Cast decisions run only for units not on team A outside stage types 4, 6 and 8, or while
		// GameState.paused is set, and only in state 1, in state 6 or on the first tick of state
		// 3.
		if((!onTeamA&&(GameState.stageType !=6)&&(GameState.stageType !=8)&&(GameState.stageType !=4))||(GameState.paused)) {
			if (state == 1 || state == 6 || (state == 3 && stateTime == 0)) {
				Unit closest = findEnemy();
				if (closest != null) {
					float dist = Math.abs(this.posX - closest.posX);
					if ( 
							closest != null 
							&& closest.onTeamA != onTeamA 
							&& dist < GameRenderer.heroWidth
						&& skill1Timer == 0
						&& skill1Unlocked
					) {
						// Needs an enemy on the other side closer than heroWidth, an idle
						// moveTimer and skill 1 unlocked.
						castSkill1 = true;
					}  
				}
                // Skill 2 fires below half health, or below 90% once skill 1 has stored an ally:
                // with maxHp 2900 that is under 1450, or under 2610 with linkedUnit set.
                if ((this.hp<this.maxHp*0.5||this.hp<this.maxHp*0.9&&this.linkedUnit!=null)&&skill2Unlocked&&skill2Timer==0) {
                   castSkill2 = true;
                }
			  // Skill 3 needs a stored ally above 400 hp that is under 1000 hp or under half its
			  // max, or else this unit under 500 hp; skill 3 must also be unlocked with its timer
			  // at 0.
			  if( this.linkedUnit!=null&&this.linkedUnit.hp > 400f&&
				    ((this.linkedUnit.hp < 1000  || this.linkedUnit.hp < this.linkedUnit.maxHp* (0.50f) 
				      ||this.hp<500)
				   &&skill3Unlocked&&skill3Timer == 0)) {
			     castSkill3 = true;
			  }
			}
		}
		 
		// The result says only whether skill state 7, 8 or 9 is running; the cast flags set above
		// do not change it.
		if(state == 7) return true;
		if(state == 8) return true;
		if(state == 9) return true;
		return false;
	}
	@Override
	public void updateSkill() {
		if(this.state == 7) {
			 this.isCharging = true;
			if(this.skill1Timer == skill1Duration) {
					SoundManager.playSoundWithGain(41, this.onTeamA, 0.5f);
			}
			this.isLocked = true;
			// Strikes at 45, 105 and 165 ticks in land on the first tick of each sprite-14 band in
			// draw. Each checks posX plus 0.6 heroWidth (leftward when facingRight) over a 1.2
			// heroWidth span, for 1.5 times attack, 300 with attack 200.
			if(skill1Timer== skill1Duration-45||skill1Timer== skill1Duration-105||skill1Timer== skill1Duration-165) {
				float speed = GameRenderer.heroWidth*0.3f;
				 if(this.facingRight) {speed*=-1;}
                 boolean hit2 = checkHit(true, this.posX+speed*2, Math.abs(speed*4), (int)(attack*1.5), 0, 3, this,2);
                   if(hit2) SoundManager.playSoundWithGain(504, this.onTeamA, 0.8f);
          }
			if(this.skill1Timer == skill1Duration) {
				// Restarting targetIndex at 3 gives the first unit pulled in each cast pullLevel
				// 4.
				targetIndex = 3;
			}
			// At 180 ticks in the skill ends, and the ally found here becomes linkedUnit.
			if(this.skill1Timer == skill1Duration-180) {
				this.state = 6;
				this.linkedUnit = findAlly();
				this.isCharging = false;
			}
			advanceFrame(-1);
			
		}
		if(this.state == 8) {
				if(this.skill2Timer == skill2Duration-30) {
					// At 30 ticks in, a damaged unit spawns a type-6 SparkTrail in mode 1 carrying
					// 30% of maxHp, 870 for 2900; hp is then clamped to maxHp either way.
					if(hp < maxHp){
						SparkTrail proj = (SparkTrail) Projectile.spawn(bounds.centerX(),bounds.centerY(), 6, this);
						proj.mode = 1;
				        proj.energy = maxHp*0.30f;
					}
				 if(hp > maxHp) {
			               hp = maxHp;
			            }
				} 
				if(this.skill2Timer == skill2Duration-60) {
					GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_zf2);
					SoundManager.playSoundWithGain(42, this.onTeamA, 0.8f);
				} 
					
			// At 90 ticks in, StatusEffect 3 is applied with 8*60 as its last argument and the
			// unit returns to state 6.
			if(this.skill2Timer == skill2Duration-90) {
    				StatusEffect.apply(this,3,0,8*60);
    				this.state = 6;
    			}
			}
			if(this.state == 9) {
						 if(this.skill3Timer == skill3Duration) {
					// On skill 3's first tick the stored ally's health scales the blow. r is 1.5
					// at full ally health and 4.0 at zero, so with attack 200 both damage
					// arguments run from 300 to 800.
					Unit closest = this.linkedUnit;
					if (closest != null&&!closest.isDying) 
					{
						// the weaker the ally, the stronger the blow
						float r = 1.5f+(1.0f-closest.hp/closest.maxHp)*2.5f;
						// bonus is 100 times r, or 0 when the ally's hp does not exceed that
						// damage.
						int bonus = closest.hp>(int)(attack*r)?(int)(100.0f*r):0;
						      boolean hit = checkHit(false, this.posX, 0.0f,(int)(attack*r),(int)(attack*r), 3, this,3);
						      if(hit) {
						            NoEndMission.checkNoEndMission(this,bonus);
            				    int ww=(int)GameRenderer.heroSpacing;
            				    int hh=(int)GameRenderer.heroSpacing;
            				    if(!this.facingRight)ww*=-1;
            				    // On a hit, five type-0 projectiles form a diagonal 4 to 12
            				    // spacings out on the facing side, running from two spacings above
            				    // centre to two below.
            				    Projectile.spawn(this.bounds.centerX()+ww*4,this.bounds.centerY()-hh*2,0,null);
                                Projectile.spawn(this.bounds.centerX()+ww*6,this.bounds.centerY()-hh,0,null);
            				    Projectile.spawn(this.bounds.centerX()+ww*8,this.bounds.centerY(),0,null);
            				    Projectile.spawn(this.bounds.centerX()+ww*10,this.bounds.centerY()+hh,0,null);
            				    Projectile.spawn(this.bounds.centerX()+ww*12,this.bounds.centerY()+hh*2,0,null);
        					SoundManager.playSoundWithGain(503, this.onTeamA, 1.0f);
								 }
					}
							// This sound plays on the first tick even with no ally or a dying one.
							SoundManager.playSoundWithGain(43, this.onTeamA, 0.8f);
						}
						 if(this.skill3Timer == skill3Duration-60) {
								this.state = 6;
							      }
			}
	}
	@Override
	public void reset() {
		super.reset();
		// isCharging is set by skill 1 and otherwise cleared only at its normal end, so reset
		// clears it too.
		isCharging = false;
	}
	@Override
	public int getDrawableId(int index) {
		// Index 2 selects the second sprite sheet; every other index gets the first.
		if(index==2)return R.drawable.h_zf2;
		return R.drawable.h_zf;
	}
	@Override
	public int getFaceDrawableId(){
		return R.drawable.h_zf_f;
	}
	@Override
	public int getDescriptionId(){
		return R.string.zhangfei_d;
	}
	@Override
	public String getTypeText(Context context){
		return context.getString(R.string.hero_type_melee) + " / " + context.getString(R.string.hero_type_tank);
	}
	@Override
	public int getSkillNameId(int index){
		if(index == 0)return R.string.zhangfei_s1_d;
		else if(index == 1)return R.string.zhangfei_s2_d;
		return R.string.zhangfei_s3_d;
	}
	@Override
	public int getSkillDescId(int index){
		if(index == 0)return R.string.zhangfei_s1_d2;
		else if(index == 1)return R.string.zhangfei_s2_d2;
		return R.string.zhangfei_s3_d2;
	}
	@Override
	public boolean isInAction() {
		// Skill 1's state 7 counts as in action; skill states 8 and 9 do not.
		return state == 6 || 
	            state == 1 ||
			state == 4 ||
			state == 7;
	}
	@Override
	public void onSkillUsed(int skill){
		super.onSkillUsed(skill);
		if(skill == 0){
			GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_zf1);
		}
	}
	@Override
	public int getSkillCost(){
		return 10;
	}
	@Override
	public void setSkillIcon(int index, Context context, ImageView icon){
		if(index == 0)icon.setImageResource(R.drawable.sk_zf1);
		if(index == 1)icon.setImageResource(R.drawable.sk_zf2);
		// Indices outside 0 to 2 leave the icon unchanged.
		if(index == 2)icon.setImageResource(R.drawable.sk_zf3);
	}
}
