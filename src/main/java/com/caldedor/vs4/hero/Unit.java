package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

import java.util.ArrayList;

/**
 * One fighter on the field, hero or enemy. BattleField runs every unit through moveStep,
 * targetStep, attackStep, update and effectStep each turn, then preFrame and draw each frame.
 * States: 0 inactive, 1 walking, 3 attacking, 4 done, 5 dead, 6 idle, 7 to 9 skills 1 to 3,
 * 10 hit. Team A starts on the left and faces right. Rects have y growing upward (top above
 * bottom), and left and right are swapped while the unit faces left, so right is always its
 * front edge.
 */
public class Unit {
    public static int skillPower = 30;
    public static int turnLimit = 30;

    public int type;
    public String name = "";
    public boolean isHero;
    public boolean onTeamA;
    public int lane;
    public int slot;
    public Unit owner;
    public Unit summoner;
    public boolean orphaned;
    public boolean deathHandled;
    public boolean aiControlled;
    public int spawnWave;
    public int summonTime;
    public int level = 1;
    public int grade;
    public int star;
    public int skillLevel;
    public int critical;
    public int variant;

    public float posX;
    public float posY;
    public float homeX;
    public float homeY;
    /** Size factor; 0 draws at normal size, bosses use 2. Subclass draws enlarge by scale + 0.5. */
    public float scale;
    public boolean facingRight;
    public final RectF hitBox = new RectF();
    public final RectF drawRect = new RectF();
    public ArrayList nearbyUnits = new ArrayList();

    // The stat template every constructor fills in, in this order.
    public int maxHp;
    public float hp;
    public float moveSpeed;
    public int walkFrames = 40;
    public int attackFrames = 60;
    public int hitFrame = 30;
    public int attackKind;
    /** Reach beyond melee distance, in hero widths. */
    public float attackRange;
    public boolean frontLine;
    public int attack;
    public int magicAttack;
    /** Percent taken off physical damage. */
    public int defense;
    /** Percent taken off magic damage. */
    public int magicDefense;
    public int killReward;
    public int skill1Duration;
    public int skill2Duration;
    public int skill3Duration;

    public int state;
    public int stateTime;
    public int spriteBase;
    public int hitType;
    public float hitSpin;
    /** Counts down from 12 after a hit lands; playAttackEffect draws the hit on its values. */
    public int attackTick;
    /** Ticks spent in the hit state, read by Arrow.spriteFrame. */
    public int frameCounter;
    /** Knock-back: frames left, direction and strength. */
    public int stunTimer;
    public boolean knockbackRight;
    public int knockbackLevel;
    public ArrayList statusEffects = new ArrayList();
    public ArrayList hitTargets = new ArrayList();
    public boolean untargetable;
    public boolean dead;
    public boolean invulnerable;
    public boolean spawning;

    public Unit target;
    public Unit attackTarget;
    public Unit lockedTarget;
    public Unit skillTarget;
    public Unit lastAttacker;

    public boolean castSkill1, castSkill2, castSkill3;
    /** Running skill timers: set to the skill's duration when it starts, ready again at 0. */
    public int skill1Timer, skill2Timer, skill3Timer;
    public boolean skill1Unlocked, skill2Unlocked, skill3Unlocked;
    public boolean skill1Available, skill2Available, skill3Available;
    public boolean skill1Done, skill2Done, skill3Done;

    // Attack side and effect code passed on with every hit (Projectile swaps them in tryHit).
    public int side;
    public int faction;
    public int aiState;
    public boolean immunityUsed;
    public boolean resistant;
    public int resistTimer;
    public int resistFrames;

    // Abilities that enemy.UnitBase turns off.
    public boolean goesBehind = true, canDescend = true, canAscend = true, canJump = true,
            canDodge = true, canBlock = true, canCounter = true;

    public Unit() {
    }

    /** Fills nearby with every living unit of the opposing team. */
    public static void collectNearby(Unit u, ArrayList nearby) {
        ArrayList others = u.onTeamA ? GameState.teamB : GameState.teamA;
        for (int i = 0; i < others.size(); i++) {
            if (!((Unit) others.get(i)).isDead()) nearby.add(others.get(i));
        }
    }

