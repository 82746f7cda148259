/*
 * Runs one tick of the tutorial pick countdown, but only while HeroSelectActivity.active holds. If
 * the selection is locked, the tick only unlocks it and refreshes. Otherwise the seconds count
 * drops by one. When the count is at or below enemyPickDelay and it is not the player's turn, the
 * enemy adds a preset unit to teamB; any other tick shows the count and schedules tickTask again
 * one second later.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;

class TutoTimerTask implements java.lang.Runnable {

    final HeroSelectActivityTuto tutoActivity;

    TutoTimerTask(HeroSelectActivityTuto param1) {
        super();
        tutoActivity = param1;
    }

    public void run() {
        if (HeroSelectActivity.active) {
            if (tutoActivity.selectionLocked) {
                tutoActivity.selectionLocked = false;
                tutoActivity.refreshPickState();
            } else {
                Unit hero;
                // The count stops at 0 instead of going negative.
                if (tutoActivity.secondsLeft > 0) {
                    tutoActivity.secondsLeft--;
                }
                // the enemy picks once the countdown reaches its delay
                if (tutoActivity.enemyPickDelay >= tutoActivity.secondsLeft && !tutoActivity.ownTurn) {
                    // The first enemy pick is unit 10 with skills 2 and 3 turned off; every later
                    // pick is unit 6 with skills 1 and 3 turned off.
                    if (GameState.teamB.size() == 0) {
                        hero = BattleField.createUnit(10);
                        hero.skill2Available = false;
                        hero.skill3Available = false;
                        GameState.asHero(hero);
                    } else {
                        hero = BattleField.createUnit(6);
                        hero.skill1Available = false;
                        hero.skill3Available = false;
                        GameState.asHero(hero);
                    }
                    GameState.teamB.add(hero);
                    tutoActivity.showHeroSlot(hero);
                    SoundManager.loadPickSound(hero.type, tutoActivity);
                    tutoActivity.refreshPickState();
                } else {
                    // Only a tick that made no pick updates the text and posts tickTask again one
                    // second later.
                    tutoActivity.runOnUiThread(new TutoSecondsTextTask(this));
                    new Handler().postDelayed(tutoActivity.tickTask, 1000L);
                }
            }
        }
    }
}
