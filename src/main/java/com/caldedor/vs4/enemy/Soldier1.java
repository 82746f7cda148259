/*
 * A basic front-line enemy whose attack drops a projectile just ahead of itself on attack tick 12
 * and plays a sound. draw picks a sprite frame from state and stateTime, shifts the sprite forward
 * while attacking, and draws it unscaled.
 */
package com.caldedor.vs4.enemy;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Soldier1 extends UnitBase {
    int moveFrames;
    int bonusDamage;
    int frame;
    int spriteId;
    int texture;
    public Soldier1() {
        super();name = GameState.getActiveContext().getString(R.string.sol1);
        maxHp=750;
        hp=maxHp;
        moveSpeed=0.3f;
        moveFrames=45;
        walkFrames = moveFrames;
        attackFrames=60;
        hitFrame=30;
        bonusDamage=0;attackRange=0;frontLine=true;
        attack=60;
        magicAttack=0;
        defense =10;
        magicDefense =0;
        killReward =50;
    }

    @Override public void attack(Unit target){
        // sx is negated when facing left, so bounds.right-sx lands one spacing inside the right
        // edge when facing right and one spacing past it when facing left; y is two spacings below
        // centre.
        int sx=(int)GameRenderer.heroSpacing;
        int sy=(int)GameRenderer.heroSpacing;
        if(!facingRight) sx=-sx;
        if(attackTick==12){
            Projectile.spawn(bounds.right-sx,bounds.centerY()-sy*2,0,null);
            SoundManager.playSoundWithGain(511, onTeamA, 0.5f);
        }
    }

    @Override public void draw(float[] vp, SpriteRenderer texRender) {
        float spin=0;
        super.draw(vp, texRender);
        texture=spriteId;
        frame=0;
        if(state==1){
            if(stateTime> moveFrames *3/4f)frame=1;
            else if(stateTime> moveFrames *2/4f)frame=2;
            else if(stateTime> moveFrames *1/4f)frame=1;
            else frame=3;
        }
        else if(state==3)
        {
            int sx=(int)GameRenderer.heroSpacing;
            if(!facingRight) sx=-sx;
            if(stateTime<attackFrames/4)frame=0;
            // With attackFrames 60 this branch covers stateTime under 30, so frame 5 replaces the
            // frame 0 set just above; times 30 to 44 show frame 4, and both are shifted 4 spacings
            // in the facing direction.
            if(stateTime<attackFrames/2){
                drawBounds.offset(sx*4,0);
                frame=5;}
            else
            if(stateTime<attackFrames*3/4)
            {drawBounds.offset(sx*4,0);
                frame=4;
            }
            else frame=0;
        }
        else if(state==10){
            // Hit type 11 takes its frame from Arrow.spriteFrame; type 1 uses frame 7, and any
            // other type uses frame 6.
            if(hitType==11){
                frame= Arrow.spriteFrame(this);}
            else
                if(hitType!=1)frame=6;else frame=7;
            spin=hitSpin;
        }
        else if(state==5)
        {   frame=7;
            spin=deathSpin(drawBounds);
        }
        drawSprite(texRender, drawBounds, 1, vp, ShaderCompiler.textureProgram, texture, frame,spin);
        result(vp, texRender);
    }
    @Override public int spriteForTeam(int team) {
        // Team 2 gets -1 instead of a drawable id.
        return (team==2)?-1:R.drawable.s_sol1_sk2;
    }
    @Override public int faceSprite() {return R.drawable.s_sol1_f_sk2;}
    @Override public int descriptionId() {return R.string.sol1_d;}
}
