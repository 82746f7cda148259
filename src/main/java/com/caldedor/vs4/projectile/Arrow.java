/*
 * Arrow is a projectile with two phases. While state is nonzero it travels through move calls in
 * advance; onHit switches it to state 0, where update drives a short ballistic tumble from a
 * random launch velocity and a growing downward pull. On impact, kind selects the outcome: kind 10
 * hands off to a created helper unit, kinds 1, 2, 9 and 12 spawn an Explosion set up with handlers
 * and owner values, and every other kind deals damage directly, with kind 11 adding three gas
 * clouds when that damage succeeds. Each frame, update sizes the bounds and picks sprite cells
 * before deferring to the base class, while spriteFrame is a separate static table that turns a
 * unit's type and frame counter into a frame number.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;
import android.util.Log;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.HeroUnit;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

/**
 * Life, state, bounds, position, mirroring, owner values and the target field are inherited rather
 * than declared here; this class only reads and rewrites them.
 */
public class Arrow extends Projectile
{
    /**
     * Selects the sprite cell in update and the impact behaviour in onHit, and kinds 10 and 12
     * also burst on their own in advance; any value without a case in either table draws sprite 38
     * and takes the direct-damage branch.
     */
    public int kind = 0;

    /**
     * Velocity used only in the fall phase; onHit sets it, and update scales it by life / 60 each
     * step, so its effect shrinks as life runs down.
     */
    float velX = 0, velY = 0;
    /**
     * Extra vertical offset added each fall-phase step; it starts at 0, drops by unitScale / 5 per
     * unskipped update and is clamped at -unitScale, so it reaches the clamp after five updates.
     */
    float gravity = 0;
    /**
     * Random 0 to 359 offset chosen in onHit and added to the final draw argument during the fall,
     * so arrows that hit at the same moment get different values.
     */
    int angle = 0;

    /**
     * A new arrow starts in flight (state 1) with life 120; the self-burst check in advance for
     * kinds 10 and 12 is measured against this starting 120.
     */
    public Arrow()
    {
        life = 120;
        bounds = new RectF();
        state = 1;
    }

    @Override
    public boolean update(float[] vertexBuffer, SpriteRenderer spriteRenderer)
    {
        // Half-extent multiplier applied to heroSpacing: the box is 12 heroSpacing wide in flight
        // and widens during the fall.
        float scale = 6;

        if(state == 0)
        {
            // During the fall the sprite grows as life drops from 60: at life 30, scale = 6 + (30
            // / 60) * 2 = 7, and at life 0 it reaches 8.
            scale += (60 - life) / 60f * 2;

            // dt stays 0 while GameRenderer.skipUpdates is set, so a skipped frame neither
            // accumulates gravity nor moves the arrow, yet the sprite is still drawn below.
            float dt = 0;

            if(GameRenderer.skipUpdates == false)
            {
                gravity -= GameRenderer.unitScale / 5;
                if(gravity < -GameRenderer.unitScale)
                {
                    gravity = -GameRenderer.unitScale;
                }
                // Velocity is weighted by remaining life: at life 60 the full velocity is applied,
                // and at life 15 only a quarter of it.
                dt = life / 60f;
            }

            if(GameRenderer.skipUpdates == false)
            {
                posX += velX * dt;
                // gravity is added without the dt factor, so once clamped it dominates the
                // vertical motion as dt shrinks.
                posY += velY * dt + gravity;
            }
        }

        // The box is centred on the position, with top placed above bottom by adding the
        // half-extent to posY rather than subtracting it.
        bounds.left = posX - GameRenderer.heroSpacing * scale;
        bounds.right = posX + GameRenderer.heroSpacing * scale;
        bounds.top = posY + GameRenderer.heroSpacing * scale;
        bounds.bottom = posY - GameRenderer.heroSpacing * scale;
        // Final argument to the draw call. In flight it is life * 9, for example 120 * 9 = 1080 at
        // launch; during the fall it is life * 2 plus the random angle, so life 40 with angle 200
        // gives 280.
        int spriteNum2 = life * 9;
        if(state == 0)
        {
            spriteNum2 = life * 2 + angle;
        }

        // When not mirrored, left and right are swapped so the renderer receives the horizontal
        // edges reversed; this must come after the bounds are computed and before the draw.
        if(mirrored == false)
        {
            float t = bounds.right;
            bounds.right = bounds.left;
            bounds.left = t;
        }

        // Each kind matches at most one of these tests, so their order does not matter; kinds 1
        // and 2 reuse cells 38 and 39, the same as the default and kind 4.
        int spriteNum = 38;
        if(kind == 4) spriteNum = 39;
        if(kind == 5) spriteNum = 46;
        if(kind == 6) spriteNum = 47;
        if(kind == 7) spriteNum = 54;
        if(kind == 8) spriteNum = 55;
        if(kind == 1) spriteNum = 38;
        if(kind == 2) spriteNum = 39;
        if(kind == 9) spriteNum = 6;
        if(kind == 10) spriteNum = 7;
        if(kind == 11) spriteNum = 14;
        if(kind == 12) spriteNum = 15;
        spriteRenderer.drawSpriteWithTexCoords(bounds, 1, vertexBuffer, ShaderCompiler.textureProgram, extra, spriteNum, 2, spriteNum2);

        // The sprite has already been emitted by this point, whatever the base update decides for
        // this frame.
        return super.update(vertexBuffer, spriteRenderer);
    }

