/*
 * A faster front-line enemy whose attack drops a projectile two spacings inside its facing edge.
 * When its owner is a unit of type 13, the attack also feeds a hit counter to NoEndMission. draw
 * picks walk, attack, hit or death frames from a sheet that starts at frame 8. When scale is set,
 * it draws into its own rectangle, so drawBounds stays unchanged.
 */
package com.caldedor.vs4.enemy;

import android.graphics.RectF;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.MeleeTankHero;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.NoEndMission;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class Soldier14 extends UnitBase{
    int moveFrames;
    int bonusDamage;
    int frame;
    int spriteId;
    int texture;
    RectF drawRect=new RectF();
    public Soldier14() {super();
        name = GameState.getActiveContext().getString(R.string.sol14);
        maxHp=1000;hp=maxHp;
        moveSpeed=0.6f;
        moveFrames=45;
        walkFrames = moveFrames;
        attackFrames=60;
        hitFrame=35;
        bonusDamage=0;attackRange=0;frontLine=true;
        attack=120;
        magicAttack=0;
        defense =0;
        magicDefense =0;
        killReward =80;
    }
    @Override public void attack(Unit target){
         int sx=(int)GameRenderer.heroSpacing;
        int sy=(int)GameRenderer.heroSpacing;
        if(!facingRight) sx=-sx;
        if(attackTick==12)
        {
            // With sx negated when facing left, the spawn is 2 spacings left of the right edge
            // when facing right and 2 spacings past it when facing left, at the vertical centre.
            Projectile.spawn(bounds.right-2*sx,bounds.centerY(),0,null);
            SoundManager.playSoundWithGain(189, onTeamA, 1f);

            // counts hits of type 3 or 8 on a target in state 10 for an owner of type 13
            if(target!=null&&owner!=null&&owner.type==13){
                if(target!=null&&target.state==10&&(target.hitType==3||target.hitType==8)) {
                    ((MeleeTankHero) owner).hits++;
                    NoEndMission.checkNoEndMission(owner,((MeleeTankHero) owner).hits);
                }
            }

        }
         }
    @Override public void draw(float[] vp, SpriteRenderer texRender) {
        super.draw(vp, texRender);
        texture=spriteId;
        frame=8;
        float spin=0;
        if(state==1) {
            // The walk runs over 45 frames: under 15 frame 9, under 30 frame 10, then frame 11.
            if(stateTime< moveFrames /3)frame=9;
            else if(stateTime< moveFrames *2/3)frame=10;
            else frame=11;
        }
        else if(state==3)
        {
            // Attack timing: frame 8 at 0, 12 until 20, 13 until 35, 14 until 50, then back to 8.
            if(stateTime==0)frame=8;
            else if(stateTime<20){frame=12;
            }
            else if(stateTime<35){frame=13;
            }

            else if(stateTime<50){frame=14;
            }

            else frame=8;
        }
        else if(state==10){
            if(hitType==11){
                frame= Arrow.spriteFrame(this);}
            else
            if(hitType!=1)frame=15;
            else frame=7;
            spin=hitSpin;
        }
        else if(state==5)
        {   frame=7;
             spin=deathSpin(drawBounds);
        }
        // For example, scale 1 gives a factor of 1.5: the box is 3 widths wide and 3 heights tall
        // above the bottom, then moved 0.15 heights down.
        if(scale!=0) {
            // scaled sprite stands on the unit's bottom edge, shifted down a tenth of its height per scale step
            float yc= drawBounds.height()/10*(scale+0.5f);
            float width=drawBounds.width()*(scale+0.5f);
            float height=drawBounds.height()*(scale+0.5f);
            drawRect.top=drawBounds.bottom -2*height;
            drawRect.bottom=drawBounds.bottom;
            float centerx=drawBounds.centerX();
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
        return R.drawable.s_sol14 ;
    }
    @Override public int faceSprite() {return R.drawable.s_sol14_f;}
    @Override public int descriptionId() {return R.string.sol14_d;}
}
