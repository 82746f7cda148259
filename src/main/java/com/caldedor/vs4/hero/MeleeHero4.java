/*
 * Runs a melee hero unit whose three skills are driven by countdown timers: each skill starts with
 * its timer equal to its duration, and every timed event compares the timer with the duration
 * minus an offset. updateAttackPhase fires the hits, target picks and state exits at those ticks,
 * steerTowardTarget moves the unit on matching ticks, and drawFrame picks a sprite cell for the
 * same phases. isAttacking chooses which skill to cast. knockBack reacts to units struck during
 * the skills. State is shared across these methods: linkedUnit and target hold the current victim,
 * guardTimer set by skill 2 gates skill 3, and pendingTargets is filled by knockBack and consumed
 * at one tick of skill 3.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Uses states 7, 8 and 9 for its three skills; each skill ends by setting state 6.
 */
public class MeleeHero4 extends Unit {
	int length7, length8, length9;
	boolean active;
	int baseFrame;
	/**
	 * The same RectF object as drawRect, so every offset in drawFrame moves drawRect itself; that
	 * is why the offsets applied around the extra sprites are undone right after drawing.
	 */
	final RectF bounds = drawRect;
	int castMode;
	int frame;
	int fx;
	int hitLimit;
	Unit linkedUnit;
	boolean lockFacing;
	boolean lockTarget;
	int rotationOffset;
	int subState;

	/**
	 * Rectangle for the skill-1 slash sprite, placed around the current target on the first tick
	 * of each slash and reused on the ticks that follow.
	 */
	RectF hitBox = new RectF();

	/**
	 * Filled by knockBack during state 9 on every tick except elapsed tick 30; cleared and read at
	 * elapsed tick 75.
	 */
	ArrayList<Unit> pendingTargets = new ArrayList<Unit>();

	/**
	 * Set to 100 at elapsed tick 190 of skill 2 and lowered once per drawn frame; while above
	 * zero, canUseSkill(2) allows skill 3.
	 */
	int guardTimer = 0;

	/**
	 * Index in the opposing team list of the unit last picked by skill 1; reset to -1 so the first
	 * search starts at index 0.
	 */
	int targetIndex = 0;

	/**
	 * Number of times each unit has been picked during one skill-1 cast; the count lowers that
	 * unit's damage multiplier.
	 */
	HashMap<Unit, Integer> hitCounts = new HashMap<Unit, Integer>();

	// Step multipliers for the phase 9 dash, indexed by ticks since it started
	final float[] rangeFactors = new float[] { 2.f * 1, 2.f * 1, 1.8f * 1,
			1.8f * 1, 1.6f * 1, 1.6f * 1, 1.4f * 1, 1.4f * 1, 1.2f * 1,
			1.2f * 1, 1f * 1, 1f * 1, 0.9f * 1, 0.9f * 1, 0.8f * 1, 0.8f * 1,
			0.7f * 1, 0.7f * 1, 0.6f * 1, 0.6f * 1, 0.5f * 1, 0.5f * 1,
			0.4f * 1, 0.4f * 1, 0.3f * 1, 0.3f * 1, 0.2f * 1, 0.2f * 1,
			0.1f * 1, 0.1f * 1, };

	public MeleeHero4() {

		name = GameState.getActiveContext().getString(R.string.ms);

		maxHp = 2300;

		hp = maxHp;

		moveSpeed = 0.5f;

		walkFrames = 45;

		attackFrames = 90;

		hitFrame = 30;

		hitLimit = 0;

		attackRange = 0.0f;

		active = true;

		attack = 100;

		magicAttack = 0;

		defense = 15;

		magicDefense = 10;

		length7 = 180;
		skill1Duration = length7;

		length8 = 760;
		skill2Duration = length8;

		length9 = 400;
		skill3Duration = length9;

	}

