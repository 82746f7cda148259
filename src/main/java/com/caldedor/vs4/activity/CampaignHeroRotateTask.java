/*
 * Repeating main-thread task that steps a shared index through the right-side units every 2.5
 * seconds and fades out list rows whose slot check fails, until the activity is destroyed.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;

class CampaignHeroRotateTask implements Runnable {
	final CampaignHeroSelectActivity activity;
	CampaignHeroRotateTask(CampaignHeroSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		if (activity != null && !activity.isDestroyed()) {
			if (BattleField.rightUnits.size() > activity.index) {
				int count = 0;
				// Four passes: a valid slot moves the index on, wrapping to 0; an invalid one
				// fades its row and keeps the index, so later passes check the same unit.
				do {
					if (activity.isSlotValid(((Unit) BattleField.rightUnits.get(activity.index)).type)) {
						activity.index++;
						if (activity.index == BattleField.rightUnits.size()) {
							activity.index = 0;
						}
					} else {
						((HeroListAdapter) activity.heroListView.getAdapter()).fadeOutByTag(((Unit) BattleField.rightUnits.get(activity.index)).type, activity.heroListView);
					}
					count++;
				} while (count != 4);
			}
			activity.index++;
			if (activity.index == BattleField.rightUnits.size()) {
				activity.index = 0;
			}
			new Handler(Looper.getMainLooper()).postDelayed(this, 2500);
		}
	}
}