    /** Runs once the type is known, before hp is filled. */
    public void init() {
        state = 6;
        stateTime = 0;
        if (walkFrames <= 0) walkFrames = 1;
        if (attackFrames <= 0) attackFrames = 1;
    }

    public void reset() {
        target = null;
        attackTarget = null;
        skillTarget = null;
        lockedTarget = null;
        castSkill1 = castSkill2 = castSkill3 = false;
        skill1Timer = skill2Timer = skill3Timer = 0;
        stunTimer = 0;
        attackTick = 0;
        hitTargets.clear();
        statusEffects.clear();
        dead = false;
        deathHandled = false;
        resetState();
    }

    /** Picks the next state from the surroundings: attack what is in reach, else walk or idle. */
    public void resetState() {
        stateTime = 0;
        if (isDead()) {
            state = 5;
            return;
        }
        attackTarget = findTargetUnit();
        if (attackTarget != null && isInRange(attackTarget, posX, reach())) {
            state = 3;
        } else if (attackTarget != null && moveSpeed > 0) {
            state = 1;
        } else {
            state = attackTarget == null && !hasOpponents() ? 4 : 6;
        }
    }

    public void onSpawn() {
    }

    /** Level 2 and up: every step multiplies max hp, attack and defences by 1.1. */
    public void levelUp(boolean keepHp) {
        level++;
        maxHp = (int) (maxHp * 1.1f);
        attack = (int) (attack * 1.1f);
        magicAttack = (int) (magicAttack * 1.1f);
        defense = (int) (defense * 1.1f);
        magicDefense = (int) (magicDefense * 1.1f);
        if (!keepHp) hp = maxHp;
    }

    public void addBuff(int type, int level, int duration) {
        StatusEffect.apply(this, type, level, duration);
    }

    public void onSpecialEffectAdded() {
        state = 6;
        stateTime = 0;
    }

    // ---- the turn ----

    public void moveStep() {
        if (isDead() || isStunned()) return;
        if (stunTimer > 0) {
            // knocked back: pushed in knockbackRight's direction, easing off as the timer runs out
            posX += (knockbackRight ? 1 : -1) * knockbackLevel * stunTimer / 30f * GameRenderer.unitScale / 3.4f;
        }
        if (state == 1) {
            update();
        }
    }

    /** The walk itself; subclasses add their own movement after calling it. */
    public void update() {
        if (state != 1) return;
        posX += (facingRight ? 1 : -1) * moveSpeed * getSpeedScale() * GameRenderer.unitScale;
        if (posX > GameRenderer.rightX && facingRight || posX < GameRenderer.leftX && !facingRight) {
            posX = facingRight ? GameRenderer.rightX : GameRenderer.leftX;
            state = 4;
            stateTime = 0;
        }
    }

    public void targetStep() {
        if (isDead() || isStunned()) return;
        if (state == 1 || state == 6 || state == 4) {
            Unit t = findTargetUnit();
            if (t != null && isInRange(t, posX, reach())) {
                attackTarget = t;
                state = 3;
                stateTime = 0;
            } else if (state == 1 && t == null && !hasOpponents()) {
                state = 4;
            } else if (state != 1 && t != null && moveSpeed > 0) {
                attackTarget = t;
                state = 1;
                stateTime = 0;
            } else if (state == 4 && hasOpponents()) {
                state = 6;
            }
        }
    }

    public void attackStep() {
        if (isDead()) return;
        if (!isStunned() && (state == 1 || state == 6 || state == 3 && stateTime == 0)) {
            startSkill();
        }
        if (state != 3 || isStunned()) return;
        if (stateTime == hitFrame) {
            if (attackTarget == null || attackTarget.isDead()) {
                attackTarget = findTargetUnit();
            }
            if (!tryRangedAttack()) {
                checkHit(true, 0, 0, 1);
            }
        }
        if (stateTime >= attackFrames) {
            resetState();
        }
    }

