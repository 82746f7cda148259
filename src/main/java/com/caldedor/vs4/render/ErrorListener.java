package com.caldedor.vs4.render;

import android.util.Log;

/**
 * Only logs the error; the arguments are ignored and no state is reset.
 */
final class ErrorListener implements com.c.a.a.b_2 {
	@Override
	public void a(Object... args) {
		Log.d("sss", "onError");
	}
}
