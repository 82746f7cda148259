/*
 * Defines a ranged magic hero whose three skills run as states 7, 8 and 9. updateSkill fires
 * sounds, projectiles and damage at fixed offsets back from each skill's duration, while
 * drawSprite and drawBeam read the same timers to pick animation frames and draw a segmented beam
 * to the current target. shouldActivate queues casts on its own when autoCast holds, and
 * selectHealTarget with HeroPickListener lets the player choose the ally for the third skill. The
 * shared target field links these paths: the choice sets it, the SparkTrail spawn uses it, and
 * death, reset and the end of the skill clear it.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.SparkTrail;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.projectile.TiledStripe;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

import java.util.ArrayList;

public class RainSpiritHero extends Unit{
    /**
     * Per-hero copies of the timings; the constructor mirrors each one into the base-class field
     * that the timers and animations read.
     */
    int idleDuration, limitA, limitB, limitC, attackDuration, recoverDuration;
    int attackOffset;
    int attackState;
    int baseGroup;
    BattleField battleField;
    boolean facingLeft;
    int frame;
    int frameGroup;
    boolean melee;
    int phase;
    /**
     * Set instead of castSkill3 when a round is queued on stage type 6.
     */
    boolean triggerD;

    /**
     * Ally chosen for the third skill; drawBeam aims at it and updateSkill clears it once the
     * skill's projectile has gone out.
     */
    public Unit target;
    int stepCounter;
    public RainSpiritHero(){
        name = GameState.getActiveContext().getString(R.string.rainspirit);
        maxHp = 1800;
        hp = maxHp;
        limitA = 1200;
        skill1Duration = limitA;

        moveSpeed = 0.2f;
        idleDuration = 45;
        walkFrames = idleDuration;
        attackDuration = 90;
        attackFrames = attackDuration;
        recoverDuration = 54;
        hitFrame = recoverDuration;
        phase = 0;

        attackRange = 5;
        melee = false;
        limitB = 480;
        skill2Duration = limitB;
        limitC = 600;
        skill3Duration = limitC;

        attack = 0;
        magicAttack = 150;
        defense = 10;
        magicDefense = 30;
    }

    @Override
    public boolean castSpell(){
        // The projectile goes out only when isSkillReady holds, yet the method returns true in
        // either case.
        if (isSkillReady()){
            SoundManager.playSoundWithVolume(514, 0.5f);
            Projectile.spawn(hitBox.centerX(), hitBox.centerY(), 2, attackTarget, this);
        }
        return true;
    }

    int hitCount = 0;
    TiledStripe effect;
    @Override
    public void updateSkill(){

        // State 7 is timed by skill1Timer, and every step is keyed to an offset from
        // skill1Duration; with limitA 1200 the stripe effect spawns at 1050, damage ticks from
        // 1049 down to 750, and the state returns to 6 at 600.
        if (state == 7){
            if (skill1Timer == skill1Duration)
                SoundManager.playSoundWithGain(61, onTeamA, 1f);
            if (skill1Timer == skill1Duration-30)
                SoundManager.playSoundWithGain(67, onTeamA, 1f);
            if (skill1Timer == skill1Duration-150)
                SoundManager.playSoundWithGain(67, onTeamA, 1f);
            if (skill1Timer == skill1Duration-270)
                SoundManager.playSoundWithGain(67, onTeamA, 1f);

            // hitCount restarts here so the count passed to checkNoEndMission covers only this
            // cast.
            if (skill1Timer == skill1Duration-150){
                effect = (TiledStripe)Projectile.spawn(0, 0, 4, null);
                GameActivity.activeInstance.showHeroMessage(this, R.string.h_say_we1);
                hitCount = 0;
            }

            if (skill1Timer < skill1Duration-150 && skill1Timer >=  skill1Duration-450){
                int first_turn = -1;
                // first_turn is 0 on every tenth timer value and -1 otherwise, and it goes to
                // applyHit with each hit.
                if (skill1Timer %10 == 0)
                    first_turn = 0;

                battleField.assignTauntTarget(onTeamA, 30, this, null);
                // Damage falls on the opposing team: teamB when this hero is on team A, else
                // teamA.
                ArrayList<Unit> targets = GameState.teamB;
                if (!onTeamA)
                    targets = GameState.teamA;

                for (int i = 0; i < targets.size(); i++){
                    Unit unit = targets.get(i);
                    if (unit.removed || unit.isDead())
                        continue;

                    // Integer division: with magicAttack 150 a hit deals 2 at levels 1 and 2
                    // (150/75, 150/55) and 3 at level 3 (150/45).
                    int damage = magicAttack/75;
                    if (level == 2)
                        damage = magicAttack/55;
                    else if (level == 3)
                        damage = magicAttack/45;

                    if (unit.applyHit(0, damage, 4, this, first_turn, -1)){
                        hitCount++;
                        NoEndMission.checkNoEndMission(this, hitCount);
                    }
                }
            }

            if (skill1Timer == skill1Duration-600){
                state = 6;
            }
        }

        if (state == 8){
            if (skill2Timer == skill2Duration)
                SoundManager.playSoundWithGain(62, onTeamA, 1f);

            // With limitB 480 the projectile spawns at timer 400 and the state returns to 6 at
            // 380.
            if (skill2Timer == skill2Duration-80){
                Projectile.spawn(hitBox.centerX(), hitBox.centerY(), 14, attackTarget, this);
            }
            if (skill2Timer == skill2Duration-100){
                state = 6;
            }
        }

        if (state == 9){
            if (skill3Timer == skill3Duration)
                SoundManager.playSoundWithGain(63, onTeamA, 1f);

            // With limitC 600 the SparkTrail launches at 550 carrying energy magicAttack × 7,
            // which is 1050 at the base stat of 150.
            if (skill3Timer == skill3Duration-50){
                if (target != null && !target.removed && !target.isDead()){
                    SparkTrail trail = (SparkTrail)Projectile.spawn(hitBox.centerX(), hitBox.centerY(), 6, target);
                    trail.mode = 1;
                    trail.energy = magicAttack * 7f;
                    // Clearing target here also ends the beam, since drawBeam draws only while a
                    // live target is set.
                    target = null;
                }
            }
            if (skill3Timer == skill3Duration-90){
                state = 6;
                target = null;
            }
        }
    }

    @Override
    public void onDeath(){
        super.onDeath();
        target = null;
    }

    RectF bounds = new RectF();
    @Override
    public void drawBeam(float[] mvpMatrix, SpriteRenderer spriteRenderer){
        // The beam is drawn only in state 9, only while more than 20 ticks of the skill have
        // passed and only while the target lives.
        if (state == 9){
            int timeLeft = skill3Duration-skill3Timer;
            if (timeLeft > 20 && target != null && !target.removed && !target.isDead()){
                float tx = target.hitBox.centerX();
                float ty = target.hitBox.centerY();

                // A square box heroWidth/4 across, centred on posX and the hitbox's vertical
                // centre; top is set above bottom.
                bounds.left = posX-GameRenderer.heroWidth/8f;
                bounds.right = posX+GameRenderer.heroWidth/8f;
                bounds.top = hitBox.centerY()+GameRenderer.heroWidth/8f;
                bounds.bottom = hitBox.centerY()-GameRenderer.heroWidth/8f;

                // ox is -1 when the target lies to the left, so the start offsets below mirror
                // toward the target's side.
                float ox = 1.f;
                if (posX > tx)
                    ox = -1.f;

                if (timeLeft > 60)
                    bounds.offset(-GameRenderer.unitScale*15f*ox, GameRenderer.unitScale*20f);
                else if (timeLeft > 45){
                    bounds.offset(-GameRenderer.unitScale*15f*ox, GameRenderer.unitScale*20f);
                }
                else if (timeLeft > 30){
                    bounds.offset(-GameRenderer.unitScale*7f*ox, GameRenderer.unitScale*22f);

                }else{
                    bounds.offset(GameRenderer.unitScale*10f*ox, GameRenderer.unitScale*18f);
                }

                // The angle runs from the box centre toward the target; rot is its whole-degree
                // value for the sprite, and offset1/offset2 form one step of heroWidth/4 along it.
                double rrr = Math.atan2(-(bounds.centerY()-ty), -(bounds.centerX()-tx));
                int rot = (int) Math.toDegrees(rrr);

                float offset1 = (float)Math.cos(rrr)*GameRenderer.heroWidth/4f;
                float offset2 = (float)Math.sin(rrr)*GameRenderer.heroWidth/4f;
                // The starting frame index shifts once every 6 updates, which makes the segment
                // pattern appear to move along the beam.
                int fix = GameRenderer.updateCount/6 % 4;
                int skip = 0;
                // draw beam segments step by step toward the target until close enough
                while (true) {
                    float a = Math.abs(bounds.centerX() - tx);
                    float b = Math.abs(bounds.centerY() - ty);
                    // Each step of heroWidth/4 is shorter than this stop radius of heroWidth/3, so
                    // a step cannot carry the box past the target without first landing inside the
                    // radius.
                    if (Math.sqrt(a * a + b * b) < GameRenderer.heroWidth / 3f)
                        return;

                    fix++;
                    if (fix == 4) {
                        fix = 0;
                    }

                    // fix cycles through 0 to 3 and maps to frames 106, 107, 122 and 123.
                    int frame = 123;
                    if (fix == 0)
                        frame = 106;
                    else if (fix == 1)
                        frame = 107;
                    else if (fix == 2)
                        frame = 122;
                    float r = bounds.top;
                    // The swap happens on every second segment and persists, so segment
                    // orientation runs normal, flipped, flipped, normal in repeating blocks of
                    // two.
                    if (skip != 0){
                        bounds.top = bounds.bottom;
                        bounds.bottom = r;
                    }
                    skip = skip == 0 ? 1 : 0;

                    spriteRenderer.drawSpriteWithTexCoords(bounds, 3, mvpMatrix, ShaderCompiler.textureProgram, Projectile.spriteId, frame, 1, rot);
                    bounds.offset(offset1, offset2);
                }
            }
        }
    }

    @Override
    public void drawSprite(float[] mvpMatrix, SpriteRenderer spriteRenderer) {
        super.drawSprite(mvpMatrix, spriteRenderer);

        float offsetLevel = 0;

        frameGroup = baseGroup;

        // Default frame when no state below overrides it; variant 1 uses its own frame layout
        // throughout.
        if (variant == 1)
            frame = 4;
        else
            frame = 8;

        if (state == 1){
            if (variant == 1){
                // Idle frames count down by quarter of idleDuration; for example stateTime 30 of
                // 45 gives 0.67, so frame 1.
                if ((float) stateTime / idleDuration >= 0.75f)
                    frame = 0;
                else if ((float) stateTime / idleDuration >= 0.50f)
                    frame = 1;
                else if ((float) stateTime / idleDuration >= 0.25f)
                    frame = 2;
                else
                    frame = 3;
            }else{
                frame = pickIdleFrame();
            }
        }else if (state == 3){
            if (variant == 1){
                if ((float) stateTime / attackDuration >= 0.75f)
                    frame = 4;
                else if ((float) stateTime / attackDuration >= 0.50f)
                    frame = 6;
                else if ((float) stateTime / attackDuration >= 0.25f)
                    frame = 5;
                else
                    frame = 4;
            }else{
                frame = pickFrame();

                // In the other variant, every attack frame except 8 is shifted two heroSpacing
                // widths against the facing direction.
                int offset = (int)GameRenderer.heroSpacing;
                if (facingLeft)
                    offset = -offset;
                if (frame != 8)
                    drawBounds.offset(-offset*2, 0);
            }
        }else if (state == 7){
            // Skill 1 frames come from the next frame group.
            frameGroup += 1;

            if (variant == 1){
                // During the damage window the sprite is raised by four heroSpacing units and
                // stepCounter advances the frame through 13, 14, 15 every 20 calls.
                if (skill1Timer >= skill1Duration-450 && skill1Timer <= skill1Duration-150){
                    drawBounds.offset(0, (int)GameRenderer.heroSpacing*4);
                    stepCounter += 1;
                    frame = 13 + ((stepCounter /20)%3);

                }else{
                    stepCounter = 0;
                    frame = 0;
                    drawBounds.offset(0, (int)GameRenderer.heroSpacing*2);
                    int td = 0;
                    // Before the window td climbs from 0 at timer 1200 toward 150 at 1050 (with
                    // duration 1200); after it td falls from 149 at 749 to 0 at 600. The sprite is
                    // raised by td × unitScale / 10, so it rises as the skill starts and sinks as
                    // it ends.
                    if (skill1Timer > skill1Duration-150){
                        td = skill1Timer-(skill1Duration-150);
                        td = 150-td;
                        drawBounds.offset(0, td*GameRenderer.unitScale/10);
                    }
                    else{
                        td = skill1Duration-450 - skill1Timer;
                        td = 150-td;
                        drawBounds.offset(0, td*GameRenderer.unitScale/10);
                    }

                    // Below td 100 the frame flips between 1 and 0 every 10 steps of td; for
                    // example timer 1100 gives td 100, which selects frame 12 because the window
                    // has not yet begun.
                    if (td < 100){
                        if ((td / 10) % 2 == 0)
                            frame = 1;
                        else
                            frame = 0;

                    }else{
                        if (skill1Timer >= skill1Duration -450)
                            frame = 12;
                        else
                            frame = 2;
                    }
                }

            }else {
                if (skill1Timer >= skill1Duration-450 && skill1Timer <= skill1Duration-150){
                    drawBounds.offset(0, (int)GameRenderer.heroSpacing*4);
                    stepCounter += 1;
                    // This variant cycles four frames, 12 to 15, changing every 10 calls.
                    frame = 12 + ((stepCounter /10)%4);
                }else{
                    stepCounter = 0;
                    frame = 0;
                    drawBounds.offset(0, (int)GameRenderer.heroSpacing*2);
                    int td = 0;
                    if (skill1Timer > skill1Duration-150){
                        td = skill1Timer-(skill1Duration-150);
                        td = 150-td;
                        drawBounds.offset(0, td*GameRenderer.unitScale/10);
                    }
                    else{
                        td = skill1Duration-450 - skill1Timer;
                        td = 150-td;
                        drawBounds.offset(0, td*GameRenderer.unitScale/10);
                    }

                    if (td < 100){
                        if ((td / 10) % 2 == 0)
                            frame = 1;
                        else
                            frame = 0;

                    }else{
                        frame = 2;
                    }
                }
            }
        }else if (state == 8){
            if (variant == 1){
                // Frames change every 10 ticks: two passes of 13, 14, 15, then 12 for the
                // remainder of the skill.
                if (skill2Timer > skill2Duration-10)
                    frame = 13;
                else if (skill2Timer > skill2Duration-20)
                    frame = 14;
                else if (skill2Timer > skill2Duration-30)
                    frame = 15;
                else if (skill2Timer > skill2Duration-40)
                    frame = 13;
                else if (skill2Timer > skill2Duration-50)
                    frame = 14;
                else if (skill2Timer > skill2Duration-60)
                    frame = 15;
                else if (skill2Timer > skill2Duration-70)
                    frame = 12;
                else if (skill2Timer > skill2Duration-80){
                    frame = 12;
                }else{
                    frame = 12;
                }
            }else {
                if (skill2Timer > skill2Duration - 10)
                    frame = 12;
                else if (skill2Timer > skill2Duration - 20)
                    frame = 13;
                else if (skill2Timer > skill2Duration - 30)
                    frame = 14;
                else if (skill2Timer > skill2Duration - 40)
                    frame = 15;
                else if (skill2Timer > skill2Duration - 50)
                    frame = 12;
                else if (skill2Timer > skill2Duration - 60)
                    frame = 13;
                else if (skill2Timer > skill2Duration - 70)
                    frame = 14;
                else if (skill2Timer > skill2Duration - 80)
                    frame = 15;
                else
                    frame = 4;
                // Frame 4, shown after the first 80 ticks, is shifted by two heroSpacing units and
                // the earlier skill frames by 3.2, both against the facing direction.
                int offset = (int) GameRenderer.heroSpacing;
                if (facingLeft)
                    offset = -offset;
                if (frame == 4)
                    drawBounds.offset(-offset * 2, 0);
                else
                    drawBounds.offset((int) (-offset * 3.2), 0);
            }
        }else if (state == 9){
            // Only the first 60 ticks of skill 3 override the frame, moving through frames 4 to 7
            // of the next group every 15 ticks; after that the default frame set above stays.
            if (skill3Timer > skill3Duration-15){
                frameGroup += 1;
                frame = 4;
            }
            else if (skill3Timer > skill3Duration-30){
                frameGroup += 1;
                frame = 5;
            }
            else if (skill3Timer > skill3Duration-45){
                frameGroup += 1;
                frame = 6;
            }
            else if (skill3Timer > skill3Duration-60){
                frameGroup += 1;
                frame = 7;
            }
        }else if (state == 10){
            if (attackState == 11)
                frame = Arrow.spriteFrame(this);
            else if (attackState != 1)
                frame = 8;
            else
                frame = 7;

            // For states 10 and 5 the value passed as the bottom to drawUnitFrame comes from
            // attackOffset or from getBottom(drawBounds); it stays 0 otherwise.
            offsetLevel = attackOffset;
        }else if (state == 5){
            if (variant == 1)
                frame = 7;
            else
                frame = 10;
            offsetLevel = getBottom(drawBounds);
        }

        // Frame 7 from the base group is lowered by two heroSpacing units, but not while
        // skipUpdates is set.
        if (frame == 7 && frameGroup == baseGroup){
            if (!GameRenderer.skipUpdates)
                drawBounds.offset(0, -GameRenderer.heroSpacing*2);
        }

        float bottom = offsetLevel;

        drawUnitFrame(spriteRenderer, drawBounds, 1, mvpMatrix, ShaderCompiler.textureProgram, frameGroup, frame, bottom);

        // Skill frames above 11 in the second group get a companion sprite, frame minus 4, drawn
        // one heroWidth higher; the box is then moved back so the overlay uses the unshifted
        // bounds.
        if (frameGroup == baseGroup + 1 && frame > 11){
            drawBounds.offset(0, GameRenderer.heroWidth);
            spriteRenderer.drawSprite(drawBounds, 1, mvpMatrix, ShaderCompiler.textureProgram, frameGroup, frame - 4);
            drawBounds.offset(0, -GameRenderer.heroWidth);
        }else {
            if (variant == 1) {
                if (frameGroup == baseGroup && (frame == 13 || frame == 14 || frame == 15)) {
                    drawBounds.offset(0, GameRenderer.heroWidth);
                    spriteRenderer.drawSprite(drawBounds, 1, mvpMatrix, ShaderCompiler.textureProgram, frameGroup, frame - 4);
                    drawBounds.offset(0, -GameRenderer.heroWidth);
                }
            }
        }

        drawOverlay(mvpMatrix, spriteRenderer);
    }

    @Override
    public boolean shouldActivate(){
        if (isStunned()) return false;
        // Automatic casting happens for a team-B hero outside stage types 4, 6 and 8, or for
        // either team while the game is paused.
        boolean autoCast = (!onTeamA && GameState.stageType != 6 && GameState.stageType != 8 && GameState.stageType != 4)
                || GameState.paused;
        if (autoCast && (state == 1 || state == 6 || (state == 3 && stateTime == 0))){
            // Skills are tried in order 1, 2, 3, and the first one with a zero timer and an unlock
            // wins.
            if (skill1Timer == 0 && skill1Unlocked)
                castSkill1 = true;
            else if (skill2Timer == 0 && skill2Unlocked)
                castSkill2 = true;
            else if (skill3Timer == 0 && skill3Unlocked){
                boolean act = false;
                ArrayList<Unit> team = onTeamA ? GameState.teamA : GameState.teamB;

                for (int i = 0; i < team.size(); i++){
                    Unit u = team.get(i);
                    // The first ally in list order is chosen. The threshold uses the ally's own
                    // maxHealth: 0.8 × maxHp.
                    if(!u.untargetable &&
                            !u.removed && !u.isDead() && (u.hp < u.maxHp * 0.8)) {
                        // For example, an ally with maxHp 1800 qualifies below 1440 hp.
                        target = u;
                        act = true;
                        break;
                    }
                }

                if (act)
                    castSkill3 = true;
            }
        }

        // True while any of the three skill states is running, whether or not a cast was queued
        // above.
        if (state == 7)
            return true;

        else if (state == 8)
            return true;

        else if (state == 9)
            return true;

        return false;
    }

    @Override
    public void clampPosition(){
        // Caps the stripe effect's remaining life at 150 whenever it exceeds that value.
        if (effect != null){
            if (effect.life > 150){
                effect.life = 150;
            }
        }
        super.clampPosition();
    }

    @Override
    public void resetState(){
        super.resetState();

        target = null;
        if (effect != null){
            if (effect.life > 150){
                effect.life = 150;
            }
        }
        target = null;
    }

    @Override
    public int getPortraitRes(int variant) {
        // Variant 2 gets its own portrait; every other variant shares the first.
        return variant == 2 ? R.drawable.h_we2 : R.drawable.h_we;
    }

    @Override
    public int getFaceRes() {
        return R.drawable.h_we_f;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.rainspirit_d;
    }

    @Override
    public String getTypeLabel(Context context) {
        return context.getString(R.string.hero_type_range) + " / " + context.getString(R.string.hero_type_support);
    }

    @Override
    public String getElementLabel(Context context) {
        return context.getString(R.string.magic);
    }

    @Override
    public int getSkillNameRes(int index) {
        // Index 0 and 1 map to the first two skills; any other index falls to the third.
        return index == 0
                ? R.string.rainspirit_s1_d
                : index == 1
                ? R.string.rainspirit_s2_d
                : R.string.rainspirit_s3_d;
    }

    @Override
    public int getSkillDetailRes(int index) {
        return index == 0
                ? R.string.rainspirit_s1_d2
                : index == 1
                ? R.string.rainspirit_s2_d2
                : R.string.rainspirit_s3_d2;
    }

    @Override
    public void selectHealTarget(int index){
        // Only skill index 2 with no chosen target takes the custom path; every other call goes to
        // the superclass.
        if (index != 2 || target != null){
            super.selectHealTarget(index);
            return;
        }

        ArrayList<Unit> flist = GameState.teamA;
        int fcount = 0;
        int fnum = 0;

        if (!onTeamA)
            flist = GameState.teamB;

        for (int i = 0; i < flist.size(); i++){
            Unit u = flist.get(i);
            // Counts living, targetable allies below full hp and remembers the last one's index;
            // removed units are not excluded here.
            if (!u.untargetable && !u.isDead()) {
                if (u.hp < u.maxHp){
                    fcount++;
                    fnum = i;
                    Log.d("kkk", "i:"+i+", need heal:"+u.name);
                }
            }
        }

        // A single injured ally is chosen without asking, and the cast is queued by the same stage
        // rules as HeroPickListener.
        if (fcount == 1){
            target = flist.get(fnum);
            if (GameState.stageType == 6){
                if (GameRenderer.roundQueued)
                    triggerD = true;
                else
                    castSkill3 = true;
                Log.d("kkk", "we no need to select hero");
            }
            else if (GameState.stageType != 3)
                castSkill3 = true;
            else{
                // target is set by now, so this call goes straight to the superclass.
                selectHealTarget(2);
            }
        }else if (fcount > 0){
            // With two or more injured allies, markers cover every living targetable ally,
            // including those at full hp, and the tap is handled by HeroPickListener.
            ArrayList<Unit> pickList = new ArrayList<Unit>();
            for (int i = 0; i < flist.size(); i++){
                Unit u = flist.get(i);
                if (!u.untargetable && !u.isDead())
                    pickList.add(u);
            }

            MarkerManager.getInstance().setMarkers(this, pickList, new HeroPickListener(this), 0);
        }else{
            Log.d("kkk", "we all max health.");
        }
    }

    @Override
    public int getSkillType() {
        return 8;
    }

    @Override
    public void setSkillIcon(int num, Context context, ImageView iView) {
        // Indices outside 0 to 2 leave the view unchanged.
        if (num == 0)
            iView.setImageResource(R.drawable.sk_we1);
        if (num == 1)
            iView.setImageResource(R.drawable.sk_we2);
        if (num == 2)
            iView.setImageResource(R.drawable.sk_we3);
    }

    @Override
    public int pickFrame(){
        // The attack length is scaled by the current speed reduction; with a factor of 1 and
        // attackDuration 90, stateTime 20 gives 0.22, so frame 4, and stateTime 72 gives 0.8, so
        // frame 8.
        int maxTime = (int)(StatusEffect.speedReduction(this) * attackDuration);

        if ((float)stateTime/maxTime >= 0.80f)
            return 8;
        else if ((float)stateTime/maxTime >= 0.70f)
            return 4;
        else if ((float)stateTime/maxTime >= 0.30f) {
            // Through the middle of the attack the frame alternates between 5 and 6 every 10
            // ticks; stateTime 30 gives 3, which is odd, so frame 6.
            if (stateTime / 10 % 2 == 0)
                return 5;
            else
                return 6;
        }else if ((float)stateTime/maxTime >= 0.20f)
            return 4;
        else
            return 8;
    }

}
