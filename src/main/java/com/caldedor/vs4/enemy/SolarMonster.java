/*
 * Defines a unit with zero move speed whose attack state spawns projectiles at its target and
 * whose draw picks sprite frames by state. onTargetHit spawns at five fixed stateTime values,
 * refreshTarget re-runs findTarget on each call in state 3, and draw alternates frames in state 3
 * and moves to the next sprite sheet in states 5 and 10. lastVisual carries the last frame across
 * draws when updates are skipped.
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

public class SolarMonster extends UnitBase {
	int cycle, hitCount, maxSize;
	int attackMode;
	int drawOffset;
	int frameBase;
	int frameIndex;
	int frameOffset;
	int mode;
	boolean visible;

	int lastVisual = 0;
	
	public SolarMonster() {
		name = GameState.getActiveContext().getString(R.string.sol1);
		maxHp = 320;
		hp = maxHp;
        moveSpeed = 0;
        cycle = 30;
        walkFrames = cycle;
        hitCount = 30;
        attackFrames = hitCount;
        maxSize = 12;
        hitFrame = maxSize;
        mode = 0; 
        attackRange = 6.0f;
        visible = true;
        attack = 30;
        magicAttack = 0;
        defense = 0;
        magicDefense = 0;
        killReward = 10;
	}
	
	@Override
	public void onTargetHit(Unit target) {
		// Spawns at stateTime 3, 9, 15, 21 and 27, six ticks apart, each at a random offset of -2
		// to 2 heroSpacing around the target's sprite centre; invulnerable targets get none.
		if(stateTime == 3 || stateTime == 9 || stateTime == 15 || stateTime == 21 || stateTime == 27) {
			int xx = (int)GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
			int yy = (int)GameRenderer.heroSpacing * (GameRenderer.getRandom().nextInt(5) - 2);
			if(target != null && !target.invulnerable) {
				Projectile.spawn(xx + target.spriteRect.centerX(), yy + target.spriteRect.centerY(), 0, null);
			}
		}
	}

	@Override
	public void refreshTarget() {
		super.refreshTarget();
		// In state 3 the target is chosen again on each call, after the base class's own refresh.
		if(state == 3) {
			target = findTarget();
		}
	}

	@Override
	public void draw(float[] mtx, SpriteRenderer sr) {
		super.draw(mtx, sr);
        
		frameBase = frameOffset;
		
		frameIndex = 7;
		float custom = 0;
		
		if(state == 1) {
			
		}
		else if(state == 3) {
			// While updates are skipped the frame shown last is reused, and the sound below is not
			// triggered.
			if(GameRenderer.skipUpdates) {
				frameIndex = lastVisual;
			}
			else {
				// Frames 7 and 11 swap every 6 ticks of stateTime.
				if(stateTime/6 % 2 == 0) { // frame speed
					frameIndex = 7;
				}
				else {
					frameIndex = 11;

				}
			}
			
			if(!GameRenderer.skipUpdates && (stateTime == 0 || stateTime == 15)) {
				SoundManager.playSoundWithGain(24, onTeamA, 0.2f);
			}
		}
		else if(state == 10) {
			// States 10 and 5 draw from the next sprite sheet.
			frameBase++;
			if(attackMode == 11) {
				frameIndex = Arrow.spriteFrame(this);
			}
			else if(attackMode != 1) {
				frameIndex = 10;
			}
			else {
				frameIndex = 11;
			}
			custom = drawOffset;
		}
		else if(state == 5) {
			frameBase++;
			frameIndex = 11;
			float pct = computeOffset(spriteRect);
			custom = pct;
		}

		drawBody(sr, spriteRect, 1, mtx, ShaderCompiler.textureProgram, frameBase, frameIndex, custom);
		
		drawAfter(mtx, sr);
		
		lastVisual = frameIndex;
	}

	@Override
	public int getImageRes(int shader) {
		return shader == 2 ? -1 : R.drawable.s_sol1_f_sk2;
	}
	
	@Override
	public int getIconRes() {
		return R.drawable.s_sol1_f_sk2;
	}

	@Override
	public int getDescRes() {
		return R.string.sol1_d;
	}
	

}
