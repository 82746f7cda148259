package com.caldedor.vs4.activity;

import android.view.View;

/**
 * Tapping a selected row clears its flag and creates the unit. Otherwise the unit is selected with
 * the blocked flag.
 */
class SolItem30SelectListener implements View.OnClickListener {

	/**
	 * Adapter that created this listener
	 */
	final SolItem30Adapter adapter;
	/**
	 * Index and soldier id which this View represents
	 */
	final int index,solId;
	/**
	 * Captured when the row was bound and unchanged until it is bound again.
	 */
	final boolean blocked;


	/**
	 * SolItem30SelectListener constructor
	 * @param adapter Adapter which is binding to this view
	 * @param solidn Index of soldier id which this View represents
	 * @param solid Soldier id which this View represents
	 */
	SolItem30SelectListener(SolItem30Adapter adapter, int solidn, int solid, boolean blocked)
	{
		this.adapter = adapter;
		this.solId = solid;
		this.index = solidn;
		this.blocked = blocked;
	}

	@Override
	public void onClick(View view) {

		if( ((SolItem30Adapter)adapter).selected[index] )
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
