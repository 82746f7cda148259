/*
 * A boss enemy with two ways to fight: a normal attack that drops three large projectiles
 * scattered around its target, and a timed summon. tickState copies the skill timer into
 * magicTimer before each tick. updateMagic starts the cast once that timer is zero. applyMagic
 * finishes the cast 120 frames in, by placing copies of unit 221 near the occupied hero slots and
 * activating the reserve list. draw picks a frame from state and stateTime, then enlarges the box
 * by scale before drawing.
 */
package com.caldedor.vs4.enemy;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.Bullet;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class SkullSummoner extends UnitBase{
    int moveFrames;
    boolean summoner;
    int bonusDamage;
    boolean boss;
    int castCounter;
    int frame;
    int magicCooldown;
    int magicTimer;
    int spriteId;
    int texture;

    public SkullSummoner() {
        name = GameState.getActiveContext().getString(R.string.skullctl2);
        maxHp=18000;
        hp=maxHp;
        moveSpeed=0.3f;
        moveFrames=45;
        walkFrames = moveFrames;
        attackFrames=90;
        hitFrame=45;
        bonusDamage=0;
        attackRange=0;
        frontLine=true;
        attack=0;
        magicAttack=200;
        defense =15;
        magicDefense =15;
        killReward =350;


        spriteId=Projectile.spriteIdSixth+5;
        scale=2f;
        boss=true;
        summoner =true;
        // applyMagic acts once magicTimer has fallen 120 below this value, so with 360 the summon
        // lands 120 frames into the cast; skill1Duration is tied to the same number.
        magicCooldown =360;
        skill1Duration = magicCooldown;
    }

    @Override public void tickState() {
        // magicTimer is the skill timer startMagic(0) sets to magicCooldown
        magicTimer = skill1Timer;
        super.tickState();
    }
    @Override public boolean updateMagic()
    {
        castCounter =0;
        // A cast starts only from state 1, 6 or 3, and only when the mirrored timer is exactly 0,
        // so it cannot restart while the timer is still counting down.
        if((state==1||state==6||state==3)&&magicTimer==0)
            startMagic(0);
        return state == 7 || state == 8 || state == 9;
    }
    @Override public void attack(Unit target)
    {
        if(attackTick==12&&target!=null)
        {
            int count=3;
            for(int i=0;i<count;i++) {
                // nextInt(5)-2 gives -2..2, so each bullet lands up to two hero spacings from the
                // target centre on each axis; e.g. rolls of 4 and 0 give +2 spacings on x and -2
                // on y.
                int xpad=((int)GameRenderer.heroSpacing)*(GameRenderer.getRandom().nextInt(5)-2);
                int ypad=((int)GameRenderer.heroSpacing)*(GameRenderer.getRandom().nextInt(5)-2);
                Bullet bullet=(Bullet)Projectile.spawn(target.bounds.centerX()+xpad,target.bounds.centerY()+ypad,0,null);
                bullet.large=true;
            }
            SoundManager.playSoundWithVolume(504, 1f);
        }
    }

    @Override
    public void draw(float[] vp, SpriteRenderer texRender) {
        super.draw(vp, texRender);
        texture=spriteId;
        frame=0;
        float spin=0f;
        if(state==1){
            // The walk cycle runs over 45 frames: above 33.75 frame 1, above 22.5 frame 2, above
            // 11.25 frame 1, otherwise frame 3.
            if(stateTime> moveFrames *3/4f)frame=1;
            else if(stateTime> moveFrames *2/4f)frame=2;
            else if(stateTime> moveFrames *1/4f)frame=1;
            else frame=3;
        }
        else if(state==3){
            if(stateTime<attackFrames/3)frame=0;else if(stateTime<attackFrames/2) frame=4;else if(stateTime<attackFrames*2/3)
                frame=5;
            else frame=0;
        }
        else if(state==7){
            frame=4;
        }
        else if(state==10){
            if(hitType!=1)frame=6;else frame=7;
            spin=hitSpin;
        }
        else if(state==5){
            frame=7;
            spin=deathSpin(drawBounds);
        }
        // enlarge the sprite by scale, keeping it on the same bottom edge
        float width=drawBounds.width()*scale;
        float height=drawBounds.height()*scale;
        float centerx=drawBounds.centerX();
        drawBounds.top=drawBounds.bottom -2*height;
        drawBounds.left=centerx-width;
        drawBounds.right=centerx+width;
        // Frames for this unit start 8 places further into the sheet, so frame 0 draws sheet frame
        // 8.
        drawSprite(texRender, drawBounds, 1, vp, ShaderCompiler.textureProgram, texture, frame+8,spin);
        result(vp, texRender);
    }
    // places unit 221 beside every occupied hero slot, then sends the reserve units into state 7
    @Override public void applyMagic() {
        // This runs once per cast, when the timer is at or below 240 of 360; switching to state 6
        // at once stops the next call from summoning again.
        if(state==7&&magicTimer<= magicCooldown -120){
            state=6;target=null;
            for(int i=0;i<4;i++){
                Unit hero=BattleField.findLeftUnitInSlot(i);
                if(hero!=null){
                    Unit newHero=BattleField.createUnit(221);
                    newHero.posX=hero.posX;
                    // The new unit starts 8 spacings behind the hero it copies and is clamped to
                    // the field; the one-spacing nudge after the clamp can leave it one spacing
                    // past rightX.
                    if(hero.facingRight){newHero.posX-= GameRenderer.heroSpacing *8;}
                    else newHero.posX+= GameRenderer.heroSpacing *8;
                    if(newHero.posX> GameRenderer.rightX)newHero.posX= GameRenderer.rightX;
                    if(newHero.posX<GameRenderer.leftX)newHero.posX=GameRenderer.leftX;

                    newHero.posX+=GameRenderer.heroSpacing;
                    newHero.homeX=newHero.posX;
                    newHero.lane=hero.lane;newHero.row =hero.row;newHero.depth=hero.depth;newHero.facingRight=hero.facingRight;
                    GameState.reserveHeroes.add(newHero);
                }
            }
            // Every unit in the reserve list is reset, including any added before this cast, and
            // becomes an enemy owned by this summoner; it gets one upgrade with one player and two
            // with more, and starts at half its max hp.
            for(int i=0;i<GameState.reserveHeroes.size();i++){
                Unit rhero=GameState.reserveHeroes.get(i);
                rhero.resetForBattle();
                if(GameState.playerCount>0)rhero.upgrade(false);
                if(GameState.playerCount>1)rhero.upgrade(false);
                rhero.hp=rhero.maxHp/2;
                rhero.goesBehind=false;
                // Only types 221, 224, 225, 201 and 223 are put into state 7 and entered; type 225
                // waits 8 frames, and other reserve types are only reset.
                rhero.owner=this;rhero.onTeamA =false;if(rhero.type==221||rhero.type==224||rhero.type==225||rhero.type==201||rhero.type==223){
                rhero.state=7;rhero.waitFrames=0;
                if(rhero.type==225)rhero.waitFrames=8;
                rhero.enterState();}
            }
        }
    }
    @Override public int spriteForTeam(int team) {
        return (team==2)?R.drawable.sols2:R.drawable.s_sol54;
    }
    @Override public int faceSprite() {return R.drawable.s_sol54_f;}
    @Override public int descriptionId() {return R.string.skullctl2_d;}
    @Override public String attackTypeLabel(Context ctx)
    {
        return ctx.getString(R.string.magic);

    }
}
