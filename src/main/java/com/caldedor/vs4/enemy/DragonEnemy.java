/*
 * Defines a flying boss enemy whose single attack is a long breath. shouldStartAttack launches
 * action 1 in states 1 or 6, or on the first tick of state 3, when attackTimer is zero and a
 * target exists. tickState copies skill2Timer into attackTimer each tick. updateAttack deals the
 * damage at one timer value and returns to state 6 with no target at zero. drawSprite and
 * drawFireball read the same attackTimer to choose body, breath and flame tiles, and both work on
 * bounds, which is the base drawRect. frameCounter, advanced only in drawSprite, paces the flame
 * flicker in drawFireball.
 */
package com.caldedor.vs4.enemy;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Unit;

public class DragonEnemy extends UnitBase {
	int cycleLength, aggroRange;
	int actionId;
	int armor;
	int attackDuration;
	int attackTimer;
	int baseSprite;
	/**
	 * Refers to the object the inherited drawRect held at construction, so every offset or resize
	 * done through bounds changes the rectangle the base class draws with.
	 */
	final RectF bounds = drawRect;
	boolean canTarget;
	boolean flying;
	int frame;
	boolean hitEnabled;
	int phase;
	boolean soundOn;
	int subState;
	int frameCounter = 0;

	
	/**
	 * Both rectangles are allocated once and rewritten on each draw call rather than created per
	 * frame.
	 */
	RectF breathRect;
	RectF fireballRect;
	
	public DragonEnemy() {
		name = GameState.getActiveContext().getString(R.string.dragon);
		maxHp = 2600;
		hp = maxHp;
		moveSpeed = 0.4f;
		cycleLength = 60;
		walkFrames = cycleLength;
		attackFrames = 2;
		// hitFrame is copied from aggroRange, so it is 9999 as well.
		aggroRange = 9999;
		hitFrame = aggroRange;
		armor = 0;
		attackRange = 5;
		hitEnabled = true;
		attack = 120;
		magicAttack = 120;
		defense = 10;
		magicDefense = 10;
		killReward = 1000;
		flying = true;
		spriteBase = Projectile.spriteIdSixth + 9;

		breathRect = new RectF();
		fireballRect = new RectF();
		// With attackDuration 320, the tile switches below fall at 260 and 90, updateAttack spawns
		// damage at 220 and ends the attack at 0, and skill2Duration gets the same 320.
		attackDuration = 320;
		skill2Duration = attackDuration;
		canTarget = true;
	}

	@Override
	public void playAttackEffect(Unit hit) {
		if (actionId == 2) {
			SoundManager.playSoundWithVolume(515, 1);
		}
	}

	@Override
	public void hitTarget(Unit hit) {
		if (hit != null) {
			// The struck unit takes the opposite facing to the dragon whether or not the effect
			// lands.
			hit.facingRight = !facingRight;
			// A unit that is invincible or has a nonzero cooldown gets no effect and has
			// pendingHit set instead.
			if (!hit.isInvincible() && hit.cooldown == 0) {
				hit.applyEffect(60, 1, 3, true);
			} else {
				hit.pendingHit = true;
			}
		}
	}