	@Override
	public void spawnHitSpark(Unit u) {

		// Fires once per attack, when attackTick reaches 12; nextInt(5) - 2 gives an offset of -2
		// to 2 heroSpacing units on each axis, and the sound plays even when u is null.
		if (attackTick == 12) {
			int int1 = (int) GameRenderer.heroSpacing
					* (GameRenderer.getRandom().nextInt(5) - 2);
			int int2 = (int) GameRenderer.heroSpacing
					* (GameRenderer.getRandom().nextInt(5) - 2);

			if (u != null) {

				Projectile.spawn(int1 + u.hitRect.centerX(),
						int2 + u.hitRect.centerY(), 0, null);
			}

			SoundManager.playSoundWithGain(504, onTeamA, 0.5f);
		}

	}

	@Override
	public void knockBack(Unit target) {

		if (state == 8) {
			if (target != null && !target.dead) {
				// Elapsed tick 190 is also the final, stronger hit window in updateAttackPhase, so
				// the kick lands on that strike.
				if (skill2Timer == skill2Duration - 190) {
					target.attack(90, 2, 3.0f);
					Log.d("kkk", "ms kick");
				} else
					target.attack(24, 2, 1.0f);
			}
		}

		if (state == 9) {

			if (target != null && !target.dead) {
				// Elapsed tick 30 is the last dash tick and the first hit window of skill 3; units
				// struck on other ticks are only recorded for the tick-75 follow-up.
				if (skill3Timer == skill3Duration - 30) {
					if (target.blocking) {
						target.attack(60, 0, 0.0f);
					} else {
						target.attack(60, 1, 3.0f);
					}
				} else {
					pendingTargets.add(target);
				}
			}
		}

	}

