/*
 * A slow ranged enemy with range 6 whose attack is a magic projectile. fireMagic launches
 * projectile kind 7 at attackTarget when magicReady allows it. draw picks walk, attack, hit and
 * death frames and draws them at drawBounds without scaling.
 */
package com.caldedor.vs4.enemy;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Soldier17 extends UnitBase{
    int moveFrames;
    int bonusDamage;
    int frame;
    int spriteId;
    int texture;
    public Soldier17() {
        super();
        name = GameState.getActiveContext().getString(R.string.sol17);
        maxHp=700;
        hp=maxHp;
        moveSpeed=0.2f;
        moveFrames=30;
        walkFrames = moveFrames;
        attackFrames=120;
        hitFrame=60;
        bonusDamage=0;attackRange=6;
        frontLine=true;
        attack=60;
        magicAttack=0;
        defense =5;
        magicDefense =0;
        killReward =60;
    }
    @Override public boolean fireMagic() {
        // The projectile spawns one spacing off centre on y, with this unit passed as its source;
        // the method returns true whether or not a projectile was fired.
        if(magicReady()){
        int dy=(int)(GameRenderer.heroSpacing*1);
            Projectile.spawn(bounds.centerX(), bounds.centerY()+dy,  7, attackTarget,this);
        }
        return true;
    }

    @Override public void draw(float[] vp, SpriteRenderer texRender) {
        super.draw(vp, texRender);
        texture=spriteId;
        frame=0;float spin=0;
        if(state==1){
            // The walk runs over 30 frames: above 22.5 frame 1, above 15 frame 2, above 7.5 frame
            // 1, otherwise frame 3.
            if(stateTime> moveFrames *3/4f)frame=1;
            else if(stateTime> moveFrames *2/4f)frame=2;
            else if(stateTime> moveFrames *1/4f)frame=1;
            else frame=3;
        }
        else if(state==3){
            // With attackFrames 120: frame 2 until 40, frame 3 until 80, then frame 0.
            if(stateTime< attackFrames /3)frame=2;else if(stateTime< attackFrames *2/3)frame=3;else frame=0;
        }
        else if(state==10){
            if(hitType==11){
                frame= Arrow.spriteFrame(this);}
            else
            if(hitType!=1)frame=6;else frame=7;
            spin=hitSpin;
        }
        else if(state==5)
        {   frame=5;
            // This unit's death pose is frame 5.
            spin=deathSpin(drawBounds);
        }
             drawSprite(texRender, drawBounds, 1, vp, ShaderCompiler.textureProgram, texture, frame,spin);
        result(vp, texRender);
    }
    @Override public int spriteForTeam(int team) {
        return R.drawable.sols1;
    }
    @Override public int faceSprite() {return R.drawable.s_sol17_f;}
    @Override public int descriptionId() {return R.string.sol17_d;}
    /**
     * The attack type shows as magic, matching the fireMagic attack.
     */
    @Override public String attackTypeLabel(Context ctx)
    {
        return ctx.getString(R.string.magic);

    }
}
