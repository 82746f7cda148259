package com.caldedor.vs4.activity;

import android.view.View;

/**
 * Tapping a selected row clears its flag and creates the unit. Otherwise the unit is selected with
 * the blocked flag.
 */
class SolItem20SelectListener implements View.OnClickListener {

	/**
	 * Adapter that created this listener
	 */
	final SolItem20Adapter adapter;
	/**
	 * Index and soldier id which this View represents
	 */
	final int index,solId;
	/**
	 * Captured when the row was bound and unchanged until it is bound again.
	 */
	final boolean blocked;


	/**
	 * SolItem20SelectListener constructor
	 * @param adapter Adapter which is binding to this view
	 * @param solidn Index of soldier id which this View represents
	 * @param solid Soldier id which this View represents
	 */
	SolItem20SelectListener(SolItem20Adapter adapter, int solidn, int solid, boolean blocked)
	{
		this.adapter = adapter;
		this.solId = solid;
		this.index = solidn;
		this.blocked = blocked;
	}

	@Override
	public void onClick(View view) {

		if( ((SolItem20Adapter)adapter).selected[index] )
		{
			adapter.selected[index] = false;
			((GameActivity)adapter.context).battleController.createUnit(solId);
		}
		else
		{
			((GameActivity)adapter.context).battleController.selectUnit(solId,blocked);
		}
	}
}