    /** Starts a requested skill whose timer has run out. */
    void startSkill() {
        if (castSkill1 && skill1Timer == 0 && canUseSkill(0)) {
            castSkill1 = false;
            skill1Timer = skill1Duration;
            state = 7;
        } else if (castSkill2 && skill2Timer == 0 && canUseSkill(1)) {
            castSkill2 = false;
            skill2Timer = skill2Duration;
            state = 8;
        } else if (castSkill3 && skill3Timer == 0 && canUseSkill(2)) {
            castSkill3 = false;
            skill3Timer = skill3Duration;
            state = 9;
        } else {
            return;
        }
        stateTime = 0;
    }

    /** Runs on every turn, full or partial: clocks, status effects, skills and death. */
    public void update(boolean partial) {
        stateTime++;
        if (state == 1 && stateTime >= walkFrames) stateTime = 0;
        if (skill1Timer > 0) skill1Timer--;
        if (skill2Timer > 0) skill2Timer--;
        if (skill3Timer > 0) skill3Timer--;
        if (stunTimer > 0) stunTimer--;
        for (int i = 0; i < statusEffects.size(); i++) {
            StatusEffect se = (StatusEffect) statusEffects.get(i);
            se.active = se.consume();
            if (!se.active) {
                statusEffects.remove(i--);
            }
        }
        if (state == 10) {
            frameCounter++;
            if (stateTime >= hitFrames) {
                hitSpin = 0;
                resetState();
            }
        }
        if (state == 5) return;
        if (hp <= 0) {
            onKilled(lastAttacker);
            return;
        }
        tickDeath();
        if (state == 7 || state == 8 || state == 9) {
            updateSkill();
        }
        checkAutoSkill();
    }

    public void effectStep() {
        if (attackTick > 0) {
            playAttackEffect(attackTarget);
            attackTick--;
        }
    }

    public void preFrame() {
        layoutRects();
    }

    // ---- hooks with defaults ----

    public boolean tryRangedAttack() {
        return false;
    }

    public void playAttackEffect(Unit target) {
    }

    public void onTargetAttacked(Unit target) {
    }

    public void updateSkill() {
    }

    /** Queues skills for computer-run units; true while a skill runs. */
    public boolean checkAutoSkill() {
        return state == 7 || state == 8 || state == 9;
    }

    /** Enters an entry or exit animation in state 7; true while it runs. */
    public boolean tickDeath() {
        return false;
    }

    public boolean canUseSkill(int skill) {
        return true;
    }

    /** A skill button was pressed, 0 to 2. */
    public void onSkillTouch(int skill) {
        if (skill == 0) castSkill1 = true;
        if (skill == 1) castSkill2 = true;
        if (skill == 2) castSkill3 = true;
    }

    public void onRemoved() {
        dead = true;
        attackTarget = null;
        target = null;
    }

    public void drawEffects(float[] matrix, SpriteRenderer renderer) {
    }

    // ---- targeting ----

    boolean hasOpponents() {
        ArrayList others = onTeamA ? GameState.teamB : GameState.teamA;
        for (int i = 0; i < others.size(); i++) {
            if (canTarget((Unit) others.get(i))) return true;
        }
        return false;
    }

    /** Melee reach plus attackRange hero widths. */
    float reach() {
        return GameRenderer.heroWidth * (0.6f + attackRange);
    }

    /** The nearest living, targetable opponent in this lane ahead or level with this unit. */
    public Unit findTargetUnit() {
        ArrayList others = onTeamA ? GameState.teamB : GameState.teamA;
        Unit best = null;
        float bestDistance = 0;
        for (int i = 0; i < others.size(); i++) {
            Unit u = (Unit) others.get(i);
            if (!canTarget(u) || u.lane != lane && GameState.stageType != 1) continue;
            if (onTeamA && BattleField.isTauntedBy(false, u) || !onTeamA && BattleField.isTauntedBy(true, u)) {
                continue;
            }
            float d = sightDistance(u.hitBox.isEmpty() ? null : u.hitBox);
            if (d < 0) d = Math.abs(u.posX - posX);
            if (best == null || d < bestDistance) {
                best = u;
                bestDistance = d;
            }
        }
        return best;
    }

    public boolean canTarget(Unit u) {
        return u != null && u != this && u.onTeamA != onTeamA && !u.isDead() && !u.untargetable && u.state != 0;
    }

