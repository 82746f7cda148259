/*
 * Runs a ranged hero whose three skills are states 7, 8 and 9, each timed by comparing its timer
 * with fixed offsets below the skill's cooldown. acquireTarget picks skills for the computer side,
 * updateState fires each skill's events at those offsets, and updateAnimation and drawEffects
 * choose sprite sheet and frame from the same timers. Skill 3 raises a shield that takeDamage
 * drains before real hp, and resetShield ends it. Fields such as targetRect, sheet, frame and
 * specialTimer are written during drawing and read by later update and draw calls.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Bullet;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

import java.util.ArrayList;

public class RangedHero extends Unit {
	int skill1Cooldown, skill2Cooldown, skill3Cooldown, attackDelay;
	boolean skill3NetRequested;
	int baseDefense;
	BattleField battleField;
	int effectOffset;
	int effectType;
	int frame;
	boolean interrupted;
	int sheet;
	boolean skill3Deferred;
	boolean superArmor;

	/**
	 * Elapsed skill-3 ticks (cooldown minus timer) at which updateState ends skill 3; set to 400
	 * at cast and lengthened by useSkill.
	 */
	int summonDelay;
	/**
	 * Skill target's bounds shifted one hero width behind it (a quarter width during the special),
	 * rebuilt each draw; it is the spawn point for the shield projectiles and the position of the
	 * recovery sprite.
	 */
	RectF targetRect = new RectF();

	int shieldHealth = 0;
	int shieldMaxHealth = 400;
	boolean shieldActive = false;
	/**
	 * Ticks left of the recovery sprite after the shield ends; set to 60 and counted down in
	 * drawEffects.
	 */
	int recoverFrames = 0;
	/**
	 * Follow-up strike started by skill 1 during skill 3; specialTimer counts its ticks up to 90.
	 */
	boolean specialActive = false;
	int specialTimer = 0;

	// Backward step per frame while skill 2 is active
	final float[] swayTable = {
			0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 2.0f, 3.0f,
			2.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f,
			3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 2.0f,
			3.0f, 2.0f, 1.0f, 1.0f, 1.0f, 0.0f,
			1.0f, 0.0f, 0.0f};

	int frameCounter = 0;

	/**
	 * Skill durations start equal to cooldowns; hp is 1600 and skill 2 lasts 600 ticks.
	 */
	public RangedHero() {
		name = GameState.getActiveContext().getString(R.string.nj);
		maxHp = (int) (800 * 2);
		hp = maxHp;
		moveSpeed = 0.5f;
		walkFrames = 60;
		attackFrames = 60;
		attackDelay = 30;
		hitFrame = attackDelay;
		baseDefense = 0;
		attackRange = 4;
		isMelee = false;
		attack = 115;
		magicAttack = 0;
		defense = 12;
		magicDefense = 8;
		skill1Cooldown = 480;
		skill1Duration = skill1Cooldown;
		skill2Cooldown = 25 * 24;
		skill2Duration = skill2Cooldown;
		skill3Cooldown = 960;
		skill3Duration = skill3Cooldown;
	}

	@Override
	public boolean onTrigger() {
		if(canFire()){
			// The projectile carries this hero's texture id in extra so it can be drawn from the
			// hero's sheet; the result is true whether or not a shot was fired.
			Projectile projectile = Projectile.spawn(bounds.centerX(), bounds.centerY(), 36, attackTarget, this);
			projectile.extra = textureId;
			return true;
		}
		return true;
	}

	@Override
	public void onHitTarget(Unit target) {
		// Applies an effect to a living target, then spawns three bullets, each offset by -2 to 2
		// hero spacings on both axes, e.g. nextInt(5) = 0 gives -2 spacings.
		if (target != null && !target.isDead()) {
			target.applyEffect(60, 2, 6);
			int randomOffsetX;
			int randomOffsetY;
			int i=0;
			while(i<3) {
				randomOffsetX = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
				randomOffsetY = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
				Bullet bullet = (Bullet) Projectile.spawn(randomOffsetX + target.drawRect.centerX(), randomOffsetY + target.drawRect.centerY(), 0, null);
				i++;
			}
		}
	}

	@Override
	public void drawEffects(float[] mvpMatrix, SpriteRenderer sr) {
		// Skill-3 effects start after 20 elapsed ticks: frame 1 of the second sheet while 20 to 39
		// ticks have passed, frame 2 for 40 to 59.
		if (state == 9 && skill3Timer <= skill3Cooldown - 20) {
			if (skill3Timer > skill3Cooldown - 40) {
				sr.drawSprite(bounds,1,mvpMatrix,ShaderCompiler.textureProgram,textureId+1,1);
			} else if (skill3Timer > skill3Cooldown - 60) {
				sr.drawSprite(bounds,1,mvpMatrix,ShaderCompiler.textureProgram,textureId+1,2);
			}
			if (skillTarget != null && shieldActive) {
				frame = 0; sheet = textureId;
				if (skill3Timer > skill3Cooldown - 40) {
					sheet += 1; frame = 3;
				} else if (skill3Timer > skill3Cooldown - 60) {
					sheet += 1; frame = 14;
				} else if (skill3Timer > skill3Cooldown - 80) {
					sheet += 1; frame = 15;
				} else {
					// From 80 elapsed ticks the shield figure loops every 60 ticks; n is the
					// position in the loop.
					int n = (skill3Cooldown - skill3Timer - 80) % 60;
					if (specialActive) {
						// specialTimer only advances here, so updateState's checks at 44 and 54
						// depend on drawing running; at 90 the special ends and the loop resumes.
						if (!GameRenderer.skipUpdates) specialTimer++;
						if (specialTimer == 90) {
							specialActive = false;
							specialTimer = 0;
						}
						if (specialTimer < 22) frame = 12;
						else if (specialTimer < 45) frame = 13;
						else if (specialTimer < 67) frame = 14;
						else frame = 15;
					}
					else {
						if (n < 15) frame = 4;
						else if (n < 30) frame = 5;
						else if (n < 45) frame = 6;
						else frame = 4;
						// One shot per loop, at n = 30; targetRect is rebuilt only after this, so
						// the shot starts from the previous draw's rectangle.
						if (n == 30 && !GameRenderer.skipUpdates) {
							// A position of 9999 marks a unit that is off the field.
							if (skillTarget.posY != 9999 && skillTarget.posX != 9999) {
								Projectile projectile = Projectile.spawn(targetRect.centerX(), targetRect.centerY(), 36, skillTarget, this);
								projectile.extra = textureId;
								projectile.mirrored = skillTarget.facingRight;
							}
						}
					}
				}
				targetRect.left = skillTarget.bounds.left;
				targetRect.right = skillTarget.bounds.right;
				targetRect.top = skillTarget.bounds.top;
				targetRect.bottom = skillTarget.bounds.bottom;
				float offsetScale; int spriteLayer;
				if (specialActive) {
					offsetScale = 0.25f; spriteLayer = 1;
				} else {
					offsetScale = 1.0f; spriteLayer = 12;
				}
				// The offset is against the target's facing, so the figure appears behind it.
				if (skillTarget.facingRight) {
					targetRect.offset(-GameRenderer.heroWidth*offsetScale,0);
				} else {
					targetRect.offset(GameRenderer.heroWidth*offsetScale,0);
				}
				sr.drawSprite(targetRect,spriteLayer, mvpMatrix, ShaderCompiler.textureProgram, sheet,frame);
			}
		}
		if (recoverFrames > 0) {
			// Recovery shows frame 1 at targetRect for ticks 60 to 31, then frame 2.
			if (recoverFrames > 30) {
				sr.drawSprite(targetRect,12, mvpMatrix, ShaderCompiler.textureProgram, textureId+1,1);
				sr.drawSprite(drawRect, 8, mvpMatrix, ShaderCompiler.textureProgram, textureId+1, 1);
			}
			else {
				sr.drawSprite(targetRect,12, mvpMatrix, ShaderCompiler.textureProgram, textureId+1,2);
				sr.drawSprite(drawRect,8, mvpMatrix, ShaderCompiler.textureProgram, textureId+1,1);
			}
			if (!GameRenderer.skipUpdates) recoverFrames--;
		}
	}

	@Override
 	public void updateAnimation(float[] mvpMatrix, SpriteRenderer sr) {
		super.updateAnimation(mvpMatrix, sr);
		float ofsX=0;
		sheet = textureId; frame = 0;
		if (state == 1) {
			// Walk frame follows the fraction of walkFrames elapsed, e.g. stateTime 45 of 60 gives
			// 0.75 and frame 1.
			if (1.0f * stateTime / walkFrames >= 0.75f) { frame=1; }
			else if (1.0f * stateTime / walkFrames >= 0.5f) { frame=2; }
			else if (1.0f * stateTime / walkFrames >= 0.25f) { frame=3; }
			else { frame = 2; }
		}
		else if (state == 3) {
			if (1.0f * stateTime / attackFrames >= 0.75f) { frame=4; }
			else if (1.0f * stateTime / attackFrames >= 0.5f) { frame=5; }
			else if (1.0f * stateTime / attackFrames >= 0.25f) { frame=6; }
			else { frame = 4; }
		}
		else if (state == 7) {
			// Skill-1 frames switch at 22, 45 and 67 elapsed ticks; during frames 14 and 15 the
			// drawing moves five hero spacings forward.
			if (skill1Timer>skill1Cooldown-22) { frame=12; }
			else if (skill1Timer>skill1Cooldown-45) { frame=13; }
			else if (skill1Timer>skill1Cooldown-67) { frame=14; }
			else { frame=15; }
			if (frame == 14 || frame == 15) {
				int step = (int) GameRenderer.heroSpacing;
				if (!facingRight) step = -step;
				drawRect.offset(step*5, 0);
			}
		}
		else if (state == 8) {
			sheet++; frame = 0;
			invulnerable = true;
			superArmor = true;
		}
		else if (state == 9) {
			sheet++;
			if (skill3Timer > skill3Cooldown - 20) frame=0;
			else {
				if (skill3Timer > skill3Cooldown - 40){
					invulnerable = true;
					superArmor = true;
				}
				frame = 7;
			}
		}
		else if (state == 10) {
			// effectType picks the hit pose; type 11 takes its frame from Arrow.
			if (effectType == 11) {
				frame = Arrow.spriteFrame(this);
			} else if (effectType != 1) {
				frame = 9;
			} else {
				frame = 8;
			}
			ofsX = effectOffset;
		}else if(state == 5){
			frame = 8;
			ofsX = shakeOffset(drawRect);
		}
		// Frame 8 on the base sheet is drawn three hero spacings lower.
		if (frame == 8 && sheet == textureId && (!GameRenderer.skipUpdates)) {
			drawRect.offset(0,-GameRenderer.heroSpacing * 3);
		}

		drawFrame(sr,drawRect,1,mvpMatrix,ShaderCompiler.textureProgram, sheet,frame, ofsX);
		// The bar reuses drawHpBar by swapping shield values into hp and maxHp for the call, then
		// restoring them.
		if (shieldHealth > 0) {
			float savedHp = hp;
			int savedMaxHp = maxHp;
			hp = shieldHealth;
			maxHp = shieldMaxHealth;
			drawHpBar(mvpMatrix,sr);
			hp = savedHp;
			maxHp = savedMaxHp;
		}
		else drawHpBar(mvpMatrix,sr);
	}

	@Override
	public void update() {
		super.update();
		// Sway is skipped while a special status effect holds the hero.
		if (!StatusEffect.hasSpecialEffect(this)) {
			if (!GameRenderer.skipUpdates) applySway();
		}
	}

	public void applySway() {
		if (state == 8) {
			// Index is elapsed ticks minus one; state 8 ends at 30 elapsed ticks, matching the
			// table's 30 entries. The minus sign moves the hero against its facing, e.g. index 7
			// steps back 2 unit scales, and the position is then clamped to the field.
			float shift = -swayTable[skill2Cooldown - skill2Timer-1] * GameRenderer.unitScale;
			if (facingRight) posX += shift;
			else posX -= shift;
			if (posX < GameRenderer.leftX) posX = GameRenderer.leftX;
			if (posX > GameRenderer.rightX) posX = GameRenderer.rightX;
		}
	}

	@Override
	public boolean allowsAction(int n) {
		// Action 1 is refused while the shield is up.
		if (shieldActive && n == 1) return false;
		return super.allowsAction(n);
	}

	@Override
	public boolean acquireTarget() {
 		if (isStunned()) return false;
		// Auto-casting runs for the side that is not team A outside stage types 4, 6 and 8, and on
		// any side while paused; it only starts from state 1, state 6 or the first tick of an
		// attack, and the order of preference is skills 1, 2, 3.
		if ((!onTeamA && GameState.stageType != 6 && GameState.stageType != 8 && GameState.stageType != 4) || GameState.paused) {
			if (state == 1 || state == 6 || (state == 3 && stateTime == 0)) {
				if (skill1Timer == 0 && skill1Unlocked && attackTarget != null) {
					castSkill1 = true;
				} else if (skill2Timer == 0 && skill2Unlocked) {
					castSkill2 = true;
				} else if (skill3Timer == 0 && skill3Unlocked) {
					if (skillTarget == null) {
						// Skill 3 first tries a random slot 0-9 on the true side; if that is empty
						// or off the field, it takes the lowest-hp unit in slots 0-3.
						Unit picked = battleField.findUnitBySlot(true,GameRenderer.getRandom().nextInt(10));
						if((picked != null) && (picked.posY != 9999.0F)){
							skillTarget = picked;
						}else {
							float minHp = 9999;
							for (int i = 0; i < 4; i++) {
								Unit unit = battleField.findUnitBySlot(true, i);
								if (unit != null && unit.hp < minHp && unit.posY != 9999) {
									minHp = unit.hp;
									skillTarget = unit;
								}
							}
						}
					}
					if (skillTarget != null) {
						Log.d("kkk","com do dh sk3:"+skillTarget);
						castSkill3 = true;
					}
				}
			}
		}
		// Returning true while any skill state runs tells the caller the hero is busy.
		if (state == 7 || state == 8 || state == 9) return true;
		return false;
	}

	@Override
	public void updateState() {
		if (state == 7) {
			if (skill1Timer== skill1Cooldown) {
				SoundManager.playSoundWithGain(301,onTeamA,(float)0.8);
			}
			// At 45 ticks the hit uses a 0.5 range around the hero for 2.5 times attack (287 with
			// attack 115), then range goes back to 4.
			if (skill1Timer== skill1Cooldown-45) {
				attackRange = 0.5f;
				boolean have_hit;
				have_hit = attackArea(true,posX, 0, (int) (attack * 2.5f),0,3,this,1);
				attackRange = 4;
				if (have_hit) {
					SoundManager.playSoundWithGain(504,onTeamA,(float)1.0);
				}
			}
			if (skill1Timer== skill1Cooldown-55) triggerAllies();
			if (skill1Timer== skill1Cooldown-90) state = 6;
		}
		if (state == 8) {
			if (skill2Timer == skill2Cooldown) {
				SoundManager.playSoundWithGain(303,onTeamA,(float)1.0);
				// Summons a type-505 unit level with the hero, but not past the nearest enemy in
				// the facing direction, on the same side and controlled as this hero's summon.
				Unit other = battleField.createUnit(505);
				other.posY = posY;
				other.layer = layer;
				other.sortKey = sortKey;
				if (!facingRight) {}
				other.posX = posX;
				Unit enemy = findNearestEnemy();
				if (enemy != null) {
					if (facingRight) {
						if (other.posX > enemy.posX) other.posX = enemy.posX;
					}
					else {
						if (other.posX < enemy.posX) other.posX = enemy.posX;
					}
				}
				other.onTeamA = onTeamA;
				other.facingRight = facingRight;
				other.state = 7;
				other.initForBattle();
				other.selectable = false;
				other.owner = this;
				other.controlMode = 1;
				other.updateStats();

				// The summoned unit follows this hero's level
				if (level > 1) other.levelUp(false);
				if (level > 2) other.levelUp(false);
				other.hp = other.maxHp;
				other.variant = variant;
				other.textureId = textureId;

				GameState.reserveHeroes.add(other);
			}
			if (skill2Timer == skill2Cooldown - 30) state = 6;
		}
		if (state == 9) {
			if (skill3Timer == skill3Cooldown) {
				summonDelay = 400;
				SoundManager.playSoundWithGain(304,onTeamA,(float)1.0);
			}
			// After 20 ticks, unless interrupted or dead, the shield starts at 400, times 1.1 per
			// level above 1, e.g. 484 at level 3.
			if (skill3Timer == skill3Cooldown -20 && !interrupted && !isDead()) {
				StatusEffect.apply(this, 7,0,9999);
				shieldHealth = shieldMaxHealth;
				if (level > 1) shieldHealth *= 1.1f;
				if (level > 2) shieldHealth *= 1.1f;
				shieldActive = true;
			}
			// Skill 3 ends when the target is gone, when the shield has broken after it started,
			// or when elapsed ticks reach summonDelay.
			if (shieldActive && (skillTarget == null || skillTarget.isDead())) {
				resetShield();
			}
			if (skill3Timer < skill3Cooldown -20 && !shieldActive) {
				resetShield();
			}
			if (skill3Timer == skill3Cooldown - summonDelay){
				resetShield();
			}
			if (specialActive && specialTimer == 44) {
				if (skillTarget != null && !skillTarget.isDead()) {
					// The special's strike lands at the target's position with a radius of half a
					// hero width, and SkillCallback adds its effect to each unit hit.
					if (attackAt(skillTarget.posX,skillTarget.posY,GameRenderer.heroWidth/2.0f, (int) (attack*2.5f), 0, 3, this, 3, new SkillCallback(this))) {
						SoundManager.playSoundWithGain(504,onTeamA,(float)1.0);
					}
				}
			}
			if (specialActive && specialTimer == 54) triggerAllies();
		}
	}

	/**
	 * Clears target, shield and special together and returns to state 6; type-7 status effects are
	 * ended by zeroing their duration.
	 */
	void resetShield() {
		skillTarget = null;
		state = 6;
		shieldActive = false;
		recoverFrames = 60;
		shieldHealth = 0;
		specialActive = false;
		specialTimer = 0;
		for (int i=0; i<statusEffects.size(); i++) {
			StatusEffect ef = (StatusEffect) statusEffects.get(i);
			if (ef.type == 7) ef.duration = 0;
		}
	}

	/**
	 * Makes living type-505 units on this side that are walking or attacking use skill 1.
	 */
	void triggerAllies() {
		ArrayList<Unit> units = GameState.teamA;
		if (!onTeamA) units = GameState.teamB;
		for (int i = 0; i < units.size(); i++) {
			Unit ally = units.get(i);
			if (!ally.isDead() && ally.type == 505) {
				if (ally.state == 1 || ally.state == 3) {
					ally.useSkill(1);
				}
			}
		}
	}
	@Override
	public boolean takeDamage(int mx, int type, int vType, Unit actor, int maxTarget, int newExtra) {
		boolean spec = false;
		// While shielded, mx + type is taken from the shield and false is returned; a broken
		// shield only starts recovery, and updateState then ends skill 3.
		if (shieldActive) {
			shieldHealth -= (mx+type);
			if (shieldHealth <= 0) {
				shieldActive = false;
				recoverFrames = 60;
			}
		}
		else{
			spec = super.takeDamage(mx, type, vType, actor, maxTarget, newExtra);
		}
		return spec;
	}

	@Override
	public void reset() {
		super.reset();
		// resetShield starts a recovery animation, so recoverFrames is zeroed after it.
		resetShield();
		recoverFrames = 0;
	}

	@Override
	public int getDrawableRes(int pattern) {
		if (pattern == 2) return R.drawable.h_nj2;
		else return R.drawable.h_nj;
	}

	@Override
	public int getCardIcon() {
		return R.drawable.h_nj_f;
	}

	@Override
	public int getDescriptionRes() {
		return R.string.nj_d;
	}

	@Override
	public String getTypeName(Context context) {
		return context.getString(R.string.hero_type_range);
	}

	@Override
	public int getSkillNameRes(int index) {
		return (index == 0) ? R.string.nj_s1_d : ((index == 1) ? R.string.nj_s2_d : R.string.nj_s3_d);
	}

	@Override
	public int getSkillDescRes(int index) {
		return (index == 0) ? R.string.nj_s1_d2 : ((index == 1) ? R.string.nj_s2_d2 : R.string.nj_s3_d2);
	}

	@Override
	public void useSkill(int n) {
		// Skill 3 without a target gathers enemies in slots 0-3; a single living, targetable one
		// is chosen directly, otherwise markers let the player pick. In stage type 6 the cast
		// waits while a round is queued; in stage type 3 the call repeats with the target now set
		// and so reaches the base skill handling.
		if (n == 2 && skillTarget == null) {
			// Skill 3 targets an enemy specifically
			ArrayList<Unit> ene = new ArrayList<>();
			for (int i = 0; i < 4; i++) {
				Unit en = battleField.findUnitBySlot(!onTeamA, i);
				if (en != null) ene.add(en);
			}
			if (ene.size() == 1) {
				Unit only = ene.get(0);
				if (!only.untargetable && !only.isDead()) {
					skillTarget = only;
					if (GameState.stageType == 6) {
						if (GameRenderer.roundQueued) skill3Deferred = true;
						else castSkill3 = true;
					}
					else {
						if (GameState.stageType != 3) castSkill3 = true;
						else useSkill(2);
					}
				}
			}

			else {
				MarkerManager.getInstance().setMarkers(this, ene, new UnitPickListener(this), 0);
			}
			return;
		}
		// Skill 1 used during skill 3 becomes the follow-up strike and keeps the hero in state 9.
		if (n == 0 && state == 9) {
			specialActive = true;
			specialTimer = 0;
			SoundManager.playSoundWithGain(301,onTeamA,(float)0.8);
		}
		super.useSkill(n);
		if (specialActive) {
			state = 9;
			// This is the time left before the default 400-tick end; if under 90 it is extended,
			// e.g. 350 elapsed leaves 50, so summonDelay grows by 40 and skill 3 ends 90 ticks
			// from now.
			int elapsed = 400 - (skill3Cooldown-skill3Timer);
			if (elapsed < 90) {
				summonDelay = 90 - elapsed + summonDelay;
			}
		}
	}

	@Override
	public int getTypeId() {
		return 29;
	}

	@Override
	public void setSkillIcon(int index, Context context, ImageView view) {
		if (index == 0) view.setImageResource(R.drawable.sk_nj1);
		if (index == 1) view.setImageResource(R.drawable.sk_nj2);
		if (index == 2) view.setImageResource(R.drawable.sk_nj3);
	}
}