	@Override
	public void drawFrame(float[] mvpMatrix, SpriteRenderer sr) {

		super.drawFrame(mvpMatrix, sr);

		// States 8 and 9 add one to frame, so their cells come from the row after baseFrame.
		frame = baseFrame;

		fx = 4;

		float rt = 0;

		if (castMode == 1)
			fx = 0;

		if (state == 1) {

			if (castMode == 1) {

				// With castMode 1 the quarters map to cells 2, 1, 2, 3, unlike the plain 0 to 3
				// order below.
				if ((float) stateTime / walkFrames >= 0.75f)
					fx = 3;
				else if ((float) stateTime / walkFrames >= 0.5f)
					fx = 2;
				else if ((float) stateTime / walkFrames >= 0.25f)
					fx = 1;
				else
					fx = 2;

				float f = 1;

				if (!facingRight)
					f = -1;

				bounds.offset(f * (GameRenderer.unitScale) * 12, 0);

				// This persists after the frame, so later walk cycles also last 60 ticks.
				walkFrames = 60;
				rt = 0;

			} else {

				// Integer division sets the quarter boundaries; with walkFrames 45 they fall at
				// 11, 22 and 33.
				if (stateTime < walkFrames / 4) {
					fx = 0;
					rt = 0;
				} else if (stateTime < walkFrames * 2 / 4) {
					fx = 1;
					rt = 0;
				} else if (stateTime < walkFrames * 3 / 4) {
					fx = 2;
					rt = 0;
				} else {
					fx = 3;
					rt = 0;
				}

			}

		} else if (state == 3) {

			// Three stages; at stateTime 30 and 50 hitFrame moves to the next stage (50, then 70)
			// and linkedUnit is cleared, so each stage can strike again.
			if (stateTime < 30) {
				fx = 8;
				rt = 0;
				hitFrame = 30;
			} else if (stateTime < 50) {
				fx = 10;
				rt = 0;
				if (stateTime == 30) {
					hitFrame = 50;
					linkedUnit = null;
				}
			} else if (stateTime >= 70) {
				fx = 11;
				rt = 0;
			} else {
				fx = 9;
				rt = 0;
				if (stateTime == 50) {
					hitFrame = 70;
					linkedUnit = null;
				}
			}

		} else if (state == 7) {

			lockFacing = true;

			lockTarget = true;

			// From elapsed tick 20 up to tick 99, and only while a target is set, fx -1 hides the
			// hero and the slash sprite is drawn on hitBox instead.
			if (skill1Timer <= skill1Duration - 20 && target != null
					&& skill1Timer > skill1Duration - 100) {
				fx = -1;

				rt = 0;

			} else {

				fx = 12;

				rt = 0;

				if (castMode == 1) {
					float f = 1;

					if (!facingRight)
						f = -1;

					bounds.offset(f * (-GameRenderer.unitScale) * 20,
							-(GameRenderer.unitScale) * 10);
				}
			}

		} else if (state == 8) {

			frame++;

			if (skill2Timer == skill2Duration - 90) {
			}

			// The first 90 ticks alternate cells 0 and 1 every 10 ticks; after that each 20-tick
			// band shows one cell, ending on 7 from elapsed tick 210.
			if (skill2Timer > skill2Duration - 90) {
				fx = 0;
				rt = 0;
				if (skill2Timer / 10 % 2 == 0) {
					fx = 1;
					rt = 0;
				}
			} else if (skill2Timer > skill2Duration - 110) {
				fx = 2;
				rt = 0;
				if (castMode == 1) {
					fx = 6;
				}
			} else if (skill2Timer > skill2Duration - 130) {
				fx = 3;
				rt = 0;
			} else if (skill2Timer > skill2Duration - 150) {
				fx = 4;
				rt = 0;
			} else if (skill2Timer > skill2Duration - 170) {
				fx = 5;
				rt = 0;
			} else if (skill2Timer > skill2Duration - 190) {
				fx = 6;
				rt = 0;
				if (castMode == 1) {
					fx = 13;
				}
			} else if (skill2Timer > skill2Duration - 210) {
				fx = 8;
				rt = 0;
			} else {
				fx = 7;
				rt = 0;
			}

		} else if (state == 9) {

			frame++;

			// Bands by elapsed tick: 0-29 dash, 30-59 strike, 60-74, 75-89, then cell 14 until the
			// state ends.
			if (skill3Timer > skill3Duration - 30) {
				fx = 10;
				rt = 0;
				if (castMode == 1) {
					fx = 9;
				}
			} else if (skill3Timer > skill3Duration - 60) {
				fx = 11;
				rt = 0;
				if (castMode == 1) {
					float f = 1;

					if (!facingRight)
						f = -1;

					bounds.offset(f * (GameRenderer.unitScale) * 20, 0);

				}
			} else if (skill3Timer > skill3Duration - 75) {
				fx = 12;
				rt = 0;
				if (castMode == 1) {
					float f = 1;

					if (!facingRight)
						f = -1;

					bounds.offset(f * (-GameRenderer.unitScale) * 10, 0);

				}
			} else if (skill3Timer > skill3Duration - 90) {
				fx = 13;
				rt = 0;
			} else {
				fx = 14;
				rt = 0;
			}

		} else if (state == 5) {

			fx = 6;
			rt = computeRotation(bounds);

		} else if (state == 10) {

			if (subState == 11) {
				fx = Arrow.spriteFrame(this);
			} else if (subState == 1) {
				fx = 6;
			} else {
				fx = 5;
			}

			rt = rotationOffset;

		}

		// Cell 6 of the base row is drawn shifted by twice heroSpacing on the y axis.
		if (fx == 6 && frame == baseFrame && !GameRenderer.skipUpdates) {
			bounds.offset(0, -(GameRenderer.heroSpacing * 2));
		}

		if (fx != -1) {

			drawSpriteFrame(sr, bounds, 1, mvpMatrix,
					ShaderCompiler.textureProgram, frame, fx, rt);

			// Second-row cells 6 and 11 get an extra sprite (cells 2 and 10) drawn one heroWidth
			// away; the offset is reversed afterwards because bounds is drawRect.
			if (castMode == 1 && frame == baseFrame + 1 && fx == 6) {

				bounds.offset(0, +(GameRenderer.heroWidth));

				sr.drawSpriteRotated(bounds, 1, mvpMatrix,
						ShaderCompiler.textureProgram, frame, fx - 4, rt);

				bounds.offset(0, -(GameRenderer.heroWidth));
			}
			else if (castMode == 1 && frame == baseFrame + 1 && fx == 11) {

				float f = -1;

				if (facingRight)
					f = 1;

				bounds.offset(f * (-GameRenderer.heroWidth), 0);

				sr.drawSpriteRotated(bounds, 1, mvpMatrix,
						ShaderCompiler.textureProgram, frame, fx - 1, rt);

				bounds.offset(f * (GameRenderer.heroWidth), 0);
			}

		} else {

			// Elapsed ticks e = skill1Duration - skill1Timer; look = (e - 21) % 20, so e = 21
			// gives 0 and e = 40 gives 19, while e = 20 gives -1 under Java's remainder and falls
			// into the first branch.
			int look = (skill1Duration - skill1Timer - 20 - 1) % 20;

			if (look < 7) {
				fx = 13;
			} else if (look < 14)
				fx = 14;
			else
				fx = 15;

			if (look == 0) {

				// Alternate the slash direction on every other strike
				int i = -1;
				// With e = 21, (e - 20) / 20 is 0 so i is -1; with e = 41 it is 1 so i is 1. When
				// i is -1 the rectangle's left lies right of its right edge and the shift is
				// +heroWidth/4.
				if (!(((skill1Duration - skill1Timer - 20) / 20) % 2 == 0)) {
					i = 1;
				}

				hitBox.left = target.bounds.centerX() - (GameRenderer.heroWidth
						* i / 2f);
				hitBox.right = target.bounds.centerX() + (GameRenderer.heroWidth
						* i / 2f);

				hitBox.bottom = target.bounds.bottom;
				hitBox.top = target.bounds.top;

				hitBox.offset(-(GameRenderer.heroWidth * i / 4f), 0);

			}

			sr.drawSpriteRotated(hitBox, 1, mvpMatrix,
					ShaderCompiler.textureProgram, frame, fx, rt);
		}

		drawOverlay(mvpMatrix, sr);

		// Counted down here, once per drawn frame, rather than in updateLogic.
		if (!GameRenderer.skipUpdates && guardTimer > 0)
			guardTimer--;

	}

