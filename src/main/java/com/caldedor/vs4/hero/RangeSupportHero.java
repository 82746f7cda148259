/*
 * Defines a ranged hero whose normal attack ends in a backward dash and whose three skills run
 * tick by tick, by comparing each skill timer with that skill's cooldown. updateState fires the
 * gameplay events at exact timer values. updateAnimation picks sprite frames for the same windows
 * and refills dashAmount. update calls dashStep, which spends dashAmount to move the hero, so the
 * windows in these methods must stay aligned. The second skill's lane is held in targetLane, which
 * activateSkill or shouldAutoTarget sets and which is cleared when that skill ends, resets or is
 * cancelled.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Chunk;
import com.caldedor.vs4.projectile.Explosion;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

import java.util.ArrayList;
import java.util.Collections;

public class RangeSupportHero extends Unit {
    int attackDuration, skill1Cooldown, skill2Cooldown, skill3Cooldown, specialAttackDuration, specialAttackFrame;
    boolean pendingSpecial;
    int attackType;
    BattleField battlefield;
    int drawFrame;
    int drawTexture;
    int hurtAngle;
    int hurtType;
    boolean skill2NetRequested;
/**
 * Remaining dash budget. Each dashStep tick spends one and takes its step size from what is left,
 * and updateAnimation refills it to 20 for the attack or 30 for the first skill.
 */
float dashAmount = 0;

float[] effectVertices = new float[10*4];
float effectOffset = 0;
/**
 * Lane the second skill strikes. -1 means no lane is chosen yet, and activateSkill checks for it
 * before offering a choice.
 */
int targetLane = -1;
/**
 * Unit picked when skill2Timer reaches cooldown-60 (900), struck at cooldown-120 (840) and
 * followed by drawRangeEffect. It is not cleared when the skill ends.
 */
Unit strikeTarget = null;
/**
 * Counts the hits from attackTarget that are reported to NoEndMission. It is reset each time the
 * first skill spawns its explosion.
 */
int hitCount = 0;
/**
 * frontRange is a heroWidth square placed over the struck unit and backRange is half that size.
 * drawRangeEffect recomputes both.
 */
RectF backRange;
RectF frontRange;


/**
 * Timings are in update ticks. walkFrames reuses the 45-tick attackDuration, the attack animation
 * lasts 150 ticks with its hit on tick 60, and each skill duration equals its cooldown (600, 960,
 * 2400).
 */
public RangeSupportHero() {
	name = GameState.getActiveContext().getString(R.string.bb);
	
	maxHp = 2400;
	hp = maxHp;
	moveSpeed = 1f/5f;
	
	attackDuration = 45;
	walkFrames = attackDuration;
	specialAttackDuration = 180-30;
	attackFrames = specialAttackDuration;
	specialAttackFrame = 60;
	hitFrame = specialAttackFrame;
	attackType = 0;
	attackRange = 3.0f;
	isRanged = true;
	
	// Base attack is 280, which gives the first skill's explosion 700 and the third skill's area
	// hit 4200.
	attack = 300 - 20;
	magicAttack = 0;
	defense = 15;
	magicDefense = 10;
	
	// 스킬 쿨타임
	skill1Cooldown = 600;
	skill1Duration = skill1Cooldown;
	skill2Cooldown = 960;
	skill2Duration = skill2Cooldown;
	skill3Cooldown = 2400;
	skill3Duration = skill3Cooldown;
	
	frontRange = new RectF();
	backRange = new RectF();
}

@Override
public void spawnHitSparks(Unit unit)
{
	// Runs only on attackTick 12. Three type-0 projectiles scatter around the victim's hitbox
	// centre and a living victim is stunned for 30 ticks. A null or invulnerable unit gets
	// nothing.
	if(attackTick == 12)
	{
		if(unit != null && !unit.invulnerable)
		{
			for(int i=0; i<3; ++i)
			{
				// The cast binds to heroSpacing alone, so the spacing is truncated before it is
				// multiplied by a random step of -2 to 2. With a spacing of 7.6 the offsets are
				// -14, -7, 0, 7 or 14.
				int x = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
				int y = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
				
				Projectile.spawn(unit.hitBox.centerX() + x, unit.hitBox.centerY() + y, 0, null);
			}
			
			if(!unit.isDead())
			{
				unit.stunTimer = 30;
			}
		}
	}
}