    @Override
    public void onHit(Unit target_)
    {
        // Entering state 0 with life 60 hands control from advance, which now returns false at
        // once, to the fall logic in update.
        state = 0;
        life = 60;

        // This local shadows the angle field, which is set separately below. The launch angle is
        // 100 to 139 degrees and the speed 3.00 to 5.97, so cos is negative and sin positive: for
        // example, 120 degrees at speed 4 gives velX = -2 and velY ≈ 3.46.
        float angle = 100 + GameRenderer.getRandom().nextInt(40);
        double sRad = Math.toRadians((double)angle);
        float speed = GameRenderer.getRandom().nextInt(100) / 100f * 3 + 3;
        velX = (float)Math.cos(sRad) * speed;
        velY = (float)Math.sin(sRad) * speed;
        // The direction check prefers the target_ argument and falls back to the target field when
        // target_ is null, as in the self-burst from advance; a team A unit flips velX toward
        // positive x.
        if(target_ != null)
        {
            if(target_.onTeamA == true)
            {
                velX = -velX;
            }
        }
        else if(target != null)
        {
            if(target.onTeamA == true)
            {
                velX = -velX;
            }
        }

        this.angle = GameRenderer.getRandom().nextInt(360);
        // Kind 10 applies no damage in this method. Instead it creates an untargetable type 204
        // unit on the side opposite the target field's unit, facing the other way, and has it
        // attack at the arrow's horizontal centre and the target's y, passing zeros for the owner
        // values and a SpawnBurstHandler bound to this arrow.
        if(kind == 10)
        {
            SpawnBurstHandler sbh = new SpawnBurstHandler(this);
            Unit p = BattleField.createUnit(204);
            p.facingRight = !target.facingRight;
            p.untargetable = true;
            p.onTeamA = !target.onTeamA;
            p.attackAt(bounds.centerX(), target.posY, GameRenderer.heroWidth / 2, 0, 0, 4, p, -1, sbh);
        }
        else if(kind == 1 || kind == 2 || kind == 9 || kind == 12)
        {
            // The cast assumes that spawn with 9 returns an Explosion; any other class would throw
            // ClassCastException here.
            Explosion e = (Explosion)spawn(bounds.centerX(), bounds.centerY(), 9, null, target);
            e.mode = 4;
            // Kinds 2 and 1 attach a handler as e.source3, kind 9 attaches none, and kind 12
            // attaches the StunHandler created below.
            if(kind == 2)
            {
                e.source3 = new ToggleTargetHandler(this);
            }
            if(kind == 1)
            {
                e.source3 = new SpawnEffectHandler(this, target_);
            }
            if(kind == 9)
            {
                // The order matters: ownerSide must be computed from ownerFaction before the
                // faction is zeroed, so ownerFaction 2 leaves ownerSide 6 and ownerFaction 0.
                // These are the arrow's own fields, so any later read on this arrow sees the
                // rewritten values.
                ownerSide = ownerFaction * 3;
                ownerFaction = 0;
            }
            if(kind == 12)
            {
                // Same rewrite without the factor: ownerFaction 2 becomes ownerSide 2 and
                // ownerFaction 0. The helper unit receives these rewritten values, and one
                // StunHandler instance is shared by its attack and by the explosion.
                ownerSide = ownerFaction;
                ownerFaction = 0;
                StunHandler sh = new StunHandler(this);
                Unit p = BattleField.createUnit(204);
                p.facingRight = !target.facingRight;
                p.untargetable = true;
                p.onTeamA = !target.onTeamA;
                p.attackAt(bounds.centerX(), target.posY, GameRenderer.heroWidth / 2, ownerSide, ownerFaction, 4, p, 2, sh);
                e.source3 = sh;
            }
            // The explosion copies the owner values after the kind-specific rewrite, together with
            // the arrow's centre x and the target field's y.
            e.scoreA = ownerSide;
            e.scoreB = ownerFaction;
            e.value = bounds.centerX();
            e.power = target.posY;
        }
        else
        {
            // Direct-damage branch for every other kind, including 0, 3, 4 to 8 and 11.
            SoundManager.playSoundWithVolume(505, 1);

            // target.attackTarget points at target_ only for the duration of dealDamage and is
            // restored straight after, so the unit's own attack target is unchanged once onHit
            // returns; the restore must stay right after the call.
            Unit temp = target.attackTarget;
            target.attackTarget = target_;
            int arrowAnim = 2;
            // Kind 11 passes 4 instead of 2 in this argument.
            if(kind == 11) arrowAnim = 4;
            boolean attacked = target.dealDamage(false, 0.0f, 0.0f, ownerSide, ownerFaction, arrowAnim, target, 2);
            target.attackTarget = temp;
            // Gas clouds spawn only for kind 11 when dealDamage returns true: one at the centre
            // and one heroWidth / 3 to each side, all given target_.side as owner.
            if(kind == 11 && attacked == true)
            {
                ((GasCloud2)spawn(bounds.centerX(), bounds.centerY(), 22, null, target)).setOwner(target_.side);
                ((GasCloud2)spawn(bounds.centerX() + GameRenderer.heroWidth / 3, bounds.centerY(), 22, null, target)).setOwner(target_.side);
                ((GasCloud2)spawn(bounds.centerX() - GameRenderer.heroWidth / 3, bounds.centerY(), 22, null, target)).setOwner(target_.side);
            }
        }
    }

