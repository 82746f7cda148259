/*
 * Defines a tank/support hero whose first skill places a hidden copy unit beside a linked ally and
 * adds it to GameState.reserveHeroes. onSkillActivated chooses that ally itself when only one
 * candidate exists. Otherwise it shows markers whose GpPickListener sets linkedHero and queues the
 * cast, and an AI cast links the hero to itself. The second skill launches a SparkTrail and the
 * third a Swinger. The Swinger is kept in laser so that despawning, or clearing links during the
 * skill, can make it retract.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.SparkTrail;
import com.caldedor.vs4.projectile.Swinger;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

import java.util.ArrayList;

public class TankSupportHero extends Unit {
    int phaseLength, skillDuration, secondSkillDuration, thirdSkillDuration, attackLength, attackHitFrame;
    int animTick;
    int attackMode;
    int attackPhase;
    /**
     * Both fields hold the same objects as the base drawRect and hitBox, so changes made through
     * them change those rectangles.
     */
    final android.graphics.RectF bounds = drawRect;
    boolean canSwitch;
    /** The hero's level: the copy takes one level for each above 1. */
    int copies;
    int extraDuration;
    int moveType;
    boolean pendingSkillAltA;
    int spriteIndex;
    final android.graphics.RectF spriteRect = hitBox;
    /**
     * Set before skill 1 runs and cleared once the copy spawns, so each cast needs a fresh pick.
     */
    Unit linkedHero = null;
    Swinger laser = null;

    /**
     * Skill durations are in skill-timer ticks; for example, skill 3's 6000 ticks include a
     * 360-tick active phase.
     */
    public TankSupportHero() {
        this.name = GameState.getActiveContext().getString(R.string.gp);
        this.maxHp = 2900;
        this.hp = this.maxHp;
        this.moveSpeed = .2f;
        this.phaseLength = 45;
        walkFrames = phaseLength;
        this.attackLength = 90;
        attackFrames = attackLength;
        this.attackHitFrame = 45;
        hitFrame = attackHitFrame;
        this.moveType = 0;
        this.attackRange = 0;
        this.canSwitch = true;
        this.attack = 270;
        this.magicAttack = 0;
        this.defense = 10;
        this.magicDefense = 5;
        this.skillDuration = 480;
        skill1Duration = skillDuration;
        this.secondSkillDuration = 720;
        skill2Duration = secondSkillDuration;
        this.thirdSkillDuration = 6000;
        skill3Duration = thirdSkillDuration;
        this.extraDuration = 720;
    }

    @Override
    public void spawnHitEffect(Unit target) {
        // Fires once per attack, at attackTick 12. The sound plays even without a target, but the
        // two projectiles need one.
        if (this.attackTick == 12) {
            SoundManager.playSoundWithGain(505, this.onTeamA, .8f);
            for (int i = 0; i < 2; i++) {
                // The spacing is truncated before the multiply, giving offsets of -2..2 whole
                // spacings around the target centre.
                int rand1 = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
                int rand2 = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
                if (target != null)
                    Projectile.spawn(rand1 + target.bounds.centerX(), rand2 + target.bounds.centerY(), 0, null);
            }
        }
    }

    @Override
    public void updateFrame(float[] mv, SpriteRenderer batch) {
        super.updateFrame(mv, batch);
        // animTick starts at spriteBase and is raised by one in states 7 and 9 before it is passed
        // to drawUnitFrame.
        this.animTick = this.spriteBase;
        this.spriteIndex = 0;
        float bonusY = 0;
        if (this.state == 1) {
            // The walk cycle uses integer quarters of 45 (11, 22, 33). For example, stateTime 20
            // shows sprite 2, and the full cycle runs 1,2,1,3.
            if (this.stateTime < this.walkFrames / 4) {
                this.spriteIndex = 1;
            } else if (this.stateTime < this.walkFrames * 2 / 4)
                this.spriteIndex = 2;
            else if (this.stateTime < this.walkFrames * 3 / 4)
                this.spriteIndex = 1;
            else
                this.spriteIndex = 3;
        } else if (this.state == 3) {
            int xx = (int) GameRenderer.heroSpacing;
            if (!this.facingRight) xx = -(xx);
            // Quarters of 90 are 22, 45 and 67. In the last two quarters, the sprite is drawn
            // three spacings forward; for example, stateTime 50 shows sprite 9 shifted.
            if (this.stateTime < this.attackFrames / 4)
                this.spriteIndex = 0;
            else if (this.stateTime < this.attackFrames * 2 / 4)
                this.spriteIndex = 8;
            else if (this.stateTime < this.attackFrames * 3 / 4) {
                this.spriteIndex = 9;
                this.bounds.offset(xx * 3, 0);
            } else {
                this.spriteIndex = 10;
                this.bounds.offset(xx * 3, 0);
            }
        } else if (this.state == 7) {
            this.animTick++;
            // Each sprite covers 20 ticks of the cast, since the timer drops from skill1Duration.
            if (this.skill1Timer > this.skill1Duration - 20)
                this.spriteIndex = 5;
            else if (this.skill1Timer > this.skill1Duration - 40)
                this.spriteIndex = 6;
            else
                this.spriteIndex = 7;
        } else if (this.state == 8) {
            // Two 20-tick opening sprites, then 14 and 15 alternate with the parity of
            // skill2Timer/20. For example, with a duration of 720 and a timer of 690, the sprite
            // is 13.
            if (this.skill2Timer > this.skill2Duration - 20)
                this.spriteIndex = 12;
            else if (this.skill2Timer > this.skill2Duration - 40)
                this.spriteIndex = 13;
            else if ((this.skill2Timer / 20) % 2 == 0)
                this.spriteIndex = 14;
            else
                this.spriteIndex = 15;
        } else if (this.state == 9) {
            this.animTick++;
            // The sprite steps 0→4 over the first 80 ticks, then holds on 4 for the rest of the
            // skill.
            if (this.skill3Timer > this.skill3Duration - 20)
                this.spriteIndex = 0;
            else if (this.skill3Timer > this.skill3Duration - 40)
                this.spriteIndex = 1;
            else if (this.skill3Timer > this.skill3Duration - 60)
                this.spriteIndex = 2;
            else if (this.skill3Timer > this.skill3Duration - 80)
                this.spriteIndex = 3;
            else
                this.spriteIndex = 4;
        } else if (this.state == 10) {
            if (this.attackMode == 11)
                this.spriteIndex = Arrow.spriteFrame(this);
            else if (this.attackMode != 1)
                this.spriteIndex = 4;
            else
                this.spriteIndex = 5;
            bonusY = this.attackPhase;
        } else if (this.state == 5) {
            this.spriteIndex = 5;
            bonusY = this.getBottomY(this.bounds);
        }
        // Sprite 5 is lifted one spacing. State 7 also shows sprite 5 but has animTick raised
        // there, so the lift doesn't apply to it.
        if (this.spriteIndex == 5 && this.animTick == this.spriteBase) {
            if (!GameRenderer.skipUpdates)
                this.bounds.offset(0, -GameRenderer.heroSpacing);
        }
        this.drawUnitFrame(batch, this.bounds, 1, mv, ShaderCompiler.textureProgram, this.animTick, this.spriteIndex, bonusY);
        this.drawOverlay(mv, batch);
    }

    @Override
    public boolean checkAutoSkill() {
        boolean no = false;
        if (this.isBusyWithSkill()) return false;
        // Auto-casting applies only to team B outside stage types 6, 8 and 4, or while paused, and
        // only from state 1, 6 or the first tick of an attack.
        if (((!this.onTeamA && GameState.stageType != 6 && GameState.stageType != 8 && GameState.stageType != 4) || GameState.paused)
                && (this.state == 1 || this.state == 6 || (this.state == 3 && this.stateTime == 0))) {
            if (this.skill1Timer == 0 && this.skill1Unlocked) {
                this.castSkill1 = true;
                // An AI cast links the hero to itself, so the copy appears beside this hero.
                this.linkedHero = this;
            } else if (this.hp < this.maxHp * .7f && this.skill2Timer == 0 && this.skill2Unlocked) {
                this.castSkill2 = true;
            } else if (this.skill3Timer == 0 && this.skill3Unlocked) {
                this.castSkill3 = true;
            }
        }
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
        if (this.state == 7) {
            if (this.skill1Timer == this.skill1Duration) {
                SoundManager.playSoundWithGain(241, this.onTeamA, .8f);
            }
            // Skill 1 ends at elapsed 120. The copy below spawns earlier, at elapsed 90, because
            // the timer counts down.
            if (this.skill1Timer == this.skill1Duration - 120) {
                this.state = 6;
            }
            if (this.skill1Timer == this.skill1Duration - 90) {
                if (this.linkedHero != null) {
                    // The copy takes the linked hero's identity, slot, row and facing, and is
                    // placed half a hero width behind it. For example, with heroWidth 120 and an
                    // ally at x 300 facing right, the copy goes to x 240 before clamping.
                    Unit create = BattleField.createUnit(503);
                    create.spriteBase = this.spriteBase;
                    create.ownerId = this.linkedHero.getId();
                    create.slot = this.linkedHero.slot;
                    create.colIndex = this.linkedHero.rowIndex;
                    create.facingRight = this.linkedHero.facingRight;
                    if (this.linkedHero.facingRight)
                        create.posX = this.linkedHero.getPosX() - GameRenderer.heroWidth / 2.0F;
                    else
                        create.posX = this.linkedHero.getPosX() + GameRenderer.heroWidth / 2.0F;
                    // The copy's position is kept within the field edges.
                    if (create.posX > GameRenderer.rightX)
                        create.posX = GameRenderer.rightX;
                    if (create.posX < GameRenderer.leftX)
                        create.posX = GameRenderer.leftX;
                    create.onTeamA = this.onTeamA;
                    // initStats runs before hp is filled, so hp matches the maxHp in place after
                    // it.
                    create.initStats();
                    // The copy starts invisible and records this hero as parent.
                    create.isVisible = false;
                    create.parent = this;
                    this.copies = this.level;
                    if (this.copies > 1)
                        create.setMirrored(false);
                    if (this.copies > 2)
                        create.setMirrored(false);
                    create.hp = create.maxHp;
                    // On stage type 10, a team-A copy also gets the user's hero stack applied.
                    if (GameState.stageType == 10 && this.onTeamA)
                        GameActivity.activeInstance.applyUserHeroStack(create);
                    GameState.reserveHeroes.add(create);
                }
                // Cleared even when no ally was linked, so the next cast starts a new pick.
                this.linkedHero = null;
            }
        }
        if (this.state == 8) {
            if (this.skill2Timer == this.skill2Duration) {
                SoundManager.playSoundWithGain(242, this.onTeamA, .8f);
            }
            if (this.skill2Timer == this.skill2Duration - 180) {
                // At elapsed 180, the SparkTrail is launched with energy five times attack, which
                // is 1350 at the base 270. Skill 2 then ends.
                SparkTrail sp = (SparkTrail) Projectile.spawn(this.spriteRect.centerX(), this.spriteRect.centerY(), 6, this);
                sp.mode = 1;
                sp.energy = this.attack * 5.0F;
                this.state = 6;
            }
        }
        if (this.state == 9) {
            if (this.skill3Timer == this.skill3Duration - 60) {
                // The Swinger appears a tenth of a hero width ahead of the sprite centre. Keeping
                // it in laser lets onDespawn and clearLinks retract it.
                float spc = GameRenderer.heroWidth / 10.0F;
                float spx = this.spriteRect.centerX() + (this.facingRight ? spc : -spc);
                this.laser = (Swinger) Projectile.spawn(spx, this.spriteRect.centerY(), 29, null, this);
                this.laser.extra = this.spriteBase + 1;
            }
            // Skill 3 ends at elapsed 360 with its closing sound.
            if (this.skill3Timer == this.skill3Duration - 360) {
                this.state = 6;
                SoundManager.playSoundWithGain(243, this.onTeamA, 1);
            }
        }
    }

    @Override
    public void resetState() {
        // The laser is only dropped here, not retracted, unlike in onDespawn and clearLinks.
        super.resetState();
        this.laser = null;
        this.linkedHero = null;
    }

    @Override
    public void onDespawn() {
        if (this.laser != null) {
            this.laser.retracting = true;
            this.laser = null;
        }
        super.onDespawn();
    }

    @Override
    public void clearLinks() {
        super.clearLinks();
        this.linkedHero = null;
        // The laser is retracted only while skill 3 is active; in other states, the reference
        // stays.
        if (this.state == 9 && this.laser != null) {
            this.laser.retracting = true;
            this.laser = null;
        }
    }

    @Override
    public int getPortraitResId() {
        return R.drawable.h_gp_f;
    }

    @Override
    public int getSpriteRes(int index) {
        return index == 2 ? R.drawable.h_gp2 : R.drawable.h_gp;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.gp_d;
    }

    @Override
    public String getTypeText(Context ctx) {
        String rv = "";
        rv += ctx.getString(R.string.hero_type_tank) + " / " + ctx.getString(R.string.hero_type_support);
        return rv;
    }

    @Override
    public int getSkillNameRes(int index) {
        int rv;
        if (index == 0)
            rv = R.string.gp_s1_d;
        else if (index == 1)
            rv = R.string.gp_s2_d;
        else
            rv = R.string.gp_s3_d;
        return rv;
    }

    @Override
    public int getSkillDetailRes(int index) {
        int rv;
        if (index == 0)
            rv = R.string.gp_s1_d2;
        else if (index == 1)
            rv = R.string.gp_s2_d2;
        else
            rv = R.string.gp_s3_d2;
        return rv;
    }

    @Override
    public void onSkillActivated(int index) {

        // Only a first-skill activation with no ally chosen yet goes through this picker. Other
        // skills, and calls where linkedHero is already set, go straight to the base.
        if (index == 0 && this.linkedHero == null) {
            ArrayList units;
            if (!this.onTeamA) units = GameState.teamB;
            else units = GameState.teamA;
            int num = 0;
            int index2 = 0;
            for (int i = 0; i < units.size(); i++) {
                Unit unit = (Unit) units.get(i);
                // Candidates are own-team units that are visible, in bounds and not in state 4.
                if (unit.isVisible && !unit.isOutOfBounds() && unit.state != 4) {
                    num++;
                    index2 = i;
                }
            }
            // With exactly one candidate, it is linked and the cast is queued the same way as in
            // GpPickListener. On stage type 3, the recursive call finds linkedHero set and reaches
            // the base.
            if (num == 1) {
                this.linkedHero = (Unit) units.get(index2);
                if (GameState.stageType == 6) {
                    if (GameRenderer.roundQueued)
                        this.pendingSkillAltA = true;
                    else
                        this.castSkill1 = true;
                } else if (GameState.stageType == 3)
                    this.onSkillActivated(0);
                else
                    this.castSkill1 = true;
                return;
            } else if (num > 0) {
                // several candidates: let the player pick one
                ArrayList<Unit> tags = new ArrayList<Unit>();
                for (int i = 0; i < units.size(); i++) {
                    Unit unit = (Unit) units.get(i);
                    if (unit.isVisible && !unit.isOutOfBounds() && unit.state != 4) {
                        tags.add(unit);
                    }
                }
                // Returns without the base call, so the cast waits for a marker click. With zero
                // candidates, the code reaches the base with linkedHero null, and updateSkill then
                // spawns no copy.
                MarkerManager.getInstance().setMarkers(this, tags, new GpPickListener(this), 0);
                return;
            }
        }
        super.onSkillActivated(index);
    }

    @Override
    public int getLevelRequirement() {
        return 23;
    }

    @Override
    public void setSkillIcon(int index, Context ctx, ImageView icoView) {
        if (index == 0)
            icoView.setImageResource(R.drawable.sk_gp1);
        if (index == 1)
            icoView.setImageResource(R.drawable.sk_gp2);
        if (index == 2)
            icoView.setImageResource(R.drawable.sk_gp3);
    }
}
