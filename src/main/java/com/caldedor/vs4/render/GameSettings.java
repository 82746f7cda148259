package com.caldedor.vs4.render;

import android.content.Context;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.ui.tool.overlay.ProgressMarker;

/**
 * The renderer of GameSurfaceView mode 3, the tutorial battle, with the tutorial's battle step:
 * in steps 2, 4 and 6 the game waits for a tap on the flashing skill slot, which moves it on by one.
 */
public class GameSettings extends GameRenderer {

    public static int mode = 0;
    /** Frames left in the slot's flash cycle. */
    public static int holdTimer = 0;

    public GameSettings(Context context, int w, int h) {
        super(context, w, h);
    }

    /**
     * Steps 1, 3 and 5 let the battle run until a hero has the skill of the next step (slot 1, 0,
     * then 1) charged and free to use; the game then pauses on that hero's line for the tap.
     */
    @Override
    protected void drawScene(float[] mvpMatrix) {
        if (!paused && updateCount > 0 && (mode == 1 || mode == 3 || mode == 5)) {
            int part = mode == 3 ? 0 : 1;
            for (int i = 0; i < GameState.teamA.size(); i++) {
                Unit u = GameState.teamA.get(i);
                boolean charged = part == 0 ? u.skill1Active && u.skill1Timer == 0 : u.skill2Active && u.skill2Timer == 0;
                if (charged && u.canUseSkill(part) && ProgressMarker.isSelectable(u, part) && !BattleField.isCoolingDown(u)
                        && !u.castSkill1 && !u.castSkill2 && !u.castSkill3) {
                    paused = true;
                    selectedLine = u.lane;
                    mode++;
                    break;
                }
            }
        }
        super.drawScene(mvpMatrix);
    }
}
