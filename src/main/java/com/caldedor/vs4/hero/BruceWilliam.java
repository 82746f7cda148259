/*
 * Defines a ranged hero with three timed skills, driven by the base unit's per-frame calls.
 * updateFrame picks a sprite from the current state and timers, and checkAutoSkill queues a skill
 * for AI-controlled or paused play. updateSkill fires each skill's events on exact timer values,
 * and updateMovement moves the hero during the second skill. Several methods share the boosted and
 * atEdge flags. Skill 1 sets boosted, which triples getSpeedMultiplier and enlarges bullets until
 * checkAutoSkill clears it. onSkillActivated sets atEdge before skill 2 runs, and that flag then
 * steers both the dash direction and the sprite pair.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Arrow2;
import com.caldedor.vs4.projectile.Bullet;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class BruceWilliam extends Unit {
    int skillDuration, secondSkillDuration, thirdSkillDuration, attackLength, attackHitFrame;
    int animTick;
    int attackMode;
    int attackPhase;
    /**
     * This is the same object as the base drawRect, so every offset applied through bounds moves
     * the rectangle that drawUnitFrame draws.
     */
    final android.graphics.RectF bounds = drawRect;
    boolean canSwitch;
    boolean facingLeft;
    /**
     * When this is 1, the idle sprite becomes 0 instead of 8 and the walk cycle is stretched to 45
     * ticks.
     */
    int mode;
    int moveType;
    boolean needsLayout;
    boolean needsRedraw;
    boolean pinned;
    int spriteIndex;
    /** The frame count within the state: the unit's stateTime. */
    int stateTimer;
    boolean boosted = false;
    /**
     * Set once per skill-2 cast in onSkillActivated. When true, the hero dashes against its facing
     * direction at double the forward speed and shows sprites 2/3 instead of 0/1.
     */
    boolean atEdge = false;
    /**
     * Counts down once per updateFrame after skill 2 ends, forcing needsRedraw and needsLayout on
     * for 24 draws.
     */
    int recoverTimer = 0;
    /**
     * Holds the sprite drawn last, so frames drawn while GameRenderer.skipUpdates is set repeat it
     * instead of rolling a new random attack sprite.
     */
    int lastFrame = 0;

    /**
     * The skill durations are copied into the base skillNDuration fields, which the skill timers
     * are measured against. For example, skill 1 lasts 780 ticks, of which the cast animation uses
     * the first 60.
     */
    public BruceWilliam() {
        this.name = GameState.getActiveContext().getString(R.string.brucewilliam);
        this.maxHp = 1900;
        this.hp = this.maxHp;
        this.moveSpeed = .30f;
        this.walkFrames = 30;
        this.attackLength = 30;
        attackFrames = attackLength;
        this.attackHitFrame = 15;
        hitFrame = attackHitFrame;
        this.moveType = 0;
        this.attackRange = 6;
        this.canSwitch = true;
        this.attack = 67;
        this.magicAttack = 0;
        this.defense = 15;
        this.magicDefense = 10;
        this.skillDuration = 780;
        skill1Duration = skillDuration;
        this.secondSkillDuration = 210;
        skill2Duration = secondSkillDuration;
        this.thirdSkillDuration = 840;
        skill3Duration = thirdSkillDuration;
    }

    @Override
    public void spawnHitEffect(Unit target) {
        if (target == null) return;
        // Four bullets can come from one attack, one at each of these attackTick values.
        if ((this.attackTick == 12 || this.attackTick == 9 || this.attackTick == 6 || this.attackTick == 3)) {
            // The cast binds to heroSpacing alone, so the spacing is truncated first and then
            // multiplied by -2..2. With a spacing of 10.7 and a roll of 4, the offset is 10 * 2 =
            // 20.
            int rand1 = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
            int rand2 = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
            // The cast to Bullet relies on projectile type 0 producing a Bullet.
            Bullet bullet = (Bullet) Projectile.spawn(rand1 + target.bounds.centerX(), rand2 + target.bounds.centerY(), 0, null);
            if (this.boosted)
                bullet.large = true;
        }
    }

    @Override
    public void refreshTarget() {
        // While attacking (state 3), the target is re-picked on each refresh instead of being kept
        // from the base logic.
        super.refreshTarget();
        if (this.state == 3)
            this.target = this.findTarget();
    }

    @Override
    public void updateFrame(float[] mv, SpriteRenderer batch) {
        super.updateFrame(mv, batch);
        this.stateTimer = this.stateTime;
        this.pinned = false;
        // animTick starts at the lane value and is raised only in states 8 and 9. The lift check
        // below compares against lane, so it can only apply in states 10 and 5.
        this.animTick = this.lane;
        this.spriteIndex = 8;
        if (this.mode == 1)
            this.spriteIndex = 0;
        float bonusY = 0;
        if (this.state == 1) {
            if (this.mode == 1) {
                // Quarters of a 45-tick cycle: at stateTimer 30, 30/45 = 0.67 gives sprite 2.
                // Below 0.25 also shows sprite 2, so the cycle runs 2,1,2,3.
                this.walkFrames = 45;
                if (((float) this.stateTimer / (float) this.walkFrames) >= .75f) {
                    this.spriteIndex = 3;
                } else if (((float) this.stateTimer / (float) this.walkFrames) >= .5f) {
                    this.spriteIndex = 2;
                } else if (((float) this.stateTimer / (float) this.walkFrames) >= .25f) {
                    this.spriteIndex = 1;
                } else
                    this.spriteIndex = 2;
            } else
                this.spriteIndex = this.getAttackFrame();
        } else if (this.state == 3) {
            if (this.boosted) {
                // While updates are skipped, the last sprite is kept so the random pick below
                // doesn't flicker.
                if (GameRenderer.skipUpdates)
                    this.spriteIndex = this.lastFrame;
                else if ((this.stateTimer / 6) % 2 == 0)
                    this.spriteIndex = 7;
                else if (GameRenderer.getRandom().nextInt(2) == 0)
                    this.spriteIndex = 11;
                else
                    this.spriteIndex = 15;
            } else if (GameRenderer.skipUpdates)
                this.spriteIndex = this.lastFrame;
            else if ((this.stateTimer / 6) % 2 == 0)
                this.spriteIndex = 4;
            else if (GameRenderer.getRandom().nextInt(2) == 0)
                this.spriteIndex = 5;
            else
                this.spriteIndex = 6;
            if (!GameRenderer.skipUpdates) {
                // The shot sound plays twice per attack, at ticks 0 and 15, and is silenced while
                // the special status effect is on.
                if (!StatusEffect.hasSpecialEffect(this) && (this.stateTimer == 0 || this.stateTimer == 15))
                    SoundManager.playSoundWithGain(24, this.onTeamA, 0.2f);
            }
            if (StatusEffect.hasSpecialEffect(this))
                this.spriteIndex = 7;
        } else if (this.state == 7) { // skill anim
            // This is how far the timer has dropped from its full value. The first 30 ticks show
            // sprite 12 and the next 30 show sprite 13, after which the idle sprite remains.
            int nect = this.skill1Duration - this.skill1Timer;
            if (nect < 30)
                this.spriteIndex = 12;
            else if (nect < 60)
                this.spriteIndex = 13;
        } else if (this.state == 8) {
            this.animTick++;
            if (atEdge) {
                // Sprites alternate every 6 ticks of elapsed skill time, using pair 2/3 for the
                // reverse dash and 0/1 for the forward dash.
                if (((this.skill2Duration - this.skill2Timer) / 6) % 2 == 0)
                    this.spriteIndex = 2;
                else
                    this.spriteIndex = 3;
            } else {
                if (((this.skill2Duration - this.skill2Timer) / 6) % 2 == 0)
                    this.spriteIndex = 0;
                else
                    this.spriteIndex = 1;
            }
            // Every skill-2 frame requests redraw and layout and marks the unit pinned. pinned is
            // reset to false at the top of each call.
            this.needsRedraw = true;
            this.needsLayout = true;
            this.pinned = true;
        } else if (this.state == 9) {
            this.animTick++;
            // The sprite steps 4→7 every 20 ticks of elapsed skill-3 time. For example, elapsed 45
            // gives sprite 6.
            if (this.skill3Duration - this.skill3Timer < 20)
                this.spriteIndex = 4;
            else if (this.skill3Duration - this.skill3Timer < 40)
                this.spriteIndex = 5;
            else if (this.skill3Duration - this.skill3Timer < 60)
                this.spriteIndex = 6;
            else
                this.spriteIndex = 7;
        } else if (this.state == 10) {
            // attackMode 11 takes its sprite from Arrow, mode 1 uses sprite 10 and any other mode
            // uses 9. attackPhase is passed on as the vertical draw offset.
            if (this.attackMode == 11)
                this.spriteIndex = Arrow.spriteFrame(this);
            else if (this.attackMode != 1)
                this.spriteIndex = 9;
            else
                this.spriteIndex = 10;
            bonusY = this.attackPhase;
        } else if (this.state == 5) {
            this.spriteIndex = 10;
            bonusY = this.getBottomY(this.bounds);
        }
        // Sprite 10 is drawn one hero spacing higher. The shift is skipped on skipped-update
        // frames.
        if (this.spriteIndex == 10 && this.animTick == this.lane) {
            if (!GameRenderer.skipUpdates)
                this.bounds.offset(0, -GameRenderer.heroSpacing);
        }
        this.drawUnitFrame(batch, this.bounds, 1, mv, ShaderCompiler.textureProgram, this.animTick, this.spriteIndex, bonusY);
        this.drawOverlay(mv, batch);
        // Runs after drawing, so the 24-tick count set at the end of skill 2 covers 24 drawn
        // frames.
        if (this.recoverTimer > 0) {
            this.recoverTimer--;
            this.needsRedraw = true;
            this.needsLayout = true;
        }
        this.lastFrame = this.spriteIndex;
    }

    @Override
    public boolean checkAutoSkill() {
        this.stateTimer = this.stateTime;
        boolean no = false;
        if (this.isBusyWithSkill()) return false;
        // The boost set at skill-1 timer 720 (780 - 60) lasts until the timer falls below 24 (780
        // - 756).
        if (this.skill1Timer < this.skill1Duration - 756)
            this.boosted = false;
        // Auto-casting runs only for team B outside stage types 6, 8 and 4, or while the game is
        // paused. It also needs the hero to be in state 1 or 6, or at the first tick of an attack.
        if (((!this.onTeamA && GameState.stageType != 6 && GameState.stageType != 8 && GameState.stageType != 4) || GameState.paused)
                && (this.state == 1 || this.state == 6 || (this.state == 3 && this.stateTimer == 0))) {
            // The priority is skill 1, then 2, then 3. Skill 1 also needs a target and more than
            // 100 hp, because the cast costs 100 hp.
            if (this.skill1Timer == 0 && this.skill1Unlocked && this.target != null && this.hp > 100) {
                if (this.state != 7 && this.target != null && this.hp > 100)
                    this.castSkill1 = true;
            } else if (this.skill2Timer == 0 && this.skill2Unlocked) {
                this.castSkill2 = true;
            } else if (this.skill3Timer == 0 && this.skill3Unlocked) {
                this.castSkill3 = true;
            }
        }
        // Returns true while any skill state (7, 8 or 9) is active and false otherwise.
        if (this.state == 7) {
            if (true) {
                no = true;
            }
        } else if (this.state == 8) {
            no = true;
        } else if (this.state == 9) {
            no = true;
        }
        return no;
    }

    @Override
    public void updateSkill() {
        // facingLeft is refreshed from facingRight before each use, here and in updateMovement and
        // onSkillActivated.
        this.facingLeft = !this.facingRight;
        if (this.state == 7) {
            if (this.skill1Timer == this.skill1Duration) {
                SoundManager.playSoundWithGain(21, this.onTeamA, 1);
            }
            // Sixty ticks in, the cast ends: the boost starts and 100 hp is paid. The hp is
            // clamped so the cost cannot kill the hero; for example, 80 hp would become -20 and is
            // raised to 1.
            if (this.skill1Timer == this.skill1Duration - 60) {
                GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_br1);
                this.boosted = true;
                this.state = 6;
                this.hp -= 100;
                if (this.hp <= 0)
                    this.hp = 1;
            }
        }
        if (this.state == 8) {
            if (this.skill2Timer == this.skill2Duration) {
                SoundManager.playSoundWithGain(22, this.onTeamA, 1);
            }
            // Skill 2 ends after 30 ticks. Dropping the target makes the base logic choose a fresh
            // one, and recoverTimer keeps redraws forced for 24 frames.
            if (this.skill2Timer == this.skill2Duration - 30) {
                this.state = 6;
                this.recoverTimer = 24;
                this.target = null;
            }
        }
        if (this.state == 9) {
            if (this.skill3Timer == this.skill3Duration) {
                SoundManager.playSoundWithGain(23, this.onTeamA, 1);
            }
            // Skill 3 returns to state 6 at elapsed 90, which is after the projectile below spawns
            // at elapsed 62.
            if (this.skill3Timer == this.skill3Duration - 90) {
                this.state = 6;
            }
            if (this.skill3Duration - this.skill3Timer == 62) {
                float dist = GameRenderer.heroSpacing * 3;
                // The Arrow2 starts three hero spacings from the sprite centre, on the side
                // opposite the facing direction.
                int x = (int) (this.spriteRect.centerX() + (facingLeft ? dist : -dist));
                Arrow2 sh = (Arrow2) Projectile.spawn(x, this.spriteRect.centerY(), 30, this.target, this);
                sh.ownerFaction = attack * 6;
                sh.ownerSide = this.attack * 6;
            }
        }
    }

    @Override
    public void updateMovement() {
        super.updateMovement();
        this.facingLeft = !this.facingRight;
        // Moves the hero during skill 2 on each non-skipped frame. With moveSpeed 0.30 and no
        // boost, the reverse dash is (int)(1.8) = 1 per tick and the forward dash is (int)(1.05) =
        // 1. Boosted, the multiplier of 3 makes these 5 and 3.
        if (this.state == 8) {
            if (!GameRenderer.skipUpdates) {
                if (this.atEdge) {
                    float val = this.getSpeedMultiplier();
                    if (this.facingLeft)
                        this.posX += (int) ((this.moveSpeed * 6) * val);
                    else
                        this.posX -= (int) ((this.moveSpeed * 6) * val);
                    // Clamped to the field edges so the dash cannot carry the hero off-screen.
                    if (this.posX < GameRenderer.leftX)
                        this.posX = GameRenderer.leftX;
                    if (this.posX > GameRenderer.rightX)
                        this.posX = GameRenderer.rightX;
                } else {
                    float val = this.getSpeedMultiplier();
                    if (this.facingLeft)
                        this.posX -= ((int) ((this.moveSpeed * 3.5) * val));
                    else
                        this.posX += ((int) ((this.moveSpeed * 3.5) * val));
                    if (this.posX < GameRenderer.leftX)
                        this.posX = GameRenderer.leftX;
                    if (this.posX > GameRenderer.rightX)
                        this.posX = GameRenderer.rightX;
                }
            }
            // The move direction is set to -1 even on skipped frames.
            this.setMoveDirection(-1);
        }
    }

    @Override
    public void resetState() {
        // The boost is cleared before the base reset.
        this.boosted = false;
        super.resetState();
    }

    @Override
    public int getPortraitResId() {
        return R.drawable.h_br_f;
    }

    @Override
    public int getSpriteRes(int index) {
        return index == 2 ? R.drawable.h_br2 : R.drawable.h_br;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.brucewilliam_d;
    }

    @Override
    public String getTypeText(Context ctx) {
        String msg = ctx.getString(R.string.hero_type_range);
        return msg;
    }

    @Override
    public int getSkillNameRes(int index) {
        int rv;
        if (index == 0)
            rv = R.string.brucewilliam_s1_d;
        else if (index == 1)
            rv = R.string.brucewilliam_s2_d;
        else
            rv = R.string.brucewilliam_s3_d;
        return rv;
    }

    @Override
    public int getSkillDetailRes(int index) {
        int rv;
        if (index == 0)
            rv = R.string.brucewilliam_s1_d2;
        else if (index == 1)
            rv = R.string.brucewilliam_s2_d2;
        else
            rv = R.string.brucewilliam_s3_d2;
        return rv;
    }

    @Override
    public boolean isSkillAvailable(int index) {
        boolean rv = false;
        // Skill 1 is offered only above 100 hp, matching the hp cost paid in updateSkill.
        if (index == 0) {
            if (this.hp > 100)
                rv = true;
        } else
            rv = true;
        return rv;
    }

    @Override
    public float getSpeedMultiplier() {
        // Triples the skill-2 dash speed while the skill-1 boost lasts.
        float vall = this.boosted ? 3 : 1;
        return vall;
    }

    @Override
    public void onSkillActivated(int index) {
        this.facingLeft = !this.facingRight;
        // Decides atEdge before skill 2 starts. It is true when there is no target or the hero is
        // within a quarter hero width of the edge it faces. For example, facing left with leftX 0
        // and heroWidth 100, posX 25 or less qualifies.
        if (index == 1) {
            Unit target = this.findTarget();
            if (target == null)
                this.atEdge = true;
            else if (this.facingLeft && this.posX <= GameRenderer.leftX + (GameRenderer.heroWidth * 0.25f))
                this.atEdge = true;
            else if (!this.facingLeft && this.posX >= GameRenderer.rightX - (GameRenderer.heroWidth * 0.25f))
                this.atEdge = true;
            else
                this.atEdge = false;
        }
        super.onSkillActivated(index);
    }

    @Override
    public int getLevelRequirement() {
        return 1;
    }

    @Override
    public void setSkillIcon(int index, Context ctx, ImageView icoView) {
        if (index == 0)
            icoView.setImageResource(R.drawable.sk_br1);
        if (index == 1)
            icoView.setImageResource(R.drawable.sk_br2);
        if (index == 2)
            icoView.setImageResource(R.drawable.sk_br3);
    }
}
