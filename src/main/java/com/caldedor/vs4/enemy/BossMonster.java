/*
 * Boss enemy with 400 hp whose behaviour follows the inherited state field. drawFrame picks a
 * sprite frame per state from timers. checkSpecialFrame fires a timed strike in state 8 and
 * returns states 7 and 8 to state 6. updateTimer counts down a 600-tick lifetime before flagging
 * the unit dead. drawTargetMarks and spawnSparks add projectiles around a target.
 */
package com.caldedor.vs4.enemy;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Bullet;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.hero.Unit;

public class BossMonster extends UnitBase {
    /**
     * attackDuration (60) scales the state 1 animation and chargeDuration (60) the state 3
     * animation. The constructor copies all three durations into walkFrames, attackFrames and
     * hitFrame.
     */
    int attackDuration, chargeDuration, recoverDuration;
    int actualFrame;
    boolean aggressive;
    int animBase;
    int animCounter;
    final android.graphics.RectF bounds = drawRect;
    boolean dying;
    int elapsed;
    int idleFrames;
    /**
     * State 8 measures its checkpoints and frame bands down from this value against moveProgress.
     */
    int moveLimit;
    int moveProgress;
    int phase;
    int skillDuration;
    int skillOffset;
    int skillType;
    public int spawnCooldown;

    @Override
	public int getDrawableRes(int r) {
        return r == 2 ? R.drawable.h_nj2 : R.drawable.h_nj;
    }

    @Override
	public int getPortraitRes() {
        return R.drawable.h_nj_f;
    }

    @Override
	public int getNameRes() {
        return R.string.nj_d;
    }

    public BossMonster() {
        super();

        name = GameState.getActiveContext().getString(R.string.nj);

        maxHp = 400;
        hp = maxHp;
        this.moveSpeed = 0.5f;
        this.attackDuration = 60;
        walkFrames = attackDuration;
        this.chargeDuration = 60;
        attackFrames = chargeDuration;
        this.recoverDuration = 30;
        hitFrame = recoverDuration;

        phase = 0;
        attackRange = 0;
        this.aggressive = true;
        this.attack = 70;

        this.magicAttack = 0;
        this.defense = 0;
        this.magicDefense = 0;
        this.killReward = 40;

        this.skillDuration = 30;
        this.idleFrames = 30;
        moveLimit = 600;
        this.spawnCooldown = 600;
    }

    @Override
    public boolean handleSpecialState() {
        // States 7 and 8 are special. With skillDuration 30, state 7 leaves for state 6 when
        // elapsed is 0.
        return state == 7 || state == 8;
    }

    @Override
    public void checkSpecialFrame() {
        if (state == 7 && elapsed == skillDuration - 30) {
            state = 6;
        }
        if (state == 8) {
            if (moveProgress == moveLimit) {
                SoundManager.playSoundWithGain(301, onTeamA, 0.8f);
            }
            // With moveLimit 600, the sound plays at 600, the strike at 555, and the return to
            // state 6 happens at 510.
            if (moveProgress == moveLimit - 45) {
                // time to fire.
                attackRange = 0.5f;
                // The strike uses range 0.5 and damage attack * 4, which is 280 at attack 70.
                // Range goes back to 0 straight after.
                boolean hit = fireProjectile(true, posX, 0, attack * 4, 0,
                        3, this, 1);
                attackRange = 0;
                if (hit) {
                    SoundManager
                            .playSoundWithGain(504, onTeamA, 1f);
                }
            }
            if (moveProgress == moveLimit - 90) {
                state = 6;
            }
        }
    }

    @Override
    public void updateTimer() {
        super.updateTimer();

        // expires once the countdown has run out.
        if (!StatusEffect.hasSpecialEffect(this) && !GameRenderer.skipUpdates) {
            // After 600 counted ticks the unit is flagged dead, except in state 5, where it waits
            // for the state to change. No ticks are counted under a special status effect or while
            // updates are skipped.
            if (spawnCooldown <= 0) {
                if (state != 5) {
                    dead = true;
                }
            } else {
                spawnCooldown--;
            }
        }
    }