	@Override
	public void drawSprite(float[] mvpMatrix, SpriteRenderer renderer) {
		// After the base draw, frame is worked out again from state and stateTime on every call,
		// so no frame choice carries over between draws.
		super.drawSprite(mvpMatrix, renderer);
		
		frame = 0;
		baseSprite = spriteBase;
		// Outside state 8 attackTimer is zeroed here, and tickState overwrites it from skill2Timer
		// on each tick.
		if (state != 8) {
			attackTimer = 0;
		}

		if (state == 1) {

			// The 60-tick walk cycle is split at 15, 30 and 45. For example, stateTime 50 gives
			// frame 2 and moves bounds by -6 spacings in y, while each lower quarter moves it by
			// +3.
			if (stateTime > cycleLength * 3 / 4.0f) {
				frame = 2;
				bounds.offset(0, -GameRenderer.heroSpacing*6);
			} else if (stateTime > cycleLength * 2 / 4.0f) {
				frame = 1;
				bounds.offset(0, GameRenderer.heroSpacing*3);
			} else if (stateTime > cycleLength * 1 / 4.0f) {
				frame = 7;
				bounds.offset(0, GameRenderer.heroSpacing*3);
			} else {
				frame = 1;
				bounds.offset(0, GameRenderer.heroSpacing*3);
			}

		} else if (state == 8) {
			// Frame 0 while attackTimer is below 90 (320 - 230), frame 4 from 90 up; only frame 4
			// leads to a breath sprite further down.
			if (attackTimer < attackDuration - 230)
				frame = 0;
			else
				frame = 4;
		} else if (state == 10) {
			if (subState != 1) {
				frame = 4;
			} else {
				frame = 4;
			}
		} else if (state == 5) {				
				frame = 3;			
			}
		
				  
		// Grows bounds to 1.5 times its width and height about its center: a 40-wide rect becomes
		// 60 wide, cx ± 30.
		float cx = bounds.centerX(), cy = bounds.centerY(), bw = bounds.width(), bh = bounds.height();
		bounds.left = cx - bw/4 *3;
		bounds.right = cx + bw/4 *3;
		bounds.top = cy - bh/4 *3;
		bounds.bottom = cy + bh/4 *3;
		
		float dir = 1;
		if (facingRight)
			dir = -1;
		// Shifts six spacings horizontally against the facing (left when facing right) and six in
		// +y; the last line of the method takes back only this shift, not the walk offset or the
		// resize.
		bounds.offset(GameRenderer.heroSpacing*6 * dir, GameRenderer.heroSpacing*6);
				
		// breathRect is centered on the moved bounds with half its width and half its height.
		breathRect.left = bounds.centerX()  - bounds.width()/4;
		breathRect.right = bounds.centerX() + bounds.width()/4;
		breathRect.top = bounds.centerY()  - bounds.height()/4 ;
		breathRect.bottom = bounds.centerY()  + bounds.height()/4;
		
		// One twentieth of bounds in each axis, the step used to place the breath sprite.
		float unitX = bounds.width() / 20;
		float unitY = bounds.height() / 20;
		
		// In state 10 with subState 4 only body frame 0 is drawn, and the breath block below also
		// skips that substate.
		if (state == 10 && frame == 4 && subState == 4) {
			drawBody(renderer, bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, baseSprite, 0 , 0);
		} else {
		
			// Frame 7 also draws tile 6 one body width away, to the left when facing right, then
			// moves bounds back so the main body keeps its place.
			if (frame == 7) {
				int w = 1;
				if (facingRight)
					w = -1;
				bounds.offset(w*Math.abs(bounds.width()), 0);
				drawBody(renderer, bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, baseSprite, 6, 0);
				bounds.offset(-w*Math.abs(bounds.width()), 0);
			}
			
			drawBody(renderer, bounds, 1, mvpMatrix, ShaderCompiler.textureProgram, baseSprite, frame, 0);
		}
		
		// Breath in state 10 is skipped for subStates 4, 6 and 7, and for subState 1 while
		// pendingHit is set.
		if (state == 10 && frame == 4 && (subState != 1 || !pendingHit)
				&& subState != 4 && subState != 6 && subState != 7) {
			// Facing right, the angle is atan2(-0.5, 5), about -0.0997 rad. With unitX 3 the
			// breath moves (int)(21 × 0.995) = 20 in x and (int)(21 × -0.0995) = -2 in y, since
			// the casts truncate toward zero; facing left, x becomes -20.
			double baseAngle;
			if (facingRight)
				baseAngle = Math.atan2(-5 / 10.0f, 5);
			else
				baseAngle = Math.atan2(-5 / 10.0f, -5);
			
			breathRect.offset((int)(Math.abs(unitX)*7*Math.cos(Math.toRadians(0) + baseAngle)), 
					(int)(Math.abs(unitX)*7*Math.sin(baseAngle + Math.toRadians(0))));
			renderer.drawSpriteWithTexCoords(breathRect, 1, mvpMatrix, ShaderCompiler.textureProgram, baseSprite, 26, 2, 0);
			
		} else if (state == 8 && frame != 0) {
		

			// Above attackTimer 260 the breath uses tile 18 and fireStage 1; from 260 down it uses
			// tile 19 and fireStage 2, the same threshold at which drawFireball starts drawing.
			if (attackTimer > attackDuration - 60) {
				breathRect.offset(unitX * 8.7f, unitY * 1.6f);
				renderer.drawSpriteWithTexCoords(breathRect, 1, mvpMatrix, ShaderCompiler.textureProgram, baseSprite, 18, 2, 0);
				fireStage = 1;
			} else {
				breathRect.offset(unitX * 8.7f, unitY * 1.6f);
				renderer.drawSpriteWithTexCoords(breathRect, 1, mvpMatrix, ShaderCompiler.textureProgram, baseSprite, 19, 2, 0);
				// fireStage still equals 1 here only on the first draw after the switch, so the
				// debug line is written once per breath, and only when soundOn is set and phase is
				// 0.
				if (soundOn && phase == 0) {
					if (fireStage == 1) {
						Log.d("kkk", "" + attackTimer + ", " + state + ", " + target + " ---" );
					}
				}
				fireStage = 2;
			}
		}

		
		// Wraps from 24 back to 0; drawFireball reads it to alternate flame tiles every 12 draws.
		frameCounter++;
		if (frameCounter == 24)
			frameCounter = 0;


		drawOverlay(mvpMatrix, renderer);
		bounds.offset(-dir * GameRenderer.heroSpacing*6,-GameRenderer.heroSpacing*6);
	}
	