@Override
public void attackTarget(Unit unit)
{
	// Each hit on a living unit applies status (60, 1, 2.0f), increments hitCount and reports the
	// new count to NoEndMission. Null or dead targets are not counted.
	if(unit != null && !unit.isDead())
	{
		unit.applyStatus(60, 1, 2.0f);
		++hitCount;
		NoEndMission.checkNoEndMission(this, hitCount);
	}
}

@Override
public void drawRangeEffect(float[] matrix, SpriteRenderer spriteRenderer)
{
	// Draws only while skill2Timer is in (750, 870] for the 960 cooldown. The strike lands at 840
	// in updateState, the same tick the frontRange frame begins.
	if(state == 8)
	{
		if(strikeTarget != null)
		{			
			if(skill2Timer > skill2Cooldown - 210 && skill2Timer <= skill2Cooldown - 90)
			{
				// While the target lives, the rectangles track its sprite centre and baseY. Once
				// it dies they keep their last values, so the effect finishes where the target
				// fell.
				if(!strikeTarget.isDead())
				{
					if(skill2Timer > skill2Cooldown - 150 && skill2Timer <= skill2Cooldown - 120)
					{
						frontRange.left = strikeTarget.spriteRect.centerX() - GameRenderer.heroWidth/2.0f;
						frontRange.right = strikeTarget.spriteRect.centerX() + GameRenderer.heroWidth/2.0f;
						frontRange.bottom = strikeTarget.baseY;
						frontRange.top = strikeTarget.baseY + GameRenderer.heroWidth;
					}
					else
					{
						backRange.left = strikeTarget.spriteRect.centerX() - GameRenderer.heroWidth/4.0f;
						backRange.right = strikeTarget.spriteRect.centerX() + GameRenderer.heroWidth/4.0f;
						backRange.bottom = strikeTarget.baseY;
						backRange.top = strikeTarget.baseY + GameRenderer.heroWidth/2.0f;
					}
				}
				
				// For cooldown 960 the frames are: 870–841 backRange frame 21, 840–811 rotated
				// frontRange frame 7, 810–781 backRange frame 28, and 780–751 backRange frame 29.
				// All of them come from the texture after textureId.
				if(skill2Timer > skill2Cooldown - 90)
				{
					spriteRenderer.drawSpriteWithTexCoords(backRange, 1, matrix, ShaderCompiler.textureProgram, textureId+1, 20, 2, 0f);
				}
				else if(skill2Timer > skill2Cooldown - 120)
				{
					spriteRenderer.drawSpriteWithTexCoords(backRange, 1, matrix, ShaderCompiler.textureProgram, textureId+1, 21, 2, 0f);
				}
				else if(skill2Timer > skill2Cooldown - 150)
				{
					spriteRenderer.drawSpriteRotated(frontRange, 1, matrix, ShaderCompiler.textureProgram, textureId+1, 7, 0f);
				}
				else if(skill2Timer > skill2Cooldown - 180)
				{
					spriteRenderer.drawSpriteWithTexCoords(backRange, 1, matrix, ShaderCompiler.textureProgram, textureId+1, 28, 2, 0f);
				}
				else
				{
					spriteRenderer.drawSpriteWithTexCoords(backRange, 1, matrix, ShaderCompiler.textureProgram, textureId+1, 29, 2, 0f);
				}
			}
		}
	}
}

@Override
public void update()
{
	super.update();
	// dashStep is skipped while StatusEffect.hasSpecialEffect is true for this hero or
	// GameRenderer.skipUpdates is set. In either case the hero does not move that tick, although
	// super.update still runs.
	if(!StatusEffect.hasSpecialEffect(this))
	{
		if(GameRenderer.skipUpdates)
		{
			return;
		}
		
		dashStep();
	}
}