	@Override
	public void updateLogic() {

		super.updateLogic();

		// Movement is skipped under a special status effect or while updates are skipped.
		if (!StatusEffect.hasSpecialEffect(this) && !GameRenderer.skipUpdates) {

			steerTowardTarget();

		}

	}

	public void steerTowardTarget() {

		if (state == 8) {

			// These ticks match the strike windows in updateAttackPhase, so the hero steps 3
			// unitScale forward on each strike, clamped to the field edges.
			boolean b = (skill2Timer == skill2Duration - 110 || skill2Timer == skill2Duration - 130
					|| skill2Timer == skill2Duration - 150 || skill2Timer == skill2Duration - 170 || skill2Timer == skill2Duration
					- 190);

			if (b) {

				float step = GameRenderer.unitScale * 3;

				if (facingRight)
					posX += step;
				else {
					posX -= step;
				}

				if (posX < GameRenderer.leftX) {
					posX = GameRenderer.leftX;
				}

				if (posX > GameRenderer.rightX) {
					posX = GameRenderer.rightX;
				}
			}
		}

		if (state == 9) {

			// Elapsed ticks 0 to 29 index the 30-entry table; if no target is ever found, the
			// total step is 27 factor units times 1.5 = 40.5 unitScale, and finding a target stops
			// the dash early.
			boolean b = skill3Timer > skill3Duration - (30);

			if (b && findTarget() == null) {

				float step = GameRenderer.unitScale;

				step *= rangeFactors[skill3Duration - skill3Timer];

				step *= 1.5f;

				if (facingRight)
					posX += step;
				else {
					posX -= step;
				}

				if (posX < GameRenderer.leftX) {
					posX = GameRenderer.leftX;
				}

				if (posX > GameRenderer.rightX) {
					posX = GameRenderer.rightX;
				}
			}
		}
	}