    @Override
    public void drawFrame(float[] m, SpriteRenderer rd) {
        super.drawFrame(m, rd);
        actualFrame = 4;
        // animCounter always starts one above animBase, and state 8 steps it back down.
        animCounter = animBase;
        animCounter++;
        float extraOffset = 0;

        if (state == 1) {
            // By elapsed share, state 1 shows frame 5, then 6, then 5, then 4 from three quarters
            // on. For example, stateTime 20 of 60 is 0.33 and shows frame 6.
            if ((float) stateTime / attackDuration >= 0.75f) {
                actualFrame = 4;
            } else if ((float) stateTime / attackDuration >= 0.50f) {
                actualFrame = 5;
            } else if ((float) stateTime / attackDuration >= 0.25f) {
                actualFrame = 6;
            } else {
                actualFrame = 5;
            }
        } else if (state == 3) {

            // State 3 counts its frames down over time: 11, 10, 9, then 8 from 45 of 60.
            if ((float) stateTime / chargeDuration >= 0.75f) {
                actualFrame = 8;
            } else if ((float) stateTime / chargeDuration >= 0.50f) {
                actualFrame = 9;
            } else if ((float) stateTime / chargeDuration >= 0.25f) {
                actualFrame = 10;
            } else {
                actualFrame = 11;
            }

        } else if (state == 7) {

            actualFrame = 4;
            this.dying = true;
            dead = true;

        } else if (state == 8) {
            animCounter--;
            // With moveLimit 600, moveProgress above 578 shows frame 12, above 555 frame 13, above
            // 533 frame 14, and otherwise frame 15.
            if (moveProgress > moveLimit - 22) {
                actualFrame = 12;
            } else if (moveProgress > moveLimit - 45) {
                actualFrame = 13;
            } else if (moveProgress > moveLimit - 67) {
                actualFrame = 14;
            } else {
                actualFrame = 15;
            }

            if (actualFrame == 14 || actualFrame == 15) {
                int delta = (int) GameRenderer.heroSpacing;
                if (!facingRight) {
                    delta = -delta;
                }
                // Frames 14 and 15 are drawn five hero spacings ahead in the facing direction.
                bounds.offset(delta * 5, 0);
            }
        } else if (state == 10) {
            // skillType 11 takes its frame from Arrow, 1 gives frame 8 and any other value gives
            // frame 9. skillOffset shifts the draw.
            if (skillType == 11) {
                actualFrame = Arrow.spriteFrame(this);
            } else if (skillType != 1) {
                actualFrame = 9;
            } else {
                actualFrame = 8;
            }
            extraOffset = skillOffset;
        } else if (state == 5) {
            if (stateTime > 30) {
                actualFrame = 2;
            } else {
                actualFrame = 1;
            }
        }

        if (actualFrame == 8) {
            if (animCounter == animBase) {
                if (!GameRenderer.skipUpdates) {
                    bounds.offset(0, -GameRenderer.heroSpacing * 3);
                }
            }
        }

        if (actualFrame >= 12) {
            // The special palette is a static renderer flag, so it is switched off right after
            // this draw to keep later sprites normal.
            SpriteRenderer.useSpecialPalette = true;
        }
        drawUnitFrame(rd, bounds, 5, m, ShaderCompiler.textureProgram,
                animCounter,
                actualFrame, extraOffset);
        if (actualFrame >= 12) {
            SpriteRenderer.useSpecialPalette = false;
        }
        drawStatus(m, rd);
    }

    @Override
    public void spawnSparks(Unit target) {
        if (target == null || target.isDead()) {
            return;
        }
        // The target gets status (60, 2, 3). Three projectiles land at random offsets of -2 to 2
        // hero spacings on each axis around its centre.
        target.applyStatus(60, 2, 3);
        for (int i = 0; i < 3; i++) {
            int dx = ((int) GameRenderer.heroSpacing) * (GameRenderer.getRandom().nextInt(5) - 2);
            int dy = ((int) GameRenderer.heroSpacing) * (GameRenderer.getRandom().nextInt(5) - 2);
            Bullet b = (Bullet) Projectile.spawn(dx + target.bounds.centerX(), dy + target.bounds.centerY(), 0, null);
        }
    }

    @Override
	public void drawTargetMarks(Unit target) {
        // Reads the field this.target, not the parameter. On attack tick 12 of state 3, three
        // projectiles spawn one spacing apart, shifted two spacings on y.
        if (attackTick == 12 && this.target != null && state == 3) {
            SoundManager.playSoundWithGain(504, onTeamA, 0.5f);

            int delta = (int) GameRenderer.heroSpacing;
            Projectile.spawn(this.target.hitBox.centerX(), this.target.hitBox.centerY()
                    + delta * 2, 0, null);
            Projectile.spawn(this.target.hitBox.centerX() - delta,
                    this.target.hitBox.centerY() + delta * 2, 0, null);
            Projectile.spawn(this.target.hitBox.centerX() + delta,
                    this.target.hitBox.centerY() + delta * 2, 0, null);
        }
    }
}