public void dashStep()
{
	// Attack dash. From tick 60 of state 3 the budget of 20 is spent one per tick and the step
	// shrinks as it drains. Budgets 20 to 16 move 2 unitScale, 15 to 11 move 1, 10 to 6 move 0.5
	// and 5 to 2 move 0.2, about 18.3 unitScale in total.
	if(state == 3 && stateTime >= 60)
	{
		if(dashAmount > 0)
		{
			float speed = 0;
			if(dashAmount > 20)
			{
				speed = 3.2f * GameRenderer.unitScale;
			}
			else if(dashAmount > 15)
			{
				speed = 2f * GameRenderer.unitScale;
			}
			else if(dashAmount > 10)
			{
				speed = 1f * GameRenderer.unitScale;
			}
			else if(dashAmount > 5)
			{
				speed = 0.5f * GameRenderer.unitScale;
			}
			else
			{
				speed = 0.2f * GameRenderer.unitScale;
			}
			
			--dashAmount;
		
			// The hero moves only while budget remains after spending one, so the tick that
			// empties the budget does not move.
			if(dashAmount > 0)
			{
				// The step is negated when the hero faces right, so it moves against its facing,
				// then is clamped to leftX..rightX.
				if(facingRight)
				{
					speed = -speed;
				}
				
				posX += speed;
				
				if(posX > GameRenderer.rightX)
				{
					posX = GameRenderer.rightX;
				}
				
				if(posX < GameRenderer.leftX)
				{
					posX = GameRenderer.leftX;
				}
				
				refreshPosition(-1);
			}
		}
	}
	else if(state == 7 && skill1Timer <= skill1Cooldown - 60 && skill1Timer > skill1Cooldown - 120)
	{
		// First-skill dash for skill1Timer in (480, 540]. Each tick moves dashAmount/24 unitScale,
		// computed before one is spent, so a budget of 30 moves 1.25. After the refill stops, the
		// steps fall through 30/24, 29/24 … 2/24, and refreshPosition runs only when the budget
		// reaches 1.
		float speed = (dashAmount*GameRenderer.unitScale)/24.0f;
		
		if(dashAmount > 0)
		{
			--dashAmount;
		}
		
		if(dashAmount > 0)
		{
			if(facingRight)
			{
				speed = -speed;
			}
			
			posX += speed;
			
			if(posX > GameRenderer.rightX)
			{
				posX = GameRenderer.rightX;
			}
			
			if(posX < GameRenderer.leftX)
			{
				posX = GameRenderer.leftX;
			}
			
			if(dashAmount == 1)
			{
				refreshPosition(-1);
			}
		}
	}
}

