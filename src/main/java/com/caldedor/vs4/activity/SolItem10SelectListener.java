package com.caldedor.vs4.activity;

import android.view.View;

/**
 * Tapping a selected row clears its flag and creates the unit. Otherwise the unit is selected with
 * the blocked flag.
 */
class SolItem10SelectListener implements View.OnClickListener {

	/**
	 * Adapter that created this listener
	 */
	final SolItem10Adapter adapter;
	/**
	 * Index and soldier id which this View represents
	 */
	final int index,solId;
	/**
	 * Captured when the row was bound and unchanged until it is bound again.
	 */
	final boolean blocked;


	/**
	 * SolItem10SelectListener constructor
	 * @param adapter Adapter which is binding to this view
	 * @param j Index of soldier id which this View represents
	 * @param i Soldier id which this View represents
	 */
	SolItem10SelectListener(SolItem10Adapter adapter, int j, int i, boolean blocked)
	{
		this.adapter = adapter;
		this.solId = i;
		this.index = j;
		this.blocked = blocked;
	}

	@Override
	public void onClick(View view) {

		if( adapter.selected[index] )
		{
			adapter.selected[index] = false;
			( (GameActivity) adapter.context).battleController.createUnit(solId);
		}
		else
		{
			( (GameActivity) adapter.context).battleController.selectUnit(solId,blocked);
		}
	}
}
