/*
 * Turns touches on the game surface into actions, branching on touchMode. Each event's position is
 * first scaled from surface pixels into the virtual coordinates the renderers use. A press in mode
 * 2 shows a tapped enemy unit, and a press in mode 1 sets the hero view's hold counter. Dragging
 * in mode 0 steers a unit's skill lane. Afterwards the raw event goes to the shared marker overlay
 * in mode 0 and in some settings and gallery states.
 */
package com.caldedor.vs4.render;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.caldedor.vs4.activity.CampaignHeroSelectActivity;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.MagicHero;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

public class TouchHandler implements View.OnTouchListener {
    /**
     * Holds the y at which the last drag changed the chosen lane.
     */
    public float dragY;
    public int touchMode = 0; // 0 for c&c , 1 for hero select , 2 for sel unit, 3 for setting, 4 for gallery view
    public float downY = 0;
    /**
     * The middle lane; a drag picks the lane just above or below it.
     */
    public int baseDir = 1;
    /**
     * Density-scaled drag distance that must be passed before the lane changes.
     */
    public float dragThreshold = 30 * Screen.density;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float rx = 0, ry = 0;
        rx = event.getX();
        ry = event.getY();

        // For example, on a 1080 pixel wide surface with a 540 wide virtual screen, a touch at x
        // 540 becomes 270.
        rx = rx * Screen.virtualWidth / Screen.surfaceWidth;
        ry = ry * Screen.virtualHeight / Screen.surfaceHeight;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ry;
            Log.d("kkk", "ACTION_DOWN org_y:" + downY);

            if (touchMode == 2) {
                // Flips y so it grows upward like the GL projection used for drawing.
                ry = GameRenderer.screenHeight - ry;
                for (int i = 0; i < GameState.teamB.size(); i++) {
                    // Units with no hitBox are skipped. A unit with scale above 1 passes on the
                    // horizontal test alone, and every matching unit is shown, not only the first.
                    if (GameState.teamB.get(i).hitBox != null && GameState.teamB.get(i).hitBox.right <= rx && GameState.teamB.get(i).hitBox.left >= rx) {
                        if ((GameState.teamB.get(i).hitBox.bottom <= ry && GameState.teamB.get(i).hitBox.top >= ry) || GameState.teamB.get(i).scale > 1) {
                            Log.d("kkk", "hit!!! " + GameState.teamB.get(i));
                            CampaignHeroSelectActivity.currentInstance.showHero(GameState.teamB.get(i), false);
                        }
                    }
                }
            } else if (touchMode == 1) {
                // Sets the hero view's hold counter to 120 on every press.
                HeroRenderer.holdFrames = 120;
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (touchMode == 0) {

                int tmp_sk1_dir;
                for (int i = 0; i < GameState.teamA.size(); i++) {
                    Unit p = GameState.teamA.get(i);

                    // Only type 21 units in state 7 respond, and only in the last 250 of
                    // skill1Duration. laneMode must not be -1, and the skill must be neither cast
                    // nor done.
                    if (p.type == 21 && p.state == 7) {
                        if (p.stateTime >= p.skill1Duration - 250) {
                            MagicHero m = (MagicHero) p;
                            if (m.laneMode != -1) {
                                if (m.castSkill1 == false && m.skill1Done == false) {

                                    // Starts from the saved lane, so a drag shorter than the
                                    // threshold leaves the choice unchanged.
                                    tmp_sk1_dir = m.savedLaneMode;

                                    // Screen y grows downward here, so this branch is an upward
                                    // drag.
                                    if (ry < downY - dragThreshold) {

                                        tmp_sk1_dir = (m.laneMode > 0) ? baseDir - 1 : tmp_sk1_dir;

                                        // A slot 0 unit whose saved lane is 0 is moved to lane 1
                                        // instead.
                                        if (m.savedLaneMode == 0 && p.slot == 0) // if top..
                                        {
                                            tmp_sk1_dir = 1;
                                        }

                                        Log.d("kkk", m.slot + ", " + m.laneMode + ", " + baseDir + ", " + tmp_sk1_dir + ", minus");

                                        if (tmp_sk1_dir != m.laneMode)
                                            dragY = ry;
                                    } else if (ry > downY + dragThreshold) {

                                        // Mirrors the upward case: a unit in the last occupied
                                        // slot with saved lane 2 is moved to lane 1.
                                        tmp_sk1_dir = (m.laneMode < 2) ? baseDir + 1 : tmp_sk1_dir;
                                        if (m.savedLaneMode == 2 && p.slot == BattleField.maxOccupiedSlots()) { // if bottom..
                                            tmp_sk1_dir = 1;
                                        }

                                        Log.d("kkk", m.slot + ", " + m.laneMode + ", " + baseDir + ", " + tmp_sk1_dir + ", plus");

                                        if (tmp_sk1_dir != m.laneMode)
                                            dragY = ry;
                                    }

                                    // Clamps the choice to lanes 0 to 2. For example, with baseDir
                                    // 1 and laneMode 1, an upward drag gives 0 and a downward one
                                    // gives 2.
                                    tmp_sk1_dir = Math.max(tmp_sk1_dir, 0);
                                    tmp_sk1_dir = Math.min(tmp_sk1_dir, 2);

                                    if (tmp_sk1_dir != m.laneMode) {
                                        Log.d("kkk", "mg move touch. tmp_sk1_dir=" + tmp_sk1_dir + ", sk1_dir:" + m.laneMode + ", ry:" + ry + ", org_y:" + downY);

                                        // Stage type 6 stores the choice for later. While a round
                                        // is queued it goes to savedMode with skill1Done set;
                                        // otherwise it goes to savedLaneMode with castSkill1 set.
                                        // Other stages apply it at once through prepareSkill.
                                        if (GameState.stageType == 6) {
                                            if (GameRenderer.roundQueued) {
                                                m.savedMode = tmp_sk1_dir;
                                                m.skill1Done = true;
                                            } else {
                                                m.savedLaneMode = tmp_sk1_dir;
                                                m.castSkill1 = true;
                                            }
                                        } else {
                                            m.savedLaneMode = tmp_sk1_dir;

                                            if (m.savedLaneMode != m.laneMode)
                                                m.prepareSkill(0);
                                        }


                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
        }

        // The overlay gets every event in mode 0, in mode 3 only while GameSettings.mode is 2, 4
        // or 6, and in mode 4 only on stage type 3.
        if (touchMode == 0)
            MarkerManager.getInstance().onTouch(event);

        if (touchMode == 3) // settings
        {
            if (GameSettings.mode == 2) {
                MarkerManager.getInstance().onTouch(event);
            } else if (GameSettings.mode == 4) {
                MarkerManager.getInstance().onTouch(event);
            } else if (GameSettings.mode == 6) {
                MarkerManager.getInstance().onTouch(event);
            }
        }

        if (touchMode == 4) // gallery view...
        {
            if (GameState.stageType == 3) {
                MarkerManager.getInstance().onTouch(event);
            }
        }


        // Consuming every event, ACTION_DOWN included, keeps the rest of each gesture coming to
        // this listener.
        return true;
    }
}