@Override
public void updateAnimation(float[] matrix, SpriteRenderer spriteRenderer)
{
	super.updateAnimation(matrix, spriteRenderer);
	
	// drawTexture restarts at textureId every frame. States 8 and 9 switch it to the next texture.
	drawTexture = textureId;
	
	float rotation = 0;
	drawFrame = 0;
	
	if(state == 1)
	{
		// The walk cycle over 45 ticks shows frame 3 up to tick 11, frame 1 for 12–22, frame 2 for
		// 23–33, then frame 1 again.
		if(stateTime > walkFrames*3/4f)
		{
			drawFrame = 1;
		}
		else if(stateTime > walkFrames*2/4f)
		{
			drawFrame = 2;
		}
		else if(stateTime > walkFrames*1/4f)
		{
			drawFrame = 1;
		}
		else
		{
			drawFrame = 3;
		}
	}
	else if(state == 3)
	{
		// attackFrames/4 is the integer 37. Frame 0 lasts ticks 0–36, frame 8 ticks 37–59, frame 9
		// ticks 60–89, frame 10 ticks 90–104, then frame 0 again.
		if(stateTime < attackFrames/4)
		{
			drawFrame = 0;
		}
		else if(stateTime < 60)
		{
			drawFrame = 8;
			
			if(!GameRenderer.skipUpdates)
			{
				// While frame 8 shows, the budget is set to 20 every tick. It is zeroed instead
				// when the hero is within 5 unitScale of the edge it would dash toward, so
				// dashStep then does nothing.
				if(facingRight && posX < GameRenderer.leftX + GameRenderer.unitScale*5)
				{
					dashAmount = 0;
				}
				else if(!facingRight && posX > GameRenderer.rightX - GameRenderer.unitScale*5)
				{
					dashAmount = 0;
				}
				else
				{
					dashAmount = 20;
				}
			}
		}
		else if(stateTime < 90)
		{
			drawFrame = 9;
		}
		else if(stateTime < 105)
		{
			drawFrame = 10;
		}
		else
		{
			drawFrame = 0;
		}
		
		// This is the same tick on which the dash in dashStep starts.
		if(stateTime == hitFrame)
		{
			SoundManager.playSoundWithGain(501, onTeamA, 0.5f);
			
			target = null;
		}
	}
	else if(state == 7)
	{
		// First-skill frames for cooldown 600: 0 above 580, 8 above 560, 14 above 540, 15 above
		// 520 (the refill window), 11 above 505, 7 above 490, 12 above 475, then 0.
		if(skill1Timer > skill1Cooldown - 20)
		{
			drawFrame = 0;
		}
		else if(skill1Timer > skill1Cooldown - 40)
		{
			drawFrame = 8;
		}
		else if(skill1Timer > skill1Cooldown - 60)
		{
			drawFrame = 14;
		}
		else if(skill1Timer > skill1Cooldown - 80)
		{
			// dashAmount is refilled to 30 on every frame from 60 to 79 ticks into skill 1, so the
			// decay in dashStep runs from 30 once this window ends.
			if(!GameRenderer.skipUpdates)
			{
				if(facingRight && posX < GameRenderer.leftX + GameRenderer.unitScale*5)
				{
					dashAmount = 0;
				}
				else if(!facingRight && posX > GameRenderer.rightX - GameRenderer.unitScale*5)
				{
					dashAmount = 0;
				}
				else
				{
					dashAmount = 30;
				}
			}
			
			drawFrame = 15;
		}
		else if(skill1Timer > skill1Cooldown - 95)
		{
			drawFrame = 11;
		}
		else if(skill1Timer > skill1Cooldown - 110)
		{
			drawFrame = 7;
		}
		else if(skill1Timer > skill1Cooldown - 125)
		{
			drawFrame = 12;
		}
		else
		{
			drawFrame = 0;
		}
	}
	else if(state == 8)
	{
		++drawTexture;
		
		// Second-skill frames for cooldown 960: 4 above 930, 5 above 750, 8 above 735, then 9.
		if(skill2Timer > skill2Cooldown - 30)
		{
			drawFrame = 4;
		}
		else if(skill2Timer > skill2Cooldown - 210)
		{
			drawFrame = 5;
		}
		else if(skill2Timer > skill2Cooldown - 225)
		{
			drawFrame = 8;
		}
		else
		{
			drawFrame = 9;
		}
	}
	else if(state == 9)
	{
		++drawTexture;
		
		// Above 2310 the skill uses frame 0 of the base texture. After that it uses the second
		// texture: 13 above 2220, 0 above 2200, 1 above 2180, 2 above 2160, then 3.
		if(skill3Timer > skill3Cooldown - 90)
		{
			--drawTexture;
			drawFrame = 0;
		}
		else if(skill3Timer > skill3Cooldown - 180)
		{
			drawFrame = 13;
		}
		else if(skill3Timer > skill3Cooldown - 200)
		{
			drawFrame = 0;
		}
		else if(skill3Timer > skill3Cooldown - 220)
		{
			drawFrame = 1;
		}
		else if(skill3Timer > skill3Cooldown - 240)
		{
			drawFrame = 2;
		}
		else
		{
			drawFrame = 3;
		}
		
		// The shake starts at 2220, the same tick updateState deals the area hit.
		if(skill3Timer == skill3Cooldown - 180)
		{
			spriteRenderer.startShake(1, 30);
		}
	}
	else if(state == 10)
	{
		if(hurtType == 11)
		{
			drawFrame = Arrow.spriteFrame(this);
		}
		else if(hurtType == 1)
		{
			drawFrame = 6;
		}
		else
		{
			drawFrame = 5;
		}
		
		rotation = hurtAngle;
	}
	else
	{
		if(state == 5)
		{
			drawFrame = 6;
			
			rotation = getDownRotation(spriteRect);
		}
	}
	
	// Frame 6 on the base texture (state 5, or state 10 with hurtType 1) is offset by -2
	// heroSpacing in y. The offset is skipped while skipUpdates is set.
	if(drawFrame == 6)
	{
		if(drawTexture == textureId)
		{
			if(!GameRenderer.skipUpdates)
			{
				spriteRect.offset(0, -GameRenderer.heroSpacing*2);
			}
		}
	}
	
	// From 2220 on an overlay is drawn: frame 13 down to 2181, then frame 14. The main sprite is
	// drawn only while the timer is above 2140, so after that only the overlay shows.
	if(state == 9)
	{
		if(skill3Timer <= skill3Cooldown - 180)
		{
			if(skill3Timer > skill3Cooldown - 220)
			{
				drawSprite(spriteRenderer, spriteRect, 1, matrix, ShaderCompiler.textureProgram, drawTexture, 13, rotation);
			}
			else
			{
				drawSprite(spriteRenderer, spriteRect, 1, matrix, ShaderCompiler.textureProgram, drawTexture, 14, rotation);
			}
		}
		
		if(skill3Timer > skill3Cooldown - 260)
		{
			drawSprite(spriteRenderer, spriteRect, 1, matrix, ShaderCompiler.textureProgram, drawTexture, drawFrame, rotation);
		}
	}
	else
	{
		drawSprite(spriteRenderer, spriteRect, 1, matrix, ShaderCompiler.textureProgram, drawTexture, drawFrame, rotation);
	}
	
	drawStatus(matrix, spriteRenderer);
}
	
