/*
 * A spreading gas cloud that drifts, grows late in its life and acts on the units of one side.
 * advance moves it by any push, then scans both team lists and hands each unit on the owner side,
 * other than target, to tryDamage. tryDamage checks a heroWidth square around the cloud and may
 * taunt, push the cloud away or deal damage on behalf of target. update draws the animated sprite
 * and then defers to Projectile.update.
 */
package com.caldedor.vs4.projectile;

import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;

import java.util.ArrayList;
import java.util.List;

public class GasCloud2  extends Projectile {

	/**
	 * Side whose units the cloud acts on; advance skips units on any other side.
	 */
	int owner = 0;
	/**
	 * Shared by all clouds and cleared by each constructor, so the gas sound plays once after the
	 * newest cloud is made.
	 */
	static boolean gasSoundPlayed = false;

	final int maxLife = 300;

	public GasCloud2() {
		super();
		pushX = 0;
		driftY = 0;
		pushing = 0;
		life = maxLife;
		bounds = new RectF();
		gasSoundPlayed = false;
	}

	public void setOwner(int faction) {
		this.owner = faction;
	}

	@Override
	public boolean update(float[] texCoords, SpriteRenderer fx) {

		int frame = 0;
		int scale = 3;

		// The sprite grows over the last 60 life: life 30 gives 3 + 30*12/60 = 9, and life 0 gives
		// 15.
		if (life < 60) scale += (60 - life) * 12 / 60;

		// Steps through three sprite frames every 10 life, so life 250 gives 25 % 3 = 1.
		int dframe = life / 10 % 3;
		if (dframe == 0) frame = 0;
		else if (dframe == 1) frame = 1;
		else frame = 2;

		float spacing =  GameRenderer.heroWidth / 2f;

		bounds.left = posX - spacing;
		bounds.right = posX + spacing;
		bounds.top = posY +  spacing;
		bounds.bottom = posY -  spacing;

		fx.drawSpriteWithTexCoords(bounds, scale, texCoords, ShaderCompiler.textureProgram, Projectile.spriteId, frame + 8, 1, 0);

		return super.update(texCoords, fx);
	}

	float pushX = 0;
	float driftY = 0;
	float pushing = 0;

	@Override
	public boolean advance() {

		// Power rises as life falls, from 1 at life 300 to 3 at life 0, times half unitScale.
		float power = ((maxLife - life) / (float)maxLife * 2 + 1f) * (GameRenderer.unitScale * 0.5f);
		// Once pushed, pushX shrinks by 0.1 each tick and snaps to 0 inside 0.1, so a push of 4
		// fades over about 40 ticks.
		if (pushing > 0) {
			if (pushX > 0) pushX -= 0.1f;
			if (pushX < 0) pushX += 0.1f;
			if (pushX < 0.1 && pushX > 0) pushX = 0;
			if (pushX > -0.1 && pushX < 0) pushX = 0;
		}
		
		if (!mirrored) posX -= pushX * power;
		else posX += pushX * power;
		
		posY += driftY * power;
		
		boolean removing = false;
		if (life > 0) {
			// While life is 240 or more, tryDamage applies only pushes, with no taunt or damage.
			boolean suppressed = life >= 240;
			
			for (int i=0;i < GameState.teamA.size();i++) {
				if (GameState.teamA.get(i) == target) continue;
				if (GameState.teamA.get(i).side != owner) continue;
				removing = tryDamage(GameState.teamA.get(i), suppressed) || removing;
			}
			
			for (int i=0;i < GameState.teamB.size();i++) {
				if (GameState.teamB.get(i) == target) continue;
				if (GameState.teamB.get(i).side != owner) continue;
				removing = tryDamage(GameState.teamB.get(i), suppressed) || removing;
			}
		}
		if (removing) Projectile.remove(this);
		return removing;
	}

	boolean tryDamage(Unit enemy, boolean suppressed) {
		boolean removing = false;
		float px = enemy.bounds.centerX();
		float py = enemy.bounds.centerY();
		// Dying, dead or untargetable units are ignored entirely.
		if (enemy.isDying() || enemy.dead || enemy.untargetable) return false;

		int frame = -1;
		// dealDamage gets frame 0 only on every tenth life value, and -1 otherwise.
		int dframe = life % 10;
		if (dframe == 0) frame = 0;

		float left = posX - GameRenderer.heroWidth / 2f;
		float right = posX + GameRenderer.heroWidth / 2f;
		if (left <= px && right >= px) {
			float top = posY - GameRenderer.heroWidth / 2f;
			float bottom = posY + GameRenderer.heroWidth / 2f;

			if (top <= py && bottom >= py) {

				// Damage is dealt through target, so its attackTarget is pointed at enemy for the
				// call and restored afterwards.
				Unit oldtarget = target.attackTarget;

				if (enemy.type == 25) {
					if (!suppressed) {
						ArrayList<Unit> potentialTaunts = new ArrayList<Unit>();
						potentialTaunts.add(enemy);
						// A successful taunt returns true, which makes advance remove the cloud.
						if (BattleField.assignTauntTarget(target.onTeamA, 30, target, potentialTaunts)) { return true; }
					}
				}

				// this unit type with skill 8 pushes the cloud away instead of taking damage
				if (enemy.type == 11 && enemy.variant == 8) {
					Log.d("kkk", "gas meet yp sk2");
					if (enemy.posX > posX) pushX = -4f;
					else pushX = 4f;
					pushing = 1f;
					return false;
				}

				if (suppressed) return false;

				target.attackTarget = enemy;
				int dmg = 0;

				// Damage comes from hp, or from maxHp when hp is 0. For example, hp 5000
				// gives 50 (grade 1), 68 (grade 2) or 82 (grade 3). Any other grade deals 0.
				if (target.grade == 1) {
					dmg = target.hp == 0 ? target.maxHp / 100 : (int) target.hp / 100;
				} else if (target.grade == 2) {
					dmg = target.hp == 0 ? (int)(target.maxHp / 73.3f) : (int)(target.hp / 73.3f);
				} else if (target.grade == 3) {
					dmg = target.hp == 0 ? (int)(target.maxHp / 60.5f) : (int)(target.hp / 60.5f);
				}
				
	            target.dealDamage(false, 0, 0, 0, dmg, 4, target, frame);
	            target.attackTarget = oldtarget;
			}
			// Runs whenever the unit's center lies inside the horizontal span, even if it is
			// outside the vertical one.
			if (!gasSoundPlayed) SoundManager.playSoundWithGain(97, mirrored, 1);
			gasSoundPlayed = true;
		}
		return removing;
	}

}
