/*
 * Click handler with an empty body, so a tap on its view has no effect.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class NoopClickListenerB implements android.view.View.OnClickListener {
	final HeroSelectActivity activity;
	NoopClickListenerB(HeroSelectActivity activity) { this.activity = activity; }
	public void onClick(View v) {
	}
}
