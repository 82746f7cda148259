/*
 * Click listener with an empty onClick; it stores a MainActivity reference that it never uses.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class NoOpClickListener3 implements View.OnClickListener {

	final MainActivity activity;

	NoOpClickListener3(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {}
}
