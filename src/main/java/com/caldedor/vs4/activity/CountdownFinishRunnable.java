/*
 * Runs one second after the countdown reaches zero and forces a random hero pick where one is
 * needed. It then refreshes the pick state.
 */
package com.caldedor.vs4.activity;

class CountdownFinishRunnable implements Runnable {
	final CountdownTicker ticker;
	CountdownFinishRunnable(CountdownTicker ticker) { this.ticker = ticker; }
	public void run() {
		
		if(ticker.activity.ownTurn) {
			// On the player's own turn a pick is forced only if one is still pending, and
			// pickBlocked is raised before that pick; on the opponent's turn a random pick is
			// always made.
			if(ticker.activity.pickPending) {
				ticker.activity.pickBlocked = true;
				ticker.activity.pickRandomHero();
			}
			
			ticker.activity.refreshPickState();
		}
		else {
			ticker.activity.pickRandomHero();
			ticker.activity.refreshPickState();
		}
	}
}
