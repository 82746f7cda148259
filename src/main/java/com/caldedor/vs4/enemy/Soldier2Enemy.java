/*
 * A unit with 60 physical attack and zero range whose draw shows one fixed frame (12) from sheet
 * spriteIdSecond, with no animation and no overlay. While the battle controller's stageIndex is
 * -1, the sprite blinks between draw modes 12 and 1.
 */
package com.caldedor.vs4.enemy;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.projectile.Projectile;

public class Soldier2Enemy extends UnitBase
{
	int castFrames;
	int frameIndex;
	boolean hasProjectile;
	int spriteId;
	@Override
	public int getIconDrawable() { return R.drawable.s_sol40_f; }
	@Override
	public int getDescriptionRes() { return R.string.soldier2_d; }
	@Override
	public int getDrawable(int variant) { return R.drawable.sols1; }
	
	public Soldier2Enemy()
	{
		name = GameState.getActiveContext().getString(R.string.soldier2);
		maxHp = 900;
		hp = maxHp;
		moveSpeed = 0.3f;
		walkFrames = 45;
		castFrames = 60;
		attackFrames = castFrames;
		hitFrame = 30;
		unitKind = 0;
		attackRange = 0.0f;
		hasProjectile = true;
		attack = 60;
		magicAttack = 0;
		defense = 10;
		magicDefense = 5;
		killReward = 0;
		spriteBase = Projectile.spriteIdSecond;
	}
	
	int frameCounter = 0;
	
	@Override
	public void draw(float[] mvpMatrix, SpriteRenderer lms)
	{
		super.draw(mvpMatrix, lms);
		spriteId = spriteBase;
		frameIndex = 12;
		
		// while stageIndex is -1, switch draw mode every 10 frames
		frameCounter = (frameCounter + 1) % 100;
		// frameCounter runs 0 to 99, so mode 12 is used for counts 0-9, 20-29, 40-49 and so on,
		// and mode 1 otherwise; a stageIndex other than -1 always gives mode 1.
		int drawMode = GameActivity.activeInstance.battleController.stageIndex == -1 && (frameCounter/10 % 2 == 0) ? 12 : 1;
				
		lms.drawSpriteWithTexCoords(drawBounds, drawMode, mvpMatrix, ShaderCompiler.textureProgram,
									spriteId, frameIndex, 0, 0);
		
	}
}
