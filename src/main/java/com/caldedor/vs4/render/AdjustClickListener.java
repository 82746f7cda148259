/*
 * Click handler that swaps one item's amount for a fixed new amount in the owner's spent total. It
 * then refreshes the title, hides the confirm and marks the item's type as selected.
 */
package com.caldedor.vs4.render;

import android.view.View;

import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.activity.Item;

class AdjustClickListener implements View.OnClickListener{
	final LineDeployer owner;
	final Item item;
	final int amount;

	AdjustClickListener(LineDeployer owner, Item item, int amount) {
		this.owner = owner;
		this.item = item;
		this.amount = amount;
	}

	@Override
	public void onClick(View v) {
		if(!GameActivity.activeInstance.isRoundEnded){
			// Subtracting the old amount before adding the new one replaces it: spent 7,
			// item.amount 3, amount 5 gives 7 - 3 + 5 = 9.
			owner.spent -= item.amount;
			owner.spent += amount;
			owner.refreshTitle();
			owner.hideConfirm();
			owner.setSelected(item.type,true);
			// Only an exact zero total applies the targets and reports remaining at once.
			if(owner.spent == 0){
				owner.applyTargets();
				owner.line.onValue(owner.remaining);
			}
		}
	}	
}