@Override
public boolean shouldAutoTarget()
{
	// An incapacitated hero neither requests casts nor reports targeting.
	if(isIncapacitated())
	{
		return false;
	}
	
	// 컴퓨터는 조건이 되면 자동사용
	if(((!onTeamA && GameState.stageType != 6 &&
			GameState.stageType != 8 &&
			GameState.stageType != 4) ||
					GameState.autoPlay) && state != 4)
	{
		if(skill1Timer == 0 && skill1Unlocked)
		{
			if(target != null)
			{
				castSkill1 = true;
			}
		}
		
		if(skill2Timer == 0 && skill2Unlocked)
		{
			// Lanes 0–3 are read with getPlayerLaneUnit, and the first lane holding a unit with
			// nonzero attackRange becomes targetLane.
			for(int i=0; i<4; ++i)
			{
				Unit requestTarget = battlefield.getPlayerLaneUnit(i);
				if(requestTarget != null && requestTarget.attackRange != 0)
				{
					targetLane = i;
					castSkill2 = true;
					break;
				}
			}
		}
		
		// The third skill is requested only when all of these hold: own hp is below 300, the
		// target is targetable with more hp, and it is within one heroWidth horizontally.
		if(skill3Timer == 0 && skill3Unlocked && target != null && !target.untargetable && target.hp > hp && hp < 300.0f && Math.abs(target.posX - posX) < GameRenderer.heroWidth)
		{
			castSkill3 = true;
		}
	}
	
	// Returns true in states 7, 8 and 9 regardless of what was requested, and false otherwise.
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
public void updateState()
{
	if(state == 7)
	{
		// At 540 the explosion spawns at the target's posX. Without a target it spawns 1.5
		// heroWidth ahead (0.5 × attackRange 3.0), and it carries scoreA = 2.5 × attack = 700.
		if(skill1Timer == skill1Cooldown-60) // 생성될 좌표
		{
			hitCount = 0;
			
			if(target == null)
			{
				target = findTarget();
			}
			
			float targetX = GameRenderer.heroWidth*0.5f*attackRange;
			if(facingRight)
			{
				targetX += posX;
			}
			else
			{
				targetX = posX - targetX;
			}
			
			if(target != null)
			{
				targetX = target.posX;
			}
			
			Explosion e = (Explosion) Projectile.spawn(targetX, hitBox.centerY(), 9, null, this);
			e.mode = 4;
			e.value = targetX;
			e.power = baseY;
			e.scoreA = (int) (attack * 2.5);
		}
		
		// At 440 the skill returns the hero to state 6 and drops its target.
		if(skill1Timer == skill1Cooldown - 160) // 효과 끝
		{
			state = 6;
			target = null;
		}
	}
	
	if(state == 8)
	{
		if(skill2Timer == skill2Cooldown)
		{
			GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_bb2);
			SoundManager.playSoundWithGain(122, onTeamA, 1.0f);
		}
		
		if(skill2Timer == skill2Cooldown - 60) // 공격할 타겟
		{
			ArrayList<Unit> targets = new ArrayList<Unit>();
			
			ArrayList<Unit> l = GameState.teamA;
			if(onTeamA)
			{
				l = GameState.teamB;
			}
			
			for(int i=0; i<l.size(); ++i)
			{
				Unit v = l.get(i);
				
				// && binds tighter than ||, so a unit in state 10 is excluded only when its
				// hitType is 3 or 4. Dead, untargetable and other-lane units are always excluded.
				if(v.lane != targetLane || v.isDead() || v.state == 10 && (v.hitType == 4 || v.hitType == 3) || v.untargetable)
				{
					continue;
				}
				
				targets.add(v);
			}
			
			boolean facingRight = this.facingRight;
			
			// After sorting with PositionComparator the last element is taken. An empty list
			// leaves strikeTarget null.
			Collections.sort(targets, new PositionComparator(this, facingRight));
			
			if(targets.size() > 0)
			{
				strikeTarget = targets.get(targets.size() - 1);
			}
			else
			{
				strikeTarget = null;
			}
		}
		
		if(skill2Timer == skill2Cooldown - 120) // 효과
		{
			// The unit is checked again at 840 because it may have died, become invulnerable or
			// been knocked down since it was picked at 900. Non-tower units also get status (120,
			// 5, 0) and record this hero as lastAttacker.
			if(strikeTarget != null && !strikeTarget.isDead() && !strikeTarget.invulnerable && (strikeTarget.state != 10 || strikeTarget.hitType != 4 && strikeTarget.hitType != 3))
			{
				strikeTarget.receiveAttack(attack, magicAttack, 4, this, 2, -1);
			
				if(!strikeTarget.isTower)
				{
					strikeTarget.applyStatus(120, 5, 0);
					strikeTarget.lastAttacker = this;
				}
			}
		}
		
		// At 720 the skill ends and the lane is cleared, so the next activation asks for a lane
		// again.
		if(skill2Timer == skill2Cooldown - 240)
		{
			state = 6;
			targetLane = -1;
		}
	}
	
	if(state == 9)
	{
		if(skill3Timer == skill3Cooldown)
		{
			GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_bb3);
			
			StatusEffect.apply(this, 7, 0, 280);

			SoundManager.playSoundWithGain(123, onTeamA, 1.0f);
		}
		
		// At 2220 an area hit of 15 × attack lands over one heroWidth. Ten chunks follow, five
		// launched with true and five with false, but only when groundY is nonzero.
		if(skill3Timer == skill3Cooldown - 180) // 효과
		{
			attackArea(posX, baseY, GameRenderer.heroWidth, 15*attack, 0, 4, this, 3);
			
			float groundY = battlefield.groundYAt(baseY) + GameRenderer.heroSpacing;
			
			if(groundY != 0)
			{				
				for(int i=0; i<10; ++i)
				{
					Chunk c = (Chunk) Projectile.spawn(posX, hitBox.centerY(), 18, this);
					c.groundY = groundY;
					
					if(i < 5)
					{
						c.launch(true);
					}
					else
					{
						c.launch(false);
					}
				}
			}
			
			SoundManager.playSoundWithVolume(502, 1.0f);
		}
		
		// At 2120, 280 ticks after the skill began, endSkill closes it.
		if(skill3Timer == skill3Cooldown - 280) // 효과 끝
		{
			endSkill();
		}
	}
}

