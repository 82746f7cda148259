/*
 * Handles a battle win by counting the surviving team A heroes and then branching on the stage
 * type. Story mode uses StoryScheduler and TurnController to choose between a reward popup, a
 * result popup and an immediate return to the story screen. Other modes show the result popup,
 * play the win sound, stop the music and record or post the result in a way that depends on the
 * stage type.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.Encounter;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.spawn.StoryScheduler;
import com.caldedor.vs4.spawn.TurnController;
import com.caldedor.vs4.spawn.UnitDispatch;
import com.caldedor.vs4.settings.GameSettings;

class GameResultRunnable implements Runnable {
    final GameActivity activity;

    GameResultRunnable(GameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Counts team A units that are heroes and not dead; a count of 4 selects the perfect
        // message, sound 10 and a reported score of 4 instead of 0.
        int aliveCount = 0;

        for (int i = 0; i < GameState.teamA.size(); i++) {
            if (((Unit) GameState.teamA.get(i)).isHero && !((Unit) GameState.teamA.get(i)).isDead()) aliveCount++;
        }
        if (GameState.stageType == 1) { // story mode
            activity.battleStarted = false;
            // Set before the lookup because getIds takes it as an argument; BosangOkListener sets
            // it back to false.
            StoryScheduler.loaded = true;
            // A null result leads to the reward or result popup; any other value sends the player
            // straight to the story screen.
            if (TurnController.getIds(GameState.stageIndex, StoryScheduler.loaded, GameState.chapter) == null) {
                int rewardId = UnitDispatch.getVariant();
                // -1 means there is no reward; any other value is a unit id, and that unit's
                // picture fills the reward popup.
                if (rewardId != -1) {
                    activity.findViewById(R.id.bosang_pop).setVisibility(View.VISIBLE);
                    ((ImageView) activity.findViewById(R.id.bosang_hero_pic)).setImageResource(GameState.asHero(BattleField.createUnit(rewardId)).getPicResId());
                    activity.findViewById(R.id.ok_in_bosang_pop).setOnClickListener(new BosangOkListener(this));
                } else {
                    activity.resultPop.setVisibility(View.VISIBLE);
                    if (aliveCount == 4) {
                        activity.showResultMsg(R.id.msg_in_result_pop_perfect);
                        SoundManager.playSoundWithVolume(10, 1.0f);
                    } else {
                        activity.showResultMsg(R.id.msg_in_result_pop_win);
                        SoundManager.playSoundWithVolume(1, 1.0f);
                    }
                    SoundManager.stopBgm();
                    activity.findViewById(R.id.ok_in_result_pop).setOnClickListener(new StoryStartListener(this));
                }
            } else {
                Intent intent = new Intent(MainActivity.instance, StoryActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            activity.resultPop.setVisibility(View.VISIBLE);

            if (aliveCount == 4) {
                activity.showResultMsg(R.id.msg_in_result_pop_perfect);
                SoundManager.playSoundWithVolume(10, 1.0f);
                activity.updateMoneyDisplay(0);
            } else {
                activity.showResultMsg(R.id.msg_in_result_pop_win);
                SoundManager.playSoundWithVolume(1, 1.0f);
                activity.updateMoneyDisplay(0);
            }

            SoundManager.stopBgm();

            // Type 6 records an online or local win, type 5 records a local win against a name
            // from getRandomName, and type 7 posts a kill bonus to the profile.
            if (GameState.stageType == 6) {
                if (GameState.isOnline) GameSettings.recordOnlineWin(activity);
                else GameSettings.recordWin(activity);
                ServerApi.postMatchResult(GameSettings.getUserId(activity), GameState.opponentId, aliveCount == 4 ? 4 : 0, activity);
                ServerApi.delayedAction(activity);
            } else if (GameState.stageType == 5) {
                GameSettings.recordWin(activity);
                ServerApi.postMatchResult(GameSettings.getUserId(activity), GameState.getRandomName(), aliveCount == 4 ? 4 : 0, activity);
                ServerApi.delayedAction(activity);
            } else if (GameState.stageType == 7) {
                // Bonus example: giveW 30 with 4 alive gives 30 * 3/3 = 30, so 60 is posted; 1
                // alive gives 30; 0 alive gives a negative bonus, 30 - 10 = 20.
                int giveW = Encounter.getDistance(GameState.stageStats.level);
                float bonus = giveW * ((aliveCount - 1) / 3.0f);
                // The amount is sent as a string, and the message joins the stage title, the kill
                // bonus label and the same amount.
                ServerApi.postProfile(GameSettings.getUserId(activity), (int) (giveW + bonus) + "", activity.getString(GameState.stageStats.titleRes) + " " + activity.getString(R.string.kill_bonus) + ":" + (int) (giveW + bonus), activity);
            }
        }
    }
}
