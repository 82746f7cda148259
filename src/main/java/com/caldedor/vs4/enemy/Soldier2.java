/*
 * A front-line enemy whose sprite id is Projectile.spriteIdSixth and whose attack drops a
 * projectile just ahead of itself on tick 12. draw picks a frame from state and stateTime and
 * pushes the sprite forward while attacking, by a distance that grows with scale. If scale is
 * non-zero, it draws into a separate enlarged rectangle.
 */
package com.caldedor.vs4.enemy;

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

public class Soldier2 extends UnitBase {
    int moveFrames;
    int bonusDamage;
    int frame;
    int spriteId;
    int texture;
    RectF drawRect=new RectF();
    public Soldier2() {
        super();
        name = GameState.getActiveContext().getString(R.string.soldier2);
        maxHp=800;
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
        magicDefense =5;
        killReward =60;
        spriteId=Projectile.spriteIdSixth;
    }

    @Override public void attack(Unit target){
        int sx=(int)GameRenderer.heroSpacing;
        int sy=(int)GameRenderer.heroSpacing;
        if(!facingRight) sx=-sx;
        if(attackTick==12){
            // Facing right, the spawn is one spacing inside the right edge; facing left, it is one
            // spacing past it; either way it is two spacings below centre on y.
            Projectile.spawn(bounds.right-sx,bounds.centerY()-sy*2,0,null);
            SoundManager.playSoundWithGain(511, onTeamA, 0.5f);
        }
    }

    @Override public void draw(float[] vp, SpriteRenderer texRender) {
        super.draw(vp, texRender);
        texture=spriteId;float spin=0;
        frame=0;
        if(state==1){
            if(stateTime> moveFrames *3/4f)frame=1;
            else if(stateTime> moveFrames *2/4f)frame=2;
            else if(stateTime> moveFrames *1/4f)frame=1;
            else frame=3;
        }
        else if(state==3)
            {
                // The lunge is 2*(1+2*scale) spacings: 2 at scale 0 and 6 at scale 1, truncated to
                // int before doubling.
                int sx=(int)(GameRenderer.heroSpacing*(1+2*scale));
                if(!facingRight) sx=-sx;
                if(stateTime<attackFrames/4)frame=0;
                // Under 30 of 60 frames this replaces the frame 0 above with frame 5; times 30 to
                // 44 show frame 4, and both keep the lunge offset.
                if(stateTime<attackFrames/2){
                drawBounds.offset(sx*2,0);
                    frame=5;}
                else
                if(stateTime<attackFrames*3/4)
                    {drawBounds.offset(sx*2,0);
                        frame=4;
                    }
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

        // For example, scale 0.5 gives a factor of 1: the box is 2 widths wide and 2 heights tall,
        // ends at drawBounds.bottom, and is then moved 0.1 heights lower; drawBounds itself is not
        // changed.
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
        // Every team gets the same sheet.
        return R.drawable.sols1;
    }
    @Override public int faceSprite() {return R.drawable.s_sol40_f;}
    @Override public int descriptionId() {return R.string.soldier2_d;}
}
