/*
 * One-second tick of the hero selection countdown, chained through a Handler that posts the
 * activity's tickTask. A locked selection uses up one tick just to unlock and refresh. Otherwise
 * the tick decrements secondsLeft (except in stage type 4). In stage type 5 it may roll a random
 * round-money value and schedule chat replies. On the opponent's turn it picks a random hero once
 * secondsLeft falls to enemyPickDelay, or straight away in stage type 9. When no pick is made it
 * updates the label and either schedules the next tick or, at zero, hides the hero popup and posts
 * CountdownFinishRunnable.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.NetworkTalkView;

class CountdownTicker implements Runnable {
	final HeroSelectActivity activity;
	CountdownTicker(HeroSelectActivity activity) { this.activity = activity; }
	public void run() {
		// Ends the chain once the select screen is inactive, because no further tick is posted.
		if(HeroSelectActivity.active == false) return;
		
		// The locked branch and the pick branch below post no next tick from here.
		if(activity.selectionLocked == true) {
			activity.selectionLocked = false;
			activity.refreshPickState();
		}
		else {
				
			// Stage type 4 freezes the clock. With secondsLeft unchanged, the tick keeps repeating
			// unless the count is already at zero.
			if(GameState.stageType != 4) {
				activity.secondsLeft--;
			}
			
			if(activity.ownTurn == false && GameState.stageType == 5) {
				// Roughly a one-in-twenty chance per tick, since nextInt(20) yields 0..19 and only
				// 10 passes.
				if(GameRenderer.getRandom().nextInt(20) == 10) {
					int[] multi = new int[] { 0, 50, 100, 200, 500 };
					// Picks one of the five amounts 0, 50, 100, 200 or 500 with equal chance.
					int ran = GameRenderer.getRandom().nextInt(5);						
					int pick = multi[ran];
					
					// In roll mode 1 each hit overwrites roundMoney. Mode 2 writes only while
					// roundMoney is still 0, so the first nonzero amount sticks.
					if(activity.onlineBonusRoll == 1) {
						activity.roundMoney = pick;
						activity.updateMoneyDisplay(activity.money + "", activity.roundMoney + "");
						
						if(activity.money == activity.roundMoney && activity.money != 0 && activity.moneyDone == false) {
							activity.showMoneyResult();
						}
					}
					else if(activity.onlineBonusRoll == 2 && activity.roundMoney == 0) {
						// A picked 0 leaves roundMoney at 0, so mode 2 can still take a later
						// roll.
						activity.roundMoney = pick;
						activity.updateMoneyDisplay(activity.money + "", activity.roundMoney + "");
						
						if(activity.money == activity.roundMoney && activity.money != 0 && activity.moneyDone == false) {
							activity.showMoneyResult();
						}
					}
				}
			}
			
			// In stage type 5 each tick lets the chat view schedule a possible reply from the team
			// A size, the seconds left and whose turn it is.
			if(GameState.stageType == 5) {
				NetworkTalkView.scheduleRandomReply(GameState.teamA.size(), activity.secondsLeft, activity.ownTurn, activity);
			}
			
			// For example, with enemyPickDelay 5 the opponent picks on the tick where secondsLeft
			// drops to 5 or lower.
			if(GameState.stageType != 4 && 
					((activity.enemyPickDelay >= activity.secondsLeft && activity.ownTurn == false) || (activity.ownTurn == false && GameState.stageType == 9))) {
				activity.pickRandomHero();
				activity.refreshPickState();
			}
			else {
				if(GameState.stageType != 4) {
					activity.runOnUiThread(new CountdownTextRunnable(this));
				}
				// At zero the finish runnable runs one second later instead of another tick.
				if(activity.secondsLeft <= 0) {	
					activity.hideHeroPopup();
					new Handler().postDelayed(new CountdownFinishRunnable(this), 1000); 							
				}
				else {
					new Handler().postDelayed(activity.tickTask, 1000);
				}
			}
			
		}
	}
}
