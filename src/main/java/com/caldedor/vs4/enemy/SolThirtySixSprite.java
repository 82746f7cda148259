/*
 * Defines a long-range magic enemy (attack range 7, 150 magic attack) that drops a projectile
 * above one opposing unit in every occupied row. spawnMarkers chooses the victim team from
 * onTeamA, keeps for each row the unit furthest along the facing direction, and spawns a type-10
 * Missile over each one. render animates a 300-tick attack that flashes between two frames in its
 * middle; the remaining overrides supply resource ids.
 */
package com.caldedor.vs4.enemy;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Arrow;
import com.caldedor.vs4.projectile.Missile;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.Unit;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sol36 sprite.
 */
public class SolThirtySixSprite extends UnitBase 
{
	int animLength;
	int actionProgress;
	final android.graphics.RectF bodyRect = drawRect;
	boolean canTarget;
	boolean facingLeft;
	int frameBase;
	int frameIndex;
	boolean isAlly;
	int stance;
	int targetAction;
	public SolThirtySixSprite()
	{
		super();

		name = GameState.getActiveContext().getString(R.string.sol36);
		maxHp = 700;
		hp = maxHp;
		moveSpeed = 0.2f;
		animLength = 45;
		walkFrames = animLength;
		// The 300-tick attack has hitFrame 239, one tick before render's flashing window ends at
		// 240.
		attackFrames = 300;
		hitFrame = 239;
		stance = 0;
		attackRange = 7;
		canTarget = true;

		spriteBase = Projectile.spriteIdSixth+3;

		attack = 0;
		magicAttack = 150;

		defense = 0;
		magicDefense = 0;
		killReward = 500;
	}

	/**
	 * The body is empty, so nothing is applied to the target here and the inherited handler is not
	 * run.
	 */
	@Override
	public void onTargetHit(Unit target)
	{

	}

	@Override
	public boolean spawnMarkers()
	{
		ArrayList<Unit> victims;
		// onTeamA decides the victim list: teamA units target teamB, and all others target teamA.
		isAlly = onTeamA;
		facingLeft = !facingRight;

		if (isAlly)
		{
			victims = GameState.teamB;
		}
		else
		{
			victims = GameState.teamA;
		}

		//pick one victim per row, the one furthest in the facing direction
		HashMap<String, Unit> focusedrows = new HashMap<>();
		for (int i=0; i<victims.size(); i++)
		{
			Unit current = victims.get(i);
			
			// Rows are keyed by their string form, and a tie in posX keeps the unit seen first.
			// For example, facing right with row-1 units at posX 100 and then 300, the row ends
			// with the unit at 300.
			if (focusedrows.containsKey(""+current.row))
			{
				Unit occupier = focusedrows.get(""+current.row);
				if (occupier.posX > current.posX && facingLeft)
				{
					focusedrows.put(""+current.row, current);
				}
				else if (occupier.posX < current.posX && !facingLeft)
				{
					focusedrows.put(""+current.row, current);
				}
			}
			else
			{
				focusedrows.put(""+current.row, current);
			}
		}
		
		//spawn a projectile above each chosen victim
		Object[] rows = focusedrows.keySet().toArray();
		for (int i=0; i<rows.length; i++)
		{
			Unit row = focusedrows.get(rows[i]);
			// The int cast binds before the multiply, so heroSpacing is truncated and then tripled
			// (10.6 gives 30). spawn must return a Missile here, or the cast throws
			// ClassCastException.
			Missile halberd = (Missile) Projectile.spawn(row.hitRect.centerX(), row.hitRect.centerY()-(int)GameRenderer.heroSpacing*3, 10, row, this);
			// Copies this unit's attack (0) into colorIndex and its magicAttack (150) into power.
			halberd.colorIndex = attack;
			halberd.power = magicAttack;
		}
		focusedrows.clear();
		
		return true;
	}

	@Override
	public void render(float[] fillVerts, SpriteRenderer sprView)
	{
		super.render(fillVerts, sprView);
		frameBase = spriteBase;
		frameIndex = 0;
		float scale = 0;

		if (state == 1)
		{
			if (stateTime > animLength*3/4.0f){ frameIndex = 1; }
			else if (stateTime > animLength*2/4.0f){ frameIndex = 2; }
			else if (stateTime > animLength*1/4.0f){ frameIndex = 1; }
			else { frameIndex = 3; }
		}
		else if (state == 3)
		{
			// From stateTime 60 to 239 the frame alternates every 20 ticks: 60-79 gives 3, which
			// is odd, so frame 7; 80-99 gives frame 6; and so on.
			if (stateTime < 60){ frameIndex = 0; }
			else if (stateTime < 240){ if ((stateTime / 20)%2 == 0) frameIndex = 6; else frameIndex = 7;}
			else { frameIndex = 0; }
		}
		else if (state == 10)
		{
			// On this sheet the reaction frames are 4 and 5; frames 6 and 7 are used by the attack
			// flash above.
			if (targetAction == 11){ frameIndex = Arrow.spriteFrame(this);}
			else if (targetAction != 1){ frameIndex = 4; }
			else { frameIndex = 5; }

			scale = actionProgress;
		}
		else if (state == 5)
		{
			frameIndex = 5;
			scale = computeOffset(bodyRect);
		}

		drawUnit(sprView, bodyRect, 1, fillVerts, ShaderCompiler.textureProgram, frameBase, frameIndex, scale);

		renderExtras(fillVerts, sprView);
	}

	@Override
	public int getImageId(int type)
	{
		// Type 2 yields -1; every other type gets this drawable.
		if (type == 2) return -1;
		return R.drawable.sols4;
	}

	@Override
	public int getFocusImageId()
	{
		return R.drawable.s_sol36_f;
	}

	@Override
	public int getDescriptionId()
	{
		return R.string.sol36_d;
	}

	@Override
	public String getCategoryLabel(Context context)
	{
		return context.getString(R.string.magic);
	}

}
