/*
 * A slow back-line magic enemy whose attack drops a projectile ahead of itself on tick 12, with a
 * fixed-volume sound. draw picks frames from state and stateTime and lunges forward only in the
 * third attack phase. It shifts frame 7 on y before scaling, and draws into a separate rectangle
 * when scale is non-zero.
 */
package com.caldedor.vs4.enemy;

import android.content.Context;
import android.graphics.RectF;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Soldier7 extends UnitBase {
    int moveFrames;
    int bonusDamage;
    int frame;
    int spriteId;
    int texture;
    RectF drawRect=new RectF();
    public Soldier7() {
        name = GameState.getActiveContext().getString(R.string.sol7);
        maxHp=1700;
        hp=maxHp;
        moveSpeed=0.2f;
        moveFrames=60;
        walkFrames = moveFrames;
        attackFrames=90;
        hitFrame=45;
        bonusDamage=0;
        attackRange=0;
        // This unit is not front line, and its damage comes from magicAttack 60 with attack 0.
        frontLine=false;
        attack=0;
        magicAttack=60;
        defense =20;
        magicDefense =0;

        killReward =200;
        spriteId=Projectile.spriteIdSixth+5;
    }
    @Override public void attack(Unit target) {
        int sx=(int)GameRenderer.heroSpacing;
        int sy=(int)GameRenderer.heroSpacing;
        if(!facingRight) sx=-sx;
        if(attackTick==12){
            Projectile.spawn(bounds.right-sx,bounds.centerY()-sy*2,0,null);
            // The volume is fixed at 0.5 and does not depend on onTeamA.
            SoundManager.playSoundWithVolume(508, 0.5f);
        }

    }

    @Override public void draw(float[] vp, SpriteRenderer texRender) {
        super.draw(vp, texRender);
        texture=spriteId;float spin=0;
        frame=0;
        if(state==1){
            // The walk runs over 60 frames and counts frames down: above 45 frame 0, above 30
            // frame 1, above 15 frame 2, otherwise frame 3.
            if(stateTime> moveFrames *3/4f)frame=0;
            else if(stateTime> moveFrames *2/4f)frame=1;
            else if(stateTime> moveFrames *1/4f)frame=2;
            else frame=3;
        }
        else if(state==3) {
            // The forward shift is 1.65*(1+2*scale) spacings truncated to int, e.g. 1.65 spacings
            // at scale 0 and 4.95 at scale 1; it applies only from 45 to 59, with frame 5.
            int sx=(int)(GameRenderer.heroSpacing*1.65*(1+2*scale));
            if(!facingRight) sx=-sx;
            if(stateTime<attackFrames/3)frame=0;
            else if(stateTime<attackFrames/2)frame=4;
            else if(stateTime<attackFrames*2/3)
            {
                drawBounds.offset(sx,0);
                frame=5;}
            else frame=0;

        }
        else if(state==10){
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
        // Frame 7, used for type 1 hits and death, is moved by -2*(1+2*scale) spacings on y; the
        // shift is skipped while GameRenderer.skipUpdates is set.
        if(frame==7&&texture==spriteId&&!GameRenderer.skipUpdates)drawBounds.offset(0,-GameRenderer.heroSpacing*2f*(1+2*scale));

        if(scale!=0) {
            // scaled sprite stands on the unit's bottom edge, shifted down a tenth of its height per scale step
            float yc= drawBounds.height()/10*(scale+0.5f);
            float width=drawBounds.width()*(scale+0.5f);
            float height=drawBounds.height()*(scale+0.5f);
            float centerx=drawBounds.centerX();
            drawRect.top=drawBounds.bottom -2*height;
            drawRect.bottom=drawBounds.bottom;
            drawRect.left=centerx-width;
            drawRect.right=centerx+width;
            drawRect.offset(0,yc);
            drawSprite(texRender, drawRect, 1, vp, ShaderCompiler.textureProgram, texture, frame,spin);
        }
        else
            drawSprite(texRender, drawBounds, 1, vp, ShaderCompiler.textureProgram, texture, frame,spin);

        result(vp, texRender);
    }
    @Override public int spriteForTeam(int team) {
        // Every team gets the sols6 sheet.
        return R.drawable.sols6;
    }
    @Override public int faceSprite() {return R.drawable.s_sol7_f_sk2;}
    @Override public int descriptionId() {return R.string.sol7_d;}
    @Override public String attackTypeLabel(Context ctx)
    {
        return ctx.getString(R.string.magic);

    }
}