@Override
public void onReset()
{
	// Clearing targetLane before the superclass reset lets the next activateSkill(1) pick a lane
	// again.
	targetLane = -1;

	super.onReset();
}

@Override
public void onCancel()
{
	targetLane = -1;
	
	super.onCancel();
}

@Override
public int getIconRes()
{
	return R.drawable.h_bb_f;
}

@Override
public int getSkinRes(int skinIndex)
{
	// Skin 2 has its own sheet, and every other index falls back to h_bb.
	if(skinIndex == 2)
	{
		return R.drawable.h_bb2;
	}
	
	return R.drawable.h_bb;
}

@Override
public int getNameRes()
{
	return R.string.bb_d;
}

@Override
public String getTypeLabel(android.content.Context ctx) {
	return ctx.getString(R.string.hero_type_range) + " / " + ctx.getString(R.string.hero_type_support);
}

@Override
public int getSkillNameRes(int idx)
{
	// Any index other than 0 or 1 maps to the third skill's strings.
	return idx == 0 ? R.string.bb_s1_d : (idx == 1 ? R.string.bb_s2_d : R.string.bb_s3_d);
}

@Override
public int getSkillDescRes(int idx)
{
	return idx == 0 ? R.string.bb_s1_d2 : (idx == 1 ? R.string.bb_s2_d2 : R.string.bb_s3_d2);
}

