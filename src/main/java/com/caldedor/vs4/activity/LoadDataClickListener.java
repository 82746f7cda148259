/*
 * On click, requests the no-end ranking from ServerApi, with a LoadDataCallback that forwards the
 * result to this listener's activity.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.callback.ServerApi;

class LoadDataClickListener implements View.OnClickListener {
	LoadDataClickListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
	    LoadDataCallback rc = new LoadDataCallback(this);
	    ServerApi.fetchNoEndRank(rc, activity);
	}
}