	/**
	 * Starts at 0, then drawSprite sets it to 1 while the breath uses tile 18 and to 2 after.
	 */
	int fireStage = 0;
	
	@Override
	public void drawFireball(float[] mvpMatrix, SpriteRenderer renderer) {
		if (state == 8) {
			if (attackTimer > attackDuration - 60)
				return;

			// 1 when facing right and -1 otherwise, the reverse sign of dir in drawSprite.
			int flip = facingRight ? 1 : -1;
	
				
			// Anchored at the center of bounds as it stands when this is called, one heroWidth
			// wide in the facing direction, with top set heroWidth beyond bottom in value.
			fireballRect.left = bounds.centerX();
			fireballRect.right = fireballRect.left + flip * GameRenderer.heroWidth;
			fireballRect.bottom = bounds.centerY();

			fireballRect.top = fireballRect.bottom + GameRenderer.heroWidth;

			fireballRect.offset(flip * GameRenderer.heroWidth / 4 + flip * GameRenderer.unitScale * 20,
					-GameRenderer.heroWidth / 2 + GameRenderer.heroWidth / 4 - GameRenderer.unitScale * 10);
			
			// Five-tick bands from 260 down: 256 to 260 draws tile 40, then 41, 42 and 43; 236 to
			// 240 draws 44 and 45 side by side, and 226 to 235 draws 46 and 47.
			if (attackTimer > attackDuration - 65) {
				renderer.drawSpriteWithTexCoords(fireballRect, 1, mvpMatrix, ShaderCompiler.textureProgram,
						Projectile.spriteId, 40, 1, 0);
			} else if (attackTimer > attackDuration - 70) {
				renderer.drawSpriteWithTexCoords(fireballRect, 1, mvpMatrix, ShaderCompiler.textureProgram,
						Projectile.spriteId, 41, 1, 0);
			} else if (attackTimer > attackDuration - 75) {
				renderer.drawSpriteWithTexCoords(fireballRect, 1, mvpMatrix, ShaderCompiler.textureProgram,
						Projectile.spriteId, 42, 1, 0);
			} else if (attackTimer > attackDuration - 80) {
				renderer.drawSpriteWithTexCoords(fireballRect, 1, mvpMatrix, ShaderCompiler.textureProgram,
						Projectile.spriteId, 43, 1, 0);
			} else if (attackTimer > attackDuration - 85) {
				renderer.drawSpriteWithTexCoords(fireballRect, 1, mvpMatrix, ShaderCompiler.textureProgram,
						Projectile.spriteId, 44, 1, 0);
				fireballRect.offset(flip * GameRenderer.heroWidth, 0);
				renderer.drawSpriteWithTexCoords(fireballRect, 1, mvpMatrix, ShaderCompiler.textureProgram,
						Projectile.spriteId, 45, 1, 0);
			} else if (attackTimer > attackDuration - 90) {
				renderer.drawSpriteWithTexCoords(fireballRect, 1, mvpMatrix, ShaderCompiler.textureProgram,
						Projectile.spriteId, 46, 1, 0);
				fireballRect.offset(flip * GameRenderer.heroWidth, 0);
				renderer.drawSpriteWithTexCoords(fireballRect, 1, mvpMatrix, ShaderCompiler.textureProgram,
						Projectile.spriteId, 47, 1, 0);
			} else if (attackTimer > attackDuration - 95) {
				renderer.drawSpriteWithTexCoords(fireballRect, 1, mvpMatrix, ShaderCompiler.textureProgram,
						Projectile.spriteId, 46, 1, 0);
				fireballRect.offset(flip * GameRenderer.heroWidth, 0);
				renderer.drawSpriteWithTexCoords(fireballRect, 1, mvpMatrix, ShaderCompiler.textureProgram,
						Projectile.spriteId, 47, 1, 0);
			} else if (attackTimer > attackDuration - 140) {

				// more layers while the flame is still building up
				int layers = 2;
				// Covers 181 to 225 with three tiles in a row. For example, attackTimer 181 gives
				// 2 + (20 - 1) / 4 = 6 layers, and 199 gives 2. At 180 and below nothing is drawn.
				if (attackTimer < attackDuration - 140 + 20) {
					layers += (20 - (attackTimer - (attackDuration - 140)))/4;
				}
				int texOffset = 0;
				// frameCounter 0 to 11 selects tiles 59 to 61, and 12 to 23 selects 56 to 58.
				if (frameCounter / 12 == 0)
					texOffset = 3;
				renderer.drawSpriteWithTexCoords(fireballRect, layers, mvpMatrix, ShaderCompiler.textureProgram,
						Projectile.spriteId, 56+texOffset, 1, 0);
				fireballRect.offset(flip * GameRenderer.heroWidth, 0);
				renderer.drawSpriteWithTexCoords(fireballRect, layers, mvpMatrix, ShaderCompiler.textureProgram,
						Projectile.spriteId, 57+texOffset, 1, 0);
				fireballRect.offset(flip * GameRenderer.heroWidth, 0);
				renderer.drawSpriteWithTexCoords(fireballRect, layers, mvpMatrix, ShaderCompiler.textureProgram,
						Projectile.spriteId, 58+texOffset, 1, 0);
			}
			
	
		}
	}
	
	
	@Override
	public void tickState() {
		// attackTimer is the timer startAction(1) starts at attackDuration
		attackTimer = skill2Timer;
		super.tickState();
	}

