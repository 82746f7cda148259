package com.caldedor.vs4.render;

import android.util.Log;

/**
 * Only logs the close event; no fields change and nothing reconnects here.
 */
final class CloseListener implements com.c.a.a.b_2 {
	@Override
	public void a(Object... args) {
		Log.d("sss", "onClose");
	}
}
