/*
 * Handles a tap on one candidate. If the choosing unit is neither dead nor in state 10, it stores
 * the candidate as selected, calls the setMarkers listener and then clears every candidate.
 */
package com.caldedor.vs4.ui.tool.overlay;

import android.view.View;

import com.caldedor.vs4.hero.Unit;

class SelectClickListener implements View.OnClickListener {

	final MarkerManager manager;
	
	final Unit owner;
	final Unit option;

	SelectClickListener(MarkerManager manager, Unit owner, Unit option) {
		this.manager = manager;

		this.owner = owner;
		this.option = option;
	}

	@Override
	public void onClick(View v) {
		if (owner.state != 10 && !owner.isDead()) {
			manager.selected = option;
			manager.onSelect.onClick(null);

			MarkerManager.selectionMarkers.clear();
		}
	}
	
}
