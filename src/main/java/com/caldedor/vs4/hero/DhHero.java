/*
 * Runs a stationary hero (moveSpeed 0) that leaves the field in state 1 and reappears ahead of
 * where it left, and whose first and third skills jump it to a chosen unit, strike once on a fixed
 * tick and then send it back. updateLogic moves it through updateSkillPosition, updateSkillAction
 * deals skill damage and changes state on exact timer ticks, and drawFrame and drawEffects pick
 * sprites from the same state and timers. posX and posY of 9999 mark it as off the field,
 * originX/originY hold where it reappears, and savedX/savedY/savedFacing hold where a skill
 * returns it. isSkillActive picks skill targets automatically, while castSkill handles a player's
 * cast.
 */
package com.caldedor.vs4.hero;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

import java.util.ArrayList;

public class DhHero extends Unit
{
  /**
   * Each duration is copied into a base-class frame count in the constructor: attack to
   * walkFrames, charge to attackFrames, alt to hitFrame, skill7/8/9 to skill1/2/3Duration.
   */
  int attackDuration, skill7Duration, skill8Duration, skill9Duration, chargeDuration, altDuration;
  boolean attacking;
  int baseFrameSet;
  int baseOffset;
  BattleField battlefield;
  int frameIndex;
  int frameSet;
  /**
   * True only from 61 to 79 ticks into skill 1 or skill 3; updateSkillAction sets it and endTurn
   * clears it.
   */
  boolean inSkillWindow;
  int moveState;
  /**
   * Set by castSkill in place of castSkill1 when stageType is 6 and a round is already queued;
   * pendingSkillE does the same for castSkill3.
   */
  boolean pendingSkillD;
  boolean pendingSkillE;
  int phase;
  /**
   * Counts drawn frames from 0 to 23 and then wraps, so animFrame / 6 steps through 0..3 and
   * animFrame / 12 through 0..1 for the effect sprite frames.
   */
  int animFrame;
  /**
   * Point where the hero reappears after the state-1 hop; getReturnX also reports originX while
   * the hero is off the field.
   */
  float originX;
  float originY;
  /**
   * Five rects for the copies drawn around the hero at the start of skills 1 and 3; they are reset
   * to bounds only at timer 1 or 2 and then moved every frame.
   */
  RectF[] effectRects = { new RectF(), new RectF(), new RectF(), new RectF(), new RectF() };
  /**
   * One scratch rect reused for every effect sprite, so each block here sets all four sides before
   * drawing.
   */
  RectF effectRect = new RectF();

  /**
   * Position and facing recorded on the first tick of a skill and restored when the skill sends
   * the hero back, or by endTurn.
   */
  float savedX;
  float savedY;
  boolean savedFacing;
  /**
   * Set on tick 90 of skill 1 or 3; updateSkillPosition uses and clears it once the state has
   * become 6.
   */
  boolean returning;

	public DhHero()
	{
	  // The name comes from a string resource through GameState's active context, so that context
	  // must be set before a DhHero is built.
	  this.name = GameState.getActiveContext().getString(R.string.dh);
		this.maxHp = (1200 * 1);
		this.hp = this.maxHp;
		this.moveSpeed = (0.0F * 1);
		this.attackDuration = (120 * 1);
		// walkFrames = 120 is the length of state 1; the hop logic acts on tick 10 and on tick
		// walkFrames - 10 = 110.
		walkFrames = attackDuration;
		this.chargeDuration = (90 * 1);
		attackFrames = chargeDuration;
		this.altDuration = (45 * 1);
		hitFrame = altDuration;
		this.phase = (0 * 1);
		this.attackRange = (5.0F * 1);
		this.alive = true;
		this.attack = 0;
		this.magicAttack = (200 * 1);
		this.defense = (10 * 1);
		this.magicDefense = (15 * 1);
		this.skill7Duration = (600 * 1);
		skill1Duration = skill7Duration;
		this.skill8Duration = (900 * 1);
		skill2Duration = skill8Duration;
		this.skill9Duration = (600 * 1);
		skill3Duration = skill9Duration;
		this.animFrame = 0;
	}

	/**
	 * Acts only on tick 12 of state 3 with a target: a target already defeated is marked with
	 * hitMarked, and the attack sound plays on the hero's team.
	 */
	@Override
	public void playAttackEffect(Unit target)
	{
	  if ((target != null) && (this.state == 3) && (this.attackTick == 12))
	  {
	    if (target.isDefeated()) {
        target.hitMarked = true;
      }
      SoundManager.playSoundWithGain(515, this.onTeamA, 1.0F);
      Log.d("kkk", "dh attack makeEffect");
	  }
	}

	/**
	 * A live target with hitDelay 0 gets status 60 for 3.0 units, the same call as skill 3 makes;
	 * any other target is only marked with hitMarked, and a null target is ignored.
	 */
	@Override
	public void stunTarget(Unit target)
	{
	  if (target != null)
	  {
      if ((!target.isDefeated()) && (target.hitDelay == 0))
      {
        target.applyStatus(60, 1, 3.0F, true);
      }
      else
      {
        target.hitMarked = true;
      }
	  }
	}

