/*
 * Click handler that replays the selected log. It finds the save file for the activity's selected
 * id, prepares GameState for replay and opens GameActivity. When no file exists it shows a
 * file-not-found toast instead.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;

class StartBattleClickListener implements View.OnClickListener {
    final LogActivity activity;
    StartBattleClickListener(LogActivity logActivity) {
        activity = logActivity;
    }

    @Override
    public void onClick(View v) {
        String path = GameState.findSaveFile(activity.selectedId, activity);
        if(path != null){
            // Stage type 8 is one of the types for which Item.applyEffect skips recording
            // deployment codes. It is set before resetState and loadReplay run.
            GameState.stageType = 8;
            GameState.resetState();
            GameState.mapLevel=2;
            GameState.loadReplay(activity, path);
            SoundManager.loadSounds(activity);
            Intent i = new Intent(activity, GameActivity.class);
            activity.startActivity(i);
        }else{
            Toast t = Toast.makeText(activity, activity.getString(R.string.sys_msg_filenotfound), Toast.LENGTH_LONG);
            t.setGravity(Gravity.BOTTOM|Gravity.CENTER,0, 0);
            t.show();
        }
    }
}
