/*
 * Draws a two-row, four-column grid of sprite frames over the screen bounds through a shared
 * SpriteRenderer, reached through a lazily created single instance. Each cell is a third of the
 * screen width and half its height. The frame drawn in a cell is computed from that cell's row and
 * column.
 */
package com.caldedor.vs4.spawn;

import android.graphics.RectF;

import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;

import java.util.ArrayList;

public class TileGrid {
    static TileGrid instance = null;
    static int GRID_SIZE = 10;
    RectF cell = new RectF();
    public int selectedIndex = -1;

    ArrayList items = new ArrayList();

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static TileGrid getInstance() {
        if (instance == null) {
            instance = new TileGrid();
        }
        return instance;
    }

    public void drawGrid(float[] privMatrix, int progHandle, SpriteRenderer batch) {
        int col;
        int row;
        for (row = 0; row < 2; ++row) {
            for (col = 0; col < 4; ++col) {
                // Row 0's bottom edge is Screen.bounds.bottom and row 1 sits one half-height
                // beyond it, so the two rows cover the full bounds height.
                cell.bottom = Screen.bounds.bottom - (float) row * Screen.bounds.height() / 2;
                cell.top = cell.bottom - Screen.bounds.height() / 2;
                // Columns start half a cell before bounds.left. With a width of 300, column 0
                // spans -50 to 50 and column 3 spans 250 to 350, so the four third-width cells
                // overhang each side by half a cell.
                cell.left = Screen.bounds.left + (int) (((double) col - 0.5) * (double) Screen.bounds.width() / (double) 3);
                cell.right = cell.left + Screen.bounds.width() / 3;

                // Top row holds frames 4-7, bottom row frames 0-3
                int frame = col + (1 - row) * 4;

                // For example, col 2 gives frame 2 in row 1 and frame 6 in row 0. The texture is
                // Projectile.spriteIdSecond, drawn with the shared texture program.
                batch.drawSprite(cell,
                        6,
                        privMatrix,
                        ShaderCompiler.textureProgram,
                        Projectile.spriteIdSecond,
                        frame);

            }
        }
    }

    public void drawBackground(float[] privMatrix, int progHandle) {

    }
}
