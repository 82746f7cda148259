/*
 * Click handler for one preset money button. It sets the selector's money to the value at its
 * index in the shared array and refreshes the money display.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class ChoiceValueClickListener implements android.view.View.OnClickListener {
	final HeroSelectActivity activity;
	final int[] values; final int index;
	ChoiceValueClickListener(HeroSelectActivity activity, int[] values, int index) { this.activity = activity; this.values = values; this.index = index; }
	public void onClick(View v) {
		activity.money = values[index];
		activity.updateMoneyDisplay(activity.money + "", activity.roundMoney + "");
		
		// The result shows only when money equals roundMoney, is nonzero and moneyDone is still
		// false, so a zero pick or a later repeat match does nothing.
		if(activity.money == activity.roundMoney && activity.money != 0 && activity.moneyDone == false) {
			activity.showMoneyResult();
		}
	}
}
