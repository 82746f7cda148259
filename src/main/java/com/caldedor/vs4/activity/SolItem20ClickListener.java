package com.caldedor.vs4.activity;

import android.view.View;

/**
 * Created only when the adapter's context is a MainActivity; the cast would fail for any other
 * context.
 */
class SolItem20ClickListener implements View.OnClickListener {

	/**
	 * Adapter that created this listener
	 */
	final SolItem20Adapter adapter;
	/**
	 * Soldier id which this View represents
	 */
	final int solId;

	/**
	 * SolItem20ClickListener constructor
	 * @param adapter Adapter which is binding to this view
	 * @param solid Soldier id which this View represents
	 */
	SolItem20ClickListener(SolItem20Adapter adapter,int solid )
	{
		this.adapter = adapter;
		this.solId = solid;
	}

	@Override
	public void onClick(View view) {
		((MainActivity)adapter.context).showMilitaryConfirmPop(solId);
	}
}
