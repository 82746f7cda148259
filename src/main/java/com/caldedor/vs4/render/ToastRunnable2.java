/*
 * Shows one gallery message as a toast on GalleryActivity.activeInstance. GalleryView posts an
 * instance to the main looper so that run executes on the UI thread.
 */
package com.caldedor.vs4.render;

import android.widget.Toast;

import com.caldedor.vs4.activity.GalleryActivity;

class ToastRunnable2 implements Runnable
{
	@Override
	public void run()
	{
		// Duration 1 is Toast.LENGTH_LONG.
		Toast toast = Toast.makeText(GalleryActivity.activeInstance, m, 1);
		// Gravity 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, which places the toast at the
		// bottom centre.
		toast.setGravity(81, 0, 0);
		toast.show();
	}

	final GalleryView view;
	final String m;

	ToastRunnable2(GalleryView gallery2, String mm)
	{
		view = gallery2;
		m = mm;
	}
}
