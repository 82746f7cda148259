/*
 * Runs a summoner hero unit whose three skills either spawn allied units beside it or drop
 * missiles on the front enemy of each group. isSummoning is polled each frame and raises the
 * castSkill1/2/3 flags when a skill timer is zero. States 7, 8 and 9 mark the three casts.
 * updateSkill watches the matching timer and fires each skill's effects at fixed offsets from its
 * duration, then sets state 6 to end the cast. Spawned units are placed next to the summoner, kept
 * from passing the nearest target, and added to GameState.reserveHeroes. draw picks a sprite frame
 * from state and stateTime and shifts the inherited drawRect.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Missile;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

import java.util.ArrayList;
import java.util.HashMap;

public class SummonerSkill
extends Unit
{ 	  
	int summonTimeB, summonTimeC, maxHealth, sightRange;
	int baseOffset;
	/**
	 * Same object as the inherited drawRect, so every offset applied in draw moves the rectangle
	 * that drawUnitFrame uses; the layer-1 cast branch undoes its own shift after drawing.
	 */
	final android.graphics.RectF bounds = drawRect;
	/** The summoner's level: the summon takes one level for each above 1. */
	int count;
	int currentAnim;
	/** The frame count within the state: the unit's stateTime. */
	int currentHealth;
	int direction;
	boolean flagged;
	int frame;
	int frameBase;
	int kind;
	int stateCast;
	int stateEnd;
	int stateIdle;
	int stateSpecial;
   
	  /**
	   * attackFrames and hitFrame are copied from maxHealth (90) and sightRange (54). The state
	   * ids stored in the last four fields are not what updateSkill compares against; it uses
	   * literals.
	   */
	  public SummonerSkill()
	  {
		  super();
		  
		  name          = GameState.getActiveContext().getString(R.string.summoner);
		  maxHp       = 60*30;
		  hp = maxHp;
		  moveSpeed         = 0.2f;
		  walkFrames   = 45;
		  maxHealth     = 90;
		  attackFrames = maxHealth;
		  sightRange    = 54;
		  hitFrame = sightRange;
		  kind          = 0;
		  attackRange     = 5.0f;
		  flagged       = false;
		  attack      = 0;
		  magicAttack        = 150;
		  defense    = 0;
		  magicDefense     = 15;
		  skill1Duration    = 6000;
		  summonTimeB   = 480;
		  skill2Duration = summonTimeB;
		  summonTimeC   = 1020;
		  skill3Duration = summonTimeC;
		  
		  stateIdle     = 7;
		  stateCast     = 11;
		  stateSpecial  = 14;
		  stateEnd      = 15;
	  }
	  
	  @Override
	  public void updateSkill()
	  {
		  if(state == 7)
		  {
			  if(skill1Timer == skill1Duration)
			  {
				  
				  // Skill 1 spawns one unit; everything below must run before it is added to
				  // reserveHeroes, because postInit and the hp and layer copies depend on the
				  // fields set first.
				  Unit a = BattleField.createUnit(201);
				  
				  a.groupId = groupId;
				  a.lane    = lane;
				  a.row     = row;
				  
		          int t = 1;
		          if(!facingRight) t = -1;
		          
				  // Places the summon edge to edge in front of the summoner. For example, with
				  // width 1, a.width 2 and heroWidth 40, the offset is 20 + 40 = 60, so posX + 60
				  // facing right and posX - 60 facing left.
				  a.posX    = posX + t*(width*GameRenderer.heroWidth  /2 + a.width*GameRenderer.heroWidth /2);
				  
				  // Clamps the spawn so it never lands beyond the nearest target in the facing
				  // direction; with no target, the computed position stands.
				  Unit u = findNearestTarget();
				  if(u != null)
				  {
					  if(facingRight  && a.posX  > u.posX)a.posX  = u.posX;
					  if(!facingRight && a.posX  < u.posX)a.posX  = u.posX;  
				  }
				  
				  a.onTeamA = onTeamA;
				  a.facingRight = facingRight;
				  a.state = 7;
				  a.initialize();
				  
				  a.untargetable = false;
				  a.parent = this;
				  a.variant = 1;
				  
				  a.postInit();

				  this.count = this.level;
				  if(this.count > 1)a.setMirror(false);
				  if(this.count > 2)a.setMirror(false);
				  
				  // Scales the summon's hp by the summoner's hp / maxHp, as evaluated with these
				  // fields' own types.
				  a.hp = a.maxHp * (hp / maxHp);
				  
				  a.layer   = this.layer;
				  
				  // Only on stage type 10 and only for team A are the user's hero stacks applied
				  // to the summon.
				  if(GameState.stageType == 10  && onTeamA)
					  GameActivity.activeInstance.applyUserHeroStack(a);
				  
				  GameState.reserveHeroes.add(a);
				  
				  GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_sm1);
				  SoundManager.playSoundWithGain(111, onTeamA, 1.0f);
			  }
			  
			  // At duration minus 120 the cast ends. State 6 lets isSummoning pick a skill again,
			  // and NoEndMission is given the current team A size.
			  if(skill1Timer == skill1Duration - 120)
			  {
				  NoEndMission.checkNoEndMission(this, GameState.teamA.size());
				  
				  state = 6;
			  }
		  }
		  
		  if(state == 8)
		  {
			  if(skill2Timer == skill2Duration)
			  {	  
				  SoundManager.playSoundWithGain(112, onTeamA, 1.0f);
				  
				  Unit a = BattleField.createUnit(221);
				  
				  a.groupId = groupId;
				  a.lane    = lane;
				  a.row     = row;
				  
		          // The first summon of skill 2 goes two offsets out (t = 2), and the second one
		          // is placed one offset out.
		          int t = 2;
		          if(!facingRight) t = -2;
		          
				  a.posX    = posX + t*(width*GameRenderer.heroWidth  /2 + a.width*GameRenderer.heroWidth /2);
				  
				  Unit u = findNearestTarget();
				  if(u != null)
				  {
					  if(facingRight  && a.posX  > u.posX)a.posX = u.posX;
					  if(!facingRight && a.posX  < u.posX)a.posX = u.posX;  
				  }
				  
				  a.onTeamA = onTeamA;
				  a.facingRight = facingRight;
				  a.state = 7;
				  a.initialize();
				  a.variant = 0;
				  a.parent = this;
				  a.postInit();

				  a.hp = a.maxHp;
				  // Halves the attack of both skill 2 summons; the second one also gets half max
				  // hp, and its hp is refilled to that halved value.
				  a.attack /= 2;
				  
				  a.layer = this.layer;
				  
				  if(GameState.stageType == 10  && onTeamA)
					  GameActivity.activeInstance.applyUserHeroStack(a);
				  
				  GameState.reserveHeroes.add(a);
				  
				  Unit b = BattleField.createUnit(225);
				  
				  b.groupId = groupId;
				  b.lane    = lane;
				  b.row     = row;
				  
		          int tt = 1;
		          if(!facingRight) tt = -1;
		          
				  b.posX    = posX + tt*(width*GameRenderer.heroWidth  /2 + b.width*GameRenderer.heroWidth /2);
				  
				  Unit uu = findNearestTarget();
				  if(uu != null)
				  {
					  // The second summon is clamped to one offset short of the target, not onto
					  // it, so it stays behind the first summon's spot.
					  float offset = tt*(width*GameRenderer.heroWidth  /2 + b.width*GameRenderer.heroWidth /2);
					  if(facingRight  && b.posX  > uu.posX - offset)b.posX  = uu.posX - offset;
					  
					  if(!facingRight && b.posX  < uu.posX - offset)b.posX  = uu.posX - offset;  
				  }
				  
				  b.onTeamA = onTeamA;
				  b.facingRight = facingRight;
				  b.state = 7;
				  b.initialize();
				  b.variant = 8;
				  b.parent = this;
				  b.postInit();
				  
				  b.maxHp /= 2;
				  b.hp = b.maxHp;
				  b.attack /= 2;
				  
				  b.layer = this.layer;
				  
				  if(GameState.stageType == 10 && onTeamA)
					  GameActivity.activeInstance.applyUserHeroStack(b);
				  
				  GameState.reserveHeroes.add(b);

				  GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_sm2);
			  }
			  
			  if(skill2Timer == skill2Duration - 120)
			  {
				  NoEndMission.checkNoEndMission(this, GameState.teamA.size());
				  
				  state = 6;
			  }
		  }
		  
		  if(state == 9)
		  {
			  if(skill3Timer == skill3Duration)
			  {	
				  GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_sm3);
				  SoundManager.playSoundWithGain(113, onTeamA, 1.0f);
			  }
			  
			  // Skill 3 fires in three waves: the centre at duration minus 90, both side lanes at
			  // minus 120, and the centre again at minus 150. The cast ends at minus 180.
			  if(skill3Timer == skill3Duration - 90)
			  {	
				  applySkillEffect(0);
			  }
			  
			  if(skill3Timer == skill3Duration - 120)
			  {	
				  applySkillEffect(1);
				  applySkillEffect(-1);
			  }

			  if(skill3Timer == skill3Duration - 150)
			  {	
				  applySkillEffect(0);
			  }
			  
			  if(skill3Timer == skill3Duration - 180)
			  {
				  state = 6; 
			  }
		  }
	  }

	  @Override
	  public boolean isSummoning()
	  {
		  // stateTime is cached in currentHealth; state 3 counts as ready only on its first tick
		  // (stateTime 0).
		  currentHealth = stateTime;
		  if(isDisabled())return false;

		  // By operator precedence, the first group holds when the unit is off team A outside
		  // stage types 4, 6 and 8, or whenever the game is paused.
		  if((!onTeamA && GameState.stageType != 6 && 
	          GameState.stageType != 8 && 
	          GameState.stageType != 4 || GameState.paused) &&
		     (state == 1 || 
	          state == 6 || 
	          (state == 3 && currentHealth == 0)))
		  {
			  // Skills are tried in order 1, 2, 3, and at most one flag is raised per call.
			  if(skill1Unlocked && skill1Timer == 0)
			  {
			      castSkill1 = true;
			  }
			  else if(skill2Timer == 0 && skill2Unlocked)
			  {
				  // on stage type 2 the second skill is only triggered early in the battle
				  if(GameState.stageType == 2)
				  {
					  // On stage type 2, skill 2 is requested only while GameRenderer.updateCount
					  // is below 560.
					  if(GameRenderer.updateCount < 560)castSkill2 = true;
				  }
				  else
				  {
					  castSkill2 = true;
				  }
			  }
			  else if(skill3Timer == 0 && skill3Unlocked)
			  {
				  castSkill3 = true;
			  }
		  }

		  // Reports true while any of the three cast states is active, including a cast started
		  // before the unit became disabled only if isDisabled is false.
		  if(state == 7) 
		  {
			  return true;
		  }
		  else if(state == 8)
		  {
			  return true;
		  }
		  else if(state == 9)
		  {
			 return true;
		  }
		  
		  return false;
	  }
	  
	  @Override
	  public boolean castSkill()
	  {
		  // Spawns projectile type 1 from the hit box centre toward attackTarget only when canCast
		  // allows it; the method reports true either way.
		  if(canCast())
		  {
			  SoundManager.playSoundWithGain(514, onTeamA, 0.5f);
			  Projectile.spawn(hitBox.centerX(), hitBox.centerY(), 1, attackTarget, this);
		  }
		  
		  return true;
	  }

	  @Override
	  public void reset()
	  {
		  super.reset();
	  }
   	  
	  @Override
	  public int getIconResId(int n)
	  {
	      // Index 2 has no icon (-1); every other index shares the same drawable.
	      if(n == 2)return -1;
	      
	      return R.drawable.h_sm;
	  }
	 
	   @Override
	   public int getSelectedIconResId()
	   { 
		   return R.drawable.h_sm_f; 
	   }
	   
	   @Override
	   public int getDescriptionResId()
	   {
		   return R.string.summoner_d;
	   }
	   
	   @Override
	   public String getTypeName(Context context)
	   {
	        return context.getString(R.string.hero_type_range);
	   }
	   
	   @Override
	   public String getCategoryName(Context context)
	   {
	        return context.getString(R.string.magic);
	   }
	   
	   @Override
	   public int getSkillNameResId(int n)
	   {
		  // Indices 0 and 1 map to their own strings; any other value falls through to the third
		  // skill.
		  return (n == 0 ? R.string.summoner_s1_d:
			 (n == 1 ? R.string.summoner_s2_d:
				 R.string.summoner_s3_d));
	   }
	   
	   @Override
	   public int getSkillDetailResId(int n)
	   {
		   return (n == 0 ? R.string.summoner_s1_d2:
			 (n == 1 ? R.string.summoner_s2_d2:
					 R.string.summoner_s3_d2));
	   }
 
	     @Override
			public void setLevel(int level)
			{ 
		    	super.setLevel(level);
			}
		    
		    @Override
			public boolean isValidSkill(int n)
			{
		    	 return n==0 || n == 1 || n == 2;
			}
		    
		@Override
	 	public void draw(float[] mvpMatrix, SpriteRenderer renderer) 
	  	{
		 // The base draw runs first; the frame chosen below always starts from the default frame 8
		 // with no rotation.
		 super.draw(mvpMatrix, renderer);
		 currentHealth = stateTime;
		    
		 float   rot = 0;
		 
		 frameBase   = direction;
		 frame       = 8;
		  
		  if(state == 1)
		  {
			  // On layer 1 the idle pose is frame 0 for stateTime 0 to 22 and frame 1 afterwards.
			  if(layer == 1)
			  {
				  if(currentHealth < 23)
				  {
			          frame = 0;
				  }
				  else
				  {
					  frame = 1;
				  }
			  }
			  else
			  {
				  frame  = getAttackFrame();
			  }
		  }
		  else if(state == 3)
		  {
			  frame = getStateFrame();
			  
			  if(frame != 8 && layer == 0)
			  {
				  // heroSpacing is truncated to an int before the rectangle is lowered.
				  float mu = (int) GameRenderer.heroSpacing;
				  
				  bounds.offset(0, mu);
			  }
		  }
		  else if(state == 10)
		  {
			  if(currentAnim == 11 )
			  {
				  frame = Arrow.spriteFrame(this);
			  }
			  else if(currentAnim == 1 )
			  {
				  frame = 10;
			  }
			  else
			  {
			     frame = 9;
			  }
			  
			  rot = baseOffset;
		  }
		  else if(state == 7)
		  {
			  frame = 12;
			  
			  // Alternates between frames 12 and 13 every 15 timer ticks: ticks 0 to 14 give 12,
			  // ticks 15 to 29 give 13.
			  if(skill1Timer/15 % 2 == 1)
			  {
				  frame = 13;
			  }
			  
			  if(layer == 0)
			  {
				  float mu = (int) GameRenderer.heroSpacing;
				  
				  bounds.offset(0, mu);
			  }
		  }
		  else if(state == 8)
		  {
			  frame = 12;
			  
			  if(skill2Timer/15 % 2 == 1)
			  {
				  frame = 13;
			  }
			  
			  if(layer == 0)
			  {
				  float mu = (int) GameRenderer.heroSpacing;
				  
				  bounds.offset(0, mu);
			  }
		  }
		  else if(state == 9)
		  {
			  frame = 12;
			  
			  if(skill3Timer/15 % 2 == 1)
			  {
				  frame = 13;
			  }
			  
			  if(layer == 0)
			  {
				  float mu = (int) GameRenderer.heroSpacing;
				  
				  bounds.offset(0, mu);
			  }
		  }
		  else if(state == 5)
		  {
			  frame = 10;
			  
			  rot = computeOffset(bounds);
		  }
		  
		  // Frame 10 is lifted by heroSpacing unless GameRenderer.skipUpdates is set.
		  if(frame == 10 && frameBase == direction && !GameRenderer.skipUpdates)
		  {
			  bounds.offset(0, -GameRenderer.heroSpacing);
		  }
		  
		  
		  // On layer 1 the cast frames are drawn as sprites 5 and 6, raised by 6 or 8 times
		  // unitScale. The raise is reverted so the shared rectangle keeps its position.
		  if(layer == 1 && (frame == 12 || frame == 13))
		  {
			  if(frame == 12)
			  {
				 float d = 6*GameRenderer.unitScale;
				 
				 bounds.offset(0, d);
				
				 drawUnitFrame(renderer, bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, frameBase, 5, rot);
				 
				 bounds.offset(0, -d);
			  }
			  
			  if(frame == 13)
			  {
				 float d = 8*GameRenderer.unitScale;
				 
				 bounds.offset(0, d);
					
				 drawUnitFrame(renderer, bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, frameBase, 6, rot);
			
				 bounds.offset(0, -d);
			  }
		  }
		  else
		  drawUnitFrame(renderer, bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, frameBase, frame, rot);
			
		  
		  drawOverlay(mvpMatrix, renderer);
	  }

		@Override
		public int getStateFrame()
		{
			  currentHealth = stateTime;
			  int frame = 8;
			  
			  // The threshold is maxHealth (90) scaled by the speed reduction. With a factor of 1,
			  // stateTime 72 or more gives frame 8, 63 to 71 gives 4, 27 to 62 gives 5 and 6
			  // alternating every 10 ticks, 18 to 26 gives 4, and below 18 gives 8.
			  int health = (int) (maxHealth*StatusEffect.speedReduction(this)); 
			  
			  if((float) currentHealth/health >= 0.8f)frame = 8;
		      else if((float) currentHealth/health >= 0.7f)frame = 4;
		      else if((float) currentHealth/health >= 0.3f)frame = (currentHealth / 10) % 2 == 0 ? 5:6;
		      else if((float) currentHealth/health >= 0.2f)frame = 4;
			  
			  return frame;
		}
		
		void applySkillEffect(int dir)
		{
			// Targets come from the opposing team's list.
			ArrayList<Unit> list = (onTeamA ? GameState.teamB:GameState.teamA);

			  HashMap<String, Unit> map = new HashMap<String, Unit>();
			  
	         // keeps the foremost unit of each group in the chosen lane
	         for(int i = 0;i < list.size();i++)
	         {
	             Unit u = list.get(i);
	             // A unit qualifies if it is in lane + dir with progress at most 1.0; with dir 0,
	             // any unit whose progress exceeds 1.0 also qualifies, whatever its lane.
	             boolean valid = u.lane == lane + dir && u.progress <= 1.0f ||
	            	             dir == 0 && u.progress > 1.0f;
	         	                          		  
	         	 if(valid)
	         	 {
	         		// Groups are keyed by groupId as a string. Facing right keeps the smallest
	         		// posX, facing left the largest, and on ties the first unit found stays.
	         		if(map.containsKey("" + u.groupId)) 
	         		{
	         			Unit prevUnit = map.get("" + u.groupId);
	         			
	         			if(prevUnit.posX > u.posX && facingRight)
	         			{
	         				map.put("" + u.groupId, u);
	         			}
	         			else if(prevUnit.posX < u.posX && !facingRight)
	         			{
	         			    map.put("" + u.groupId, u);	
	         			}
	         		}
	         		else
	         		{
	         			map.put("" + u.groupId, u);
	         		}
	         	 }
	         }
	         
	         Object[] array = map.keySet().toArray();
	         
	         for(int i = 0;i < array.length;i++)
	         {
	        	 Unit u = map.get(array[i]);
	        	 
				  // The missile starts three heroSpacing units (truncated first) above the
				  // target's hit box centre. Its power is magicAttack times 3.5, for example 150
				  // gives 525.
				  Missile missile = (Missile) Projectile.spawn(u.hitBox.centerX(), u.hitBox.centerY() - (int) GameRenderer.heroSpacing*3, 
						                              10, u, this);
			      missile.power = (int) (magicAttack*3.5f);
	         }
			  
	         map.clear();
		}
		
		@Override
		public int getSkillType()
		{
			return 5;
		}
		
		@Override
		public void setIconImage(int n, Context context, ImageView image)
		{
			// Each skill index 0 to 2 sets its own icon; other indices leave the image unchanged.
			if(n == 0)image.setImageResource(R.drawable.sk_sm1);
		    	
			if(n == 1)image.setImageResource(R.drawable.sk_sm2);
		    	
			if(n == 2)image.setImageResource(R.drawable.sk_sm3);
		}
}
