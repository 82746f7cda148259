/*
 * Steps GameState.mapLevel through 1, 2, 4, 8, 16 and back to 1 on each tap, and swaps the
 * replay_spd icon to match. Any other value leaves both unchanged.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameState;

class ReplaySpeedClickListener implements View.OnClickListener {

    private final GameActivity activity;

    ReplaySpeedClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // mapLevel divides the 1000 ms delays in ShowRoundTask and StartFightTask, so 16 gives
        // 1000 / 16 = 62 ms with integer division.
        if (GameState.mapLevel == 1) {
            GameState.mapLevel = 2;
            ((ImageView) activity.findViewById(R.id.replay_spd)).setImageResource(R.drawable.bt_x1_x);
        } else if (GameState.mapLevel == 2) {
            GameState.mapLevel = 4;
            ((ImageView) activity.findViewById(R.id.replay_spd)).setImageResource(R.drawable.bt_x2_x);
        } else if (GameState.mapLevel == 4) {
            GameState.mapLevel = 8;
            ((ImageView) activity.findViewById(R.id.replay_spd)).setImageResource(R.drawable.bt_x4_x);
        } else if (GameState.mapLevel == 8) {
            GameState.mapLevel = 16;
            ((ImageView) activity.findViewById(R.id.replay_spd)).setImageResource(R.drawable.bt_x8_x);
        } else if (GameState.mapLevel == 16) {
            // Wrapping back to 1 restores the full 1000 ms step.
            GameState.mapLevel = 1;
            ((ImageView) activity.findViewById(R.id.replay_spd)).setImageResource(R.drawable.bt_x05_x);
        }
    }
}
