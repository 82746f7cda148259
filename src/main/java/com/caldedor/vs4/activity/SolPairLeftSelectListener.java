package com.caldedor.vs4.activity;

import android.view.View;

/**
 * One index serves as both the selected slot and the unit id. Tapping a selected item clears it
 * and creates the unit; otherwise it is selected.
 */
class SolPairLeftSelectListener implements View.OnClickListener {

	/**
	 * Adapter that created this listener
	 */
	final SolPairAdapter adapter;
	/**
	 * Soldier id which this View represents
	 */
	final int index;
	final boolean blocked;


	/**
	 * SolPairLeftSelectListener constructor
	 * @param adapter Adapter which is binding to this view
	 * @param solidn Soldier id which this View represents
	 */
	SolPairLeftSelectListener(SolPairAdapter adapter, int solidn, boolean blocked)
	{
		this.adapter = adapter;
		this.index = solidn;
		this.blocked = blocked;
	}

	@Override
	public void onClick(View view) {
		if( ((SolPairAdapter)adapter).selected[index] )
		{
			adapter.selected[index] = false;
			((GameActivity)adapter.context).battleController.createUnit(index);
		}
		else
		{
			((GameActivity)adapter.context).battleController.selectUnit(index,blocked);
		}
	}
}
