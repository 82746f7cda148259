/*
 * Runs the one-second tick of the online hero-select countdown and reposts itself through the
 * activity's tickHandler and tickTask. Each tick either consumes a pending submit, or counts down.
 * While the opponent is picking, it also re-sends the bid and adds at most one pending enemy hero
 * that is not yet on teamB. It then refreshes the seconds text on the UI thread. When the user's
 * own time runs out, it closes the popup and hands over to CountdownTimeoutRunnable instead of
 * ticking again.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.util.Log;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SocketClient;
import com.caldedor.vs4.settings.GameSettings;

class CountdownRunnable implements Runnable {
    final HeroSelectActivityOnline activity;

    CountdownRunnable(HeroSelectActivityOnline activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Once activityAlive is false, the tick does nothing and is not reposted, which ends the
        // loop.
        if (HeroSelectActivityOnline.activityAlive) {
            // A submit flagged since the last tick is cleared and passed to checkTurn. This tick
            // then returns without counting down or reposting.
            if (CountdownRunnable.this.activity.submitting) {
                CountdownRunnable.this.activity.submitting = false;
                CountdownRunnable.this.activity.checkTurn();
                return;
            }
            CountdownRunnable.this.activity.countdown--;
            if (!HeroSelectActivityOnline.isUserTurn) {
                SocketClient.emitHero(GameSettings.getUserId(CountdownRunnable.this.activity), "-1", CountdownRunnable.this.activity.myBid + "");
            }
            synchronized (CountdownRunnable.this.activity.pendingEnemyIds) {
                if (!HeroSelectActivityOnline.isUserTurn) {
                    // add the first pending enemy hero that is not on the enemy team yet
                    for (int i = 0; i < CountdownRunnable.this.activity.pendingEnemyIds.size(); i++) {
                        // Each entry is printed to text and parsed, so it must print as an
                        // integer. An id of 0 is skipped.
                        int enemyHeroId = Integer.parseInt(CountdownRunnable.this.activity.pendingEnemyIds.get(i) + "");
                        if (enemyHeroId != 0) {
                            // Linear search of teamB for a unit whose type equals the id. Example:
                            // ids [0, 7] with teamB types [7] skip 0, find 7 already present, and
                            // add nothing.
                            int k = 0;
                            boolean ex = false;
                            while (true) {
                                if (k < GameState.teamB.size()) {
                                    if (((Unit) GameState.teamB.get(k)).type != enemyHeroId) {
                                        k++;
                                    } else {
                                        ex = true;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            // Only the first id missing from teamB is added, with its default
                            // variant. checkTurn then runs and the tick returns, so this tick
                            // neither updates the text nor posts another tick.
                            if (!ex) {
                                Unit hero = BattleField.createUnit(enemyHeroId);
                                hero.variant = GameState.getDefaultValue(false, hero.type, CountdownRunnable.this.activity);
                                Log.d("kkk", enemyHeroId + ", " + hero);
                                CountdownRunnable.this.activity.addEnemyHero(hero);
                                CountdownRunnable.this.activity.checkTurn();
                                return;
                            }
                        }
                    }
                }
            }
            CountdownRunnable.this.activity.runOnUiThread(new CountdownTextRunnable2(CountdownRunnable.this));
            // Example: a count of 1 becomes 0 above. On the user's turn the popup closes and the
            // timeout runs 10 ms later. On the opponent's turn, ticks keep being posted at any
            // count.
            if (CountdownRunnable.this.activity.countdown <= 0 && HeroSelectActivityOnline.isUserTurn) {
                CountdownRunnable.this.activity.hideHeroPopup();
                new Handler().postDelayed(new CountdownTimeoutRunnable(CountdownRunnable.this), 10);
            } else {
                CountdownRunnable.this.activity.tickHandler.postDelayed(CountdownRunnable.this.activity.tickTask, 1000);
            }
        }
    }
}