    @Override
    public void tryHit(Unit target)
    {
        // spawnChild runs for every target, untargetable ones included. onHit is reached only when
        // the target is targetable and no child was spawned; otherwise a debug line is logged and
        // the arrow is left as it is.
        boolean spawned = spawnChild(target);
        if(target.untargetable == false && spawned == false)
        {
            onHit(target);
        }
        else Log.d("kkk", "target not null. arrow try but not hit");
    }

    @Override
    public boolean advance()
    {
        // Only the flight phase moves here; in state 0 this method returns false and motion comes
        // from update.
        if(state != 0)
        {
            final boolean advanced = move(1);
            // hasSpawned is checked after move, so a spawn set during this move removes the arrow
            // from the projectile list in the same call, which then returns true.
            if(hasSpawned == true)
            {
                Projectile.remove(this);
                return true;
            }
            // kinds 10 and 12 burst by themselves shortly after launch
            if(kind == 10 || kind == 12)
            {
                // Launch sets life to 120, so this fires once life reads 115 or less. onHit(null)
                // then sets state 0 and life 60, so later calls skip this block while state stays
                // 0.
                if(life < 120 - 4)
                {
                    onHit(null);
                    return false;
                }
            }
            // The result is whatever move(1) reported for this step.
            return advanced;
        }
        return false;
    }

