/*
 * Passes a server result, cast to a raw List, to the owner listener's activity to show the rank
 * description popup.
 */
package com.caldedor.vs4.activity;

import java.util.List;

import com.caldedor.vs4.callback.ResultListener;

class LoadDataCallback implements ResultListener {
		LoadDataCallback(LoadDataClickListener parent) {
			this.owner = parent;
		}
		LoadDataClickListener owner;
		@SuppressWarnings("unchecked")
		@Override
		public void onResult(Object result) {
			owner.activity.showDescRankPop((List) result);
		}
	}
