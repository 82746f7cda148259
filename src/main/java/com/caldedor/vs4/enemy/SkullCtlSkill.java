/*
 * A heavy magic unit (1450 hp, magic attack 140, both defences 15). draw maps state and stateTime
 * to a frame eight slots into its sprite row and draws it after the base draw and before the
 * status layer. drawOverlay launches a projectile and plays a sound at attack tick 12, whatever
 * target it is passed.
 */
package com.caldedor.vs4.enemy;

import android.content.Context;
import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Projectile;

public class SkullCtlSkill extends UnitBase {
	int animLength;
	int actionProgress;
	int actionType;
	int bonusDamage;
	boolean canMove;
	int frameIndex;
	int spriteRow;
	public SkullCtlSkill() {
		name = GameState.getActiveContext().getString(R.string.skullctl);
		maxHp = 1450;
		hp = maxHp;
		moveSpeed = 0.6f;
		animLength = 45;
		walkFrames = animLength;
		attackFrames = 90;
		hitFrame = 45;
		bonusDamage = 0;
		attackRange = 0f;
		canMove = true;
		attack = 0;
		magicAttack = 140;
		defense = 15;
		magicDefense = 15;
		killReward = 350;
		
		spriteBase = Projectile.spriteIdSixth + 5;
	}

	@Override
	public void drawOverlay(Unit target) {
		int offset = (int) GameRenderer.heroSpacing;
		int offset2 = (int) GameRenderer.heroSpacing;
		if(!facingRight) offset = -offset;
		// Runs once per attack. It spawns kind 0 with no target one spacing in from the right
		// edge, or one spacing past it when facing left, and two spacings off the centre height,
		// then plays sound 504 at half volume.
		if(attackTick == 12) {
			Projectile.spawn(hitBox.right - offset, hitBox.centerY() - offset2 * 2, 0, null);
			SoundManager.playSoundWithVolume(504, 0.5f);
		}
	}
	
	@Override
	public void draw(float[] matrix, SpriteRenderer glSpriteRenderer) {
		super.draw(matrix, glSpriteRenderer);
		spriteRow = spriteBase;
		frameIndex = 0;
		float alpha = 0f;
		if(state == 1) {
			if(stateTime > walkFrames * 3 / 4f) {
				frameIndex = 1;
			} else if(stateTime > walkFrames * 2 / 4f) {
				frameIndex = 2;
			} else if(stateTime > walkFrames * 1 / 4f) {
				frameIndex = 1;
			} else {
				frameIndex = 3;
			}
		} else if(state == 3) {
			// 90 attack frames give cut points 30, 45 and 60: frame 0, then 4, then 5 from
			// hitFrame 45 to 59, then frame 0 again.
			if(stateTime < attackFrames / 3) {
				frameIndex = 0;
			} else if(stateTime < attackFrames / 2) {
				frameIndex = 4;
			} else if(stateTime < attackFrames * 2 / 3) {
				frameIndex = 5;
			} else {
				frameIndex = 0;
			}
		} else if(state == 10) {
			if(actionType == 11) {
				frameIndex = Arrow.spriteFrame(this);
			} else {
				if(actionType != 1)
					frameIndex = 6;
				else frameIndex = 7;
			}
			alpha = actionProgress;
		} else if(state == 5) {
			frameIndex = 7;
			alpha = getAngle(drawBounds);
		}
		// Adding 8 selects the second half of the row, so walk frame 3 draws frame 11.
		drawUnit(glSpriteRenderer, drawBounds, 1,
				matrix, ShaderCompiler.textureProgram, spriteRow, frameIndex + 8, alpha);
		
		drawStatus(matrix, glSpriteRenderer);
	}

	@Override
	public int getDrawableRes(int level) {
		return R.drawable.sols6;
	}

	@Override
	public int getFrameDrawableRes() {
		return R.drawable.s_sol54_f;
	}

	@Override
	public int getDescriptionRes() {
		return R.string.skullctl_d;
	}

	@Override
	public String getLabel(Context ctx) {
		// Labels this unit with the magic string resource.
		return ctx.getString(R.string.magic);
	}
	

}