    // Picks the animation frame for a unit from its type and frame counter
    public static int spriteFrame(Unit u)
    {
        // The index cycles through 0 to 3, changing every 30 counts: frameCounter 150 gives 150 /
        // 30 = 5 and 5 % 4 = 1. Any counter below 120, negatives included, forces index 4, so
        // index is always 0 to 4 and every listed type block returns.
        int index = u.frameCounter / 30 % 4;
        if(u.frameCounter < 120) index = 4;
        // Each type appears in only one block and every block covers indexes 0 to 4, so the
        // matching block always returns and the block order does not matter.
        if(u.type == 17)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 8;
            if(index == 3) return 9;
            if(index == 4) return 5;
        }
        if(u.type == 22)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 12;
            if(index == 3) return 13;
            if(index == 4) return 5;
        }
        if(u.type == 9)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 8;
            if(index == 3) return 10;
            if(index == 4) return 5;
        }
        if(u.type == 3)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 6;
            if(index == 4) return 9;
        }
        if(u.type == 19)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 9;
            if(index == 4) return 5;
        }
        if(u.type == 16)
        {
            if(index == 0) return 0;
            if(index == 1) return 3;
            if(index == 2) return 8;
            if(index == 3) return 9;
            if(index == 4) return 5;
        }
        if(u.type == 4)
        {
            if(index == 0) return 9;
            if(index == 1) return 11;
            if(index == 2) return 13;
            if(index == 3) return 12;
            if(index == 4) return 14;
        }
        if(u.type == 26)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 8;
            if(index == 3) return 9;
            if(index == 4) return 4;
        }
        if(u.type == 1)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 11;
            if(index == 3) return 4;
            if(index == 4) return 9;
        }
        if(u.type == 29)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 9;
            if(index == 3) return 10;
            if(index == 4) return 56;
        }
        if(u.type == 25)
        {
            if(index == 0) return 1;
            if(index == 1) return 2;
            if(index == 2) return 8;
            if(index == 3) return 10;
            if(index == 4) return 4;
        }
        if(u.type == 21)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 8;
            if(index == 3) return 10;
            if(index == 4) return 5;
        }
        if(u.type == 20)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 10;
            if(index == 3) return 11;
            if(index == 4) return 5;
        }
        if(u.type == 13)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 8;
            if(index == 3) return 5;
            if(index == 4) return 9;
        }
        if(u.type == 32)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 9;
        }
        // Type 18 ignores the counter and casts to HeroUnit, so a type 18 unit that is not a
        // HeroUnit throws ClassCastException; flipped gives 12, otherwise 4.
        if(u.type == 18)
        {
            if(((HeroUnit)u).flipped == true) return 12;
            return 4;
        }
        if(u.type == 27)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 5;
            if(index == 3) return 7;
            if(index == 4) return 8;
        }
        if(u.type == 30)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 7;
            if(index == 3) return 13;
            if(index == 4) return 4;
        }
        if(u.type == 14)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 9;
        }
        if(u.type == 31)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 8;
            if(index == 3) return 10;
            if(index == 4) return 60;
        }
        if(u.type == 28)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 10;
            if(index == 3) return 11;
            if(index == 4) return 56;
        }
        if(u.type == 10)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 6;
            if(index == 4) return 9;
        }
        if(u.type == 6)
        {
            if(index == 0) return 0;
            if(index == 1) return 1;
            if(index == 2) return 4;
            if(index == 3) return 6;
            if(index == 4) return 9;
        }
        if(u.type == 23)
        {
            if(index == 0) return 1;
            if(index == 1) return 2;
            if(index == 2) return 8;
            if(index == 3) return 9;
            if(index == 4) return 4;
        }
        if(u.type == 7)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 8;
        }
        if(u.type == 8)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 9;
        }
        if(u.type == 5)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 6;
            if(index == 4) return 8;
        }
        if(u.type == 11)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 9;
        }
        if(u.type == 2)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 11;
            if(index == 3) return 4;
            if(index == 4) return 9;
        }
        if(u.type == 301)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 203)
        {
            if(index == 0) return 9;
            if(index == 1) return 11;
            if(index == 2) return 12;
            if(index == 3) return 13;
            if(index == 4) return 14;
        }
        if(u.type == 205)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 201)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 228)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 274)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 260)
        {
            if(index == 0) return 1;
            if(index == 1) return 2;
            if(index == 2) return 4;
            if(index == 3) return 8;
            if(index == 4) return 6;
        }
        if(u.type == 262)
        {
            if(index == 0) return 1;
            if(index == 1) return 2;
            if(index == 2) return 4;
            if(index == 3) return 8;
            if(index == 4) return 6;
        }
        if(u.type == 263)
        {
            if(index == 0) return 1;
            if(index == 1) return 2;
            if(index == 2) return 8;
            if(index == 3) return 9;
            if(index == 4) return 6;
        }
        if(u.type == 265)
        {
            if(index == 0) return 1;
            if(index == 1) return 2;
            if(index == 2) return 8;
            if(index == 3) return 9;
            if(index == 4) return 6;
        }
        if(u.type == 222)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 267)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 8;
            if(index == 3) return 9;
            if(index == 4) return 6;
        }
        if(u.type == 233)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 234)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 235)
        {
            if(index == 0) return 9;
            if(index == 1) return 11;
            if(index == 2) return 5;
            if(index == 3) return 13;
            if(index == 4) return 14;
        }
        if(u.type == 236)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        // Type 503 ignores the counter and always returns 10.
        if(u.type == 503)
        {
            return 10;
        }
        if(u.type == 240)
        {
            if(index == 0) return 1;
            if(index == 1) return 2;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 266)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 6;
            if(index == 3) return 7;
            if(index == 4) return 4;
        }
        if(u.type == 505)
        {
            if(index == 0) return 5;
            if(index == 1) return 6;
            if(index == 2) return 8;
            if(index == 3) return 10;
            if(index == 4) return 13;
        }
        if(u.type == 230)
        {
            if(index == 0) return 1;
            if(index == 1) return 2;
            if(index == 2) return 3;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 280)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 8;
            if(index == 3) return 10;
            if(index == 4) return 12;
        }
        if(u.type == 281)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 5;
            if(index == 3) return 8;
            if(index == 4) return 6;
        }
        if(u.type == 282)
        {
            if(index == 0) return 0;
            if(index == 1) return 1;
            if(index == 2) return 2;
            if(index == 3) return 3;
            if(index == 4) return 4;
        }
        if(u.type == 283)
        {
            if(index == 0) return 1;
            if(index == 1) return 2;
            if(index == 2) return 5;
            if(index == 3) return 9;
            if(index == 4) return 6;
        }
        if(u.type == 284)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 210)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 211)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 212)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 213)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 214)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 215)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 8;
            if(index == 3) return 9;
            if(index == 4) return 6;
        }
        if(u.type == 216)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        // Type 232 shows the same frame, 4, for both index 2 and index 3.
        if(u.type == 232)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2 || index == 3) return 4;
            if(index == 4) return 6;
        }
        if(u.type == 221)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 224)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 225)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 231)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 200)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 5;
            if(index == 3) return 4;
            if(index == 4) return 6;
        }
        // 204 is also the unit type onHit creates for kinds 10 and 12, so those helper units take
        // their frames from this block.
        if(u.type == 204)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 5;
            if(index == 3) return 4;
            if(index == 4) return 6;
        }
        if(u.type == 220)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        if(u.type == 226)
        {
            if(index == 0) return 2;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 6;
            if(index == 4) return 7;
        }
        if(u.type == 223)
        {
            if(index == 0) return 1;
            if(index == 1) return 3;
            if(index == 2) return 4;
            if(index == 3) return 5;
            if(index == 4) return 6;
        }
        // Fallback for any type that has no block above.
        return 6;
    }
}
