/*
 * Defines one hero with three timed skills driven by per-tick state. isBusy may queue a cast, and
 * updateState runs each skill at fixed offsets from its timer. drawUnit and drawSkillEffect pick
 * rows and frames from the same timers. Skill 1 marks an enemy and strikes it 360 ticks later
 * unless damage lands first; skill 2 makes hits land with zero damage for 180 ticks; skill 3 adds
 * a summoned unit at the target's slot to the reserve heroes. Targets come from auto-cast, from a
 * lone live enemy, or from a tap handled by the two pick listeners.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GalleryView;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

import java.util.ArrayList;

public class SkillUnit extends Unit {
	int phaseLength, specialDuration, chargeDuration, summonDuration, attackLength, windupLength;
	boolean active;
	int attackType;
	/**
	 * Points at Unit's drawRect, which the drawRect field declared below hides inside this class;
	 * drawUnit draws the hero's sprite into it.
	 */
	final RectF bounds = super.drawRect;
	int castDuration;
	int damageBase;
	int frame;
	float offsetY;
	int pauseTicks;
	/**
	 * This flag and pendingSkillE are set instead of the cast flag when stageType is 6 and
	 * GameRenderer.roundQueued is true.
	 */
	boolean pendingSkillD;
	boolean pendingSkillE;
	boolean spawnFlag;
	int subState;
	/** The enemy picked for the strike and the summon; Unit's target follows the attack target. */
	Unit target;
	/**
	 * Sum of damage plus bonus damage taken while hits are not suppressed. It is zeroed when skill
	 * 1 starts, and any positive value afterwards cancels the strike.
	 */
	int hitCounter = 0;
	boolean suppressHits = false;
	/**
	 * Scratch rect that drawSkillEffect rebuilds around the marked target on each frame.
	 */
	RectF drawRect = new RectF();
	Projectile pendingEffect;
	/**
	 * Tick count of the skill 1 effect. -1 means none, and updateState sets 0 when skill 1 starts.
	 * It then grows by one per drawn frame, unless GameRenderer.skipUpdates is set, until it
	 * passes 840 and returns to -1.
	 */
	int phaseTimer = -1;
	
	/**
	 * Sets fixed base stats and copies each timing into the matching Unit field (walkFrames,
	 * attackFrames, hitFrame and the three skill durations), which the shared animation and skill
	 * code reads.
	 */
	public SkillUnit() {
		super.name = GameState.getActiveContext().getString(R.string.po);
		this.maxHp = 2100;
		this.hp = this.maxHp;
		this.moveSpeed = 0.3F;
		this.phaseLength = 60;
		walkFrames = phaseLength;
		this.attackLength = 90;
		attackFrames = attackLength;
		this.windupLength = 45;
		hitFrame = windupLength;
		this.attackType = 0;
		this.attackRange = 1.0F;
		this.active = true;
		this.attack = 0;
		this.magicAttack = 360;
		this.defense = 15;
		this.magicDefense = 10;
		this.specialDuration = 6000;
		skill1Duration = specialDuration;
		this.chargeDuration = 360;
		skill2Duration = chargeDuration;
		this.summonDuration = 900;
		skill3Duration = summonDuration;
		this.castDuration = 480;
	}

	@Override
	public void showHitEffect(Unit victim) {
		// Fires only on attack tick 12 and spawns two projectiles. Each is offset by nextInt(5) −
		// 2 hero spacings on each axis, a range of −2 to 2, so a roll of 4 gives +2. The random
		// values are drawn even when victim is null.
		if(this.attackTick == 12) {
			for(int i = 0; i < 2; ++i) {
				int offsetX = (int)GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
				int offsetY = (int)GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
				if(victim != null) {
					Projectile.spawn(offsetX + victim.bounds.centerX(), offsetY + victim.bounds.centerY(), 0, null);
				}
			}
		}

	}

	@Override
	public void drawSkillEffect(float[] matrix, SpriteRenderer renderer) {
		if(this.phaseTimer >= 0) {
			if(!GameRenderer.skipUpdates) {
				++this.phaseTimer;
			}

			if(this.phaseTimer > 840) {
				this.phaseTimer = -1;
			}

			if(this.variant == 0) {
				if(this.target != null) {
					// Grows from a quarter of heroWidth at tick 0 to a half at tick 720, and keeps
					// growing after that; at phaseTimer 360 halfSize is 0.375 × heroWidth.
					float halfSize = GameRenderer.heroWidth / 4.0F + GameRenderer.heroWidth / 4.0F * ((float)this.phaseTimer / 720.0F);
					this.drawRect.left = this.target.bounds.centerX() - halfSize;
					this.drawRect.right = this.target.bounds.centerX() + halfSize;
					// top gets the larger y value and bottom the smaller one, as in every rect
					// built in this method.
					this.drawRect.top = this.target.bounds.centerY() + halfSize;
					this.drawRect.bottom = this.target.bounds.centerY() - halfSize;
					// Switches between sprite 38 and sprite 39 every 30 ticks of skill1Timer.
					if(this.skill1Timer / 30 % 2 == 0) {
						renderer.drawSpriteWithTexCoords(this.drawRect, 1, matrix, ShaderCompiler.textureProgram, this.typeIndex + 1, 38, 2, 0.0F);
					} else {
						renderer.drawSpriteWithTexCoords(this.drawRect, 1, matrix, ShaderCompiler.textureProgram, this.typeIndex + 1, 39, 2, 0.0F);
					}
				}
			} else {
				if(this.target != null) {
					float halfSize = GameRenderer.heroWidth / 2.0F;
					this.drawRect.left = this.target.bounds.centerX() - halfSize;
					this.drawRect.right = this.target.bounds.centerX() + halfSize;
					this.drawRect.top = this.target.bounds.centerY() + halfSize;
					this.drawRect.bottom = this.target.bounds.centerY() - halfSize;
					// Moves the effect half a width toward the side the target faces.
					if(this.target.facingRight) {
						// mirror the sprite horizontally
						this.drawRect.offset(halfSize, 0.0F);
						float left = this.drawRect.left;
						this.drawRect.left = this.drawRect.right;
						this.drawRect.right = left;
					} else {
						this.drawRect.offset(-halfSize, 0.0F);
					}
				}

				// With no target the effect still draws while phaseTimer runs. It reuses the rect
				// left from the last frame that had a target.
				if(this.target != null || this.phaseTimer >= 0) {
					// The checks below rise in order, so the last threshold passed wins; most are
					// 15 ticks apart. Example: phaseTimer 180 gives 0.25, which is frame 3 at size
					// 6. Before tick 60 the result is frame 0 at size 9, and from 810 (1.125) to
					// 840 it is frame 5 at size 15.
					float progress = (float)this.phaseTimer / 720.0F;
					byte effectFrame = 0;
					byte effectSize = 9;
					if(progress >= 0.041666668F) {
						effectFrame = 0;
						effectSize = 9;
					}

					if(progress >= 0.083333336F) {
						effectFrame = 1;
						effectSize = 8;
					}

					if(progress >= 0.104166664F) {
						effectFrame = 1;
						effectSize = 8;
					}

					if(progress >= 0.125F) {
						effectFrame = 1;
						effectSize = 8;
					}

					if(progress >= 0.14583333F) {
						effectFrame = 1;
						effectSize = 8;
					}

					if(progress >= 0.16666667F) {
						effectFrame = 2;
						effectSize = 8;
					}

					if(progress >= 0.1875F) {
						effectFrame = 2;
						effectSize = 8;
					}

					if(progress >= 0.20833333F) {
						effectFrame = 2;
						effectSize = 7;
					}

					if(progress >= 0.22916667F) {
						effectFrame = 2;
						effectSize = 7;
					}

					if(progress >= 0.25F) {
						effectFrame = 3;
						effectSize = 6;
					}

					if(progress >= 0.27083334F) {
						effectFrame = 3;
						effectSize = 6;
					}

					if(progress >= 0.29166666F) {
						effectFrame = 3;
						effectSize = 6;
					}

					if(progress >= 0.3125F) {
						effectFrame = 3;
						effectSize = 6;
					}

					if(progress >= 0.33333334F) {
						effectFrame = 4;
						effectSize = 5;
					}

					if(progress >= 0.35416666F) {
						effectFrame = 4;
						effectSize = 5;
					}

					if(progress >= 0.375F) {
						effectFrame = 4;
						effectSize = 5;
					}

					if(progress >= 0.39583334F) {
						effectFrame = 4;
						effectSize = 5;
					}

					if(progress >= 0.41666666F) {
						effectFrame = 5;
						effectSize = 4;
					}

					if(progress >= 0.45833334F) {
						effectFrame = 5;
						effectSize = 4;
					}

					if(progress >= 0.5F) {
						effectFrame = 4;
						effectSize = 3;
					}

					if(progress >= 0.5416667F) {
						effectFrame = 4;
						effectSize = 3;
					}

					if(progress >= 0.5833333F) {
						effectFrame = 5;
						effectSize = 2;
					}

					if(progress >= 0.625F) {
						effectFrame = 5;
						effectSize = 2;
					}

					if(progress >= 0.6666667F) {
						effectFrame = 4;
						effectSize = 1;
					}

					if(progress >= 0.7083333F) {
						effectFrame = 4;
						effectSize = 1;
					}

					if(progress >= 0.75F) {
						effectFrame = 5;
						effectSize = 1;
					}

					if(progress >= 0.7916667F) {
						effectFrame = 5;
						effectSize = 1;
					}

					if(progress >= 0.8333333F) {
						effectFrame = 4;
						effectSize = 1;
					}

					if(progress >= 0.875F) {
						effectFrame = 4;
						effectSize = 1;
					}

					if(progress >= 0.9166667F) {
						effectFrame = 5;
						effectSize = 1;
					}

					if(progress >= 0.9583333F) {
						effectFrame = 5;
						effectSize = 1;
					}

					if(progress >= 1.0F) {
						effectFrame = 4;
						effectSize = 6;
					}

					if(progress >= 1.0416666F) {
						effectFrame = 4;
						effectSize = 9;
					}

					if(progress >= 1.0833334F) {
						effectFrame = 5;
						effectSize = 12;
					}

					if(progress >= 1.125F) {
						effectFrame = 5;
						effectSize = 15;
					}

					this.drawRect.offset(GameRenderer.heroWidth * 0.0F / 40.0F, 0.0F);

					renderer.drawSpriteRotated(this.drawRect, effectSize, matrix, ShaderCompiler.textureProgram, this.typeIndex + 1, effectFrame, 0.0F);
				}
			}

		}
	}

	@Override
	public void drawUnit(float[] matrix, SpriteRenderer renderer) {
		// Draws the base unit first, then picks a row and frame for this hero. row is reset to
		// typeIndex on every call, so the increments below never add up across frames.
		super.drawUnit(matrix, renderer);
		this.row = this.typeIndex;
		this.frame = 0;
		// Variant 1 idles on frame 4 instead of frame 0.
		if(this.variant == 1) {
			this.frame = 4;
		}

		float spriteOffset = 0.0F;
		// Walking splits walkFrames into four equal quarters. With 60, ticks 0–14 show frame 0,
		// 15–29 frame 1, 30–44 frame 2, and the rest frame 3.
		if(this.state == 1) {
			if(this.stateTime < this.walkFrames / 4) {
				this.frame = 0;
			} else if(this.stateTime < this.walkFrames * 2 / 4) {
				this.frame = 1;
			} else if(this.stateTime < this.walkFrames * 3 / 4) {
				this.frame = 2;
			} else {
				this.frame = 3;
			}
		} else if(this.state == 3) {
			// The attack sound plays once, on the first attack tick, unless updates are skipped.
			if(this.stateTime == 0 && !GameRenderer.skipUpdates) {
				SoundManager.playSoundWithGain(257, onTeamA, 0.8F);
			}

			// The quarters of attackFrames use integer division, so with 90 the cuts fall at 22,
			// 45 and 67.
			if(this.variant == 1) {
				if(this.stateTime < this.attackFrames / 4) {
					this.frame = 5;
				} else if(this.stateTime < this.attackFrames * 2 / 4) {
					this.frame = 6;
				} else if(this.stateTime < this.attackFrames * 3 / 4) {
					this.frame = 7;
				} else {
					this.frame = 4;
				}
			} else if(this.stateTime < this.attackFrames / 4) {
				this.frame = 4;
			} else if(this.stateTime < this.attackFrames * 2 / 4) {
				this.frame = 5;
			} else if(this.stateTime < this.attackFrames * 3 / 4) {
				this.frame = 6;
			} else {
				this.frame = 0;
			}
		} else if(this.state == 7) {
			++this.row;
			if(this.variant == 0) {
				// Elapsed ticks are taken as skill1Duration − skill1Timer. For the first 240 the
				// frames cycle 8, 9, 8, 10 every 20 ticks; after that they cycle 12 to 15 every 30
				// ticks.
				if(this.skill1Timer > this.skill1Duration - 240) {
					int step = (this.skill1Duration - this.skill1Timer) / 20 % 4;
					if(step == 0 || step == 2) {
						this.frame = 8;
					}

					if(step == 1) {
						this.frame = 9;
					}

					if(step == 3) {
						this.frame = 10;
					}
				} else {
					int step = (this.skill1Duration - this.skill1Timer) / 30 % 4;
					if(step == 0) {
						this.frame = 12;
					}

					if(step == 1) {
						this.frame = 13;
					}

					if(step == 2) {
						this.frame = 14;
					}

					if(step == 3) {
						this.frame = 15;
					}
				}
			} else {
				// Variant 1 cycles frames 8 to 11, 15 ticks each; for example, elapsed 50 gives 50
				// / 15 = 3, which is frame 11.
				this.frame = (this.skill1Duration - this.skill1Timer) / 15 % 4 + 8;
			}

			// Once an interruption clears target, the base row's frame 8 shows for the rest of the
			// state.
			if(this.target == null) {
				--this.row;
				this.frame = 8;
			}
		} else if(this.state == 8) {
			++this.row;
			// Twelve 15-tick steps make a 180-tick loop: frames 0 to 3, then frames 4 and 5
			// alternating.
			int step = (this.skill2Duration - this.skill2Timer) / 15 % 12;
			if(step == 0) {
				this.frame = 0;
			}

			if(step == 1) {
				this.frame = 1;
			}

			if(step == 2) {
				this.frame = 2;
			}

			if(step == 3) {
				this.frame = 3;
			}

			if(step == 4 || step == 6 || step == 8 || step == 10) {
				this.frame = 4;
			}

			if(step == 5 || step == 7 || step == 9 || step == 11) {
				this.frame = 5;
			}

			// At exactly 180 elapsed ticks the step wraps to 0, so on that tick frame 5 replaces
			// frame 0.
			if(this.skill2Duration - this.skill2Timer == 180) {
				this.frame = 5;
			}
		} else if(this.state == 9) {
			if(this.variant == 0) {
				// Six 20-tick steps. Variant 0 stays on the base row with frames 7, 11, 15, 11,
				// 15, 11.
				int step = (this.skill3Duration - this.skill3Timer) / 20 % 6;
				if(step == 0) {
					this.frame = 7;
				}

				if(step == 1 || step == 3 || step == 5) {
					this.frame = 11;
				}

				if(step == 2 || step == 4) {
					this.frame = 15;
				}
			} else {
				// Variant 1 uses the next row with frames 12, 13, 14, 13, 14, 13.
				++this.row;
				int step = (this.skill3Duration - this.skill3Timer) / 20 % 6;
				if(step == 0) {
					this.frame = 12;
				}

				if(step == 1 || step == 3 || step == 5) {
					this.frame = 13;
				}

				if(step == 2 || step == 4) {
					this.frame = 14;
				}
			}
		} else if(this.state == 10) {
			// Shows frame 8, frame 9 when subState is 1, or Arrow.spriteFrame when subState is 11,
			// drawn at offsetY.
			if(this.subState == 11) {
				this.frame = Arrow.spriteFrame(this);
			} else if(this.subState != 1) {
				this.frame = 8;
			} else {
				this.frame = 9;
			}

			spriteOffset = this.offsetY;
		} else if(this.state == 5) {
			this.frame = 9;
			spriteOffset = this.getSpriteOffset(this.bounds);
		}

		// During skill 2, variant 1 draws frame 7 of the same row before the main sprite.
		if(this.variant == 1 && this.state == 8) {
			this.drawUnitSprite(renderer, this.bounds, 1, matrix, ShaderCompiler.textureProgram, this.row, 7, spriteOffset);
		}

		this.drawUnitSprite(renderer, this.bounds, 1, matrix, ShaderCompiler.textureProgram, this.row, this.frame, spriteOffset);
		this.drawOverlay(matrix, renderer);
	}

	@Override
	public boolean isBusy() {
		boolean busy = false;
		if(!this.isStunned()) {
			// auto-cast skills when the unit is idle or just starting an attack
			if((!this.onTeamA && GameState.stageType != 6 && GameState.stageType != 8 && GameState.stageType != 4
					|| GameState.paused) && (this.state == 1 || this.state == 6 || this.state == 3 && this.stateTime == 0)) {
				// At most one skill is queued per call, in A, B, C priority; B also needs an
				// opponent.
				// C summons on team A's hero at this unit's slot, so it needs one there.
				if(this.skill1Timer == 0 && this.skill1Unlocked) {
					this.castSkill1 = true;
					// Aims at team A's unit in this unit's slot. If that is null, updateState
					// skips the strike and drawUnit shows its fallback frame.
					this.target = BattleField.findUnitBySlot(true, this.slot);
				} else if(this.attackTarget != null && this.skill2Timer == 0 && this.skill2Unlocked) {
					this.castSkill2 = true;
				} else if(this.skill3Timer == 0 && this.skill3Unlocked && BattleField.findUnitBySlot(true, this.slot) != null) {
					this.castSkill3 = true;
					// The lookup is repeated here; the condition above ensured a unit was there,
					// and the summon at skill3Duration − 120 dereferences it.
					this.target = BattleField.findUnitBySlot(true, this.slot);
				}
			}

			if(this.state == 7) {
				busy = true;
			} else if(this.state == 8) {
				busy = true;
			} else if(this.state == 9) {
				busy = true;
			}
		}

		return busy;
	}

	@Override
	public void updateState() {
		// Each check fires only on the single tick where the timer equals that exact value.
		if(this.state == 7) {
			// On the first tick of skill 1, hitCounter restarts so only damage taken from now on
			// can interrupt, and phaseTimer 0 starts drawSkillEffect.
			if(this.skill1Timer == this.skill1Duration) {
				this.hitCounter = 0;
				this.phaseTimer = 0;
				SoundManager.playSoundWithGain(251, onTeamA, 0.8F);
			}

			// The state returns to 6 after 360 ticks. The strike below checks the timer rather
			// than the state, so it still fires on this same tick.
			if(this.skill1Timer == this.skill1Duration - 360) {
				this.state = 6;
			}

			// taking any damage interrupts the skill
			if(this.hitCounter > 0 && this.target != null) {
				// This runs before the strike, so damage even on the final tick cancels it. The
				// timer jumps to 300 ticks after the start, which with specialDuration 6000 is
				// skill1Timer 5700. The state then still ends at the 360 mark, with no target left
				// to hit.
				this.target = null;
				this.skill1Timer = this.skill1Duration - 300;
				this.pauseTicks = 30;
				this.phaseTimer = -1;
			}

			if(this.skill1Timer == this.skill1Duration - 360 && this.target != null) {
				// With a duration of 6000 this fires at skill1Timer 5640.
				NoEndMission.checkNoEndMission(this, 1);
				SoundManager.playSoundWithGain(507, onTeamA, 1.0F);
				// When cancelFreeze returns true the hit is magicAttack × 6, which is 2160 at the
				// base 360; otherwise it is 8000 × damageBase.
				if(StatusEffect.cancelFreeze(this.target)) {
					this.target.applyHit(this.magicAttack * 6, 0, 2, this, 3, this.facingRight?1:0);
				} else {
					this.target.applyHit(8000 * this.damageBase, 0, 2, this, 3, this.facingRight?1:0);
				}

				// Clearing target makes drawUnit and variant 0 of drawSkillEffect stop drawing it.
				this.target = null;
			}
		}

		if(this.state == 8) {
			if(this.skill2Timer == this.skill2Duration) {
				// For the 180-tick charge, hits land with zero damage. This is cleared when the
				// charge ends and in onReset().
				this.suppressHits = true;
				// Applies status 7 to this unit for 180 ticks, the same length as the zero-damage
				// window.
				StatusEffect.apply(this, 7, 0, 180);
				SoundManager.playSoundWithGain(252, onTeamA, 0.8F);
			}

			// Only the first 180 of the 360 chargeDuration ticks are spent in state 8.
			if(this.skill2Timer == this.skill2Duration - 180) {
				this.state = 6;
				this.suppressHits = false;
			}
		}

		if(this.state == 9) {
			// The message and sound play 20 ticks in.
			if(this.skill3Timer == this.skill3Duration - 20) {
				GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_po1);
				SoundManager.playSoundWithGain(253, onTeamA, 0.8F);
			}

			if(this.skill3Timer == this.skill3Duration - 120) {
				// At 120 ticks the summon is built for the target's slot. target must be non-null
				// here, and both the auto-cast and pick paths set it.
				Unit summoned = BattleField.createUnit(504);
				summoned.typeIndex = this.typeIndex;
				summoned.targetId = this.target.getSlot();
				summoned.slot = this.target.slot;
				summoned.targetSlot = this.target.slot;
				// Side is the XOR of localIsHost and onTeamA. When they differ the unit starts at
				// rightX facing left; otherwise it starts at leftX facing right.
				if(GameState.localIsHost && !this.onTeamA || !GameState.localIsHost && this.onTeamA) {
					summoned.posX = summoned.homeX = GameRenderer.rightX;
					summoned.facingRight = false;
				} else {
					summoned.posX = summoned.homeX = GameRenderer.leftX;
					summoned.facingRight = true;
				}

				summoned.onTeamA = this.onTeamA;
				// init() runs before the fields below, so the spawn flag, summoner, attack and
				// variant replace whatever it set. Attack is twice magicAttack, 720 at the base
				// value.
				summoned.init();
				summoned.spawnFlag = 0;
				summoned.summoner = this;
				summoned.attack = this.magicAttack * 2;
				summoned.variant = this.variant;
				// The summon goes into GameState.reserveHeroes and gets status 7 for 9999 ticks.
				// The caster then returns to state 6 and drops its target.
				GameState.reserveHeroes.add(summoned);
				StatusEffect.apply(summoned, 7, 0, 9999);
				this.state = 6;
				this.target = null;
				SoundManager.playSoundWithGain(254, onTeamA, 0.8F);
			}
		}

	}

	@Override
	public void tickBase() {
		super.tickBase();
	}

	@Override
	public void releaseTarget() {
		// Also clears this class's own target, which hides Unit's field and would otherwise keep
		// its value.
		super.releaseTarget();
		this.target = null;
	}

	@Override
	public void onReset() {
		// Clears the skill state too, so a reset during skill 2 cannot leave the zero-damage guard
		// on.
		super.onReset();
		this.target = null;
		this.pendingEffect = null;
		this.suppressHits = false;
	}

	@Override
	public boolean takeDamage(int damage, int bonusDamage, int hitStyle, Unit unit, int type, int stunDurationBonus) {
		// While the guard is on, the hit still goes through Unit, but with zero damage and bonus,
		// and hitCounter is left unchanged.
		if(this.suppressHits) {
			return super.takeDamage(0, 0, hitStyle, unit, type, stunDurationBonus);
		} else {
			// Any positive total here cancels a pending skill 1 strike in updateState.
			this.hitCounter += bonusDamage + damage;
			return super.takeDamage(damage, bonusDamage, hitStyle, unit, type, stunDurationBonus);
		}
	}

	@Override
	public void selectTarget(int skillType) {
		if(skillType == 0 && this.target == null) {
			ArrayList candidates = new ArrayList();

			for(int slotIndex = 0; slotIndex < 4; ++slotIndex) {
				Unit candidate = BattleField.findUnitBySlot(!this.onTeamA, slotIndex);
				if(candidate != null && !candidate.isDead()) {
					candidates.add(candidate);
				}
			}

			if(candidates.size() == 1) {
				Unit chosen = (Unit)candidates.get(0);
				if(!chosen.untargetable && !chosen.isDead()) {
					this.target = chosen;
					if(GameState.stageType == 6) {
						if(GameRenderer.roundQueued) {
							this.pendingSkillD = true;
						} else {
							this.castSkill1 = true;
						}
					} else if(GameState.stageType != 3) {
						this.castSkill1 = true;
					} else {
						// target is set now, so this call falls through to Unit's selectTarget.
						this.selectTarget(0);
					}
				}
			} else {
				MarkerManager.getInstance().setMarkers(this, candidates, new PickFirstTargetListener(this), 0);
			}
		} else if(skillType == 2 && this.target == null) {
			ArrayList candidates = new ArrayList();

			for(int slotIndex = 0; slotIndex < 4; ++slotIndex) {
				Unit candidate = BattleField.findUnitBySlot(!this.onTeamA, slotIndex);
				if(candidate != null && !candidate.isDead()) {
					candidates.add(candidate);
				}
			}

			if(candidates.size() == 1) {
				Unit chosen = (Unit)candidates.get(0);
				if(!chosen.untargetable && !chosen.isDead()) {
					this.target = chosen;
					if(GameState.stageType == 6) {
						if(GameRenderer.roundQueued) {
							this.pendingSkillE = true;
						} else {
							this.castSkill3 = true;
						}
					} else if(GalleryView.selectedLane == -1) {
						this.castSkill3 = true;
					} else {
						// As above, target is set, so this call reaches Unit's selectTarget.
						this.selectTarget(2);
					}
				}
			} else {
				MarkerManager.getInstance().setMarkers(this, candidates, new PickSecondTargetListener(this), 0);
			}
		} else {
			super.selectTarget(skillType);
		}

	}

	@Override
	public int getIconRes() {
		return R.drawable.h_po_f;
	}

	@Override
	public int getSkillIconRes(int skillIndex) {
		// Index 2 gets its own icon, and every other index gets the default one.
		return skillIndex == 2?R.drawable.h_po2:R.drawable.h_po;
	}

	@Override
	public int getSkillNameRes(int skillIndex) {
		int resId;
		// Any index other than 0 or 1 maps to the third skill's resource; getSkillDescRes follows
		// the same rule.
		if(skillIndex == 0) {
			resId = R.string.po_s1_d;
		} else if(skillIndex == 1) {
			resId = R.string.po_s2_d;
		} else {
			resId = R.string.po_s3_d;
		}

		return resId;
	}

	@Override
	public int getSkillDescRes(int skillIndex) {
		int resId;
		if(skillIndex == 0) {
			resId = R.string.po_s1_d2;
		} else if(skillIndex == 1) {
			resId = R.string.po_s2_d2;
		} else {
			resId = R.string.po_s3_d2;
		}

		return resId;
	}

	@Override
	public int getNameRes() {
		return R.string.po_d;
	}

	@Override
	public String getTypeLabel(Context context) {
		return context.getString(R.string.hero_type_melee);
	}

	@Override
	public String getCategoryLabel(Context context) {
		return context.getString(R.string.magic);
	}

	@Override
	public int getSkillCost() {
		return 24;
	}

	@Override
	public void setSkillIcon(int skillIndex, Context context, ImageView view) {
		// Indices outside 0–2 leave the view unchanged.
		if(skillIndex == 0) {
			view.setImageResource(R.drawable.sk_po1);
		}

		if(skillIndex == 1) {
			view.setImageResource(R.drawable.sk_po2);
		}

		if(skillIndex == 2) {
			view.setImageResource(R.drawable.sk_po3);
		}
	}

}
