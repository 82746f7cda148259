/*
 * Runs a ranged magic hero with three timed skills. The first spawns three units of type 236 next
 * to the unit in the target's slot on the witch's own side. The second strikes every unit in range
 * and then releases a trail whose energy grows with the hit count. The third lays a line of large
 * bullets and hits enemies in range. checkTriggers sets cast flags for automatic play, updateSkill
 * fires each skill's effects on fixed ticks of its timer, and draw picks sprite frames from the
 * same state and timers. A player cast of skill 0 needs a locked target, chosen directly or
 * through WitchTargetListener markers; the spawned units stay in summons, where checkTriggers
 * reads their hp and reset removes them.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Bullet;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.SparkTrail;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

import java.util.ArrayList;
import java.util.List;

public class WitchUnit extends Unit {
    /**
     * Frame counts are set once in the constructor and copied into the inherited walk, attack, hit
     * and skill durations.
     */
    int cooldownFrames, attackDuration, chargeDuration, summonDuration, recoverFrames, castFrames;
    boolean activated;
    int animSet;
    int attackOffset;
    int attackPhase;
    int baseAnimSet;
    /**
     * Set instead of castSkill1 when stage type 6 has a round queued.
     */
    boolean castRequested;
    int frame;
    int phase;
    int subState;
    /**
     * While set, this blocks skill 0 in canUseSkill and in the automatic first-skill trigger;
     * reset clears it.
     */
    boolean casting = false;
    /**
     * Holds the three units spawned by the latest first skill; it is null until that skill has
     * fired once.
     */
    Unit[] summons = null;
    /**
     * hitCount counts units struck by the second skill and feeds the trail energy; allyHitCount
     * counts same-team units that applyHit reported dead.
     */
    int hitCount = 0;
    int allyHitCount = 0;

    public WitchUnit() {
        this.name = GameState.getActiveContext().getString(R.string.witch);
        int i = 1500;
        this.maxHp = i;
        this.hp = this.maxHp;
        // Speed scales movement up and frame counts down by integer division: at speedLevel 2 the
        // counts are cooldown 30, recover 45 and cast 22 (45/2 rounded down), and the skill
        // durations are 480, 240 and 510.
        this.moveSpeed = 0.3f * GameState.speedLevel;
        this.cooldownFrames = 60 / GameState.speedLevel;
        walkFrames = cooldownFrames;
        this.recoverFrames = 90 / GameState.speedLevel;
        attackFrames = recoverFrames;
        this.castFrames = 45 / GameState.speedLevel;
        hitFrame = castFrames;
        this.phase = 0;
        this.attackRange = 5.0f;
        this.activated = false;
        this.attack = 0;
        this.magicAttack = 150;
        this.defense = 0;
        this.magicDefense = 20;
        this.attackDuration = 960 / GameState.speedLevel;
        skill1Duration = attackDuration;
        this.chargeDuration = 480 / GameState.speedLevel;
        skill2Duration = chargeDuration;
        this.summonDuration = 1020 / GameState.speedLevel;
        skill3Duration = summonDuration;
    }

    @Override
    public boolean activate() {
        // Fires a type 8 projectile from the body centre, shifted by heroSpacing on y, at
        // attackTarget; it returns true even when canActivate refuses.
        if (canActivate()) {
            SoundManager.playSoundWithGain(514, this.onTeamA, 0.5f);
            Projectile.spawn(this.bodyRect.centerX(), this.bodyRect.centerY() + ((int) GameRenderer.heroSpacing), 8, this.attackTarget, this);
        }
        return true;
    }

    @Override
    public void draw(float[] viewMatrix, SpriteRenderer spriteRenderer) {
        super.draw(viewMatrix, spriteRenderer);
        float atkOffset = 0.0f;
        // animSet and frame are recomputed on every draw; frame 8 is the fallback for states and
        // timer windows not matched below.
        this.animSet = this.baseAnimSet;
        this.frame = 8;
        if (this.state == 1) {
            this.frame = getIdleFrame();
        } else if (this.state == 3) {
            this.frame = getMoveFrame();
        } else if (this.state == 10) {
            // In the attack state, attack phase 11 takes its frame from Arrow, phase 1 shows 10
            // and any other phase shows 9.
            if (this.attackPhase == 11) {
                this.frame = Arrow.spriteFrame(this);
            } else if (this.attackPhase != 1) {
                this.frame = 9;
            } else {
                this.frame = 10;
            }
            atkOffset = this.attackOffset;
        } else if (this.state == 7) {
            // At speed 1 with duration 960, timer 950 gives frame 7, 920 gives 11 and 900 gives 8.
            if (this.skill1Timer > this.skill1Duration - (30 / GameState.speedLevel)) {
                this.frame = 7;
            } else if (this.skill1Timer > this.skill1Duration - (60 / GameState.speedLevel)) {
                this.frame = 11;
            }
        } else if (this.state == 8) {
            if (this.skill2Timer > this.skill2Duration - (30 / GameState.speedLevel)) {
                // Alternates every 10/speedLevel ticks: at speed 1, timer 470 gives 47, which is
                // odd, so frame 13, while 460 gives frame 12.
                if (((this.skill2Timer / (10 / GameState.speedLevel)) % 2) == 0) {
                    this.frame = 12;
                } else {
                    this.frame = 13;
                }
            } else {
                int shakeCount = 15 / GameState.speedLevel;
                int shakeDur = 75 / GameState.speedLevel;
                // Below shakeDur under the full duration the frame stays 8 and no beam is drawn;
                // above that it alternates between 14 and 15.
                if (this.skill2Timer < this.skill2Duration - shakeDur) {
                    this.frame = 8;
                } else if (((this.skill2Timer / (10 / GameState.speedLevel)) % 2) == 0) {
                    this.frame = 14;
                } else {
                    this.frame = 15;
                }
                if (!(this.frame == 8 || StatusEffect.hasSpecialEffect(this))) {
                    // Beam sprite frame shrinks as the charge runs out
                    int runDist = shakeCount - ((this.skill2Timer - (this.skill2Duration - shakeDur)) * shakeCount) / shakeDur;
                    int chunk = ((int) GameRenderer.heroSpacing) * 6;
                    int dir = this.facingRight ? 1 : -1;
                    // Builds a square of half-side 3*heroSpacing around the sprite centre; with
                    // dir -1 its left and right edge values swap.
                    RectF dstRect = new RectF(this.spriteRect.centerX() - (((int) (GameRenderer.heroSpacing * 3.0f)) * dir), this.spriteRect.centerY() - ((float) ((int) (GameRenderer.heroSpacing * 3.0f))), this.spriteRect.centerX() + (((int) (GameRenderer.heroSpacing * 3.0f)) * dir), this.spriteRect.centerY() + ((float) ((int) (GameRenderer.heroSpacing * 3.0f))));
                    dstRect.offset(0.0f, (float) ((int) GameRenderer.heroSpacing));
                    // Each of the nine pieces is stepped 6*heroSpacing further in the facing
                    // direction before drawing, so the first piece already sits one step ahead;
                    // row 69 is used for the first piece, 71 for the last and 70 for those
                    // between.
                    for (int p = 0; p < 9; p++) {
                        dstRect.offset((float) (chunk * dir), 0.0f);
                        int partRow = p == 0 ? 69 : 70;
                        if (p == 8) {
                            partRow = 71;
                        }
                        spriteRenderer.drawSprite(dstRect, runDist + 1, viewMatrix, ShaderCompiler.textureProgram, Projectile.spriteId, partRow);
                    }
                }
            }
        } else if (this.state == 9) {
            // The third skill draws from the animation set after the base one.
            this.animSet++;
            if (this.skill3Timer > this.skill3Duration - (60 / GameState.speedLevel)) {
                if (((this.skill3Timer / (10 / GameState.speedLevel)) % 2) == 0) {
                    this.frame = 0;
                } else {
                    this.frame = 1;
                }
            } else if (((this.skill3Timer / (10 / GameState.speedLevel)) % 2) == 0) {
                this.frame = 2;
            } else {
                this.frame = 3;
            }
        } else if (this.state == 5) {
            this.frame = 10;
            atkOffset = getCenterX(this.spriteRect);
        }
        // This moves spriteRect itself by -heroSpacing on y, not a copy, whenever frame 10 is
        // shown with the base set and GameRenderer.skipUpdates is off.
        if (this.frame == 10 && this.animSet == this.baseAnimSet && !GameRenderer.skipUpdates) {
            this.spriteRect.offset(0.0f, -GameRenderer.heroSpacing);
        }
        drawAnim(spriteRenderer, this.spriteRect, 1, viewMatrix, ShaderCompiler.textureProgram, this.animSet, this.frame, atkOffset);
        drawOverlay(viewMatrix, spriteRenderer);
    }

    @Override
    public boolean checkTriggers() {
        // Returns false at once when blocked. Otherwise it may set cast flags, then reports
        // whether the unit is already in skill state 7, 8 or 9; the flags set here don't change
        // state within this call.
        boolean z = true;
        if (isBlocked()) {
            z = false;
        } else {
            // Automatic casting applies to a unit not on team A outside stage types 6, 8 and 4, or
            // to any unit while GameState.paused is set. In both cases the unit must be in state
            // 1, in state 6, or in state 3 with subState 0.
            if ((!this.onTeamA && GameState.stageType != 6 && GameState.stageType != 8 && GameState.stageType != 4
                    || GameState.paused) && (this.state == 1 || this.state == 6 || (this.state == 3 && this.subState == 0))) {
                // The team-A unit in this witch's slot becomes the first skill's target; skills 2
                // and 3 are only considered when the first can't be cast.
                Unit partner = BattleField.findUnitBySlot(true, this.slot);
                if (this.skill1Timer == 0 && !this.casting && this.skill1Unlocked && partner != null) {
                    if (this.state != 7) {
                        this.castSkill1 = true;
                        this.lockedTarget = partner;
                    }
                } else if (this.attackTarget != null) {
                    // stageParam is parsed from GameState.myName on stage type 5 and is 1
                    // otherwise; only a value of 1 lets summon hp hold back the second skill.
                    int stageParam = GameState.stageType == 5 ? Integer.parseInt(GameState.myName) : 1;
                    if (isInRange(this.attackTarget, this.posX, 0.0f)) {
                        if (this.skill2Timer == 0 && this.skill2Unlocked) {
                            int allowCharge;
                            // Any summon above 500 hp blocks the second skill unless the witch is
                            // below 600 hp. Summons at 520, 300 and 100 block it at witch hp 1500
                            // but allow it at 550.
                            if (this.summons != null) {
                                if (stageParam == 1) {
                                    allowCharge = 1;
                                    for (int k = 0; k < this.summons.length; k++) {
                                        if (this.summons[k].hp > 500.0f) {
                                            allowCharge = 0;
                                        }
                                    }
                                } else {
                                    allowCharge = 1;
                                }
                                if (this.hp < 600.0f) {
                                    allowCharge = 1;
                                }
                            } else {
                                allowCharge = 1;
                            }
                            if (allowCharge != 0) {
                                this.castSkill2 = true;
                            }
                        }
                        // The third skill is flagged independently of the second, so both flags
                        // can be set in one call.
                        if (this.skill3Timer == 0 && this.skill3Unlocked) {
                            this.castSkill3 = true;
                        }
                    }
                }
            }
            if (this.state != 7 && this.state != 8 && this.state != 9) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public void updateSkill() {
        // Each effect fires on the single tick where the skill's timer equals its duration minus
        // an offset divided by speedLevel; the last offset of each branch sets state 6.
        if (this.state == 7) {
            if (this.skill1Timer == this.skill1Duration) {
                SoundManager.playSoundWithGain(71, this.onTeamA, 1.0f);
            }
            if (this.skill1Timer == this.skill1Duration - (30 / GameState.speedLevel)) {
                // summon_d is 1.5 heroWidth unless the locked target is on the other side and
                // closer than one heroWidth to the partner, in which case it is that distance.
                // With heroWidth 100, an enemy at 80 gives 80 and one at 120 gives 150.
                float max_d = GameRenderer.heroWidth * 1.5f;
                float summon_d = max_d;
                int i = 0;
                Unit target = this.lockedTarget;
                if (target != null) {
                    int a2 = 1;
                    // The partner is the unit on the witch's own team in the target's slot, or the
                    // witch itself when that slot is empty; the summons take its lane, slot, row
                    // and facing.
                    Unit partner = BattleField.findUnitBySlot(this.onTeamA, this.lockedTarget.slot);
                    if (partner == null) {
                        partner = this;
                    }
                    float d = Math.abs(partner.getCenterX() - target.getCenterX());
                    Log.d("kkk", "max_d:" + max_d + "," + d);
                    if (!(target == null || target.onTeamA == this.onTeamA || !(d < GameRenderer.heroWidth) || !(max_d > d))) {
                        summon_d = d;
                    }
                    this.summons = new Unit[3];
                    // a2 is 1 at the top of each pass, so i == a2 picks out i = 1 and gives spread
                    // factors of 1.0, 0.7 and 0.2. a2 then becomes the direction sign (-1 when
                    // facing left) and is reset to 1 at the end of the pass.
                    while (i < 3) {
                        float dd = i == 0 ? 1.0f : 0.0f;
                        if (i == a2) {
                            dd = 0.7f;
                        }
                        if (i == 2) {
                            dd = 0.2f;
                        }
                        Unit u = BattleField.createUnit(236);
                        u.lane = partner.lane;
                        u.slot = partner.slot;
                        u.row = partner.row;
                        u.spawner = this;
                        if (!this.facingRight) {
                            a2 = -1;
                        }
                        // The witch is at posX 500 facing right, with heroWidth 100, scale 1 and
                        // summon_d 150. The three summons then land at 750, 705 and 630 before
                        // clamping to the field edges.
                        u.posX = (dd * summon_d * ((float) a2)) + (((float) a2) * (this.scale * GameRenderer.heroWidth / 2.0f + u.scale * GameRenderer.heroWidth / 2.0f) + this.posX);
                        if (u.posX < GameRenderer.leftX) {
                            u.posX = GameRenderer.leftX;
                        }
                        if (u.posX > GameRenderer.rightX) {
                            u.posX = GameRenderer.rightX;
                        }
                        u.onTeamA = this.onTeamA;
                        u.facingRight = partner.facingRight;
                        u.state = 7;
                        // initUnit and applyStats run before hp is set, so the summon starts at
                        // the maxHp those stats give.
                        u.initUnit();
                        u.entryAnim = 8;
                        u.applyStats();
                        u.hp = u.maxHp;
                        u.groupId = this.groupId;
                        if (GameState.stageType == 10 && this.onTeamA) {
                            GameActivity.activeInstance.applyUserHeroStack(u);
                        }
                        // Each summon is added to reserveHeroes and also stored in summons, so
                        // reset can remove it and checkTriggers can read its hp.
                        GameState.reserveHeroes.add(u);
                        this.summons[i] = u;
                        i++;
                        a2 = 1;
                    }
                    GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_sl1);
                    // Clearing lockedTarget means the next player cast of skill 0 asks for a
                    // target again through castSkill.
                    this.lockedTarget = null;
                }
            }
            if (this.skill1Timer == this.skill1Duration - (120 / GameState.speedLevel)) {
                this.state = 6;
            }
        } else if (this.state == 8) {
            if (this.skill2Timer == this.skill2Duration) {
                this.hitCount = 0;
                this.allyHitCount = 0;
            }
            if (this.skill2Timer == this.skill2Duration - (30 / GameState.speedLevel)) {
                GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_sl2);
                // Only living, vulnerable, targetable enemies in range go into the list passed to
                // assignTauntTarget.
                List<Unit> attackList = new ArrayList<>();
                for (int i2 = 0; i2 < this.unitList.size(); i2++) {
                    Unit u2 = (Unit) this.unitList.get(i2);
                    if (!u2.isDead() && u2.onTeamA != this.onTeamA && !u2.invulnerable && isInRange(u2, this.posX, 0.0f) && canTarget(u2)) {
                        attackList.add(u2);
                    }
                }
                BattleField.assignTauntTarget(this.onTeamA, 30, this, attackList);
                for (int i3 = 0; i3 < this.unitList.size(); i3++) {
                    Unit u3 = (Unit) this.unitList.get(i3);
                    // This hit loop has no team check, so in-range units on the witch's own team
                    // are struck too, for magicAttack*6 (900 at base). hitCount counts every unit
                    // struck, while allyHitCount counts only same-team units that applyHit reports
                    // dead.
                    if (!u3.isDead() && !u3.invulnerable && isInRange(u3, this.posX, 0.0f) && canTarget(u3)) {
                        boolean dead = u3.applyHit(0, this.magicAttack * 6, 4, this, 4, this.facingRight ? 1 : 0);
                        for (int i = 0; i < 3; i++) {
                            // Spawns three effect projectiles at random offsets of -2 to 2
                            // heroSpacing on each axis around the struck unit.
                            Projectile.spawn(u3.bodyRect.centerX() + (((int) GameRenderer.heroSpacing) * (GameRenderer.getRandom().nextInt(5) - 2)), u3.bodyRect.centerY() + (((int) GameRenderer.heroSpacing) * (GameRenderer.getRandom().nextInt(5) - 2)), 0, null);
                        }
                        this.hitCount++;
                        if (u3.onTeamA == this.onTeamA && dead) {
                            this.allyHitCount++;
                            NoEndMission.checkNoEndMission(this, this.allyHitCount);
                        }
                        if (u3.lane != this.lane) {
                            Log.d("kkk", "hit other line!!!");
                        }
                    }
                }
                SoundManager.playSoundWithGain(72, this.onTeamA, 1.0f);
            }
            if (this.skill2Timer == this.skill2Duration - (90 / GameState.speedLevel)) {
                this.state = 6;
                if (this.hitCount > 0) {
                    // The trail energy is four fifths of magicAttack per unit struck, in integer
                    // arithmetic: 3 hits at 150 give 3*150*4/5 = 360. No trail is spawned when
                    // nothing was struck.
                    SparkTrail trail = (SparkTrail) Projectile.spawn(this.bodyRect.centerX(), this.bodyRect.centerY(), 6, this);
                    trail.mode = 1;
                    trail.energy = (this.hitCount * this.magicAttack * 4) / 5;
                    this.hitCount = 0;
                }
            }
        } else if (this.state == 9) {
            if (this.skill3Timer == this.skill3Duration - (60 / GameState.speedLevel)) {
                SoundManager.playSoundWithGain(73, this.onTeamA, 1.0f);
                GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_sl3);
                // The bullets run from posX in the facing direction, each step
                // heroWidth*0.5*attackRange/12 apart. At attackRange 5 a step is about 0.21
                // heroWidth, so the last bullet lies 11 steps, about 2.3 heroWidth, away.
                float line_x = this.posX;
                for (int i4 = 0; i4 < 12; i4++) {
                    ((Bullet) Projectile.spawn(((int) GameRenderer.heroSpacing) * (GameRenderer.getRandom().nextInt(5) - 2) + line_x, (((int) GameRenderer.heroSpacing) * (GameRenderer.getRandom().nextInt(5) - 2)) + this.spriteRect.centerY(), 0, null)).large = true;
                    if (this.facingRight) {
                        line_x += (GameRenderer.heroWidth * 0.5f) * this.attackRange / 12.0f;
                    } else {
                        line_x -= (GameRenderer.heroWidth * 0.5f) * this.attackRange / 12.0f;
                    }
                }
                List<Unit> attackList2 = new ArrayList<>();
                for (int i5 = 0; i5 < this.unitList.size(); i5++) {
                    Unit u4 = (Unit) this.unitList.get(i5);
                    if (!u4.isDead() && u4.onTeamA != this.onTeamA && !u4.invulnerable && isInRange(u4, this.posX, 0.0f) && canTarget(u4)) {
                        attackList2.add(u4);
                    }
                }
                BattleField.assignTauntTarget(this.onTeamA, 30, this, attackList2);
                for (int i6 = 0; i6 < this.unitList.size(); i6++) {
                    Unit u5 = (Unit) this.unitList.get(i6);
                    // Unlike the second skill, this loop strikes enemies only, each for
                    // magicAttack*9 (1350 at base).
                    if (!u5.isDead() && u5.onTeamA != this.onTeamA && !u5.invulnerable && isInRange(u5, this.posX, 0.0f) && canTarget(u5)) {
                        boolean dead2 = u5.applyHit(0, this.magicAttack * 9, 4, this, 2, this.facingRight ? 1 : 0);
                        for (int i = 0; i < 3; i++) {
                            Projectile.spawn(u5.bodyRect.centerX() + (((int) GameRenderer.heroSpacing) * (GameRenderer.getRandom().nextInt(5) - 2)), u5.bodyRect.centerY() + (((int) GameRenderer.heroSpacing) * (GameRenderer.getRandom().nextInt(5) - 2)), 0, null);
                        }
                        if (!dead2) {
                            Projectile.spawn(u5.bodyRect.centerX() + (((int) GameRenderer.heroSpacing) * (GameRenderer.getRandom().nextInt(5) - 2)), u5.bodyRect.centerY() + (((int) GameRenderer.heroSpacing) * (GameRenderer.getRandom().nextInt(5) - 2)), 0, null);
                            // A survivor also takes 240 fixed damage scaled by its magic defence,
                            // unless invulnerableTicks is non-zero; magicDefense 20 gives
                            // 240*80/100 = 192.
                            int realDamage = (int) ((240 * (100 - u5.magicDefense)) / 100.0f);
                            if (u5.invulnerableTicks == 0) {
                                u5.applyDamage(realDamage, 0, 0.0f);
                            }
                        }
                    }
                }
            }
            if (this.skill3Timer == this.skill3Duration - (120 / GameState.speedLevel)) {
                this.state = 6;
            }
        }
    }

    @Override
    public void reset() {
        // Summons are removed from the battlefield before the base reset runs, and casting is
        // cleared after it.
        if (this.summons != null) {
            for (int i = 0; i < 3; i++) {
                if (this.summons[i] != null) {
                    BattleField.removeUnit(this.summons[i]);
                }
            }
        }
        super.reset();
        this.casting = false;
    }

    @Override
    public int getIconRes() {
        return R.drawable.h_sl_f;
    }

    @Override
    public int getImageRes(int index) {
        if (index == 2) {
            return R.drawable.h_sl2;
        }
        return R.drawable.h_sl;
    }

    @Override
    public int getNameRes() {
        return R.string.witch_d;
    }

    @Override
    public String getRangeText(Context context) {
        return context.getString(R.string.hero_type_range);
    }

    @Override
    public String getMagicText(Context context) {
        return context.getString(R.string.magic);
    }

    @Override
    public int getSkillNameRes(int index) {
        if (index == 0) {
            return R.string.witch_s1_d;
        }
        // Index 1 maps to the second skill and any index other than 0 or 1 to the third.
        return index == 1 ? R.string.witch_s2_d : R.string.witch_s3_d;
    }

    @Override
    public int getSkillDescRes(int index) {
        if (index == 0) {
            return R.string.witch_s1_d2;
        }
        return index == 1 ? R.string.witch_s2_d2 : R.string.witch_s3_d2;
    }

    @Override
    public void castSkill(int skillIndex) {
        // Only skill 0 without a locked target needs a choice; every other case goes straight to
        // the base implementation.
        if (skillIndex != 0 || this.lockedTarget != null) {
            super.castSkill(skillIndex);
            return;
        }
        List<Unit> targets = new ArrayList<>();
        // Collects the opposing units in slots 0 to 3, skipping empty slots.
        for (int i = 0; i < 4; i++) {
            Unit u = BattleField.findUnitBySlot(!this.onTeamA, i);
            if (u != null) {
                targets.add(u);
            }
        }
        // A single candidate is locked in directly and dispatched as WitchTargetListener does. On
        // stage type 3 the nested castSkill(0) then finds lockedTarget set and passes to the base
        // class.
        if (targets.size() == 1) {
            Unit u2 = targets.get(0);
            if (!u2.untargetable && !u2.isDead()) {
                this.lockedTarget = u2;
                if (GameState.stageType == 6) {
                    if (GameRenderer.roundQueued) {
                        this.castRequested = true;
                    } else {
                        this.castSkill1 = true;
                    }
                } else if (GameState.stageType != 3) {
                    this.castSkill1 = true;
                } else {
                    castSkill(0);
                }
            }
        } else {
            // Zero or several candidates go to the marker overlay, where a tap reaches
            // WitchTargetListener.
            MarkerManager.getInstance().setMarkers(this, targets, new WitchTargetListener(this), 0);
        }
    }

    @Override
    public boolean canUseSkill(int skillIndex) {
        // Skill 0 is refused while casting, 1 and 2 are always allowed, and any other index is
        // refused.
        return (skillIndex == 0 && !this.casting) || skillIndex == 1 || skillIndex == 2;
    }

    @Override
    public int getSkillCount() {
        return 4;
    }

    @Override
    public void setSkillIcon(int i, Context context, ImageView view) {
        // Only indexes 0 to 2 set an image; any other index leaves the view as it was.
        if (i == 0) {
            view.setImageResource(R.drawable.sk_sl1);
        }
        if (i == 1) {
            view.setImageResource(R.drawable.sk_sl2);
        }
        if (i == 2) {
            view.setImageResource(R.drawable.sk_sl3);
        }
    }
}
