package com.caldedor.vs4.activity;

import android.view.View;

/**
 * Created only when the adapter's context is a MainActivity; the cast would fail for any other
 * context.
 */
class SolItem30ClickListener implements View.OnClickListener {

	/**
	 * Adapter that created this listener
	 */
	final SolItem30Adapter adapter;
	/**
	 * Soldier id which this View represents
	 */
	final int solId;

	/**
	 * SolItem30ClickListener constructor
	 * @param adapter Adapter which is binding to this view
	 * @param solid Soldier id which this View represents
	 */
	SolItem30ClickListener(SolItem30Adapter adapter,int solid )
	{
		this.adapter = adapter;
		this.solId = solid;
	}

	@Override
	public void onClick(View view) {
		((MainActivity)adapter.context).showMilitaryConfirmPop(solId);
	}
}
