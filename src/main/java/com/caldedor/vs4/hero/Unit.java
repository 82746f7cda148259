package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.projectile.HitCallback;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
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
    /** The living opponents in this unit's lane, listed at the start of every turn. */
    public ArrayList nearbyUnits = new ArrayList(), candidates = nearbyUnits;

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
    /** Turns this unit has lived through (nowTime is the same count under the name summons use). */
    public int tick, nowTime;
    public int spriteBase;
    /** Sprite frames of the swing from start to end, for heroes that step through them (MeleeHero2). */
    public int[] cycleFrames = {4, 5, 6, 7, 8};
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

    // Battle screen, overlay and encounter/gallery/soldier setup.
    /** Skills chosen for the battle (skill popup), at most variant of them. */
    public boolean skill1Active, skill2Active, skill3Active;
    public boolean genAfter, hasOpponent, doEffect;
    public boolean isBoss, ranged, shielded, taunts;
    public int delay, baseAttack, priority, shield, stacks, selectedFlag, skinIndex, skil_dir;

    /** The opponent being fought; Unit keeps it with attackTarget, the classes read either name. */
    public Unit target;
    public Unit attackTarget;
    public Unit lockedTarget;
    public Unit skillTarget;
    public Unit lastAttacker;

    public boolean castSkill1, castSkill2, castSkill3;
    /** A skill button pressed (SkillClickListener); the next turn hands it to onSkillTouch, whose
     * hooks pick a target or act before the skill is requested with castSkill1..3. */
    public boolean pickedSlot0, pickedSlot1, pickedSlot2;
    /** Running skill timers: set to the skill's duration when it starts, ready again at 0. */
    public int skill1Timer, skill2Timer, skill3Timer;
    public boolean skill1Unlocked, skill2Unlocked, skill3Unlocked;
    /** Skills the hero has at all, for BattleField.rollSkillFlags to unlock: all three unless its class says otherwise. */
    public boolean skill1Available = true, skill2Available = true, skill3Available = true;
    public boolean skill1Done, skill2Done, skill3Done;

    // Side code that clouds, zones and trails compare (GasCloud, HoleZone, TrailSprite).
    public int side;
    public int faction;
    public int aiState;
    public boolean immunityUsed;
    public boolean resistant;
    public int resistTimer;
    public int resistFrames;

    /** Other names the subclasses give the two rects. */
    public final RectF bounds = hitBox, hitRect = hitBox, bodyRect = hitBox, rect = hitBox;
    public final RectF drawBounds = drawRect, spriteRect = drawRect;

    // Kept by single heroes on any unit they act on (summons, pulls, marks, links).
    public boolean removed, alive, blocking, canBeTargeted, facingLock, forcedFacing, guardLocked, held,
            hitDone, hitMarked, isCasting, isDying, isMelee, isProtected, isRanged, isSummoned, isTower,
            isVisible, locked, lockedOn, mFrozen, noEnd, pendingHit, selectable, spawnedFlag;
    public int colIndex, controlMode, cooldown, depth, entryAnim, generation, groupId, hitDelay,
            holdDuration, immunity, invulnerableTicks, layer, mWaitCount, ownerId, pullLevel, row, rowIndex,
            skillId, slotB, sortKey, strength, targetId, targetSlot, tauntSprite, teamId, textureId, tier,
            typeIndex, unitKind, waitFrames;
    public int baseTick;
    public float anchorX, anchorY, angle, baseY, distance, progress, pullOffsetX,
            pullOffsetY, pushSpeed, width, yOffset;
    public String label = "";
    public Unit attacker, neighbor, parent, pullSource, spawner;

    // Abilities that enemy.UnitBase turns off.
    public boolean goesBehind = true, canDescend = true, canAscend = true, canJump = true,
            canDodge = true, canBlock = true, canCounter = true;

    /** Every unit on the field, both teams, as of the start of the turn. */
    public static final ArrayList<Unit> units = new ArrayList<>(), allUnits = units, unitList = units;

    static void listUnits() {
        units.clear();
        units.addAll(GameState.teamA);
        units.addAll(GameState.teamB);
        for (Unit u : units) {
            u.nearbyUnits.clear();
            for (Unit o : units) {
                if (o.onTeamA != u.onTeamA && o.lane == u.lane && !o.isDead()) u.nearbyUnits.add(o);
            }
        }
    }

    public Unit() {
        texBuffer.put(new float[]{0, 1, 0, 0, 1, 0, 1, 1}).rewind();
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
        // ids below 200 are the heroes (createUnit), whichever screen picked them
        isHero = type < 200;
        // laid out to be shown on the field; a Grey Paladin hides the Swordsman it calls after this
        isVisible = true;
        state = 6;
        stateTime = 0;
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
        onReset();
        resetState();
    }

    public void onSpawn() {
    }

    /** Every level multiplies max hp, attack and defences by 1.1. */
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

    /** A freezing effect stops whatever the unit was doing. */
    public void onSpecialEffectAdded() {
        if (state == 7 || state == 8 || state == 9) {
            // as with a hit reaction, the requests waiting on the skill's state go with it
            castSkill1 = castSkill2 = castSkill3 = false;
            onReset();
        }
        if (state != 5) state = 6;
        stateTime = 0;
    }

    // ---- the turn ----

    public void moveStep() {
        if (isDead()) return;
        if (stunTimer > 0) {
            // knocked back, easing off as the timer runs out
            posX += (knockbackRight ? 1 : -1) * knockbackLevel * stunTimer / 30f * GameRenderer.unitScale / 3.4f;
        }
        update();
    }

    /** Walks in the facing direction; reaching the far side ends the unit's run (state 4). */
    void walk() {
        if (state != 1 || isStunned()) return;
        posX += (facingRight ? 1 : -1) * moveSpeed * getSpeedScale() * GameRenderer.unitScale;
        if (facingRight ? posX >= GameRenderer.rightX : posX <= GameRenderer.leftX) {
            posX = facingRight ? GameRenderer.rightX : GameRenderer.leftX;
            state = 4;
            stateTime = 0;
        }
    }

    /** A unit out of reach walks on while its lane holds an opponent, and is done (state 4) once it holds none. */
    public void targetStep() {
        if (isDead() || isStunned()) return;
        if (state == 1 || state == 6 || state == 4 && nearestOpponent() != null) {
            Unit t = findTargetUnit();
            if (t != null) face(t);
            if (t != null && isInRange(t, posX, 0)) {
                target = attackTarget = t;
                state = 3;
                stateTime = 0;
            } else if (state != 1 || !hasOpponents()) {
                chooseState();
            }
        }
    }

    public void attackStep() {
        if (isDead() || isStunned()) return;
        // a unit done in its lane (4) still casts: the Knight Keeper guards the other lanes; a swing (3)
        // gives way at once, as a tap on a marker is taken mid-swing (ProgressMarker.isSelectable)
        if (state == 1 || state == 4 || state == 6 || state == 3) {
            startSkill();
        }
        if (state != 3 || stateTime != swingTime(hitFrame)) return;
        if (attackTarget == null || attackTarget.isDead()) {
            target = attackTarget = findTargetUnit();
        }
        if (!tryRangedAttack() && attackTarget != null && isInRange(attackTarget, posX, GameRenderer.heroWidth / 2)) {
            checkHit(false, posX, 0, 1);
        }
    }

    /**
     * Starts a requested skill whose timer has run out. canUseSkill is asked where a skill is
     * requested (a hero's own cast, like the Knight Keeper's guard, passes it).
     */
    void startSkill() {
        if (castSkill1 && skill1Timer == 0) {
            castSkill1 = false;
            skill1Timer = skill1Duration;
            state = 7;
        } else if (castSkill2 && skill2Timer == 0) {
            castSkill2 = false;
            skill2Timer = skill2Duration;
            state = 8;
        } else if (castSkill3 && skill3Timer == 0) {
            castSkill3 = false;
            skill3Timer = skill3Duration;
            state = 9;
        } else {
            return;
        }
        stateTime = 0;
    }

    /**
     * Clocks, status effects, the running skill and death. A partial turn (updates skipped)
     * changes nothing.
     */
    public void update(boolean partial) {
        if (partial) return;
        nowTime = ++tick;
        if (pickedSlot0) { pickedSlot0 = false; onSkillTouch(0); }
        if (pickedSlot1) { pickedSlot1 = false; onSkillTouch(1); }
        if (pickedSlot2) { pickedSlot2 = false; onSkillTouch(2); }
        for (int i = 0; i < statusEffects.size(); i++) {
            StatusEffect se = (StatusEffect) statusEffects.get(i);
            se.active = se.consume();
            if (!se.active) {
                statusEffects.remove(i--);
            }
        }
        if (state == 5) {
            stateTime++;
            return;
        }
        // a summon whose own time ran out is marked dead (RnEnemy, BossMonster)
        if (hp <= 0 || dead) {
            onKilled(lastAttacker);
            return;
        }
        if (state == 10) {
            frameCounter++;
            if (stateTime >= hitFrames) {
                hitSpin = 0;
                resetState();
            }
        }
        tickState();
        tickDeath();
        // a skill script sees its timer at the full duration on its first tick
        if (state == 7 || state == 8 || state == 9) {
            updateSkill();
        }
        checkAutoSkill();
        // a skill keeps its own time (the Goodman's leap counts stateTime itself)
        if (state < 7 || state > 9) stateTime++;
        if (state == 1 && stateTime >= walkFrames) stateTime = 0;
        // a swing is drawn on ticks 0 to attackFrames - 1 (shortened by a haste); then the unit picks its next move
        if (state == 3 && stateTime >= swingTime(attackFrames)) refreshTarget();
        // a skill lasts at most its timer
        if (skill1Timer > 0 && --skill1Timer == 0 && state == 7) state = 6;
        if (skill2Timer > 0 && --skill2Timer == 0 && state == 8) state = 6;
        if (skill3Timer > 0 && --skill3Timer == 0 && state == 9) state = 6;
        if (stunTimer > 0) stunTimer--;
    }

    /** Plays the hit effect while attackTick counts down. */
    public void effectStep() {
        if (attackTick > 0) {
            playAttackEffect(attackTarget);
            attackTick--;
        }
    }

    public void preFrame() {
        layoutRects();
    }

    // ---- targeting ----

    /** Attack what is in reach, else walk on toward the lane's opponent, or be done when none is left. */
    void chooseState() {
        stateTime = 0;
        if (isDead()) {
            state = 5;
            return;
        }
        target = attackTarget = findTargetUnit();
        if (attackTarget != null) face(attackTarget);
        if (attackTarget != null && isInRange(attackTarget, posX, 0)) {
            state = 3;
        } else {
            state = hasOpponents() ? 1 : 4;
        }
    }

    /** Turns toward t, so that a unit which an opponent got past walks and shoots back at it. */
    void face(Unit t) {
        if (t.posX != posX) facingRight = t.posX > posX;
    }

    /** Whether a living opponent stands in this unit's lane, targetable or not (one untargetable in its skill). */
    boolean hasOpponents() {
        return nearestOpponent() != null || !nearbyUnits.isEmpty();
    }

    /** The nearest living, targetable opponent in this unit's lane. */
    Unit nearestOpponent() {
        ArrayList others = onTeamA ? GameState.teamB : GameState.teamA;
        Unit best = null;
        for (int i = 0; i < others.size(); i++) {
            Unit u = (Unit) others.get(i);
            if (canTarget(u) && u.lane == lane && (best == null || Math.abs(u.posX - posX) < Math.abs(best.posX - posX))) {
                best = u;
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

    /**
     * Whether u stands within this unit's reach of x, plus range: melee plus attackRange half hero
     * widths, the span that WitchUnit's spark line and RangeSupportHero's untargeted blast cover.
     */
    public boolean isInRange(Unit u, float x, float range) {
        return u != null && Math.abs(u.posX - x) <= GameRenderer.heroWidth * (0.6f + attackRange / 2) + range;
    }

    /** Horizontal distance between the centres, or -1 without a hit box. */
    public float distanceTo(RectF other) {
        if (other == null || hitBox.width() == 0 || hitBox.height() == 0) return -1;
        return Math.abs(other.centerX() - hitBox.centerX());
    }

    public float sightDistance(RectF other) {
        return distanceTo(other);
    }

    // ---- combat ----


    /**
     * Deals damage and magicDamage to attackTarget, or with area to every opponent in reach of x
     * plus range. Returns true if anything was hit.
     */
    public boolean dealDamage(boolean area, float x, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) {
        ArrayList others = onTeamA ? GameState.teamB : GameState.teamA;
        boolean hit = false;
        for (int i = 0; i < others.size(); i++) {
            Unit u = (Unit) others.get(i);
            if (area ? !canHit(u) || !isInRange(u, x, range) : u != attackTarget || u.isDead()) continue;
            if (u.invulnerable) continue;
            u.takeDamage(damage, magicDamage, hitStyle, attacker, sparks, facingRight ? 1 : 0);
            u.lastAttacker = attacker;
            onTargetAttacked(u);
            hit = true;
        }
        return hit;
    }

    /**
     * The damage rule: defence takes its percentage off damage and magic defence off
     * magicDamage, each capped at 100 so a hit never heals. A taunter guarding this unit's side
     * against the attacker cancels the magic part, or the whole hit when there is no physical part.
     */
    boolean applyDamage(int damage, int magicDamage, int hitStyle, Unit attacker, int sparks, int side) {
        if (hp <= 0) return true;
        if (invulnerable) return false;
        if (magicDamage > 0 && BattleField.isTauntedBy(onTeamA, attacker)) {
            if (damage == 0) return false;
            magicDamage = 0;
        }
        // hit styles 3 and 4 only break a freeze
        if ((hitStyle == 3 || hitStyle == 4) && StatusEffect.cancelFreeze(this)) {
            return false;
        }
        if (attacker != null) {
            damage = (int) (damage * StatusEffect.totalAttackScale(attacker));
            magicDamage = (int) (magicDamage * StatusEffect.totalDefenseScale(attacker));
        }
        int a = Math.min(100, defense + StatusEffect.totalBonusHealthExcept17(this));
        int b = Math.min(100, magicDefense + StatusEffect.totalBonusHealth(this));
        // a hit from behind (side 1 on a unit facing right, 0 on one facing left) counts backHitScale times
        if (side == 1 && facingRight || side == 0 && !facingRight) {
            damage *= GameState.backHitScale;
            magicDamage *= GameState.backHitScale;
        }
        hp -= damage * (100 - a) / 100f;
        hp -= magicDamage * (100 - b) / 100f;
        if (hp <= 0) {
            onKilled(attacker);
            return true;
        }
        return false;
    }

    /** Death: state 5, targets on it cleared, and the kill reward when the local player's side killed it. */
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

    /** Hit reaction: state 10 for frames ticks, shown as kind (11 = stuck by an arrow). */
    public void applyStatus(int frames, int kind, float power) {
        applyStatus(frames, kind, power, false);
    }

    /** With keepSkill a running skill is not interrupted. */
    public void applyStatus(int frames, int kind, float power, boolean keepSkill) {
        if (isDead() || state == 0) return;
        if (state == 7 || state == 8 || state == 9) {
            if (keepSkill) return;
            // the skill's own state (its target) is dropped, so the requests waiting on it go too
            castSkill1 = castSkill2 = castSkill3 = false;
            onReset();
        }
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

    /** Reeling from a hit, or frozen by a status effect. */
    public boolean isStunned() {
        return state == 10 || StatusEffect.hasSpecialEffect(this);
    }

    /** True on the tick the attack lands. */
    public boolean canAct() {
        return state == 3 && stateTime == swingTime(hitFrame) && !isStunned();
    }

    /** A haste (status 3) shortens the swing, as the heroes' swing frames count it: speedReduction times the ticks. */
    int swingTime(int ticks) {
        return (int) (StatusEffect.speedReduction(this) * ticks);
    }

    /**
     * Starts skill 0 to 2 (state 7 to 9, its timer running) or goes idle for -1; any other action
     * leaves the state (the Taekwon's hop passes 8 on each tick of its first skill).
     */
    public void startAction(int action) {
        stateTime = 0;
        if (action < 0) {
            state = 6;
        } else if (action <= 2) {
            state = 7 + action;
            if (action == 0) skill1Timer = skill1Duration;
            if (action == 1) skill2Timer = skill2Duration;
            if (action == 2) skill3Timer = skill3Duration;
        }
    }

    public boolean isAlive() {
        return !isDead();
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isInvincible() {
        return invulnerable;
    }

    /** Set by a unit that has run its lane to either end (GhoulMonster). */
    public boolean outOfBounds;

    /** At or beyond either end of the lane: flagged so by the unit, or a hero width past it. */
    public boolean isOutOfBounds() {
        return outOfBounds || posX < GameRenderer.leftX - GameRenderer.heroWidth || posX > GameRenderer.rightX + GameRenderer.heroWidth;
    }

    /** Walk frames 3, 1, 2, 1 over walkFrames ticks; swing frames 4, 5, 6, 8 over attackFrames. */
    int cycleFrame() {
        if (state == 1) {
            return stateTime > walkFrames * 3 / 4f ? 1 : stateTime > walkFrames / 2f ? 2 : stateTime > walkFrames / 4f ? 1 : 3;
        }
        if (state == 3) {
            return stateTime < attackFrames / 4 ? 4 : stateTime < attackFrames / 2 ? 5 : stateTime < attackFrames * 3 / 4 ? 6 : 8;
        }
        return 0;
    }

    /** Texture coordinates for the wipe drawn while a unit rises or sinks (state 7). */
    public final FloatBuffer texBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    public final FloatBuffer texCoords = texBuffer;

    /** Whether u stands in front of this unit. */
    public boolean isInFront(Unit u) {
        return facingRight ? u.posX >= posX : u.posX <= posX;
    }

    /** Knocks u's hit reaction in and reports whether it took (u is reeling). */
    public boolean tryPull(int frames, int kind, float power) {
        applyStatus(frames, kind, power);
        return state == 10;
    }

    public boolean tryAction(int frames, int kind, int power, boolean keepSkill) {
        applyStatus(frames, kind, power, keepSkill);
        return state == 10;
    }

    /** Where a unit carried off by a skill is put back. */
    public float getReturnX() {
        return posX;
    }

    public float getReturnY() {
        return posY;
    }

    public boolean isActive() {
        return false;
    }

    public boolean isSpecialAttacking() {
        return false;
    }

    /** Rects follow a position changed outside the walk; a lane of 0 and up also moves the unit there. */
    public void relayout(int lane) {
        if (lane >= 0) this.lane = lane;
        layoutRects();
    }

    /** The nearest living teammate. */
    public Unit nearestAlly() {
        Unit best = null;
        for (int i = 0; i < units.size(); i++) {
            Unit u = units.get(i);
            if (u != this && u.onTeamA == onTeamA && !u.isDead() && (best == null || Math.abs(u.posX - posX) < Math.abs(best.posX - posX))) {
                best = u;
            }
        }
        return best;
    }

    /** Area hits measured from x, for callers that pass no area flag. */
    public boolean shootAt(float x, float offsetY, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) {
        return dealDamage(true, x, range, damage, magicDamage, hitStyle, attacker, sparks);
    }

    public boolean attackArea(float x, float offsetY, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) {
        return dealDamage(true, x, range, damage, magicDamage, hitStyle, attacker, sparks);
    }

    /** Hits measured from this unit's position. */
    public boolean onTouch(boolean area, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) {
        return dealDamage(area, posX, range, damage, magicDamage, hitStyle, attacker, sparks);
    }

    /** A summon takes one level for each of its summoner's levels above 1, as the other summoners' levelUp(false). */
    public void setMirrored(boolean keepHp) { levelUp(keepHp); }
    public void setMirror(boolean keepHp) { levelUp(keepHp); }

    public float getX() {
        return posX;
    }

    public float getPosX() {
        return posX;
    }

    public float getY() {
        return posY;
    }

    public float laneY() {
        return posY;
    }

    public float getFallbackY() {
        return homeY;
    }

    public int getId() {
        return type;
    }

    public int getSlot() {
        return slot;
    }

    public Unit getOwnerCode() {
        return owner != null ? owner : this;
    }

    public float getCenterX() {
        return hitBox.centerX();
    }

    public float getCenterX(RectF rect) {
        return rect.centerX();
    }

    public String getLabel() {
        return label;
    }

    /** Hits every opponent within range of (x, y) and hands each one to callback, if any. */
    public boolean attackAt(float x, float y, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks, HitCallback callback) {
        boolean hit = false;
        for (int i = 0; i < units.size(); i++) {
            Unit u = units.get(i);
            if (!canHit(u) || u.invulnerable || Math.abs(u.hitBox.centerX() - x) > range || Math.abs(u.hitBox.centerY() - y) > range) continue;
            u.takeDamage(damage, magicDamage, hitStyle, attacker, sparks, facingRight ? 1 : 0);
            if (callback != null) callback.onHit(u);
            hit = true;
        }
        return hit;
    }

    /** A skill ends before its timer: back to idle. */
    public void endSkill() {
        state = 6;
        stateTime = 0;
    }

    // ---- drawing ----

    /** hitBox and drawRect follow the position; the sprite is one hero width square. */
    void layoutRects() {
        // a summon placed by its lane alone stands on that lane's line
        if (posY == 0) {
            Unit lead = onTeamA ? BattleField.findLeftUnitInSlot(lane) : BattleField.findRightUnitInSlot(lane);
            if (lead != null) posY = homeY = lead.posY;
        }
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
        return (facingRight ? 90 : -90) * Math.min(stateTime, 30) / 30f;
    }

    /** Battle summary for the online check: "type:lane-hp" plus a two-letter tail. */
    public String getSummary() {
        return type + ":" + lane + "-" + hp + "hp";
    }

    // ---- descriptions for the screens ----

    /** Name and description of a skill, one per line. */
    public String getSkillDetail(int skill) {
        Context c = GameState.getActiveContext();
        return c.getString(getSkillNameRes(skill)) + "\n" + c.getString(getSkillDescRes(skill));
    }
    // ---- hooks, under every name the subclasses use ----
    // Each name passes on to the next, and the last runs Unit's own code: an override of any
    // one of them is reached from the first, and its super call ends in the base behaviour.

    /** Draws the unit. */
    public void draw(float[] matrix, SpriteRenderer renderer) { drawFrame(matrix, renderer); }
    public void drawFrame(float[] matrix, SpriteRenderer renderer) { drawSprite(matrix, renderer); }
    public void drawSprite(float[] matrix, SpriteRenderer renderer) { render(matrix, renderer); }
    public void render(float[] matrix, SpriteRenderer renderer) { updateAnimation(matrix, renderer); }
    public void updateAnimation(float[] matrix, SpriteRenderer renderer) { updateFrame(matrix, renderer); }
    public void updateFrame(float[] matrix, SpriteRenderer renderer) { drawHero(matrix, renderer); }
    public void drawHero(float[] matrix, SpriteRenderer renderer) { renderFrame(matrix, renderer); }
    public void renderFrame(float[] matrix, SpriteRenderer renderer) { drawCharacter(matrix, renderer); }
    public void drawCharacter(float[] matrix, SpriteRenderer renderer) { drawUnit(matrix, renderer); }
    public void drawUnit(float[] matrix, SpriteRenderer renderer) {
        // out of reach and unhurt hold for the frames a hero's draw sets them, while its skill shows
        untargetable = invulnerable = false;
        layoutRects();
    }

    /** Second draw pass, over every unit. */
    public void drawEffects(float[] matrix, SpriteRenderer renderer) { drawSkillEffect(matrix, renderer); }
    public void drawSkillEffect(float[] matrix, SpriteRenderer renderer) { drawRangeEffect(matrix, renderer); }
    public void drawRangeEffect(float[] matrix, SpriteRenderer renderer) { drawBeam(matrix, renderer); }
    public void drawBeam(float[] matrix, SpriteRenderer renderer) { drawTargetRect(matrix, renderer); }
    public void drawTargetRect(float[] matrix, SpriteRenderer renderer) { drawFx(matrix, renderer); }
    public void drawFx(float[] matrix, SpriteRenderer renderer) { drawFireball(matrix, renderer); }
    public void drawFireball(float[] matrix, SpriteRenderer renderer) { drawSlashes(matrix, renderer); }
    public void drawSlashes(float[] matrix, SpriteRenderer renderer) { drawSparks(matrix, renderer); }
    public void drawSparks(float[] matrix, SpriteRenderer renderer) { drawAttackEffect(matrix, renderer); }
    public void drawAttackEffect(float[] matrix, SpriteRenderer renderer) {}

    /** Shows the hit on target while attackTick counts down from 12. */
    public void playAttackEffect(Unit target) { drawEffects(target); }
    public void drawEffects(Unit target) { attack(target); }
    public void attack(Unit target) { drawOverlay(target); }
    public void drawOverlay(Unit target) { playHitEffect(target); }
    public void playHitEffect(Unit target) { drawEffect(target); }
    public void drawEffect(Unit target) { drawExtras(target); }
    public void drawExtras(Unit target) { onHit(target); }
    public void onHit(Unit target) { onAttackHit(target); }
    public void onAttackHit(Unit target) { spawnHitEffect(target); }
    public void spawnHitEffect(Unit target) { showHitEffect(target); }
    public void showHitEffect(Unit target) { spawnHitSpark(target); }
    public void spawnHitSpark(Unit target) { drawAttackEffect(target); }
    public void drawAttackEffect(Unit target) { onAttackFrame(target); }
    public void onAttackFrame(Unit target) { drawTargetMarks(target); }
    public void drawTargetMarks(Unit target) { drawHitEffect(target); }
    public void drawHitEffect(Unit target) { spawnHitSparks(target); }
    public void spawnHitSparks(Unit target) {}

    /** A normal attack landed on target. */
    public void onTargetAttacked(Unit target) { stunTarget(target); }
    public void stunTarget(Unit target) { attackTarget(target); }
    public void attackTarget(Unit target) { knockBack(target); }
    public void knockBack(Unit target) { markTarget(target); }
    public void markTarget(Unit target) { onSkillHit(target); }
    public void onSkillHit(Unit target) { onTargetHit(target); }
    public void onTargetHit(Unit target) { pushTarget(target); }
    public void pushTarget(Unit target) { hitTarget(target); }
    public void hitTarget(Unit target) { onAttackedBy(target); }
    public void onAttackedBy(Unit target) { spawnSparks(target); }
    public void spawnSparks(Unit target) { onHitBy(target); }
    public void onHitBy(Unit target) { scatterEffects(target); }
    public void scatterEffects(Unit target) { onHitTarget(target); }
    public void onHitTarget(Unit target) { explodeAround(target); }
    public void explodeAround(Unit target) { onCollide(target); }
    public void onCollide(Unit target) {}

    /** Fires the attack as a projectile; false leaves it to the melee hit. */
    public boolean tryRangedAttack() { return fire(); }
    public boolean fire() { return activate(); }
    public boolean activate() { return triggerAttack(); }
    public boolean triggerAttack() { return tryCast(); }
    public boolean tryCast() { return fireMagic(); }
    public boolean fireMagic() { return spawnMarkers(); }
    public boolean spawnMarkers() { return castSkill(); }
    public boolean castSkill() { return launchBomb(); }
    public boolean launchBomb() { return onTrigger(); }
    public boolean onTrigger() { return shootProjectile(); }
    public boolean shootProjectile() { return castSpell(); }
    public boolean castSpell() { return false; }

    /** Queues skills for computer-run units; true while a skill runs. */
    public boolean checkAutoSkill() { return isAttackingOrSkill(); }
    public boolean isAttackingOrSkill() { return isAttacking(); }
    public boolean isAttacking() { return isBusy(); }
    public boolean isBusy() { return updateAi(); }
    public boolean updateAi() { return handleSpecialState(); }
    public boolean handleSpecialState() { return checkSkills(); }
    public boolean checkSkills() { return shouldActivate(); }
    public boolean shouldActivate() { return updateMagic(); }
    public boolean updateMagic() { return isSummoning(); }
    public boolean isSummoning() { return checkNormalAttack(); }
    public boolean checkNormalAttack() { return isSkillActive(); }
    public boolean isSkillActive() { return tryStartSkill(); }
    public boolean tryStartSkill() { return checkTriggers(); }
    public boolean checkTriggers() { return checkAttackState(); }
    public boolean checkAttackState() { return checkTargeting(); }
    public boolean checkTargeting() { return shouldAutoTarget(); }
    public boolean shouldAutoTarget() { return shouldStartAttack(); }
    public boolean shouldStartAttack() { return canTrigger(); }
    public boolean canTrigger() { return acquireTarget(); }
    public boolean acquireTarget() { return isCasting(); }
    public boolean isCasting() { return state == 7 || state == 8 || state == 9; }

    /** One tick of the running skill (states 7 to 9). */
    public void updateSkill() { updateAttack(); }
    public void updateAttack() { updateState(); }
    public void updateState() { tickEvents(); }
    public void tickEvents() { updateSkills(); }
    public void updateSkills() { updateSkillAction(); }
    public void updateSkillAction() { onTick(); }
    public void onTick() { tickAttack(); }
    public void tickAttack() { checkSpecialFrame(); }
    public void checkSpecialFrame() { updateAttackPhase(); }
    public void updateAttackPhase() { performSkill(); }
    public void performSkill() { updateAction(); }
    public void updateAction() { updateAttacks(); }
    public void updateAttacks() { applyMagic(); }
    public void applyMagic() { advanceAttack(); }
    public void advanceAttack() { updateAnimation(); }
    public void updateAnimation() {}

    /** The walk itself; subclasses add their own movement after calling it. */
    public void update() { updateLogic(); }
    public void updateLogic() { tick(); }
    public void tick() { updateTimer(); }
    public void updateTimer() { updateMovement(); }
    public void updateMovement() { tickBase(); }
    public void tickBase() { updateBase(); }
    public void updateBase() { walk(); }

    /** A skill button was pressed, 0 to 2. */
    public void onSkillTouch(int skill) { onSkillUsed(skill); }
    public void onSkillUsed(int skill) { onSkillActivated(skill); }
    public void onSkillActivated(int skill) { activateSkill(skill); }
    public void activateSkill(int skill) { useSkill(skill); }
    public void useSkill(int skill) { castSkill(skill); }
    public void castSkill(int skill) { onSkillSelected(skill); }
    public void onSkillSelected(int skill) { onTap(skill); }
    public void onTap(int skill) { onSkillChosen(skill); }
    public void onSkillChosen(int skill) { onStateChanged(skill); }
    public void onStateChanged(int skill) { onSkillSelect(skill); }
    public void onSkillSelect(int skill) { selectTarget(skill); }
    public void selectTarget(int skill) { prepareSkill(skill); }
    public void prepareSkill(int skill) { selectHealTarget(skill); }
    public void selectHealTarget(int skill) { setLevel(skill); }
    public void setLevel(int skill) {
        if (skill == 0) castSkill1 = true;
        if (skill == 1) castSkill2 = true;
        if (skill == 2) castSkill3 = true;
    }

    /** Takes a hit; returns true if it killed the unit. */
    public boolean takeDamage(int damage, int magicDamage, int hitStyle, Unit attacker, int sparks, int side) { return applyDamage(damage, magicDamage, hitStyle, attacker, sparks, side); }

    /**
     * Picks the next state from the surroundings: refreshTarget after each swing, where heroes aim
     * again; resetState on a reset and after a hit, where heroes also drop their own skill state
     * (a picked target, a boost).
     */
    public void resetState() { refreshTarget(); }
    public void refreshTarget() { chooseState(); }

    /** Enters an entry or exit animation in state 7; true while it runs. */
    public boolean tickDeath() { return isFinished(); }
    public boolean isFinished() { return isAnimating(); }
    public boolean isAnimating() { return false; }

    /** Whether skill 0 to 2 may be used now. */
    public boolean canUseSkill(int skill) { return isSkillAvailable(skill); }
    public boolean isSkillAvailable(int skill) { return isValidSkillSlot(skill); }
    public boolean isValidSkillSlot(int skill) { return allowsAction(skill); }
    public boolean allowsAction(int skill) { return isValidSkill(skill); }
    public boolean isValidSkill(int skill) { return isSkillEnabled(skill); }
    public boolean isSkillEnabled(int skill) { return true; }

    /** The nearest opponent worth attacking. */
    public Unit findTargetUnit() { return findTarget(); }
    public Unit findTarget() { return nearestOpponent(); }

    /** Speed factor from status effects. */
    public float getSpeedScale() { return getSpeedMultiplier(); }
    public float getSpeedMultiplier() { return StatusEffect.minSpeedScale(this); }

    /** The unit leaves the field. */
    public void onRemoved() { onDespawn(); }
    public void onDespawn() { release(); }
    public void release() { onDetached(); }
    public void onDetached() { onDeactivate(); }
    public void onDeactivate() { onExit(); }
    public void onExit() { releaseTarget(); }
    public void releaseTarget() { releaseResources(); }
    public void releaseResources() { clearLinks(); }
    public void clearLinks() { onDeath(); }
    public void onDeath() { onDeselect(); }
    public void onDeselect() { clearTarget(); }
    public void clearTarget() {
        removed = true;
        attackTarget = null;
        target = null;
    }

    /** Skill state is dropped, on reset or when a skill is cut short. */
    public void onReset() { clearEffect(); }
    public void clearEffect() { removeEffect(); }
    public void removeEffect() { resetTarget(); }
    public void resetTarget() { onCancel(); }
    public void onCancel() { onEnded(); }
    public void onEnded() { onEnter(); }
    public void onEnter() { onActivate(); }
    public void onActivate() { onStart(); }
    public void onStart() { checkStage(); }
    public void checkStage() { clampPosition(); }
    public void clampPosition() { cancelSkill(); }
    public void cancelSkill() { clearSkill(); }
    public void clearSkill() { resetSkill(); }
    public void resetSkill() { resetTargets(); }
    public void resetTargets() { endTurn(); }
    public void endTurn() {}

    public boolean isActionable() { return isInAction(); }
    public boolean isInAction() { return state == 6 || state == 1 || state == 4 || state == 7; }

    /** A normal hit on attackTarget with this unit's attack values; see dealDamage. */
    public boolean checkHit(boolean area, float x, float range, int sparks) { return onTouch(area, x, range, sparks); }
    public boolean onTouch(boolean area, float x, float range, int sparks) { return tryAttack(area, x, range, sparks); }
    public boolean tryAttack(boolean area, float x, float range, int sparks) {
        boolean hit = dealDamage(area, x, range, attack, magicAttack, 0, this, sparks);
        if (hit) attackTick = 12;
        return hit;
    }

    /** Sprite column for the current state: the walk cycle in state 1, the swing in state 3. */
    public int stateFrame() { return pickFrame(); }
    public int pickFrame() { return getChargeFrame(); }
    public int getChargeFrame() { return getStateFrame(); }
    public int getStateFrame() { return cycleFrame(); }

    /** Upkeep every full turn, after the clocks. */
    public void tickState() { fireBurst(); }
    public void fireBurst() {}

    public boolean isUltimate() { return isCharging(); }
    public boolean isCharging() { return state == 7; }

    /** Portrait shown in the menus. */
    public int getPortraitRes() { return getFaceDrawable(); }
    public int getFaceDrawable() { return getIconRes(); }
    public int getIconRes() { return getFrameDrawableRes(); }
    public int getFrameDrawableRes() { return getFocusImageId(); }
    public int getFocusImageId() { return getFireDrawableId(); }
    public int getFireDrawableId() { return faceSprite(); }
    public int faceSprite() { return getHitSpriteId(); }
    public int getHitSpriteId() { return getIconDrawable(); }
    public int getIconDrawable() { return getFrontImageRes(); }
    public int getFrontImageRes() { return getFaceRes(); }
    public int getFaceRes() { return getPortraitResId(); }
    public int getPortraitResId() { return getIconResId(); }
    public int getIconResId() { return getSelectedIcon(); }
    public int getSelectedIcon() { return getFaceDrawableId(); }
    public int getFaceDrawableId() { return getFrontImage(); }
    public int getFrontImage() { return getSelectedIconResId(); }
    public int getSelectedIconResId() { return getIconId(); }
    public int getIconId() { return getCardIcon(); }
    public int getCardIcon() { return getIcon(); }
    public int getIcon() { return 0; }

    /** Sprite sheet for a variant; -1 when there is none. */
    public int getDrawable(int variant) { return getImageRes(variant); }
    public int getImageRes(int variant) { return getDrawableRes(variant); }
    public int getDrawableRes(int variant) { return getDrawableId(variant); }
    public int getDrawableId(int variant) { return spriteForTeam(variant); }
    public int spriteForTeam(int variant) { return getImageId(variant); }
    public int getImageId(int variant) { return getSpriteId(variant); }
    public int getSpriteId(int variant) { return getSpriteRes(variant); }
    public int getSpriteRes(int variant) { return getSkillIconRes(variant); }
    public int getSkillIconRes(int variant) { return getIconForState(variant); }
    public int getIconForState(int variant) { return getLevelIcon(variant); }
    public int getLevelIcon(int variant) { return getImage(variant); }
    public int getImage(int variant) { return getSkinResId(variant); }
    public int getSkinResId(int variant) { return getSkinRes(variant); }
    public int getSkinRes(int variant) { return getSkillIcon(variant); }
    public int getSkillIcon(int variant) { return getFrameResId(variant); }
    public int getFrameResId(int variant) { return getIconResId(variant); }
    public int getIconResId(int variant) { return getSpriteResId(variant); }
    public int getSpriteResId(int variant) { return getSkillIconResId(variant); }
    public int getSkillIconResId(int variant) { return getIconRes(variant); }
    public int getIconRes(int variant) { return getPortraitRes(variant); }
    public int getPortraitRes(int variant) { return -1; }

    /** Description text. */
    public int getDescriptionRes() { return getDescriptionId(); }
    public int getDescriptionId() { return getNameRes(); }
    public int getNameRes() { return descriptionId(); }
    public int descriptionId() { return getDescription(); }
    public int getDescription() { return getDescRes(); }
    public int getDescRes() { return getDescriptionResId(); }
    public int getDescriptionResId() { return 0; }

    public int getTypeId() { return getCost(); }
    public int getCost() { return getSkillType(); }
    public int getSkillType() { return getSkillCount(); }
    public int getSkillCount() { return getLevelRequirement(); }
    public int getLevelRequirement() { return getSkillCost(); }
    public int getSkillCost() { return getSkillSlot(); }
    public int getSkillSlot() { return getUnitType(); }
    public int getUnitType() { return getSortOrder(); }
    public int getSortOrder() { return getLevel(); }
    public int getLevel() { return getCategory(); }
    public int getCategory() { return getCooldown(); }
    public int getCooldown() { return getMaxLevel(); }
    public int getMaxLevel() { return 0; }

    /** Physical, magic or hybrid. */
    public String getAttackAttr(Context context) { return getLabel(context); }
    public String getLabel(Context context) { return getCategoryLabel(context); }
    public String getCategoryLabel(Context context) { return attackTypeLabel(context); }
    public String attackTypeLabel(Context context) { return getCategoryName(context); }
    public String getCategoryName(Context context) { return getMagicText(context); }
    public String getMagicText(Context context) { return getLocalizedName(context); }
    public String getLocalizedName(Context context) { return getDisplayName(context); }
    public String getDisplayName(Context context) { return getDamageTypeLabel(context); }
    public String getDamageTypeLabel(Context context) { return getElementLabel(context); }
    public String getElementLabel(Context context) { return context.getString(R.string.physical); }

    /** Name of skill 0 to 2. */
    public int getSkillNameRes(int skill) { return getSkillNameResId(skill); }
    public int getSkillNameResId(int skill) { return getSkillNameId(skill); }
    public int getSkillNameId(int skill) { return getSkillName(skill); }
    public int getSkillName(int skill) { return 0; }

    /** Description of skill 0 to 2. */
    public int getSkillDescRes(int skill) { return getSkillDetailRes(skill); }
    public int getSkillDetailRes(int skill) { return getSkillDescResId(skill); }
    public int getSkillDescResId(int skill) { return getSkillDescId(skill); }
    public int getSkillDescId(int skill) { return getSkillDetailResId(skill); }
    public int getSkillDetailResId(int skill) { return getSkillType(skill); }
    public int getSkillType(int skill) { return 0; }

    /** Role of the hero. */
    public String getTypeName(Context context) { return getTypeText(context); }
    public String getTypeText(Context context) { return getTypeLabel(context); }
    public String getTypeLabel(Context context) { return getRangeText(context); }
    public String getRangeText(Context context) { return getDescription(context); }
    public String getDescription(Context context) { return getCorrectPosition(context); }
    public String getCorrectPosition(Context context) { return ""; }

    /** Shows the icon of skill 0 to 2. */
    public void setSkillIcon(int skill, Context context, ImageView view) { setIconImage(skill, context, view); }
    public void setIconImage(int skill, Context context, ImageView view) { setSkinIcon(skill, context, view); }
    public void setSkinIcon(int skill, Context context, ImageView view) { applySkillIcon(skill, context, view); }
    public void applySkillIcon(int skill, Context context, ImageView view) { getSkillImage(skill, context, view); }
    public void getSkillImage(int skill, Context context, ImageView view) { setSkillImage(skill, context, view); }
    public void setSkillImage(int skill, Context context, ImageView view) {}

    // ---- other names for the helpers ----

    public float computeOffset(RectF rect) { return deathSpin(rect); }
    public float computeRotation(RectF rect) { return deathSpin(rect); }
    public float getAngle(RectF rect) { return deathSpin(rect); }
    public float computeValue(RectF rect) { return deathSpin(rect); }
    public float deathAngle(RectF rect) { return deathSpin(rect); }
    public float calcAngle(RectF rect) { return deathSpin(rect); }
    public float getRotation(RectF rect) { return deathSpin(rect); }
    public float projectileAngle(RectF rect) { return deathSpin(rect); }
    public float computeTilt(RectF rect) { return deathSpin(rect); }
    public float getSpriteOffset(RectF rect) { return deathSpin(rect); }
    public float shakeOffset(RectF rect) { return deathSpin(rect); }
    public float computeAngle(RectF rect) { return deathSpin(rect); }
    public float angleOf(RectF rect) { return deathSpin(rect); }
    public float getSweepAngle(RectF rect) { return deathSpin(rect); }
    public float getDownRotation(RectF rect) { return deathSpin(rect); }
    public float getBottomOfUnit(RectF rect) { return deathSpin(rect); }
    public void drawSprite(SpriteRenderer renderer, RectF rect, int alpha, float[] matrix, int program, int texture, int frame, float angle) { drawUnit(renderer, rect, alpha, matrix, program, texture, frame, angle); }
    public void drawUnitFrame(SpriteRenderer renderer, RectF rect, int alpha, float[] matrix, int program, int texture, int frame, float angle) { drawUnit(renderer, rect, alpha, matrix, program, texture, frame, angle); }
    public void drawPart(SpriteRenderer renderer, RectF rect, int alpha, float[] matrix, int program, int texture, int frame, float angle) { drawUnit(renderer, rect, alpha, matrix, program, texture, frame, angle); }
    public void drawBody(SpriteRenderer renderer, RectF rect, int alpha, float[] matrix, int program, int texture, int frame, float angle) { drawUnit(renderer, rect, alpha, matrix, program, texture, frame, angle); }
    public void drawFrame(SpriteRenderer renderer, RectF rect, int alpha, float[] matrix, int program, int texture, int frame, float angle) { drawUnit(renderer, rect, alpha, matrix, program, texture, frame, angle); }
    public void drawSpriteFrame(SpriteRenderer renderer, RectF rect, int alpha, float[] matrix, int program, int texture, int frame, float angle) { drawUnit(renderer, rect, alpha, matrix, program, texture, frame, angle); }
    public void drawUnitSprite(SpriteRenderer renderer, RectF rect, int alpha, float[] matrix, int program, int texture, int frame, float angle) { drawUnit(renderer, rect, alpha, matrix, program, texture, frame, angle); }
    public void drawAnim(SpriteRenderer renderer, RectF rect, int alpha, float[] matrix, int program, int texture, int frame, float angle) { drawUnit(renderer, rect, alpha, matrix, program, texture, frame, angle); }
    public void renderUnit(SpriteRenderer renderer, RectF rect, int alpha, float[] matrix, int program, int texture, int frame, float angle) { drawUnit(renderer, rect, alpha, matrix, program, texture, frame, angle); }
    public void drawOverlays(float[] matrix, SpriteRenderer renderer) { drawOverlay(matrix, renderer); }
    public void drawStatus(float[] matrix, SpriteRenderer renderer) { drawOverlay(matrix, renderer); }
    public void renderExtras(float[] matrix, SpriteRenderer renderer) { drawOverlay(matrix, renderer); }
    public void result(float[] matrix, SpriteRenderer renderer) { drawOverlay(matrix, renderer); }
    public void drawAfter(float[] matrix, SpriteRenderer renderer) { drawOverlay(matrix, renderer); }
    public void drawHpBar(float[] matrix, SpriteRenderer renderer) { drawOverlay(matrix, renderer); }
    public void drawExtras(float[] matrix, SpriteRenderer renderer) { drawOverlay(matrix, renderer); }
    public void applyEffect(int frames, int kind, float power) { applyStatus(frames, kind, power); }
    public void applyStun(int frames, int kind, float power) { applyStatus(frames, kind, power); }
    public void applyDamage(int frames, int kind, float power) { applyStatus(frames, kind, power); }
    public void applyHitState(int frames, int kind, float power) { applyStatus(frames, kind, power); }
    public void startStun(int frames, int kind, float power) { applyStatus(frames, kind, power); }
    public void applyKnockback(int frames, int kind, float power) { applyStatus(frames, kind, power); }
    public void attack(int frames, int kind, float power) { applyStatus(frames, kind, power); }
    public void applyEffect(int frames, int kind, float power, boolean keepSkill) { applyStatus(frames, kind, power, keepSkill); }
    public void applyKnockback(int frames, int kind, float power, boolean keepSkill) { applyStatus(frames, kind, power, keepSkill); }
    public boolean isDisabled() { return isStunned(); }
    public boolean isFrozen() { return isStunned(); }
    public boolean isBusyWithSkill() { return isStunned(); }
    public boolean isBlocked() { return isStunned(); }
    public boolean isIncapacitated() { return isStunned(); }
    public boolean canFire() { return canAct(); }
    public boolean isReady() { return canAct(); }
    public boolean isSkillReady() { return canAct(); }
    public boolean canAttack() { return canAct(); }
    public boolean canCast() { return canAct(); }
    public boolean canActivate() { return canAct(); }
    public boolean canShoot() { return canAct(); }
    public boolean magicReady() { return canAct(); }
    public boolean isDefeated() { return isDead(); }
    public boolean attackArea(boolean area, float x, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) { return dealDamage(area, x, range, damage, magicDamage, hitStyle, attacker, sparks); }
    public boolean checkRange(boolean area, float x, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) { return dealDamage(area, x, range, damage, magicDamage, hitStyle, attacker, sparks); }
    public boolean checkHitWindow(boolean area, float x, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) { return dealDamage(area, x, range, damage, magicDamage, hitStyle, attacker, sparks); }
    public boolean tryCastArea(boolean area, float x, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) { return dealDamage(area, x, range, damage, magicDamage, hitStyle, attacker, sparks); }
    public boolean sendHit(boolean area, float x, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) { return dealDamage(area, x, range, damage, magicDamage, hitStyle, attacker, sparks); }
    public boolean launchProjectile(boolean area, float x, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) { return dealDamage(area, x, range, damage, magicDamage, hitStyle, attacker, sparks); }
    public boolean hitInArea(boolean area, float x, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) { return dealDamage(area, x, range, damage, magicDamage, hitStyle, attacker, sparks); }
    public boolean fireProjectile(boolean area, float x, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) { return dealDamage(area, x, range, damage, magicDamage, hitStyle, attacker, sparks); }
    public boolean shootAt(boolean area, float x, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) { return dealDamage(area, x, range, damage, magicDamage, hitStyle, attacker, sparks); }
    public boolean tryShootAt(boolean area, float x, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) { return dealDamage(area, x, range, damage, magicDamage, hitStyle, attacker, sparks); }
    public boolean spawnAttack(boolean area, float x, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) { return dealDamage(area, x, range, damage, magicDamage, hitStyle, attacker, sparks); }
    public boolean checkHit(boolean area, float x, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) { return dealDamage(area, x, range, damage, magicDamage, hitStyle, attacker, sparks); }
    public boolean onTouch(boolean area, float x, float range, int damage, int magicDamage, int hitStyle, Unit attacker, int sparks) { return dealDamage(area, x, range, damage, magicDamage, hitStyle, attacker, sparks); }
    public void setAction(int action) { startAction(action); }
    public void setState(int action) { startAction(action); }
    public void startMagic(int action) { startAction(action); }
    public boolean isDying() { return isDead(); }
    public boolean applyHit(int damage, int magicDamage, int hitStyle, Unit attacker, int sparks, int side) { return takeDamage(damage, magicDamage, hitStyle, attacker, sparks, side); }
    public boolean absorbDamage(int damage, int magicDamage, int hitStyle, Unit attacker, int sparks, int side) { return takeDamage(damage, magicDamage, hitStyle, attacker, sparks, side); }
    public boolean tryHitEffect(int damage, int magicDamage, int hitStyle, Unit attacker, int sparks, int side) { return takeDamage(damage, magicDamage, hitStyle, attacker, sparks, side); }
    public boolean receiveAttack(int damage, int magicDamage, int hitStyle, Unit attacker, int sparks, int side) { return takeDamage(damage, magicDamage, hitStyle, attacker, sparks, side); }
    public void dispose() { onRemoved(); }
    public void initialize() { init(); }
    public void initUnit() { init(); }
    public void initForBattle() { init(); }
    public void initStats() { init(); }
    public void initState() { init(); }
    public void postInit() { resetState(); }
    public void applyStats() { resetState(); }
    public void updateStats() { resetState(); }
    public void resetStats() { resetState(); }
    public void resetForBattle() { resetState(); }
    public void enterState() { onSpawn(); }
    public void applyEnemyVariant() { onSpawn(); }
    public void resetPose() { onSpawn(); }
    public void initAbility() { onSpawn(); }
    public void playAnimation(int frames, int kind, float power) { applyStatus(frames, kind, power); }
    public void applyHurt(int frames, int kind, float power) { applyStatus(frames, kind, power); }
    public Unit findOpponent() { return findTargetUnit(); }
    public Unit findEnemy() { return findTargetUnit(); }
    public Unit findNearestTarget() { return findTargetUnit(); }
    public Unit findSkillTarget() { return findTargetUnit(); }
    public Unit currentTarget() { return findTargetUnit(); }
    public float getBottom(RectF rect) { return deathSpin(rect); }
    public float getBottomY(RectF rect) { return deathSpin(rect); }
    public float computeBottom(RectF rect) { return deathSpin(rect); }
    public float computeBaseOffset(RectF rect) { return deathSpin(rect); }
    public float computeProgress(RectF rect) { return deathSpin(rect); }
    public float yOffsetOf(RectF rect) { return deathSpin(rect); }
    public void refreshPosition(int lane) { relayout(lane); }
    public void nudge(int lane) { relayout(lane); }
    public void setMoveDirection(int lane) { relayout(lane); }
    public void setStepIndex(int lane) { relayout(lane); }
    public void setBattleSlot(int lane) { relayout(lane); }
    public void updateLane(int lane) { relayout(lane); }
    public void advanceFrame(int lane) { relayout(lane); }
    public float getT() { return getPosX(); }
    public Unit createSummon() { return nearestAlly(); }
    public Unit createLinkedUnit() { return nearestAlly(); }
    public Unit linkNearest() { return nearestOpponent(); }
    public Unit findAlly() { return nearestAlly(); }
    public boolean isInvalid() { return isDead(); }
    public boolean canHitUnit(Unit u) { return canHit(u); }
    public void applyBoost(boolean keepHp) { levelUp(keepHp); }
    public void boostSpeed(boolean keepHp) { levelUp(keepHp); }
    public boolean isTarget(Unit u, float x, float range) { return isInRange(u, x, range); }
    public boolean inRange(Unit u, float x, float range) { return isInRange(u, x, range); }
    public boolean canReach(Unit u, float x, float range) { return isInRange(u, x, range); }
    public Unit findNearestEnemy() { return findTargetUnit(); }
    public Unit findNearestUnit() { return findTargetUnit(); }
    public int walkFrame() { return stateFrame(); }
    public int idleFrame() { return stateFrame(); }
    public int getAttackFrame() { return stateFrame(); }
    public int attackColumn() { return stateFrame(); }
    public int moveColumn() { return stateFrame(); }
    public int pickIdleFrame() { return stateFrame(); }
    public int getIdleFrame() { return stateFrame(); }
    public int getMoveFrame() { return stateFrame(); }
    public int getWindupFrame() { return stateFrame(); }
    public int getAttackSprite() { return stateFrame(); }
    public int pickAttackFrame() { return stateFrame(); }
    public int currentFrame() { return stateFrame(); }
    public int getIdleSprite() { return stateFrame(); }
    public int getPicResId() { return getPortraitRes(); }
    public int getFaceImage() { return getPortraitRes(); }
    public String getAttrName(Context context) { return getAttackAttr(context); }
    public String getTypeDesc(Context context) { return getTypeName(context); }
    public void loadSkillIcon(int skill, Context context, ImageView view) { setSkillIcon(skill, context, view); }
    public void showSkillIcon(int skill, Context context, ImageView view) { setSkillIcon(skill, context, view); }
    public void addEffect(int type, int level, int duration) { addBuff(type, level, duration); }
    public void applyBuff(int type, int level, int duration) { addBuff(type, level, duration); }
    public void addStat(int type, int level, int duration) { addBuff(type, level, duration); }
    public void addStatus(int type, int level, int duration) { addBuff(type, level, duration); }
    public void setStat(int type, int level, int duration) { addBuff(type, level, duration); }
    public void upgrade(boolean keepHp) { levelUp(keepHp); }
    public void refresh(boolean keepHp) { levelUp(keepHp); }

    // ---- set by the projectiles and the stage scripts (projectile/, spawn/) ----
    /** Set by the stage scripts on units they place or queue; not read by the battle itself. */
    public boolean visible, scripted, rooted, silenced, taunting, pendingInit, fromSpawner, isFront,
            isBack, isMoving, playerControlled, cameraTarget, showHud, isDecoy, isNeutral, isLocked,
            isGuard, skipIntro, isStatic, isHidden, showBossBar, superArmor, placed, isLeader,
            countsForWave, droppable, showMessage;
    public int startLane, startRow, xOffset, spawnFlag, animation;
    /** A placed unit that waits off the field; shots stuck to it drop. */
    public boolean idle, inactive;
    public float weight;
    public String message;
    public Unit leader;
    /** Units whose healthState is not 0 are skipped by the arrow hit handlers. */
    public int healthState;
    public boolean pendingToggle, freezeCancelled;
    // HoleZone: held in place, caught, or falling into a hole from fallStartY.
    public boolean pinned, captured, holeCaught, inHole, fallLanded;
    public float fallStartY;
    // StoryScheduler: story id, fixed facing, walk mode and timing, and the reveal of state 7.
    public int id, mode, moveInterval, holdTime, tint;
    public boolean fixedFacing;
    /** Shop price of a skin (SkinAdapter). */
    public int price;
    public float startX;
    public FloatBuffer colorBuffer;

    /**
     * Starts the story reveal: colorBuffer holds the texture corners of sprite cell tint (4 by 4
     * grid) with its bottom edge at the top, and startX the homeX that the reveal counts down from.
     */
    public void startFade() {
        float u = tint % 4 * .25f, v = tint / 4 * .25f;
        colorBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        colorBuffer.put(new float[]{u, v, u, v, u + .25f, v, u + .25f, v}).position(0);
        startX = homeX;
    }
}