	@Override
	public boolean isAttacking() {

		boolean b = false;

		if (isStunned()) {

		} else {

			// && binds tighter than ||, so a paused game enables skill choice for either team
			// regardless of stage type.
			if (!onTeamA && (GameState.stageType != 6)
					&& (GameState.stageType != 8)
					&& (GameState.stageType != 4) || GameState.paused) {

				if (state == 1
						|| state == 6
						|| (state == 3 && stateTime == 0)) {

					// Skill 2 takes priority and needs a linked unit but does not go through
					// canUseSkill; skill 1 comes next, then skill 3.
					if (skill2Timer == 0 && linkedUnit != null && skill2Unlocked) {
						castSkill2 = true;
					} else if (skill1Timer == 0 && skill1Unlocked && (canUseSkill(0))) {
						castSkill1 = true;
					} else if (skill3Timer == 0 && skill3Unlocked && (canUseSkill(2))) {
						castSkill3 = true;
					}
				}

			}

			if (state == 7) {
				b = true;
			}

			if (state == 8) {
				b = true;
			}

			if (state == 9) {
				b = true;
			}

		}

		return b;

	}

	@Override
	public void updateAttackPhase() {

		if (state == 7) {

			// Runs on the first tick of skill 1 so picks and counts from an earlier cast do not
			// carry over.
			if (skill1Timer == skill1Duration) {

				targetIndex = -1;

				hitCounts.clear();
			}

			// A new target is picked at elapsed ticks 20, 40, 60 and 80; each pick is struck 10
			// ticks later.
			if (skill1Timer == skill1Duration - 20 || skill1Timer == skill1Duration - 40
					|| skill1Timer == skill1Duration - 60 || skill1Timer == skill1Duration - 80) {

				target = null;

				ArrayList<Unit> u = GameState.teamA;
				if (onTeamA)
					u = GameState.teamB;

				// Search round-robin, starting after the previously hit unit
				int s = targetIndex + 1;

				for (int i = 0; i < u.size(); i++) {

					int n = i + s;

					int wrap = 0;

					while (n > u.size() - 1) {
						n -= u.size();
						wrap++;
					}

					Unit tg = u.get(n);

					// Candidates must be in state 10 with hitType 3 or 8, farther than a quarter
					// heroWidth, and not invalid.
					if (tg.state == 10
							&& (tg.hitType == 3 || tg.hitType == 8)) {

						if (tg.distance > GameRenderer.heroWidth / 4f) {

							if (!tg.isInvalid()) {
								target = tg;

								Number number = hitCounts.get(tg);

								if (number == null) {
									hitCounts.put(tg, 1);
								} else {

									hitCounts.put(tg, number.intValue() + 1);
								}

								targetIndex = n;
								break;
							}
						}
					}
				}

				// With no candidate, the timer jumps to elapsed tick 100, which skips the
				// remaining strikes and the slash window and leaves only the wait until tick 120.
				if (target == null) {
					skill1Timer = skill1Duration - 100;
				}
			}

			if (skill1Timer == skill1Duration - 30 || skill1Timer == skill1Duration - 50
					|| skill1Timer == skill1Duration - 70 || skill1Timer == skill1Duration - 90) {

				// Damage is 75% of attack times a multiplier set by that unit's pick count: 7, 4,
				// 2, then 1. With attack 100, one unit picked four times takes 525, 300, 150 and
				// 75.
				float pw = attack - (attack * 0.25f);

				int div = 7;

				Number number = hitCounts.get(target);

				if (number != null && number.intValue() == 2)
					div = 4;
				else if (number != null && number.intValue() == 3)
					div = 2;
				else if (number != null && number.intValue() == 4)
					div = 1;

				pw = pw * div;

				target.applyHit((int) pw, magicAttack, 3, this,
						2, facingRight ? 1 : 0);

				SoundManager.playSoundWithGain(504, onTeamA,
						1.0f);

				NoEndMission.checkNoEndMission(this, 1);

			}
			// Skill 1 ends at elapsed tick 120 and releases both targets.
			if (skill1Timer == skill1Duration - 120) {
				state = 6;
				linkedUnit = null;
				target = null;
			}
		}

		if (state == 8) {

			if (skill2Timer == skill2Duration) {

				// The 230-tick status effect matches the tick at which this state ends.
				SoundManager.playSoundWithGain(162, onTeamA, 1.0f);

				StatusEffect.apply(this, 7, 0, 230);
			}

			// A unit is linked at the first strike if none is held yet; the strikes below require
			// one.
			if (skill2Timer == skill2Duration - 110 && linkedUnit == null) {
				linkedUnit = linkNearest();
			}

			// checkHitWindow is evaluated before the linkedUnit test, so it runs even when nothing
			// is linked; the spark is placed on the linked unit.
			if ((skill2Timer == skill2Duration - 110 || skill2Timer == skill2Duration - 130
					|| skill2Timer == skill2Duration - 150 || skill2Timer == skill2Duration - 170)
					&& checkHitWindow(true, posX, 0, attack * 3, 0,
							3, this, 2)
					&& linkedUnit != null) {

				int int1 = (int) GameRenderer.heroSpacing
						* (GameRenderer.getRandom().nextInt(5) - 2);
				int int2 = (int) GameRenderer.heroSpacing
						* (GameRenderer.getRandom().nextInt(5) - 2);

				Projectile.spawn(int1 + linkedUnit.hitRect.centerX(),
						int2 + linkedUnit.hitRect.centerY(), 0, null);

				SoundManager.playSoundWithGain(504, onTeamA,
						0.8f);

				if (skill2Timer == skill2Duration - 50) {

					if (linkedUnit != null) {
						linkedUnit.attack(100, 0, 0.0f);
					}
				}
			}

			// The final strike uses attack times 4 and a different sound.
			if (skill2Timer == skill2Duration - 190
					&& checkHitWindow(true, posX, 0, attack * 4, 0,
							3, this, 2)
					&& linkedUnit != null) {

				int int1 = (int) GameRenderer.heroSpacing
						* (GameRenderer.getRandom().nextInt(5) - 2);
				int int2 = (int) GameRenderer.heroSpacing
						* (GameRenderer.getRandom().nextInt(5) - 2);

				Projectile.spawn(int1 + linkedUnit.hitRect.centerX(),
						int2 + linkedUnit.hitRect.centerY(), 0, null);

				SoundManager
						.playSoundWithGain(505, onTeamA, 0.8f);
			}

			if (skill2Timer == skill2Duration - 230) {
				state = 6;
				linkedUnit = null;
			}

			// Opens the window in which skill 3 may be cast.
			if (skill2Timer == skill2Duration - 190) {
				guardTimer = 100;
			}

		}

		if (state == 9) {

			if (skill3Timer == skill3Duration) {

				SoundManager.playSoundWithGain(163, onTeamA, 1.0f);

			}

			// End of the dash: the strongest hit (attack times 6) with three sparks ahead of the
			// hero, mirrored when it faces left.
			if (skill3Timer == skill3Duration - 30) {

				if (linkedUnit == null)
					linkedUnit = linkNearest();

				if (checkHitWindow(true, posX, 0, attack * 6, 0,
						3, this, 2)) {

					int int1 = (int) GameRenderer.heroSpacing;
					int int2 = (int) GameRenderer.heroSpacing;

					if (!facingRight)
						int1 = -int1;

					Projectile.spawn(hitRect.centerX() + int1 * 6,
							hitRect.centerY() - int2, 0, null);

					Projectile.spawn(hitRect.centerX() + int1 * 8,
							hitRect.centerY(), 0, null);

					Projectile.spawn(int1 * 6 + hitRect.centerX(), int2
							+ hitRect.centerY(), 0, null);

					SoundManager.playSoundWithGain(504,
							onTeamA, 1.0f);
				}

			}

			// pendingTargets is cleared before this tick's hit check, so entries from earlier
			// ticks are dropped.
			if (skill3Timer == skill3Duration - 75) {

				if (linkedUnit == null)
					linkedUnit = linkNearest();

				pendingTargets.clear();

				if (checkHitWindow(true, posX, 0, attack * 4, 0, 3, this, 2)) {

					int int1 = (int) GameRenderer.heroSpacing;
					int int2 = (int) GameRenderer.heroSpacing;

					if (!facingRight)
						int1 = -int1;

					Projectile.spawn(hitRect.centerX() + int1 * 4,
							hitRect.centerY(), 0, null);

					Projectile.spawn(hitRect.centerX() + int1 * 6,
							hitRect.centerY() + int2 * 2, 0, null);

					Projectile.spawn(int1 * 8 + hitRect.centerX(), int2 * 4
							+ hitRect.centerY(), 0, null);

					SoundManager.playSoundWithGain(504,
							onTeamA, 0.8f);
				}

				// Prefer the last blocking unit among those caught in the dash
				Unit pend = null;

				for (int i = 0; i < pendingTargets.size(); i++)
					pend = pendingTargets.get(i).blocking ? pendingTargets
							.get(i) : pend;

				Log.d("kkk", pendingTargets + "");

				// The follow-up goes to the last blocking unit caught, which is also turned to
				// face the hero's direction; otherwise it goes to the first recorded unit.
				if (pend != null) {
					pend.attack(0, 8, 0.0f);

					pend.forcedFacing = facingRight;

				} else if (pendingTargets.size() > 0) {
					pendingTargets.get(0).attack(0, 8, 0);
				}

			}

			// Skill 3 ends at elapsed tick 120.
			if (skill3Timer == skill3Duration - 120) {

				state = 6;

				linkedUnit = null;
			}

		}

	}