	/**
	 * Draws effect sprites for states 3, 8 and 9 in three separate blocks; skill timers count down
	 * from their duration, so duration - timer is the number of ticks since the skill began.
	 */
	@Override
	public void drawEffects(float[] matrix, SpriteRenderer renderer)
	{
    // Only in the second half of the attack (stateTime at least 45 of 90): a square half a hero
    // wide centred on the target, cycling frames 12 to 15 with animFrame; top is given the larger
    // y, as in every rect here.
    if ((this.state == 3) && (this.stateTime >= this.attackFrames / 2) && (this.target != null))
    {   
      effectRect.left = (target.bounds.centerX() - GameRenderer.heroWidth / 4.0F);
      effectRect.right = (target.bounds.centerX() + GameRenderer.heroWidth / 4.0F);
      effectRect.bottom = (target.bounds.centerY() - GameRenderer.heroWidth / 4.0F);
      effectRect.top = (target.bounds.centerY() + GameRenderer.heroWidth / 4.0F);
      renderer.drawSpriteWithTexCoords(this.effectRect, 4, matrix, ShaderCompiler.textureProgram, this.frameSet, 12 + this.animFrame / 6, 1, 0.0F);
    }

    // Skill 2 draws nothing for its first 30 ticks; after that each 5-tick bracket below shows the
    // next frame, e.g. with duration 900 a timer of 868 is 32 ticks in and falls in the first
    // bracket (frame 40).
    if ((this.state == 8) && (this.skill2Timer <= this.skill2Duration - 30))
    {
      int dir = 1;
      if (!this.facingRight) {
        dir = -1;
      }
      this.effectRect.left = this.bounds.centerX();
      this.effectRect.right = (this.effectRect.left + GameRenderer.heroWidth * dir);
      this.effectRect.bottom = this.bounds.centerY();
      this.effectRect.top = (this.effectRect.bottom + GameRenderer.heroWidth);

      // Moves the rect a quarter width forward and down by a quarter width plus 4 unit scales,
      // since -w/2 + w/4 = -w/4.
      this.effectRect.offset(dir * GameRenderer.heroWidth / 4.0F, -GameRenderer.heroWidth / 2.0F + GameRenderer.heroWidth / 4.0F - GameRenderer.unitScale * 4.0F);
      if (this.skill2Timer > this.skill2Duration - 35)
      {
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, Projectile.spriteId, 40, 1, 0.0F);
      }
      else if (this.skill2Timer > this.skill2Duration - 40)
      {
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, Projectile.spriteId, 41, 1, 0.0F);
      }
      else if (this.skill2Timer > this.skill2Duration - 45)
      {
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, Projectile.spriteId, 42, 1, 0.0F);
      }
      else if (this.skill2Timer > this.skill2Duration - 50)
      {
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, Projectile.spriteId, 43, 1, 0.0F);
      }
      else if (this.skill2Timer > this.skill2Duration - 55)
      {
        // From 45 ticks in, the effect is two tiles wide: the second tile is drawn one hero width
        // further along the facing direction.
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, Projectile.spriteId, 44, 1, 0.0F);
        this.effectRect.offset(dir * GameRenderer.heroWidth, 0.0F);
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, Projectile.spriteId, 45, 1, 0.0F);
      }
      else if (this.skill2Timer > this.skill2Duration - 60)
      {
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, Projectile.spriteId, 46, 1, 0.0F);
        this.effectRect.offset(dir * GameRenderer.heroWidth, 0.0F);
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, Projectile.spriteId, 47, 1, 0.0F);
      }
      else if (this.skill2Timer > this.skill2Duration - 65)
      {
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, Projectile.spriteId, 46, 1, 0.0F);
        this.effectRect.offset(dir * GameRenderer.heroWidth, 0.0F);
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, Projectile.spriteId, 47, 1, 0.0F);
      } 
      else 
      {
        // From 65 ticks in, three tiles are drawn; after 90 ticks the second argument grows by one
        // every 4 ticks, e.g. 100 ticks in gives 5 + 10 / 4 = 7.
        int count = 5;
        if (this.skill2Timer < this.skill2Duration - 90) {
          count = 5 + (this.skill2Duration - 90 - this.skill2Timer) / 4;
        }
        int offset = 0;
        // Frames 59 to 61 are used while animFrame is below 12 and 56 to 58 for the rest of its
        // 24-frame cycle.
        if (this.animFrame / 12 == 0) {
          offset = 3;
        }
        renderer.drawSpriteWithTexCoords(this.effectRect, count, matrix, ShaderCompiler.textureProgram, Projectile.spriteId, 48 + 0 + offset + 8, 1, 0.0F);
        this.effectRect.offset(dir * GameRenderer.heroWidth, 0.0F);
        renderer.drawSpriteWithTexCoords(this.effectRect, count, matrix, ShaderCompiler.textureProgram, Projectile.spriteId, 48 + 1 + offset + 8, 1, 0.0F);
        this.effectRect.offset(dir * GameRenderer.heroWidth, 0.0F);
        renderer.drawSpriteWithTexCoords(this.effectRect, count, matrix, ShaderCompiler.textureProgram, Projectile.spriteId, 48 + 2 + offset + 8, 1, 0.0F);
      }
    }
    // Skill 3 draws a half-width square in front of the hero from 30 ticks in, stepping through
    // frames 38, 39, 46 and 47 every 15 ticks of the baseFrameSet sheet.
    if ((this.state == 9) && (this.skill3Timer < this.skill3Duration - 30))
    {
      int dir = 1;
      if (!this.facingRight) {
        dir = -1;
      }
      this.effectRect.left = this.bounds.centerX();
      this.effectRect.right = (this.effectRect.left + dir * (GameRenderer.heroWidth / 2.0F));
      this.effectRect.bottom = this.bounds.centerY();
      this.effectRect.top = (this.effectRect.bottom + GameRenderer.heroWidth / 2.0F);
      if (this.skill3Timer > this.skill3Duration - 45) {
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, this.baseFrameSet, 38, 2, 0.0F);
      } else if (this.skill3Timer > this.skill3Duration - 60) {
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, this.baseFrameSet, 39, 2, 0.0F);
      } else if (this.skill3Timer > this.skill3Duration - 75) {
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, this.baseFrameSet, 46, 2, 0.0F);
      } else {
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, this.baseFrameSet, 47, 2, 0.0F);
      }
    }
	}

	@Override
	public void drawFrame(float[] matrix, SpriteRenderer renderer) {
    // The current y is recorded before super.drawFrame, but only while on the field and not on the
    // way back from a skill, so savedY keeps the point to return to.
    if (((this.state == 6) || (this.state == 1) || (this.state == 3)) && (this.posY != 9999.0F) && (!this.returning)) {
      this.savedY = this.posY;
    }
    super.drawFrame(matrix, renderer);
    this.frameSet = this.baseFrameSet;
    boolean overlay = false;
    // Default frame for every state the chain below does not handle: 4 for variant 1, 7 otherwise.
    this.frameIndex = (this.variant == 1 ? 4 : 7);
    float offset = 0.0F;
    int packId = 1;
    if (this.state == 1)
    {
      float offsetX = GameRenderer.unitScale / 4.0F;
      if (!this.facingRight) {
        offsetX = -GameRenderer.unitScale / 4.0F;
      }
      // During the first ten ticks of the hop the body slides forward by offsetX * packId squared,
      // e.g. stateTime 4 gives packId 3 and a shift of 9 quarter unit scales; packId is also
      // passed to drawUnitSprite.
      if (this.stateTime < 5.0F) {
        packId = 1 + this.stateTime / 2;
        this.frameIndex = 0;
        this.bounds.offset(offsetX * packId * packId, 0.0F);
      } else if (this.stateTime < 10.0F) {
        packId = 1 + this.stateTime / 2;
        this.frameIndex = 1;
        this.bounds.offset(offsetX * packId * packId, 0.0F);
      } else if (this.stateTime > this.walkFrames - 10) {
        this.frameIndex = 0;
      } else {
        // Frame -1 hides the body, which matches the ticks when updateSkillPosition has moved the
        // hero off the field.
        this.frameIndex = -1;
      }
    } else if (this.state == 3) {
      if (this.variant == 1) {
        if (this.stateTime < this.attackFrames / 2) {
          this.frameIndex = 8;
        } else {
          this.frameIndex = (this.skill2Timer / 15 % 2 == 0 ? 9 : 10);
        }
      } else if (this.stateTime < this.attackFrames / 2) {
        this.frameIndex = 7;
      } else {
        this.frameIndex = 8;
      }
    } else if (this.state == 7) {
      if (this.variant == 0) {
        if (this.skill1Timer > this.skill1Duration - 30) {
          this.frameIndex = 4;
          overlay = true;
        } else if (this.skill1Timer > this.skill1Duration - 45) {
          this.frameIndex = 12;
        } else if (this.skill1Timer > this.skill1Duration - 60) {
          this.frameIndex = 13;
        } else if (this.skill1Timer > this.skill1Duration - 75) {
          this.frameIndex = 14;
        } else {
          this.frameIndex = 15;
        }
      } else {
        // Variant 1 steps through frames every 8 or 9 ticks and, from 55 ticks in, switches to the
        // next frame set (baseFrameSet + 1).
        if (this.skill1Timer > this.skill1Duration - 30) {
          this.frameIndex = 4;
          overlay = true;
        } else if (this.skill1Timer > this.skill1Duration - 38) {
          this.frameIndex = 12;
        } else if (this.skill1Timer > this.skill1Duration - 47) {
          this.frameIndex = 13;
        } else if (this.skill1Timer > this.skill1Duration - 55) {
          this.frameIndex = 14;
        } else if (this.skill1Timer > this.skill1Duration - 64) {
          ++this.frameSet;
          this.frameIndex = 4;
        } else if (this.skill1Timer > this.skill1Duration - 72) {
          ++this.frameSet;
          this.frameIndex = 2;
        } else if (this.skill1Timer > this.skill1Duration - 81) {
          ++this.frameSet;
          this.frameIndex = 6;
        } else {
          ++this.frameSet;
          this.frameIndex = 10;
        }
      }
    } else if (this.state == 8) {
      if (this.variant == 1) {
        if (this.skill2Timer > this.skill2Duration - 15) {
          this.frameIndex = 8;
        } else {
          this.frameIndex = (this.skill2Timer / 15 % 2 == 0 ? 9 : 10);
        }
      } else if (this.skill2Timer > this.skill2Duration - 30) {
        this.frameIndex = 9;
      } else {
        this.frameIndex = 10;
      }
    } else {
      if (this.state == 9) {
        if (this.variant == 1) {
          if (this.skill3Timer > this.skill3Duration - 30) {
            this.frameIndex = 4;
            overlay = true;
          } else {
            this.frameIndex = (this.skill3Timer / 15 % 2 == 0 ? 9 : 10);
          }
        } else if (this.skill3Timer > this.skill3Duration - 30) {
          overlay = true;
          this.frameIndex = 4;
        } else {
          this.frameIndex = 10;
        }
      } else if (this.state == 10) {
        this.frameIndex = (this.moveState == 11 ? Arrow.spriteFrame(this) :
          this.moveState == 1 ? 6 : 5);
        offset = this.baseOffset;
      } else if (this.state == 5) {
        this.frameIndex = 6;
        offset = computeBaseOffset(this.bounds);
      }
    }

    // During the hop both flags are set; updateSkillAction will not strike a skill target whose
    // lockedOn is true.
    if ((this.state == 1) && (this.stateTime < this.walkFrames - 10) && (this.stateTime > 5)) {
      this.lockedOn = true;
      this.attacking = true;
    }
    // timer is the ticks since skill 1 or 3 began, and this branch runs only in its first 30
    // ticks, when overlay was set above.
    if ((overlay) && ((this.state == 7) || (this.state == 9))) {
      int timer = 0;
      if (this.state == 7) {
        timer = this.skill1Duration - this.skill1Timer;
      }
      if (this.state == 9) {
        timer = this.skill3Duration - this.skill3Timer;
      }
      // five copies spread out from the hero and close in while the skill starts
      float spread = (30 - timer) * GameRenderer.unitScale / 10.0F;
      // Outside state 1 packId stays 1, so the frame is timer / 3 + 3, e.g. timer 9 draws frame 6.
      int frame = packId + timer / 3 + 1 + 1;
      for (int i = 0; i < 5; ++i)
      {
        if ((timer == 1) || (timer == 2)) {
          this.effectRects[i].left = this.bounds.left;
          this.effectRects[i].right = this.bounds.right;
          this.effectRects[i].bottom = this.bounds.bottom;
          this.effectRects[i].top = this.bounds.top;
        }
        // The offset adds to where the rect was left last frame, so copy i moves by spread * (i -
        // 2) each tick: at timer 3 spread is 2.7 unit scales and the outer copies move 5.4 unit
        // scales that tick.
        this.effectRects[i].offset(spread * (i - 2), 0.0F);

        drawUnitSprite(renderer, this.effectRects[i], frame, matrix, ShaderCompiler.textureProgram, this.frameSet, this.frameIndex, offset);
      }
    } else if (this.frameIndex != -1) {
      float width = Math.abs(this.bounds.width());
      // Some variant-1 frames span two tiles: frame + 1 is drawn one body width ahead in the
      // facing direction, and bounds is moved back by one width afterwards.
      if ((this.variant == 1) && ((this.frameIndex == 14) || ((this.frameSet == this.baseFrameSet + 1) && ((this.frameIndex == 2) || (this.frameIndex == 6) || (this.frameIndex == 10)))))
      {
         float offsetSign = 1.0F;
         if (!this.facingRight) {
           offsetSign = -1.0F;
         }
         if ((this.frameSet == this.baseFrameSet + 1) && ((this.frameIndex == 2) || (this.frameIndex == 6) || (this.frameIndex == 10))) {
           this.bounds.offset(-0.75F * width * offsetSign, 0.0F);
         }
         this.bounds.offset(width * offsetSign, 0.0F);
         renderer.drawSpriteRotated(this.bounds, 1, matrix, ShaderCompiler.textureProgram, this.frameSet, this.frameIndex + 1, offset);
         this.bounds.offset(offsetSign * -width, 0.0F);
      }

      // Frame 4 of the second set also has frame 0 drawn one width above it.
      if ((this.variant == 1) && (this.frameIndex == 4) && (this.frameSet == this.baseFrameSet + 1)) {
        this.bounds.offset(0.0F, width);
        renderer.drawSpriteRotated(this.bounds, 1, matrix, ShaderCompiler.textureProgram, this.frameSet, this.frameIndex - 4, offset);
        this.bounds.offset(0.0F, -width);
      }
      drawUnitSprite(renderer, this.bounds, packId, matrix, ShaderCompiler.textureProgram, this.frameSet, this.frameIndex, offset);
    }
    // Variant 0 adds a small effect sprite for frames 7 and 0, 8 and 9; packId is reused here as a
    // direction sign of 1 or -1.
    if (this.variant == 0)
    {
      if ((this.frameIndex == 7) || (this.frameIndex == 0))
      {
        packId = 1;
        if (!this.facingRight) {
          packId = -1;
        }
        this.effectRect.left = this.bounds.centerX();
        this.effectRect.right = (this.effectRect.left + GameRenderer.heroWidth / 4.0F * packId);
        this.effectRect.bottom = this.bounds.centerY();
        this.effectRect.top = (this.effectRect.bottom + GameRenderer.heroWidth / 4.0F);

        this.effectRect.offset(packId * GameRenderer.unitScale * 2.0F, 0.0F);
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, this.frameSet, 12 + this.animFrame / 6, 1, 0.0F);
      }

      if (this.frameIndex == 8)
      {
        packId = 1;
        if (!this.facingRight) {
          packId = -1;
        }
        this.effectRect.left = (this.bounds.centerX() - GameRenderer.heroWidth / 4.0F * packId);
        this.effectRect.right = (this.effectRect.left + GameRenderer.heroWidth / 2.0F * packId);
        this.effectRect.bottom = this.bounds.centerY();
        this.effectRect.top = (this.effectRect.bottom + GameRenderer.heroWidth / 2.0F);

        this.effectRect.offset(packId * GameRenderer.unitScale * 20.0F, 0.0F);
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, this.frameSet, 12 + this.animFrame / 6, 1, 0.0F);
      }

      if (this.frameIndex == 9)
      {
        packId = 1;
        if (!this.facingRight) {
          packId = -1;
        }
        this.effectRect.left = this.bounds.centerX();
        this.effectRect.right = (this.effectRect.left + packId * (GameRenderer.heroWidth / 4.0F));
        this.effectRect.bottom = this.bounds.centerY();
        this.effectRect.top = (this.effectRect.bottom + GameRenderer.heroWidth / 4.0F);

        this.effectRect.offset(0.0F, GameRenderer.unitScale * 6.0F);
        renderer.drawSpriteWithTexCoords(this.effectRect, 1, matrix, ShaderCompiler.textureProgram, this.frameSet, 28 + this.animFrame / 12, 1, 0.0F);
      }

    }

    ++this.animFrame;
    // The wrap at 24 keeps animFrame / 6 within 0..3 and animFrame / 12 within 0..1, the ranges
    // the effect frames above are built on.
    if (this.animFrame == 24) {
      this.animFrame = 0;
    }
    if (this.frameIndex != -1)
      drawOverlay(matrix, renderer);
	}

  // Takes the hero off the field (9999 marks "no position") and keeps the point to come back to.
  void saveReturnPoint(float x, float y)
  {
    this.savedY = this.posY;
    this.originX = x;
    this.originY = y;
    this.posX = 9999.0F;
    this.posY = 9999.0F;
  }
  
  /**
   * Puts the hero at originX/originY, which for the hop is the point 45 unit scales ahead of where
   * it left.
   */
  void restoreReturnPoint()
  {
    this.posX = this.originX;
    this.posY = this.originY;
  }

	@Override
	public void updateLogic()
	{
    super.updateLogic();
    // Position changes are skipped while a special status effect holds the hero or the renderer is
    // skipping updates.
    if ((!StatusEffect.hasSpecialEffect(this)) && (!GameRenderer.skipUpdates))
    {
      updateSkillPosition();
    }
	}

	/**
	 * Every step here fires on one exact tick, so calling it more or less than once per tick would
	 * miss or repeat a jump.
	 */
	void updateSkillPosition()
	{
      if ((this.state == 1) && (this.stateTime == 10))
      {
        if (this.posY != 9999.0F)
        {
          // 90 * unitScale / 2 puts the reappear point 45 unit scales along the facing direction,
          // e.g. 90 units at unitScale 2.
          float skipSize = 90 * (1.0F * GameRenderer.unitScale) / 2.0F;
          if (this.facingRight) {
            saveReturnPoint(skipSize + this.posX, this.posY);
          } else {
            saveReturnPoint(this.posX - skipSize, this.posY);
          }
          setStepIndex(-1);
        }
      }
      // Ten ticks before state 1 ends the hero comes back at originX/originY.
      if ((this.state == 1) && (this.stateTime == this.walkFrames - 10)) {
        restoreReturnPoint();
      }
      // In state 4 a hero still off the field is put back, so it is not left at 9999.
      if ((this.state == 4) && (this.posX == 9999.0F)) {
        restoreReturnPoint();
      }
      // On the first tick of any skill the hero is brought back if off the field, and that
      // position becomes the point the skill returns it to.
      if (((this.state == 7) && (this.skill1Timer == this.skill1Duration - 1)) || ((this.state == 8) && (this.skill2Timer == this.skill2Duration - 1)) || ((this.state == 9) && (this.skill3Timer == this.skill3Duration - 1)))
      {
        if (this.posX == 9999.0F) {
          restoreReturnPoint();
        }
        this.savedX = this.posX;
        this.savedY = this.posY;
      }
      
      // On tick 29 of skill 1 the hero jumps to the target's return point, a quarter width behind
      // it on its facing side and facing the same way; a target in state 4 is moved to state 6.
      if ((this.state == 7) && (this.skill1Timer == this.skill1Duration - 29) && (this.skillTarget != null))
      {
        this.savedFacing = this.facingRight;
        this.posX = this.skillTarget.getReturnX();
        this.posY = this.skillTarget.getReturnY();
        this.facingRight = this.skillTarget.facingRight;
        if (this.facingRight) {
          this.posX -= GameRenderer.heroWidth / 4.0F;
        } else {
          this.posX += GameRenderer.heroWidth / 4.0F;
        }
        this.setStepIndex(-1);
       
        if (this.skillTarget.state == 4) {
          this.skillTarget.state = 6;
        }
      }
      if ((this.state == 9) && (this.skill3Timer == this.skill3Duration - 29) && (this.skillTarget != null))
      {
        this.savedFacing = this.facingRight;
        this.posX = this.skillTarget.getReturnX();
        this.posY = this.skillTarget.getReturnY();
        this.facingRight = this.skillTarget.facingRight;
        if (this.facingRight) {
          this.posX -= GameRenderer.heroWidth / 4.0F;
        } else {
          this.posX += GameRenderer.heroWidth / 4.0F;
        }
        this.setStepIndex(-1);
        
        if (this.skillTarget.state == 4) {
          this.skillTarget.state = 6;
        }
      }
      // updateSkillAction sets returning and state 6 together, so on the next call the saved
      // position and facing come back and the timer and target are cleared.
      if ((this.returning) && (this.state == 6))
      {
        Log.d("kkk", "needBack, org_x2:" + this.savedX + ", org_y:" + this.savedY + ", x:" + this.posX + ", y:" + this.posY + " status:" + this.state);
        this.returning = false;
        this.posX = this.savedX;
        this.posY = this.savedY;
        this.facingRight = this.savedFacing;
        this.stateTime = 0;
        this.target = null;
      }
	}

	/**
	 * Returns null when posX and posY are both 9999 or there is no candidate list.
	 */
	@Override
	public Unit findTarget()
	{
	  Unit best = null;
	  if (((this.posX != 9999.0F) || (this.posY != 9999.0F)) && (this.candidates != null)) {
    for (int i = 0; i < this.candidates.size(); ++i)
    {
      Unit u = (Unit)this.candidates.get(i);
      // Keeps the live, reachable enemy nearest the left when facing right and nearest the right
      // when facing left, e.g. facing right with enemies at x 5 and 3 it keeps 3; on equal x the
      // earlier one stays.
      if ((u.onTeamA != this.onTeamA) && (!u.isDefeated()) && (canReach(u, this.posX, 0.0F)) && (
        (best == null) || ((best.posX > u.posX) && (this.facingRight)) || ((best.posX < u.posX) && (!this.facingRight)))) {
        best = u;
      }
    }
	  }
  return best;
	}


	/**
	 * Returns false while stunned without choosing anything; otherwise may set one cast flag and
	 * returns whether state is 7, 8 or 9.
	 */
	@Override
	public boolean isSkillActive()
	{
	  boolean ret;
	  if (isStunned()) {
      ret = false;
    } else {
      // Auto-casting applies to a unit not on team A outside stage types 4, 6 and 8, or to any
      // unit under auto-play, and only in state 1, state 6 or the first tick of state 3.
      if ((((!this.onTeamA) && (GameState.stageType != 6) && (GameState.stageType != 8) && (GameState.stageType != 4)) || (GameState.autoPlay)) &&
        ((this.state == 1) || (this.state == 6) || ((this.state == 3) && (this.stateTime == 0))))
      {
        // Skills are tried in order 1, 2, 3 and at most one cast flag is set per call.
        if ((this.skill1Unlocked) && (this.skill1Timer == 0))
        {
          Unit ally;
          // The loop does not stop at a match, so of slots 0 to 3 the last unit with skillId 26
          // becomes the target.
          for (int i = 0; i < 4; ++i) {
            ally = this.battlefield.findUnitBySlot(true, i);
            if ((ally != null) && (ally.skillId == 26))
            {
              this.skillTarget = ally;
            }
          }

          if (this.skillTarget == null)
          {
            // Otherwise a random slot from 0 to 9 is tried, and if it is empty or off the field,
            // the unit in slots 0 to 3 with the least hp.
            ally = this.battlefield.findUnitBySlot(true, GameRenderer.getRandom().nextInt(10));
            if ((ally != null) && (ally.posY != 9999.0F)) {
              this.skillTarget = ally;
            } else {
              // Starting at 9999 means a unit with 9999 hp or more is never chosen by this
              // fallback.
              float lowestRank = 9999.0F;
              for (int i = 0; i < 4; ++i) {
                Unit candidate = this.battlefield.findUnitBySlot(true, i);
                if ((candidate != null) && (candidate.hp < lowestRank) && (candidate.posY != 9999.0F))
                {
                  lowestRank = candidate.hp;
                  this.skillTarget = candidate;
                }
              }
            }
          }
          if (this.skillTarget != null)
          {
            Log.d("kkk", "com do dh sk1:" + this.skillTarget);
            this.castSkill1 = true;
          }
        }
        else if ((this.skill2Unlocked) && (this.skill2Timer == 0) && (this.target != null))
        {
          this.castSkill2 = true;
        }
        else if ((this.skill3Unlocked) && (this.skill3Timer == 0))
        {
          Unit ally;
          for (int i = 0; i < 4; ++i) {
            ally = this.battlefield.findUnitBySlot(true, i);
            if ((ally != null) && (ally.skillId == 26))
            {
              this.skillTarget = ally;
            }
          }

          if (this.skillTarget == null)
          {
            ally = this.battlefield.findUnitBySlot(true, GameRenderer.getRandom().nextInt(10));
            if ((ally != null) && (ally.posY != 9999.0F)) {
              this.skillTarget = ally;
            } else {
              float lowestRank = 9999.0F;
              for (int i = 0; i < 4; ++i) {
                Unit candidate = this.battlefield.findUnitBySlot(true, i);
                if ((candidate != null) && (candidate.hp < lowestRank) && (candidate.posY != 9999.0F))
                {
                  lowestRank = candidate.hp;
                  this.skillTarget = candidate;
                }
              }
            }
          }
          if (this.skillTarget != null)
          {
            Log.d("kkk", "com do dh sk3:" + this.skillTarget);
            this.castSkill3 = true;
          }
        }
      }
      ret = (this.state == 7) || (this.state == 8) || (this.state == 9);
    }
  
	  return ret;
	}

	@Override
	public void updateSkillAction()
	{
    if (this.state == 7)
    {
      if (this.skill1Timer == this.skill1Duration) {
        SoundManager.playSoundWithVolume(131, 0.8F);
      }
      // The hit lands on tick 60 only if the target is on the field and at the hero's own y, which
      // the jump on tick 29 sets, and is neither locked on nor defeated.
      if ((this.skillTarget != null) && (this.skillTarget.posY != 9999.0F) && (this.skillTarget.posY == this.posY) && (this.skill1Timer == this.skill1Duration - 60) && (!this.skillTarget.lockedOn) && (!this.skillTarget.isDefeated()))
      {
        this.skillTarget.facingRight = (!this.facingRight);
        // With magicAttack 200 the first damage argument is 400; the target is first turned to
        // face the hero.
        boolean blocked = this.skillTarget.applyHit(this.magicAttack * 2, 0, 3, this, 3, -1);
        SoundManager.playSoundWithVolume(504, 1.0F);
        // Only when applyHit returns false does the target get effect 8 and a knockback direction
        // matching the hero's facing.
        if (!blocked)
        {
          this.skillTarget.applyEffect(0, 8, 0.0F);
          this.skillTarget.knockbackRight = this.facingRight;
        }
        for (int i = 0; i < 3; ++i)
        {
          // The cast binds to heroSpacing before the multiply, so offsets are whole multiples of
          // the truncated spacing from -2 to 2, e.g. spacing 12.7 gives -24 to 24.
          int dx = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
          int dy = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);

          Projectile.spawn(dx + this.skillTarget.hitRect.centerX(), dy + this.skillTarget.hitRect.centerY(), 0, null);
        }
      }

      if ((this.skill1Timer < this.skill1Duration - 60) && (this.skill1Timer > this.skill1Duration - 80)) {
        this.inSkillWindow = true;
      } else {
        this.inSkillWindow = false;
      }
      // On tick 90 the skill ends; updateSkillPosition sees returning with state 6 and moves the
      // hero back.
      if (this.skill1Timer == this.skill1Duration - 90)
      {
        this.returning = true;
        this.state = 6;
        this.skillTarget = null;
        this.target = null;
      }
    }
    if (this.state == 8)
    {
      if (this.skill2Timer == this.skill2Duration) {
        SoundManager.playSoundWithVolume(132, 0.8F);
      }
      if (this.skill2Timer == this.skill2Duration - 70)
      {
        SoundManager.playSoundWithVolume(515, 1.0F);
        // On tick 70 a projectile is launched with damage magicAttack * 3, 600 at the default 200.
        launchProjectile(true, this.posX, 0.0F, 0, this.magicAttack * 3, 4, this, -1);
      }
      // Skill 2 never moves the hero, so it ends on tick 110 without setting returning.
      if (this.skill2Timer == this.skill2Duration - 110) {
        this.state = 6;
      }
    }

    if (this.state == 9)
    {
      if (this.skill3Timer == this.skill3Duration) {
        SoundManager.playSoundWithVolume(133, 0.8F);
      }
      if ((this.skill3Timer == this.skill3Duration - 60) && (this.skillTarget != null) && (this.skillTarget.posY != 9999.0F) && (this.skillTarget.posY == this.posY) && (!this.skillTarget.lockedOn) && (!this.skillTarget.isDefeated()))
      {
        this.skillTarget.facingRight = (!this.facingRight);
        // A target with skillId 25 makes the battlefield set a 30-tick taunt target for the hero's
        // side.
        if (this.skillTarget.skillId == 25)
        {
          this.battlefield.assignTauntTarget(this.onTeamA, 30, this, null);
        }
        // Unlike skill 1, the damage goes in the second argument (magicAttack * 3) and the
        // follow-up is the same stun status that stunTarget applies.
        boolean blocked = this.skillTarget.applyHit(0, this.magicAttack * 3, 3, this, 3, -1);
        SoundManager.playSoundWithVolume(515, 1.0F);
        if ((!blocked) && (this.skillTarget.hitDelay == 0)) {
          this.skillTarget.applyStatus(60, 1, 3.0F, true);
        }
        for (int i = 0; i < 3; ++i)
        {
          int dx = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
          int dy = (int) GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);

          Projectile.spawn(dx + this.skillTarget.hitRect.centerX(), dy + this.skillTarget.hitRect.centerY(), 0, null);
        }
      }

      if ((this.skill3Timer < this.skill3Duration - 60) && (this.skill3Timer > this.skill3Duration - 80)) {
        this.inSkillWindow = true;
      } else {
        this.inSkillWindow = false;
      }
      if (this.skill3Timer == this.skill3Duration - 90)
      {
        this.returning = true;
        this.state = 6;
        this.skillTarget = null;
        this.target = null;
      }
    }
	}

  @Override
  public int getFaceRes() {
    return R.drawable.h_dk_f;
  }
  
  @Override
  public int getSkillIconRes(int index) {
    // Index 2 has its own icon; every other index shares one.
    return (index == 2) ? R.drawable.h_dk2 : R.drawable.h_dk;
  }

  @Override
  public int getDescriptionRes() {
    return R.string.dh_d;
  }

  @Override
  public String getTypeText(Context ctx) {
    return ctx.getString(R.string.hero_type_range) + " / " + ctx.getString(R.string.hero_type_support);
  }

  @Override
  public int getSkillNameRes(int index) {
    return (index == 0) ? R.string.dh_s1_d : (index == 1) ? R.string.dh_s2_d : R.string.dh_s3_d;
  }

  @Override
  public int getSkillDescRes(int index) {
    return (index == 0) ? R.string.dh_s1_d2 : (index == 1) ? R.string.dh_s2_d2 : R.string.dh_s3_d2;
  }

  @Override
  public int getCost() {
    return 12;
  }

  /**
   * Indexes 0 and 2 only run when no skill target is set; any other call goes to the base class.
   */
  @Override
  public void castSkill(int index) {
    if ((index == 0) && (this.skillTarget == null))
    {
      ArrayList<Unit> enemies = new ArrayList<Unit>();
      int i;
      Unit u;
      for (i = 0; i < 4; i++) {
        u = this.battlefield.findUnitBySlot(!this.onTeamA, i);
        if (u != null) {
          enemies.add(u);
        }
      }
      // With exactly one enemy in slots 0 to 3 it is chosen directly; with none or several,
      // markers let the player choose through the listener.
      if (enemies.size() == 1)
      {
        u = (Unit)enemies.get(0);
        if ((!u.removed) && (!u.isDefeated()))
        {
          skillTarget = u;
          if (GameState.stageType == 6)
          {
            // In stage type 6 with a round already queued, the cast is held in pendingSkillD
            // instead of starting now.
            if (GameRenderer.roundQueued)
              pendingSkillD = true;
            else
              castSkill1 = true;
          }
          else if (GameState.stageType != 3)
            castSkill1 = true;
          else
            castSkill(0);
        }
      } else {
        MarkerManager.getInstance().setMarkers(this, enemies, new FirstSlotListener(this), 0);
      }


    }
    else if ((index == 2) && (this.skillTarget == null))
    {
      ArrayList<Unit> enemies = new ArrayList<Unit>();
      int i;
      Unit u;
      for (i = 0; i < 4; i++) {
        u = this.battlefield.findUnitBySlot(!this.onTeamA, i);
        if (u != null) {
          enemies.add(u);
        }
      }
      if (enemies.size() == 1)
      {
        u = (Unit)enemies.get(0);
        if ((!u.removed) && (!u.isDefeated()))
        {
          this.skillTarget = u;
          if (GameState.stageType == 6)
          {
            if (GameRenderer.roundQueued)
              pendingSkillE = true;
            else
              castSkill3 = true;
          }
          else if (GameState.stageType != 3)
            castSkill3 = true;
          else
            castSkill(2);
        }
      } else {
        MarkerManager.getInstance().setMarkers(this, enemies, new SecondSlotListener(this), 0);
      }


    }
    else
    {
      super.castSkill(index);
    }
  }

  @Override
  public void resetState()
  {
    // Clears the return points and skill state kept here, so a reused hero does not jump to an old
    // position.
    super.resetState();
    this.savedX = 0.0F;
    this.savedY = 0.0F;
    this.originX = 0.0F;
    this.originY = 0.0F;
    this.skillTarget = null;
    this.inSkillWindow = false;
    this.returning = false;
  }

  /**
   * While off the field, another unit's skill aims at originX, the point where this hero will
   * reappear.
   */
  @Override
  public float getReturnX()
  {
    return this.posX == 9999.0F ? this.originX : super.getReturnX();
  }

  @Override
  public float getReturnY()
  {
    // While off the field, reports savedY, the y recorded before the hero left.
    return this.posY == 9999.0F ? this.savedY : super.getReturnY();
  }

  @Override
  public void endTurn()
  {
    this.inSkillWindow = false;
    // A hero whose y differs from the saved one, unless moveState is 5, is put back at the saved
    // point and facing before that point is taken again from the current position.
    if ((this.posY != this.savedY) && (this.moveState != 5))
    {
      this.posX = this.savedX;
      this.posY = this.savedY;
      this.facingRight = this.savedFacing;
    }
    this.returning = false;
    this.savedFacing = this.facingRight;
    this.savedX = this.posX;
    this.savedY = this.posY;
    this.stateTime = 0;
  }

  /**
   * Indexes other than 0 to 2 leave the view unchanged.
   */
  @Override
  public void setSkillIcon(int skillIndex, Context ctx, ImageView iconView) {
    if (skillIndex == 0)
      iconView.setImageResource(R.drawable.sk_dh1);
    if (skillIndex == 1)
      iconView.setImageResource(R.drawable.sk_dh2);
    if (skillIndex == 2)
      iconView.setImageResource(R.drawable.sk_dh3);
  }
}