@Override
public int getTypeId() {
	return 11;
}

@Override
public void activateSkill(int skinIndex)
{
	// Called with 1 and no lane yet, this gathers the opposing unit in each of the four lanes. It
	// skips empty lanes, towers, dead units and state-10 units with hitType 3.
	if(skinIndex == 1 && targetLane == -1)
	{
		ArrayList<Unit> targets = new ArrayList<Unit>();
		
		for(int i=0; i<4; ++i)
		{
			Unit v = null;
			
			if(onTeamA)
			{
				v = battlefield.getEnemyLaneUnit(i);
			}
			else
			{
				v = battlefield.getPlayerLaneUnit(i);
			}
			
			if(v == null || v.isTower || v.isDead() || v.state == 10 && v.hitType == 3)
			{
				continue;
			}
			
			targets.add(v);
		}
		
		// With exactly one candidate, that candidate's lane is used directly. In stage type 6 the
		// cast becomes skill2NetRequested while roundQueued is set. In stage type 3 the recursive
		// call finds targetLane set and goes to super.activateSkill(1). Zero or several candidates
		// show markers and leave the choice to TargetClickListener.
		if(targets.size() == 1)
		{
			targetLane = targets.get(0).lane;
			
			if(GameState.stageType == 6)
			{
				if(GameRenderer.roundQueued)
				{
					skill2NetRequested = true;
				}
				else
				{
					castSkill2 = true;
				}
			}
			else if(GameState.stageType == 3)
			{
				activateSkill(1);
			}
			else
			{
				castSkill2 = true;
			}
		}
		else
		{
			MarkerManager.getInstance().setMarkers(this, targets, new TargetClickListener(this), 1);
		}
	}
	else
	{
		super.activateSkill(skinIndex);
	}
}

@Override
public void setSkinIcon(int skinIndex, android.content.Context ctx, ImageView iv)
{
	// Indices outside 0–2 leave the image unchanged.
	if(skinIndex == 0)
	{
		iv.setImageResource(R.drawable.sk_bb1);
	}
	
	if(skinIndex == 1)
	{
		iv.setImageResource(R.drawable.sk_bb2);
	}
	
	if(skinIndex == 2)
	{
		iv.setImageResource(R.drawable.sk_bb3);
	}
}
}
