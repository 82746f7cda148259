/*
 * Plays a melee hero built on Unit. The constructor sets its stats, with every frame count divided
 * by GameState.speedLevel. isAttacking queues three skills, and updateAttack runs their per-tick
 * effects in states 7 (dash), 8 and 9. All three are timed by skill timers counting down from
 * their durations, so an event at duration minus N fires N ticks after the skill begins. draw
 * picks a sprite row and cell from the same state and timers. takeDamage cancels damage of hit
 * types 2 and 4 while in state 8.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

import java.util.ArrayList;
import java.util.List;

public class MeleeHero2 extends Unit {
	/**
	 * Assigned only in the constructor, where each is also copied into the matching Unit field
	 * (walkFrames, attackFrames, hitFrame, skill durations).
	 */
	int windupTime, durationA, durationB, durationC, chargeTime, cooldownTime;
	/**
	 * Read only by draw in state 10: actionCode picks the sprite cell and actionValue becomes the
	 * rotation angle.
	 */
	int actionCode;
	int actionValue;
	boolean canMove;
	/**
	 * Sprite-sheet row: draw resets it to spriteBase, and states 7, 8 and part of 9 step it to the
	 * next row.
	 */
	int frame;
	int moveMode;
	int spriteIndex;
	public int attackCount = 0;
	/**
	 * Units already struck by the current dash; cleared when the dash starts, so each enemy takes
	 * at most one dash hit per cast.
	 */
	List hitTargets = new ArrayList();

	// speed multiplier by ticks elapsed in state 7
	final float[] dashSpeedCurve = { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
			4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
			4, 4, 4, 4, 4, 3.9f, 3.8f, 3.7f, 3.6f, 3.5f, 3.4f, 3.3f, 3.2f, 3.1f, 3, 2.9f,
			2.8f, 2.7f, 2.6f, 2.5f, 2.4f, 2.3f, 2.2f, 2.1f, 2, 1.9f, 1.8f, 1.7f,
			1.6f, 1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1.0f, .9f, .8f, .7f, .6f, .5f,
			.4f, .3f, .2f, .1f, 0.0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f };

	/**
	 * Integer division makes the frame counts step down unevenly: at speedLevel 2, windup is 22,
	 * charge 30, cooldown 15, and skill durations 240, 300 and 480.
	 */
	public MeleeHero2() {
		name = GameState.getActiveContext().getString(R.string.yp);
		maxHp = 2800;
		hp = maxHp;
		moveSpeed = 0.3f * GameState.speedLevel;
		windupTime = 45 / GameState.speedLevel;
		walkFrames = windupTime;
		chargeTime = 60 / GameState.speedLevel;
		attackFrames = chargeTime;
		cooldownTime = 30 / GameState.speedLevel;
		hitFrame = cooldownTime;
		moveMode = 0;
		attackRange = 0;
		canMove = true;
		attack = 190;
		magicAttack = 0;
		defense = 25;
		magicDefense = 0;
		durationA = 480 / GameState.speedLevel;
		skill1Duration = durationA;
		durationB = 600 / GameState.speedLevel;
		skill2Duration = durationB;
		durationC = 960 / GameState.speedLevel;
		skill3Duration = durationC;
	}

	@Override
	public void onAttackHit(Unit u) {
		// dir is one hero spacing, negated when facing left, so effects appear ahead of the hero;
		// attack ticks 12, 11 and 10 each spawn one, and only tick 12 plays a sound.
		int dir = (int) GameRenderer.heroSpacing;
		int dir2 = (int) GameRenderer.heroSpacing;
		if (!facingRight) {
			dir = -dir;
		}
		if (attackTick == 12) {
			Projectile.spawn(bounds.centerX() + dir * 11, bounds.centerY(), 0,
					null);
			SoundManager.playSoundWithGain(503, onTeamA, 0.5f);
		} else if (attackTick == 11) {
			Projectile.spawn(bounds.centerX() + dir * 11, bounds.centerY()
					- dir2 * 2, 0, null);
		} else if (attackTick == 10) {
			Projectile.spawn(bounds.centerX() + dir * 13, bounds.centerY()
					- dir2 * 1, 0, null);
		}
	}

	@Override
	public void attackTarget(Unit target) {
		// Dead, dying or missing targets are ignored, and the status is applied only when the
		// target is in range.
		if (target == null || target.dead || target.isDying()) {
			return;
		}
		if (isInRange(target, posX, 0)) {
			target.applyStatus(60, 0, 0.0f);
		}
	}

	@Override
	public void reset() {
		super.reset();
		attackCount = 0;
	}

	@Override
	public void draw(float[] matrixProjection, SpriteRenderer sr) {
		super.draw(matrixProjection, sr);
		// Base row by default; states that increment frame draw from the following row.
		frame = spriteBase;
		spriteIndex = 8;
		if (variant == 1) {
			spriteIndex = 0;
		}
		float ang = 0;
		if (state == 1) {
			if (variant == 1) {
				// Walk cycle in quarters: with walkFrames 45 and stateTime 30, 30/45 = 0.67 gives
				// cell 2, and the first quarter also shows cell 2.
				if (((float) stateTime / walkFrames) >= 0.75f) {
					spriteIndex = 3;
				} else if (((float) stateTime / walkFrames) >= 0.5f) {
					spriteIndex = 2;
				} else if (((float) stateTime / walkFrames) >= 0.25f) {
					spriteIndex = 1;
				} else {
					spriteIndex = 2;
				}
			} else {
				spriteIndex = getWindupFrame();
			}
		} else if (state == 3) {
			if (variant == 1) {
				if (((float) stateTime / attackFrames) >= 0.75f) {
					spriteIndex = 7;
				} else if (((float) stateTime / attackFrames) >= 0.5f) {
					spriteIndex = 5;
				} else if (((float) stateTime / attackFrames) >= 0.25f) {
					spriteIndex = 5;
				} else {
					spriteIndex = 4;
				}
			} else {
				spriteIndex = getChargeFrame();
				// Charge cells 5 and 6 are drawn 7 and 5.5 spacings forward.
				if (spriteIndex == 5) {
					int dir = (int) GameRenderer.heroSpacing;
					if (!facingRight) {
						dir = -dir;
					}
					spriteRect.offset(dir * 7, 0);
				}
				if (spriteIndex == 6) {
					int dir = (int) GameRenderer.heroSpacing;
					if (!facingRight) {
						dir = -dir;
					}
					spriteRect.offset((int) (dir * 5.5), 0);
				}
			}
		} else if (state == 7) {
			frame++;
			int dir = (int) GameRenderer.heroSpacing;
			if (!facingRight) {
				dir = -dir;
			}
			spriteRect.offset(dir * 4, 0);

			// Same fixed 70-tick window as the dash hits in updateAttack; inside it the cell
			// alternates every 10/speedLevel ticks, e.g. at speedLevel 1 a timer of 475 gives 47,
			// odd, so cell 11.
			if (skill1Timer < skill1Duration - 70) {
				spriteIndex = 13;
				if (variant == 1) {
					spriteIndex = 15;
				}
			} else if (skill1Timer / (10 / GameState.speedLevel) % 2 == 0) {
				spriteIndex = 9;
				if (variant == 1) {
					spriteIndex = 11;
				}
			} else {
				spriteIndex = 11;
				if (variant == 1) {
					spriteIndex = 13;
				}
			}
		} else if (state == 8) {
			frame++;
			if (skill2Timer / (10 / GameState.speedLevel) % 2 == 0) {
				spriteIndex = 4;
				if (variant == 1) {
					spriteIndex = 8;
				}
			} else {
				spriteIndex = 5;
				if (variant == 1) {
					spriteIndex = 9;
				}
			}
		} else if (state == 9) {
			// For the first 90/speedLevel ticks the base row alternates cells 12 and 13, pulled
			// back toward the rear; afterward the next row shows cell 0 for 15/speedLevel ticks,
			// then a middle cell for 8/speedLevel ticks, then a final cell. At speedLevel 1 with
			// duration 960, timers 870 down to 856 show cell 0.
			if (skill3Timer > skill3Duration - (90 / GameState.speedLevel)) {
				if (skill3Timer / (10 / GameState.speedLevel) % 2 == 0) {
					spriteIndex = 12;
				} else {
					spriteIndex = 13;
				}
				int dir = (int) GameRenderer.heroSpacing;
				if (!facingRight) {
					dir = -dir;
				}
				if (variant == 1) {
					spriteRect.offset(-dir * 4, 0);
				} else {
					spriteRect.offset(-dir * 2, 0);
				}
			} else {
				frame++;

				if (skill3Timer > skill3Duration - (90 / GameState.speedLevel)
						- (15 / GameState.speedLevel)) {
					spriteIndex = 0;
				} else if (skill3Timer > skill3Duration - (90 / GameState.speedLevel)
						- (23 / GameState.speedLevel)) {
					spriteIndex = 1;
					if (variant == 1) {
						spriteIndex = 2;
					}
				} else {
					spriteIndex = 2;
					if (variant == 1) {
						spriteIndex = 6;
					}
				}

				int dir = (int) GameRenderer.heroSpacing;
				if (!facingRight) {
					dir = -dir;
				}
				spriteRect.offset(dir * 2, 0);
			}
		} else if (state == 10) {
			if (actionCode == 11) {
				spriteIndex = Arrow.spriteFrame(this);
			} else if (actionCode != 1) {
				spriteIndex = 9;
			} else {
				spriteIndex = 10;
			}
			ang = actionValue;
		} else if (state == 5) {
			spriteIndex = 10;
			ang = getSweepAngle(spriteRect);
		}
		// Cell 10 on the base row is lifted one spacing, except while GameRenderer.skipUpdates is
		// set.
		if (spriteIndex == 10 && frame == spriteBase && !GameRenderer.skipUpdates) {
			spriteRect.offset(0, -GameRenderer.heroSpacing);
		}
		float flipSign = 1f;
		if (!facingRight) {
			flipSign = -1f;
		}
		// Variant 1 widens the rectangle by heroOffset on each side in the facing direction and
		// moves the top by two offsets; the block after drawing reverses exactly this.
		if (variant == 1) {
			spriteRect.left -= GameRenderer.heroOffset * flipSign;
			spriteRect.right += GameRenderer.heroOffset * flipSign;
			spriteRect.top += GameRenderer.heroOffset * 2f;
		}
		drawUnitFrame(sr, spriteRect, 1, matrixProjection,
				ShaderCompiler.textureProgram, frame, spriteIndex, ang);
		// Variant 1 pairs certain row and cell combinations with a neighbouring cell drawn one
		// sprite width ahead (next cell), behind (previous cell) or below (four cells back); each
		// shift is undone right after its draw.
		if (variant == 1) {
			float moveX = Math.abs(spriteRect.width());
			if ((frame == spriteBase && spriteIndex == 5)
					|| (frame == spriteBase + 1 && spriteIndex == 0)
					|| (frame == spriteBase + 1 && spriteIndex == 2)
					|| (frame == spriteBase + 1 && spriteIndex == 6)) {
				moveX *= (facingRight) ? 1f : -1f;
				spriteRect.offset(moveX, 0);
				sr.drawSpriteRotated(spriteRect, 1, matrixProjection,
						ShaderCompiler.textureProgram, frame, spriteIndex + 1,
						ang);
				spriteRect.offset(-moveX, 0);
			} else if ((frame == spriteBase + 1 && spriteIndex == 11)
					|| (frame == spriteBase + 1 && spriteIndex == 13)
					|| (frame == spriteBase + 1 && spriteIndex == 15)) {
				moveX *= (facingRight) ? -1f : 1f;
				spriteRect.offset(moveX, 0);
				sr.drawSpriteRotated(spriteRect, 1, matrixProjection,
						ShaderCompiler.textureProgram, frame, spriteIndex - 1,
						ang);
				spriteRect.offset(-moveX, 0);
			} else if ((frame == spriteBase + 1 && spriteIndex == 8)
					|| (frame == spriteBase + 1 && spriteIndex == 9)) {
				spriteRect.offset(0, moveX);
				sr.drawSpriteRotated(spriteRect, 1, matrixProjection,
						ShaderCompiler.textureProgram, frame, spriteIndex - 4,
						ang);
				spriteRect.offset(0, -moveX);
			}
		} else {
			// Cells 9 and 11 on the next row get their preceding cell drawn one heroWidth behind.
			if (frame == spriteBase + 1
					&& (spriteIndex == 9 || spriteIndex == 11)) {
				float moveX = (facingRight) ? -1f : 1f;
				spriteRect.offset(moveX * GameRenderer.heroWidth, 0);
				sr.drawSpriteRotated(spriteRect, 1, matrixProjection,
						ShaderCompiler.textureProgram, frame, spriteIndex - 1,
						ang);
				spriteRect.offset(-moveX * GameRenderer.heroWidth, 0);
			}
		}
		if (variant == 1) {
			spriteRect.left += GameRenderer.heroOffset * flipSign;
			spriteRect.right -= GameRenderer.heroOffset * flipSign;
			spriteRect.top -= GameRenderer.heroOffset * 2;
		}

		drawOverlay(matrixProjection, sr);
	}

	@Override
	public boolean isAttacking() {
		if (isDisabled()) {
			return false;
		}
		// Auto-casting happens only for a unit not on team A outside stage types 4, 6 and 8, or
		// for any unit while paused, and only in state 1, state 6 or the first tick of state 3.
		if (((!onTeamA && GameState.stageType != 6
				&& GameState.stageType != 8 && GameState.stageType != 4) || GameState.paused)
				&& (state == 1 || state == 6 || (state == 3 && stateTime == 0))) {
			Unit target = findOpponent();
			if (target != null) {
				float dist = Math.abs(posX - target.posX);
				// Skill 1 needs an opposing unit within heroWidth horizontally; skills 2 and 3
				// only need a current target.
				if (target != null && target.onTeamA != onTeamA
						&& dist < GameRenderer.heroWidth && skill1Timer == 0
						&& skill1Unlocked) {
					castSkill1 = true;
				}
			}
			if (skill2Timer == 0 && skill2Unlocked && this.target != null) {
				castSkill2 = true;
			}
			if (skill3Timer == 0 && skill3Unlocked && this.target != null) {
				castSkill3 = true;
			}
		}
		// Only the three skill states count as attacking.
		if (state == 7) {
			return true;
		}
		if (state == 8) {
			return true;
		}
		if (state == 9) {
			return true;
		}
		return false;
	}

	@Override
	public void updateAttack() {
		if (state == 7) {
			// Dash start: the sound plays and the hit list empties.
			if (skill1Timer == skill1Duration) {
				SoundManager.playSoundWithGain(51, onTeamA, 1f);
				hitTargets.clear();
			}
			// Each tick of the first 70, every enemy not yet hit, targetable, alive, in range and
			// allowed by canTarget is tried; target is set to that unit for sendHit and restored
			// afterward, so the hero keeps its own target. Damage is attack * 2.0, 380 at the base
			// attack of 190.
			if (skill1Timer > skill1Duration - 70) {
				boolean sent = false;
				for (int i = 0; i < allUnits.size(); i++) {
					Unit u = (Unit) allUnits.get(i);
					if (u.onTeamA != onTeamA && !hitTargets.contains(u)
							&& !u.untargetable) {
						if (!u.isDying() && !u.dead && isInRange(u, posX, 0)
								&& canTarget(u)) {
							Unit storedTarget = target;
							target = u;
							boolean hit = sendHit(false, posX, 0,
									(int) (attack * 2.0f), 0, 3, this, 2);
							if (hit) {
								sent = true;
								hitTargets.add(u);
								if (!u.dead) {
									u.applyStatus(90, 2, 5.0f);
									u.lastAttacker = this;
								}
							}
							target = storedTarget;
						}
					}
				}
				// Three effects in a forward arc and one sound per tick in which at least one unit
				// was hit.
				if (sent) {
					int dir = (int) GameRenderer.heroSpacing;
					int dir2 = (int) GameRenderer.heroSpacing;
					if (!facingRight) {
						dir = -dir;
					}
					Projectile.spawn(bounds.centerX() + dir * 6,
							bounds.centerY() - dir2, 0, null);
					Projectile.spawn(bounds.centerX() + dir * 8,
							bounds.centerY() - 0, 0, null);
					Projectile.spawn(bounds.centerX() + dir * 6,
							bounds.centerY() + dir2, 0, null);
					SoundManager.playSoundWithGain(504, onTeamA, 1f);
				}
			}
			// Ends the dash after 90/speedLevel ticks; at speedLevel 2 that is 45, so the dash
			// ends before the 70-tick hit window closes.
			if (skill1Timer == skill1Duration - (90 / GameState.speedLevel)) {
				state = 6;
				target = findTarget();
			}
		} else if (state == 8) {
			if (skill2Timer == skill2Duration) {
				SoundManager.playSoundWithGain(52, onTeamA, 1f);
				// Three hits of 0.5 x 190 = 95: on entry and 30/speedLevel and 60/speedLevel ticks
				// later.
				sendHit(true, posX, 0, (int) (attack * 0.5f), 0, 3, this, 2);
			}
			if (skill2Timer == skill2Duration - (30 / GameState.speedLevel)
					|| skill2Timer == skill2Duration - (60 / GameState.speedLevel)) {
				sendHit(true, posX, 0, (int) (attack * 0.5f), 0, 3, this, 2);
			}
			// After 90/speedLevel ticks the skill ends; takeDamage's immunity lasts the same span.
			if (skill2Timer == skill2Duration - (90 / GameState.speedLevel)) {
				state = 6;
			}
		} else if (state == 9) {
			if (skill3Timer == skill3Duration) {
				SoundManager.playSoundWithGain(53, onTeamA, 1f);
			}
			// attackRange is 0.5 only while findTarget runs, then reset to 0. The strike deals
			// (int)(190 * 4.5) = 855 at base attack.
			if (skill3Timer == skill3Duration - (90 / GameState.speedLevel)) {
				attackRange = 0.5f;
				if (target == null) {
					target = findTarget();
				}
				attackRange = 0;
				boolean sent = sendHit(false, 0, 0, (int) (attack * 4.5),
						0, 3, this, 2);
				if (sent) {
					int dir = (int) GameRenderer.heroSpacing;
					int dir2 = (int) GameRenderer.heroSpacing;
					if (!facingRight) {
						dir = -dir;
					}
					// Seven effects along a diagonal from 3 to 9 spacings forward, moving from 1.5
					// spacings above the centre to 1.5 below.
					Projectile.spawn(bounds.centerX() + dir * 3, bounds.centerY()
							- (int) (dir2 * 1.5), 0, null);
					Projectile.spawn(bounds.centerX() + dir * 4, bounds.centerY()
							- dir2 * 1, 0, null);
					Projectile.spawn(bounds.centerX() + dir * 5, bounds.centerY()
							- (int) (dir2 * 0.5), 0, null);
					Projectile.spawn(bounds.centerX() + dir * 6, bounds.centerY(),
							0, null);
					Projectile.spawn(bounds.centerX() + dir * 7, bounds.centerY()
							+ (int) (dir2 * 0.5), 0, null);
					Projectile.spawn(bounds.centerX() + dir * 8, bounds.centerY()
							+ dir2 * 1, 0, null);
					Projectile.spawn(bounds.centerX() + dir * 9, bounds.centerY()
							+ (int) (dir2 * 1.5), 0, null);
					SoundManager.playSoundWithGain(504, onTeamA, 1f);
					if (target != null && !target.dead) {
						target.applyStatus(90, 2, 5.0f);
						target.lastAttacker = this;
					}
				}
				// Plays whether or not the strike landed.
				SoundManager.playSoundWithGain(57, onTeamA, 1f);
			}
			// Skill 3 ends 30/speedLevel ticks after its strike and picks a new target.
			if (skill3Timer == skill3Duration - (120 / GameState.speedLevel)) {
				state = 6;
				target = findTarget();
			}
		}
	}

	@Override
	public boolean takeDamage(int side, int damage, int type, Unit attacker,
			int attackDir, int statusPower) {
		boolean canLoseHP = true;
		// in state 8, hits of type 4 or 2 deal no damage
		if (state == 8 && (type == 4 || type == 2)) {
			// Besides zeroing damage, the hit is sent on with side 0 and attackDir -1.
			attackDir = -1;
			side = 0;
			canLoseHP = false;
		} else {
			canLoseHP = true;
		}
		return super.takeDamage(side, canLoseHP ? damage : 0, type, attacker, attackDir,
				statusPower);
	}

	@Override
	public int getImageRes(int i) {
		// Index 2 selects the second sheet; any other index gets the first.
		if (i == 2) {
			return R.drawable.h_yp2;
		}
		return R.drawable.h_yp;
	}

	@Override
	public int getPortraitRes() {
		return R.drawable.h_yp_f;
	}

	@Override
	public int getDescriptionRes() {
		return R.string.yp_d;
	}

	@Override
	public String getTypeName(Context c) {
		String str = c.getString(R.string.hero_type_melee);
		str += " / " + c.getString(R.string.hero_type_attack);
		return str;
	}

	@Override
	public int getSkillNameRes(int id) {
		// Ids other than 0 and 1, including negative ones, fall through to the third skill.
		if (id == 0) {
			return R.string.yp_s1_d;
		} else if (id == 1) {
			return R.string.yp_s2_d;
		} else {
			return R.string.yp_s3_d;
		}
	}

	@Override
	public int getSkillDescRes(int id) {
		if (id == 0) {
			return R.string.yp_s1_d2;
		} else if (id == 1) {
			return R.string.yp_s2_d2;
		} else {
			return R.string.yp_s3_d2;
		}
	}

	@Override
	public boolean isReady() {
		// Dash state 7 counts as ready, but skill states 8 and 9 do not.
		return state == 6 || state == 1 || state == 4 || state == 7;
	}

	@Override
	public float getSpeedScale() {
		float scale = super.getSpeedScale();
		if (state == 7) {
			// The index is ticks elapsed in the dash, clamped to the table: at speedLevel 1 with
			// duration 480, a timer of 430 gives index 49 and a factor of 3.1. Outside state 7 the
			// base scale is returned unchanged.
			int index = skill1Duration - skill1Timer - 1;
			if (index < 0)
				index = 0;
			if (index > dashSpeedCurve.length - 1) {
				index = dashSpeedCurve.length - 1;
			}
			scale *= dashSpeedCurve[index];
		} else {
			scale *= 1.0f;
		}
		return scale;
	}

	@Override
	public void onSkillChosen(int id) {
		super.onSkillChosen(id);
		// Skill 0 only shows a message; skill 1 also applies status 7 with value 190 to this hero;
		// other ids get only the base behaviour.
		if (id == 0) {
			GameActivity.activeInstance.showHeroMessage(this,
					R.string.h_say_yp1);
		} else if (id == 1) {
			GameActivity.activeInstance
					.showHeroMessage(this, R.string.h_say_yp2);
			StatusEffect.apply(this, 7, 0, 190);
		}
	}

	@Override
	public int getChargeFrame() {
		// Progress thresholds 0.1, 0.35, 0.65 and 0.9 step through cycleFrames 0 to 4; with
		// attackFrames 60 and stateTime 40, 0.67 selects cycleFrames[3].
		if (((float) stateTime / attackFrames) >= 0.9f) {
			return cycleFrames[4];
		} else if (((float) stateTime / attackFrames) >= 0.65f) {
			return cycleFrames[3];
		} else if (((float) stateTime / attackFrames) >= 0.35f) {
			return cycleFrames[2];
		} else if (((float) stateTime / attackFrames) >= 0.1f) {
			return cycleFrames[1];
		}
		return cycleFrames[0];
	}
	
	@Override
	public int getSkillType() {
		return 9;
	}
	
	@Override
	public void setIconImage(int id, Context c, ImageView iv) {
		// Ids outside 0 to 2 leave the view unchanged.
		if (id == 0) {
			iv.setImageResource(R.drawable.sk_yp1);
		}
		if (id == 1) {
			iv.setImageResource(R.drawable.sk_yp2);
		}
		if (id == 2) {
			iv.setImageResource(R.drawable.sk_yp3);
		}
	}
}