    public boolean canHit(Unit u) {
        return canTarget(u);
    }

    public boolean isInRange(Unit u, float x, float range) {
        return u != null && Math.abs(u.posX - x) <= range;
    }

    /** Horizontal gap between the hit boxes, or -1 without a box. */
    public float distanceTo(RectF other) {
        if (other == null || hitBox.isEmpty()) return -1;
        return Math.abs(other.centerX() - hitBox.centerX());
    }

    public float sightDistance(RectF other) {
        return distanceTo(other);
    }

    // ---- combat ----

    /**
     * Hits attackTarget with this unit's attack and magic attack. With checkRange the target must
     * be within reach plus range; offsetY is unused by the base.
     */
    public boolean checkHit(boolean checkRange, float range, float offsetY, int hits) {
        Unit t = attackTarget;
        if (t == null || t.isDead() || t.invulnerable) return false;
        if (checkRange && !isInRange(t, posX, reach() + range)) return false;
        for (int i = 0; i < hits && !t.isDead(); i++) {
            t.takeDamage(attack, magicAttack, 0, this, faction, side);
        }
        t.lastAttacker = this;
        attackTick = 12;
        onTargetAttacked(t);
        return true;
    }

    /**
     * Area hit: every opponent whose centre is within range of this unit's front edge, and with
     * checkHeight within offsetY vertically, takes damage and magicDamage.
     */
    public boolean dealDamage(boolean checkHeight, float range, float offsetY, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) {
        ArrayList others = onTeamA ? GameState.teamB : GameState.teamA;
        boolean hit = false;
        for (int i = 0; i < others.size(); i++) {
            Unit u = (Unit) others.get(i);
            if (!canHit(u) || u.invulnerable) continue;
            if (Math.abs(u.hitBox.centerX() - hitBox.centerX()) > range + GameRenderer.heroWidth / 2) continue;
            if (checkHeight && Math.abs(u.hitBox.centerY() - hitBox.centerY()) > offsetY) continue;
            u.takeDamage(damage, magicDamage, hitStyle, attacker, sparks, side);
            u.lastAttacker = attacker;
            hit = true;
        }
        return hit;
    }

    /**
     * The damage rule: defence takes its percentage off damage and magic defence off
     * magicDamage, each capped at 100 so a hit never heals. Returns true if the unit died.
     */
    public boolean takeDamage(int damage, int magicDamage, int hitStyle, Unit attacker, int sparks, int side) {
        if (hp <= 0) return true;
        if (invulnerable) return false;
        if (magicDamage > 0 && BattleField.isTauntedBy(onTeamA, attacker)) {
            if (damage == 0) return false;
            magicDamage = 0;
        }
        if ((hitStyle == 3 || hitStyle == 4) && StatusEffect.cancelFreeze(this)) {
            return false;
        }
        if (attacker != null) {
            damage = (int) (damage * StatusEffect.totalAttackScale(attacker));
            magicDamage = (int) (magicDamage * StatusEffect.totalDefenseScale(attacker));
        }
        int a = Math.min(100, defense + StatusEffect.totalBonusHealthExcept17(this));
        int b = Math.min(100, magicDefense + StatusEffect.totalBonusHealth(this));
        hp -= damage * (100 - a) / 100f;
        hp -= magicDamage * (100 - b) / 100f;
        if (hp <= 0) {
            onKilled(attacker);
            return true;
        }
        return false;
    }

    /** Death: state 5, targets cleared, and the kill reward to the local player for an opponent. */
    public void onKilled(Unit killer) {
        if (state == 5) return;
        hp = 0;
        dead = true;
        state = 5;
        stateTime = 0;
        BattleField.handleUnitDeath(this);
        if (onTeamA != GameState.localIsHost && killReward > 0) {
            GameState.addGold(killReward);
        }
    }

    int hitFrames = 30;

    /** Hit reaction: state 10 for frames ticks, shown with kind (11 = stuck by an arrow). */
    public void applyStatus(int frames, int kind, float power) {
        applyStatus(frames, kind, power, false);
    }

