/*
 * Draws one skill slot per frame: a pulsing frame sprite, an icon sprite centred on it and a
 * health bar next to the icon. pulse climbs by 3 per frame while growing is set, stopping at 25.
 * Once not pressed it falls back by 3 per frame to 0, so scale stays between 1.0 and 1.25.
 * hitBounds is fixed at 1.25 times the radius, so the touch area equals the fully grown size at
 * every pulse.
 */
package com.caldedor.vs4.ui.tool.overlay;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

public class SkillSlot extends Marker {
    /**
     * Must be set before draw, because its category, type, lane, hp and maxHp feed the sprites and
     * the bar.
     */
    Unit card;
    Boolean enabled = false;
    /**
     * At 0 the frame sprite is picked by category. It switches to 1 once a card with type above 32
     * is drawn and is never reset here, so the lane-based frame (252 + lane) stays.
     */
    int mode = 0;

    void draw(float[] mvp, SpriteRenderer render) {
        if (growing) {
            pulse += 3;

            if (pulse >= 25) {
                growing = false;
                pulse = 25;
            }
        } else if (!pressed && pulse > 0) {
            pulse -= 3;
            if (pulse < 0) {
                pulse = 0;
            }
        }

        // Example: pulse 12 gives scale 1.12, so bounds reaches radius * 1.12 * density on each
        // side of the centre.
        scale = 1 + (float) pulse / 100;

        bounds.left = (int) (centerX - (float) this.scale * this.radius * Screen.density);
        bounds.top = (int) (centerY - (float) this.scale * this.radius * Screen.density);
        bounds.right = (int) (centerX + (float) this.scale * this.radius * Screen.density);
        bounds.bottom = (int) (centerY + (float) this.scale * this.radius * Screen.density);

        hitBounds.left = (int) (centerX - (float) this.radius * 1.25 * Screen.density);
        hitBounds.top = (int) (centerY - (float) this.radius * 1.25 * Screen.density);
        hitBounds.right = (int) (centerX + (float) this.radius * 1.25 * Screen.density);
        hitBounds.bottom = (int) (centerY + (float) this.radius * 1.25 * Screen.density);

        // 스프라이트를 그리는 동안 top/bottom을 맞바꿈
        float t;
        t = bounds.top;
        bounds.top = bounds.bottom;
        bounds.bottom = t;

        int index = card.getCategory();
        if (card.type > 32)
            mode = 1;

        if (mode == 0) {
            render.drawSpriteWithTexCoords(bounds, 1, mvp,
                    ShaderCompiler.textureProgram,
                    Projectile.spriteIdFifth, index, 2, 0);
        } else {
            render.drawSpriteWithTexCoords(bounds, 1, mvp,
                    ShaderCompiler.textureProgram,
                    Projectile.spriteIdFifth, 252 + card.lane, 1, 0);
        }

        // Swaps back so bounds leaves the sprite call in its original orientation.
        t = bounds.top;
        bounds.top = bounds.bottom;
        bounds.bottom = t;

        // The icon square is 124/116 of the frame width and centred on the frame. w is half its
        // side, so a 116-wide frame gives a 124-wide icon and w = 62.
        float w = this.bounds.width() * (float)124 / 116;
        w /= 2;

        iconBounds.left = bounds.centerX() - w;
        iconBounds.right = bounds.centerX() + w;
        iconBounds.top = bounds.centerY() - w;
        iconBounds.bottom  = bounds.centerY() + w;

        render.drawSpriteWithTexCoords(iconBounds, 1, mvp,
                ShaderCompiler.textureProgram,
                Projectile.spriteIdSecond, 112 /*index*/, 1, 0);

        int y;

        y = (int)(5 * GameRenderer.unitScale);

        float x;
        x = GameRenderer.heroWidth / 2.0f;

        float barX = bounds.centerX();
        // The bar is half a hero width wide and centred on the frame. It is offset from the icon's
        // top edge by y + 2 * unitScale and is y high. With unitScale 2, y is 10 and the gap is
        // 14.
        float barY = iconBounds.top - y - 2 * GameRenderer.unitScale;

        iconBounds.left = (int) (barX - x / 2);
        iconBounds.right = (int) (barX + x / 2);
        iconBounds.top = (int) barY;
        iconBounds.bottom = (int) (barY - y);

        float offsetX = 0 / 2;
        float offsetY = 0;

        iconBounds.offset(offsetX, offsetY);

        // Bar background
        render.drawRect(iconBounds, Screen.colors[11], mvp, ShaderCompiler.defaultProgram);

        iconBounds.left += 2;
        iconBounds.top -= 2;
        iconBounds.bottom += 2;
        // The fill scales the bar's inner width x - 4 by hp / maxHp from the inset left edge. With
        // x 40, hp 50 and maxHp 100, it reaches 18 units.
        iconBounds.right = (int) ((x - 4) * (this.card.hp / this.card.maxHp) + iconBounds.left);

        // HP bar
        render.drawRect(iconBounds, Screen.colors[0], mvp, ShaderCompiler.defaultProgram);
    }
}
