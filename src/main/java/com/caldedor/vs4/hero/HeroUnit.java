/*
 * Defines a hero unit with two forms, toggled by skill 1, that chooses its attacks and skills,
 * draws its body and effect sprites, and applies the damage it takes. Each tick, checkTargeting
 * decides whether to raise castSkill1/2/3, updateSkill times the form swap and the Spawner or
 * Turret projectile spawns against the skill timers, and draw picks sprite-sheet cells from those
 * same timers. hitFrame is written in draw (45 unflipped, 75 flipped) and read in updateSkill, so
 * the spawn moment follows the form seen at the most recent draw. Hits reported back through
 * onTargetAttacked stun the target and, while attacking is set, count toward the mission.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Spark;
import com.caldedor.vs4.projectile.Spawner;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.projectile.Turret;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class HeroUnit extends Unit {
    int attackDelay, skillDuration, maxX, maxY, aggroRange;
    int animState;
    int animTime;
    BattleField battleField;
    int blockState;
    boolean flashLeft;
    int flashTimer;
    /**
     * Holds the same object as drawRect, not a copy, so any write to drawRect is seen here; draw
     * anchors the effect rect on it.
     */
    final RectF frameRect = drawRect;
    boolean isCharging;
    int pendingAction;
    boolean pendingSpecial;
    /**
     * Refreshed by refreshTarget while in state 3 and used as the target of ranged attacks and of
     * the flipped-form Turret spawns.
     */
    Unit rangedTarget;
    int sheetBase;
    int sheetCol;
    int sheetRow;
    boolean wasHit;
    /**
     * Marker centre for drawTargetRect; updateSkill copies it from skillTarget only until the hit
     * frame, so after that the marker stays where the target last was.
     */
    float targetX;
    float targetY;
    public boolean flipped = false;
    @Override
    public void onTargetAttacked(Unit t) {
        // Any live target hit is stunned for 30. A hit counts toward the mission only while
        // attacking, and it sets attackDone so refreshTarget can clear attacking.
        if(t!=null){
            if(!t.isDead()) {
                t.stunTimer = 30;
                if(attacking){
                    t.applyStatus(60, 1,2.0f);
                    attackDone = true;
                    attackCount++;
                    NoEndMission.checkNoEndMission(this, attackCount);
                }

            }
        }
    }

    /**
     * Returns true whether or not the unit could act. The flipped form fires projectile kind 21
     * from two hero spacings above its own centre; the unflipped form needs a rangedTarget and
     * drops kind 20 three spacings above that target.
     */
    @Override
    public boolean tryRangedAttack() {
        if(canAct()) {
            if (flipped) {
                Projectile p = Projectile.spawn(this.bodyRect.centerX(), bodyRect.centerY() - GameRenderer.heroSpacing * 2, 21, rangedTarget, this);
                p.extra = sheetBase;

            } else {
                if (rangedTarget != null) {
                    // Cleared before the spawn, so hits from this Spawner do not count as attacks
                    // in onTargetAttacked.
                    attacking = false;
                    Spawner p = (Spawner) Projectile.spawn(rangedTarget.bodyRect.centerX(), rangedTarget.bodyRect.centerY() - (int) GameRenderer.heroSpacing * 3, 20, rangedTarget, this);
                    p.ownerFaction = attack;
                    p.extra = sheetBase;
                }
            }
        }
        return true;
    }

    /**
     * Skill timers are compared as duration minus timer: skill 2 lasts 720 and skill 3 lasts 600,
     * both firing at hitFrame (45 or 75) and ending 150 in; skill 1 lasts 240 and swaps forms 120
     * in.
     */
    public HeroUnit() {
        this.name = GameState.getActiveContext().getString(R.string.pk);
        maxHp = 1600;
        hp = maxHp;
        moveSpeed = 0;
        attackDelay = 30;
        // walkFrames and attackFrames reuse attackDelay (30) and aggroRange (150) rather than
        // their own constants.
        walkFrames = attackDelay;
        aggroRange = 150;
        attackFrames = aggroRange;

        hitFrame = 75;
        pendingAction = 0;

        attackRange = 12.0f;
        isCharging = false;

        attack = 200;
        magicAttack = 0;

        defense = 0;
        magicDefense = 0;

        skillDuration = 240;
        skill1Duration = skillDuration;
        maxX = 720;
        skill2Duration = maxX;
        maxY = 50*12;
        skill3Duration = maxY;
    }
    RectF attackRect = new RectF();
    public boolean attacking = false;
    /**
     * Set when a counted hit lands; refreshTarget consumes it to clear attacking on the next
     * refresh.
     */
    boolean attackDone = false;
    int attackCount = 0;
    /**
     * Draws the target marker only for the unflipped form during skill 2 or 3, as a square one
     * hero width wide centred on targetX/targetY.
     */
    @Override
    public void drawTargetRect(float[] matrixTrans, SpriteRenderer spriteRenderer) {
        if(!flipped && skillTarget != null) {
            if (state == 8 || state == 9) {
                {
                    {
                        attackRect.left = targetX - GameRenderer.heroWidth / 2f;
                        attackRect.right = targetX + GameRenderer.heroWidth / 2f;
                        attackRect.bottom = targetY - GameRenderer.heroWidth / 2f;
                        attackRect.top = targetY + GameRenderer.heroWidth / 2f;
                        int col = 7;
                        // Cycles columns 7, 14, 15 every 20 updates; for example updateCount 45
                        // gives 45/20 = 2, and 2 % 3 = 2, so column 15.
                        if (GameRenderer.updateCount / 20 % 3 == 1) {
                            col = 14;
                        } else if (GameRenderer.updateCount / 20 % 3 == 2) {
                            col = 15;
                        }
                        spriteRenderer.drawSpriteRotated(attackRect, 1, matrixTrans, ShaderCompiler.textureProgram, sheetBase, col, 0);

                    }
                }
            }
        }
    }

    @Override
    public void refreshTarget() {
        // Clears attacking one refresh after a counted hit, before the base class picks the next
        // target.
        if(attackDone){
            attacking = false;
            attackDone = false;
        }
        super.refreshTarget();
        // Runs after super.refreshTarget so the state it sets is the one checked.
        if(state==3) {
            rangedTarget = findTargetUnit();
        }
    }

    /**
     * Chooses a sheet row and column from the state and its timer, draws the body, then the
     * optional effect sprite, then the overlay.
     */
    @Override
    public void draw(float[] matrixTrans, SpriteRenderer spriteRenderer) {
        // hitFrame is set here so updateSkill spawns at the same elapsed tick that this method
        // plays the hit sound on.
        if(flipped) {
            hitFrame = 75;
        }else{
            hitFrame = 45;
        }

        super.draw(matrixTrans, spriteRenderer);
        // Unflipped idles on row sheetBase column 4, flipped on row sheetBase+1 column 0; later
        // branches subtract 1 from the row to reach the unflipped row.
        sheetRow = sheetBase;
        sheetCol = 4;
        if(flipped) {
            sheetCol = 0;
            sheetRow ++;
        }

        int drawSkillB = -1;
        float vx = 0;
        if(state==1){
            drawSkillB = -1;
        } else
        if (state == 3 || state == 8 || state == 9) {
            // t is the elapsed tick count: duration minus timer for skills 2 and 3, stateTime for
            // a normal attack in state 3.
            int t = 0;
            if(state==8) {
                t = skill2Duration - skill2Timer;
            }else
            if(state==9) {
                t = skill3Duration - skill3Timer;
            }else {
                t = stateTime;
            }
            if(flipped) {
                // At the hit tick the hero plays the sound and stuns itself for 30, matching the
                // spawn that updateSkill makes at the same tick.
                if(t==75){
                    SoundManager.playSoundWithGain(501, onTeamA, 0.5f);
                    stunTimer = 30;
                }
                // Column 0 until 75, 1 until 105, 2 until 120, then back to 0.
                if (t < 75) {
                    sheetCol = 0;
                }else
                if (t < 75 +30) {
                    sheetCol = 1;
                }else
                if (t < 75 +45) {
                    sheetCol = 2;
                }else {
                    sheetCol = 0;
                }
                if(t>75){
                    int dir = facingRight?1:-1;
                    // The effect rect starts one hero spacing inside the body's right edge and
                    // extends three quarters of a hero width in the facing direction, so right is
                    // less than left when facing left.
                    attackRect.left = frameRect.right-GameRenderer.heroSpacing*dir;
                    attackRect.right = attackRect.left + dir*(GameRenderer.heroWidth*3f / 4f);
                    attackRect.bottom = frameRect.centerY()-GameRenderer.heroWidth*4f / 8f;
                    attackRect.top = attackRect.bottom+ GameRenderer.heroWidth*3f / 4f;

                    // Effect columns each last 5 or 10 ticks; for example t = 90 is not below 90
                    // but is below 95, giving column 15. From t = 140 on no effect is drawn.
                    if (t < 75 +5) {
                        drawSkillB = 6;
                    }else
                    if (t < 75 +10) {
                        drawSkillB = 7;
                    }else
                    if (t < 75 +15) {
                        drawSkillB = 14;
                    }else
                    if (t < 75 +20) {
                        drawSkillB = 15;
                    }else
                    if (t < 75 +35) {
                        drawSkillB = 54;
                    }else
                    if (t < 75 +45) {
                        drawSkillB = 55;
                    }else
                    if (t < 75 +55) {
                        drawSkillB = 62;
                    }else
                    if (t < 75 +65) {
                        drawSkillB = 63;
                    }
                }
            }else{
                if(t==45){
                    SoundManager.playSoundWithGain(501, onTeamA, 0.5f);
                    stunTimer = 30;
                }
                // Columns 8 to 11 last 15 ticks each, then 4; for example t = 50 gives column 11,
                // and in the effect chain below it gives column 5.
                if (t < 15) {
                    sheetCol = 8;
                } else if (t < 15+15) {
                    sheetCol = 9;
                } else if (t < 15+15+15) {
                    sheetCol = 10;
                } else if (t < 15+15+15+15) {
                    sheetCol = 11;
                } else {
                    sheetCol = 4;
                }
                if(t>45){
                    int dir = facingRight?1:-1;
                    {
                        // The unflipped effect is half a hero width square, starting at the body
                        // centre and reaching forward in the facing direction.
                        attackRect.left = frameRect.centerX();
                        attackRect.right = attackRect.left + dir*(GameRenderer.heroWidth / 2f);
                        attackRect.bottom = frameRect.centerY();
                        attackRect.top = attackRect.bottom+ GameRenderer.heroWidth/2f;
                    }
                    if (t < 45+5) {
                        drawSkillB = 4;
                    } else if (t < 45+10) {
                        drawSkillB = 5;
                    } else if (t < 45+20) {
                        drawSkillB = 12;
                    } else if (t < 45+25) {
                        drawSkillB = 13;
                    } else if (t < 45+30) {
                        drawSkillB = 6;
                    } else if (t < 45+35) {
                        drawSkillB = 7;
                    }

                }
            }
        }
        if(state==7){
            sheetRow = sheetBase + 1;
            // Maps the first 120 elapsed ticks of skill 1 onto the 12 table entries; for example
            // 60 elapsed gives 60*12/120 = 6, column 10. From 120 on t is clamped to 11.
            int t = (((skill1Duration-skill1Timer))*frameTable.length/120);
            if(t> frameTable.length-1){
                t = frameTable.length-1;
            }
            if(!flipped) {
                sheetCol = frameTable[t];
            }else{
                sheetCol = flippedFrameTable[t];
            }
            // On the last flipped frame the row drops back to sheetBase, which is the unflipped
            // row the unit changes to at that point.
            if(flipped) {
                if (t == frameTable.length - 1) {
                    sheetRow = sheetBase;
                }
            }
        }else
        if (state == 10) {
            if(animState==11) {
                // In state 10, animState 11 takes its column from Arrow.spriteFrame; any other
                // animState passes animTime through vx to drawBody.
                sheetCol = com.caldedor.vs4.projectile.Arrow.spriteFrame(this);
            }else{
                vx = animTime;
                if (!flipped) {
                    if (animState != 1) {
                        sheetCol = 5;
                    } else {
                        sheetCol = 6;
                    }
                }else{
                    sheetRow -= 1;
                    if (animState != 1) {
                        sheetCol = 12;
                    } else {
                        sheetCol = 13;
                    }
                }
            }
        }else {
            if(state == 5){
                if(!flipped) {
                    sheetCol = 6;
                }else{
                    sheetRow -= 1;
                    sheetCol = 13;
                }

                // State 5 passes the value from getBottomOfUnit through vx to drawBody.
                vx = getBottomOfUnit(frameRect);
            }
        }

        drawBody(spriteRenderer, frameRect, 1, matrixTrans, ShaderCompiler.textureProgram, sheetRow, sheetCol, vx);

        // The effect sprite is drawn after the body, from the same sheet row, so it appears in
        // front of the body.
        if(drawSkillB!=-1) {
            spriteRenderer.drawSpriteWithTexCoords(this.attackRect, 1, matrixTrans, ShaderCompiler.textureProgram, sheetRow, drawSkillB, 2, 0);
        }

        drawOverlay(matrixTrans, spriteRenderer);
    }
    /**
     * Returns true when the hero is dead or dies here, false when the hit is absorbed or survived.
     */
    @Override
    public boolean takeDamage(int damage, int bonusDamage, int physPct, Unit attacker, int attackType, int side) {
        // Hits on an already dead hero change nothing and report death again.
        if(hp<=0) return true;
        if(bonusDamage>0) {
            // If the attacker is taunted by this side, the bonus part is dropped; a hit with no
            // base damage is then fully blocked and sets blockState 2.
            if (battleField.isTauntedBy(onTeamA, attacker)) {
                android.util.Log.d("kkk", attacker.name + ", " + damage + ", " + bonusDamage);
                if (damage == 0) {
                    blockState = 2;
                    return false;
                }
                bonusDamage = 0;
            }
        }
        // For physPct 3 or 4, a freeze that cancelFreeze removes absorbs the whole hit, marks
        // pendingSpecial and spawns projectile kind 28 at the hero.
        if(physPct==3||physPct==4){
            if(StatusEffect.cancelFreeze(this)) {
                pendingSpecial = true;
                com.caldedor.vs4.projectile.Projectile.spawn(posX, (bodyRect.centerY()), 28, null);
                return false;
            }
        }
        float attackScale = 1f;
        if(attacker!=null){
            attackScale = StatusEffect.totalAttackScale(attacker);
        }
        damage = (int)(damage*attackScale);
        // With no attacker both scales stay 1; otherwise base damage uses the attacker's attack
        // scale and bonus damage its defense scale.
        float defenseScale = attackScale;
        if(attacker!=null){
            defenseScale = StatusEffect.totalDefenseScale(attacker);
        }
        bonusDamage = (int) (bonusDamage*defenseScale);
        int a = defense;
        int b = magicDefense;
        //hard-coded, not status
        if(flipped){
            a+=40;
            b+=40;
        }
        // Base-damage reduction adds the bonus health except type 17, while bonus-damage reduction
        // adds all of it.
        int bonusHealthScale = StatusEffect.totalBonusHealth(this);
        int diff = StatusEffect.totalBonusHealthExcept17(this);
        a += diff;
        b += bonusHealthScale;
        // Reductions are capped at 100 percent, so damage never heals; there is no lower cap, so a
        // negative total raises damage.
        if(a > 100) {
            a = 100;
        }
        if(b > 100) {
            b = 100;
        }
        // Side 1 while facing right, or side 0 while facing left, counts as a hit from behind and
        // both parts are multiplied by backHitScale.
        if(side==1&&facingRight
                ||side==0&&!facingRight
        ){
            damage *= GameState.backHitScale;
            bonusDamage *= GameState.backHitScale;
        }
        // Each part is cut by its own percentage; for example 200 base damage against a flipped
        // hero with no bonuses removes 200*(100-40)/100 = 120 hp.
        hp -= damage*(100-a)/100f;
        hp -= bonusDamage*(100-b)/100f;
        wasHit = true;

        // The flash only starts more than 20 ticks into animState 3 or 8, and only for side 0 or
        // 1.
        if(animState ==3||animState ==8) {
            if (stateTime > 20) {
                if (side == 1) {
                    flashLeft = true;
                    flashTimer = 24;
                }else
                if (side == 0) {
                    flashLeft = false;
                    flashTimer = 24;
                }
            }
        }
        // Attack types 0 and 1 throw one chunk, higher types two, and negative types none.
        int count = 0;
        if(attackType>=0&&attackType<=1) count = 1;
        else
        if(attackType>1) count = 2;
        for(int i=0; i<count; i++){
            com.caldedor.vs4.projectile.Chunk e = (com.caldedor.vs4.projectile.Chunk) Projectile.spawn(posX, (posY), 18, this);
            e.groundY = bodyRect.bottom+ GameRenderer.heroSpacing;
            // With two chunks the first launches with true and the second with false; a single
            // chunk gets false because count/2 is 0.
            if(i<count/2){
                e.launch(true);
            }else{
                e.launch(false);
            }
        }
        if(hp<=0){
            onKilled(attacker);
            return true;
        }

        return false;
    }


    /**
     * Returns the hero to its unflipped form and drops its target before the base reset runs.
     */
    @Override
    public void reset() {
        flipped = false;
        target = null;
        super.reset();
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        // Clears the marker manager's target if it still points at this hero, so no marker is left
        // pointing at a removed unit.
        if(com.caldedor.vs4.ui.tool.overlay.MarkerManager.getInstance().target==this) com.caldedor.vs4.ui.tool.overlay.MarkerManager.getInstance().target = null;
        target = null;
    }

    /**
     * Skills 1 and 2 in the unflipped form without a skillTarget prompt the player to touch a
     * target and hand the skill index to the marker manager; every other case goes to the base
     * class.
     */
    @Override
    public void onSkillTouch(int skill) {
        if(1==skill&&skillTarget==null&&!flipped) {
            com.caldedor.vs4.activity.GameActivity.activeInstance.showLabelMsg(com.caldedor.vs4.activity.GameActivity.activeInstance.getString(R.string.touch_target), false);
            com.caldedor.vs4.ui.tool.overlay.MarkerManager.getInstance().setTarget(this, 1);
        }else
        if(2==skill&&skillTarget==null&&!flipped) {
            com.caldedor.vs4.activity.GameActivity.activeInstance.showLabelMsg(com.caldedor.vs4.activity.GameActivity.activeInstance.getString(R.string.touch_target), false);
            com.caldedor.vs4.ui.tool.overlay.MarkerManager.getInstance().setTarget(this, 2);
        }else {
            super.onSkillTouch(skill);
        }
    }
    /**
     * Drives the skill states from their timers: skill 1 swaps forms, skills 2 and 3 track their
     * target, spawn at hitFrame and return to state 6 at 150 elapsed.
     */
    @Override
    public void updateSkill() {
        if(state==7){
            if(skill1Timer==skill1Duration) {
                SoundManager.playSoundWithGain(151,onTeamA, 1.0f);
            }
            // At 120 elapsed skill 1 ends and the form flips; entering the flipped form applies
            // status type 7 for 9999, leaving it sets the duration of every type 7 status to 0.
            if(skill1Timer==skill1Duration-120){
                {
                    state = 6;
                    flipped = !flipped;
                    if(flipped){
                        StatusEffect.apply(this, 7, 1, 9999);
                    }else{
                        for (int i = 0; i < statusEffects.size(); i++) {
                            if (((StatusEffect) statusEffects.get(i)).type == 7) {
                                ((StatusEffect) statusEffects.get(i)).duration = 0;
                            }
                        }
                    }
                }
            }
        }
        if(state==8){
            // Until the hit tick the marker follows the skill target each tick; unflipped only.
            if(skill2Timer>= skill2Duration -hitFrame&&!flipped) {
                if (skillTarget != null) {
                    targetX = skillTarget.bodyRect.centerX();
                    targetY = skillTarget.bodyRect.centerY();
                }
            }
            // Flipped spawns a Turret in mode 2 at its own body; unflipped drops a Spawner of kind
            // 2 above the chosen target, carrying the hero's attack.
            if(skill2Timer==skill2Duration -hitFrame){
                if(flipped){
                    Turret p = (Turret)Projectile.spawn(this.bodyRect.centerX(), bodyRect.centerY()-GameRenderer.heroSpacing*2, 21, rangedTarget, this);
                    p.mode = 2;
                    p.extra = sheetBase;
                }else {
                    if (skillTarget != null) {
                        Spawner p = (Spawner) Projectile.spawn(skillTarget.bodyRect.centerX(), skillTarget.bodyRect.centerY() - (int) GameRenderer.heroSpacing * 3, 20, skillTarget, this);
                        p.ownerFaction = attack;
                        p.kind = 2;
                        p.extra = sheetBase;
                    }
                }
            }
            // At 150 elapsed the skill ends and the target is released so checkTargeting can
            // choose again.
            if(skill2Timer==skill2Duration -150){
                {
                    state = 6;
                    skillTarget = null;
                }

            }
        }
        if(state==9){
            if(skill3Timer>= skill3Duration -hitFrame&&!flipped) {
                if (skillTarget != null) {
                    targetX = skillTarget.bodyRect.centerX();
                    targetY = skillTarget.bodyRect.centerY();
                }
            }
            if(skill3Timer==skill3Duration -hitFrame){
                if(flipped){
                    Turret p = (Turret)Projectile.spawn(this.bodyRect.centerX(), bodyRect.centerY()-GameRenderer.heroSpacing*2, 21, rangedTarget, this);
                    p.mode = 3;
                    p.extra = sheetBase;
                }else {
                    if (skillTarget != null) {
                        // Skill 3 resets the mission hit count before spawning a kind 3 Spawner
                        // with 3.5 times the attack.
                        attackCount = 0;
                        Spawner p = (Spawner) Projectile.spawn(skillTarget.bodyRect.centerX(), skillTarget.bodyRect.centerY() - (int)GameRenderer.heroSpacing * 3, 20, skillTarget, this);
                        p.ownerFaction = (int)(attack*3.5);
                        p.kind = 3;
                        p.extra = sheetBase;
                    }
                }
            }
            if(skill3Timer==skill3Duration -150){
                state = 6;
                skillTarget = null;
            }
        }
    }

    /**
     * Returns true while a skill state (7, 8 or 9) is active; the cast flags it raises are acted
     * on elsewhere.
     */
    @Override
    public boolean checkTargeting() {
        if(isStunned()) return false;
        // The automatic skill choice runs only when the hero is off team A in a stage type other
        // than 4, 6 or 8, or while the game is paused, and only from state 1, state 6 or the first
        // tick of state 3.
        if((!onTeamA
                && GameState.stageType != 6
                && GameState.stageType != 8
                && GameState.stageType != 4
        )
                || GameState.paused
        )
        if(state == 1||state == 6
        ||state == 3&& stateTime==0) {
            // The chain is tried in order, so a ready, unlocked skill 1 blocks skills 2 and 3 for
            // that tick even when no enemy is close enough.
            if (skill1Timer == 0&&skill1Unlocked) {
                Unit target = findNearestEnemy();
                if (target != null) {
                    float xDiff =  Math.abs(posX-target.posX);
                    if (target.onTeamA != onTeamA
                            && xDiff < GameRenderer.heroWidth * 3f
                            && !flipped
                    ) {
                        // Skill 1 fires only in the unflipped form, with the nearest enemy within
                        // three hero widths horizontally.
                        castSkill1 = true;
                    }
                }
            }else
            if (skill2Timer == 0&&skill2Unlocked) {
                if(!flipped) {
                    float hp = 9999;
                    // Scans team A slots 0 to 3 for the lowest hp unit whose posY is not 9999;
                    // after each non-null slot the scan stops with chance 1/3, so later slots may
                    // never be checked.
                    for (int i = 0; i < 4; i++) {
                        Unit u = battleField.findUnitBySlot(true, i);
                        if (u != null) {
                            if (u.hp < hp) {
                                if (u.posY != 9999f) {
                                    hp = u.hp;
                                    skillTarget = u;
                                }
                            }
                            if (GameRenderer.getRandom().nextInt(3) == 0) {
                                break;
                            }
                        }
                    }
                    if (skillTarget != null) {
                        Log.d("kkk", "com do dh sk1:" + skillTarget);
                        castSkill2 = true;
                    }
                }else{
                    // The flipped form needs no target, since its Turret spawns at the hero.
                    castSkill2 = true;
                }
            }else
            if (skill3Timer == 0&&skill3Unlocked) {
                if(!flipped) {
                    float hp = 9999;
                    for (int i = 0; i < 4; i++) {
                        Unit u = battleField.findUnitBySlot(true, i);
                        if (u != null) {
                            if (u.hp < hp) {
                                if (u.posY != 9999f) {
                                    hp = u.hp;
                                    skillTarget = u;
                                }
                            }
                            if (GameRenderer.getRandom().nextInt(3) == 0) {
                                break;
                            }
                        }
                    }
                    if (skillTarget != null) {
                        Log.d("kkk", "com do dh sk1:" + skillTarget);
                        castSkill3 = true;
                    }
                }else{
                    castSkill3 = true;
                }
            }
        }
        return state == 7||state == 8||state == 9;
    }
    /**
     * Skill 1 column sequences, indexed by the elapsed fraction computed in draw; the flipped
     * table runs the columns in reverse.
     */
    final int[] frameTable = {4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 0};
    final int[] flippedFrameTable = {14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 4};
    @Override
    public int getUnitType(){return 13;}
    @Override
    public int getIconRes(int skillIcon){
        if(skillIcon == 2) return R.drawable.h_pk2;
        return R.drawable.h_pk;
    }

    @Override
    public int getPortraitRes(){
        return R.drawable.h_pk_f;
    }

    @Override
    public String getTypeName(Context context) {
        return context.getString(R.string.hero_type_range)+" / "+ context.getString(R.string.hero_type_support);
    }


    @Override
    public int getDescriptionRes(){
        return R.string.pk_d;
    }

    @Override
    public int getSkillNameRes(int skill){
        // Skill 0 and 1 have their own strings; every other index, including out-of-range ones,
        // gets the third skill's.
        return skill==0? R.string.pk_s1_d :
                skill==1? R.string.pk_s2_d :R.string.pk_s3_d
                ;
    }

    @Override
    public int getSkillDescRes(int skill){
        return  skill==0? R.string.pk_s1_d2 :
                skill==1? R.string.pk_s2_d2 :R.string.pk_s3_d2;
    }

    @Override
    public void setSkillIcon(int skill, Context c, ImageView iv){
        // Indexes other than 0, 1 and 2 leave the image unchanged.
        if(skill==0){
            iv.setImageResource(R.drawable.sk_pk1);
        }
        if(skill==1){
            iv.setImageResource(R.drawable.sk_pk2);
        }
        if(skill==2){
            iv.setImageResource(R.drawable.sk_pk3);
        }
    }

}