    public void applyStatus(int frames, int kind, float power, boolean keepSkill) {
        if (isDead() || keepSkill && (state == 7 || state == 8 || state == 9)) return;
        state = 10;
        stateTime = 0;
        frameCounter = 0;
        hitFrames = frames;
        hitType = kind;
        hitSpin = kind == 2 ? power * 10 * (facingRight ? 1 : -1) : 0;
    }

    public boolean isDead() {
        return hp <= 0 || state == 5;
    }

    /** Frozen by a status effect, or reeling from a hit. */
    public boolean isStunned() {
        return state == 10 || StatusEffect.hasSpecialEffect(this);
    }

    /** True on the tick the attack lands. */
    public boolean canAct() {
        return state == 3 && stateTime == hitFrame && !isStunned();
    }

    public float getSpeedScale() {
        return StatusEffect.minSpeedScale(this) * StatusEffect.speedReduction(this);
    }

    // ---- drawing ----

    /** Rebuilds hitBox and drawRect from the position; subclasses then pick and draw a frame. */
    public void draw(float[] matrix, SpriteRenderer renderer) {
        layoutRects();
    }

    void layoutRects() {
        float half = GameRenderer.heroWidth / 2f;
        float front = facingRight ? half : -half;
        drawRect.set(posX - front, posY + GameRenderer.heroWidth, posX + front, posY);
        hitBox.set(posX - front / 2, posY + half * 1.5f, posX + front / 2, posY);
    }

    /** Draws one sprite cell into rect; the rect's edge order already mirrors it. */
    public void drawUnit(SpriteRenderer renderer, RectF rect, int alpha, float[] matrix, int program, int texture, int frame, float angle) {
        renderer.drawSpriteRotated(rect, alpha, matrix, program, texture, frame, angle);
    }

    static final float[] HP_BACK = {0.2f, 0.2f, 0.2f, 1f};
    static final float[] HP_TEAM_A = {0.2f, 0.8f, 0.2f, 1f};
    static final float[] HP_TEAM_B = {0.9f, 0.2f, 0.2f, 1f};
    final RectF barRect = new RectF();

    /** The hp bar above the unit, drawn last. */
    public void drawOverlay(float[] matrix, SpriteRenderer renderer) {
        if (isDead() || maxHp <= 0) return;
        float w = GameRenderer.heroWidth / 2f;
        float top = posY + GameRenderer.heroWidth + GameRenderer.heroSpacing;
        barRect.set(posX - w / 2, top, posX + w / 2, top - GameRenderer.heroSpacing);
        renderer.drawRect(barRect, HP_BACK, matrix, ShaderCompiler.defaultProgram);
        barRect.right = barRect.left + w * Math.max(0, hp) / maxHp;
        renderer.drawRect(barRect, onTeamA ? HP_TEAM_A : HP_TEAM_B, matrix, ShaderCompiler.defaultProgram);
    }

    /** Rotation of the fallen body: tips over in the first 30 ticks of state 5. */
    public float deathSpin(RectF rect) {
        float t = Math.min(stateTime, 30) / 30f;
        return (facingRight ? 90 : -90) * t;
    }

    /** Battle summary for the online check: "type:lane-hp" plus a two-letter tail. */
    public String getSummary() {
        return type + ":" + lane + "-" + hp + "hp";
    }

    // ---- descriptions for the screens ----

    public int getPortraitRes() {
        return 0;
    }

    public int getDescriptionRes() {
        return 0;
    }

    /** Sprite sheet for a variant; -1 when there is none. */
    public int getDrawable(int variant) {
        return -1;
    }

    public int getSkillNameRes(int skill) {
        return 0;
    }

    public int getSkillDescRes(int skill) {
        return 0;
    }

    public String getTypeName(Context context) {
        return "";
    }

    public String getAttackAttr(Context context) {
        return context.getString(R.string.physical);
    }

    public void setSkillIcon(int skill, Context context, ImageView view) {
    }

    /** Name and description of a skill, one per line. */
    public String getSkillDetail(int skill) {
        Context c = GameState.getActiveContext();
        return c.getString(getSkillNameRes(skill)) + "\n" + c.getString(getSkillDescRes(skill));
    }

    public int getIconIndex() {
        return 0;
    }
}