	@Override
	public int getSpriteResId(int skillId) {
		// Skill id 2 selects the second sprite sheet; any other id selects the base one.
		return skillId == 2 ? R.drawable.h_ms2 : R.drawable.h_ms;
	}

	@Override
	public int getIconResId() {
		return R.drawable.h_ms_f;
	}

	@Override
	public int getDescriptionResId() {
		return R.string.ms_d;
	}

	@Override
	public String getTypeName(Context c) {
		return c.getString(R.string.hero_type_melee);
	}

	@Override
	public int getSkillNameResId(int skill) {
		return skill == 0 ? R.string.ms_s1_d : (skill == 1 ? R.string.ms_s2_d
				: R.string.ms_s3_d);
	}

	@Override
	public int getSkillDescResId(int skill) {
		return skill == 0 ? R.string.ms_s1_d2
				: (skill == 1 ? R.string.ms_s2_d2 : R.string.ms_s3_d2);
	}

	@Override
	public int getMaxLevel() {
		return 14;
	}

	@Override
	public boolean canUseSkill(int skillId) {

		boolean b = false;

		// The base class check must pass first; then skill 0 needs an opponent in state 10 with
		// hitType 3 or 8 and stateTime under 120, skill 2 needs guardTimer above zero, and any
		// other id is allowed.
		if (!super.canUseSkill(skillId)) {

		} else {

			if (skillId == 0) {

				ArrayList<Unit> u = GameState.teamA;
				if (onTeamA)
					u = GameState.teamB;

				for (int i = 0; i < u.size(); i++) {
					if (u.get(i).state == 10
							&& (u.get(i).hitType == 3 || u.get(i).hitType == 8)
							&& u.get(i).stateTime < 120) {
						b = true;

						// Setting i to the list size ends the loop after the first match.
						i = u.size();
					}
				}
			} else if (skillId == 2) {

				if (guardTimer > 0)
					b = true;
			} else {
				b = true;
			}

		}
		return b;
	}

	@Override
	public void setSkillIcon(int skillId, Context context, ImageView iv) {

		// An id other than 0, 1 or 2 leaves the image unchanged.
		if (skillId == 0) {

			iv.setImageResource(R.drawable.sk_ms1);

		}

		if (skillId == 1) {

			iv.setImageResource(R.drawable.sk_ms2);

		}

		if (skillId == 2) {

			iv.setImageResource(R.drawable.sk_ms3);

		}

	}

}