	@Override
	public boolean shouldStartAttack() {
		// A new breath starts only with canTarget set, attackTimer at zero and a target present.
		if ((state == 1 || state == 6 || (state == 3 && stateTime == 0)) && canTarget) {
			if (attackTimer == 0 && target != null) {
				startAction(1);
			}
		}
		// States 7, 8 and 9 report true whether or not an action was just started.
		if (state == 7 || state == 8 || state == 9)
			return true;
		return false;
	}
	
	@Override
	public void updateAttack() {
		if (state == 7) {
			
		}
		if (state == 8) {
			
			// Both checks need exact equality. Damage spawns once when attackTimer is 220, with
			// attack and magicAttack doubled to 240 each, and at 0 the unit returns to state 6.
			if (attackTimer == attackDuration - 100) {
				spawnAttack(true, this.strength, 0, attack*2, magicAttack*2, 4, this, -1);
			}
			 if (attackTimer == attackDuration - 320) {
				  state = 6;
				  // With target null, shouldStartAttack starts no new breath until a target is set
				  // again.
				  target = null;
			 }
		}
		
		if (state == 9) {
			
		}
	}
	
	@Override
	public void onReset() {
		super.onReset();
	}
	
	@Override
	public void onStart() {
		// Zeroed so a value left from an earlier run cannot hold up the attackTimer == 0 check in
		// shouldStartAttack.
		attackTimer = 0;
		super.onStart();
	}
	
	@Override
	public int getDrawable(int upgrade) {
		return R.drawable.sols10;
	}

	@Override
	public int getFaceDrawable() {
		return R.drawable.s_sol200_f;
	}

	@Override
	public int getDescriptionRes() {
		return R.string.dragon_d;
	}
	
	@Override
	public String getDisplayName(Context context) {
		// The shown name comes from R.string.hybrid, not from the dragon string the constructor
		// put in name.
		return context.getString(R.string.hybrid);
	}

}
