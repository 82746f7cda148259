/*
 * Runnable that collapses the hero select screen's money footer through the activity's static
 * collapse helper.
 */
package com.caldedor.vs4.activity;

import com.caldedor.vs4.R;

class CollapseFooterRunnable implements Runnable {
	final HeroSelectActivity activity;
	CollapseFooterRunnable(HeroSelectActivity activity) { this.activity = activity; }
	public void run() {
		HeroSelectActivity.collapse(activity.findViewById(R.id.money_footer));	
	}
}
