package com.caldedor.vs4.hero;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

/**
 * Heroes 7, 23, 28 and 29. The code has only their ids (BattleField.createUnit, the hero lists,
 * the sheet grids in TextureLoader.setItemImage, their voices in SoundManager), no hero
 * classes, so they fight as plain melee heroes on one middling stat template, with placeholder
 * art and no skills to unlock.
 */
class PlainHero extends Unit {
    final int sheet, face, grid;

    /** grid is SpriteRenderer's cell grid code: 0 for a 4 by 4 sheet, 2 for 8 by 8. */
    PlainHero(int sheet, int face, int grid) {
        this.sheet = sheet;
        this.face = face;
        this.grid = grid;
        maxHp = 2300;
        hp = maxHp;
        moveSpeed = 0.3f;
        walkFrames = 45;
        attackFrames = 60;
        hitFrame = 30;
        frontLine = true;
        attack = 200;
        defense = 15;
        magicDefense = 10;
        skill1Available = skill2Available = skill3Available = false;
    }

    @Override
    public void draw(float[] matrix, SpriteRenderer renderer) {
        super.draw(matrix, renderer);
        renderer.drawSpriteWithTexCoords(drawRect, 1, matrix, ShaderCompiler.textureProgram, spriteBase, stateFrame(), grid,
                state == 5 ? deathSpin(drawRect) : hitSpin);
        drawOverlay(matrix, renderer);
    }

    @Override
    public int getPortraitRes(int variant) {
        return variant == 1 ? sheet : -1;
    }

    /** The hero popups show a description for every hero. */
    @Override
    public int getDescriptionResId() {
        return R.string.plain_hero_d;
    }

    @Override
    public int getIcon() {
        return face;
    }
}
