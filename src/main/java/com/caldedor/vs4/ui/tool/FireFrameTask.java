/*
 * Cycles the fire button through three images, one every 120 ms. Each image is decoded, scaled to
 * the view's height at a 420:120 width-to-height ratio, and tiled horizontally as the view's
 * background. The task then reposts itself.
 */
package com.caldedor.vs4.ui.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import com.caldedor.vs4.R;

/**
 * Runnable that cycles through fire button animation frames.
 * Reposts itself via handler.postDelayed until stopAnimation() is called.
 */
final class FireFrameTask implements Runnable {

    @Override
    public void run() {
        // Without a view and a context there is nothing to draw, so the flag is cleared and no
        // repost happens, which ends the loop.
        if (FireButtonAnimator.v == null || FireButtonAnimator.c == null) {
            FireButtonAnimator.animDo = false;
            return;
        }
        // The counter runs 1, 2, 0 and repeats, and 0 selects the first image.
        if (++FireButtonAnimator.frame == 3) {
            FireButtonAnimator.frame = 0;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth  = FireButtonAnimator.v.getHeight() * 420 / 120;
        options.outHeight = FireButtonAnimator.v.getHeight();
        int resId = R.drawable.pvp_bt_fire1;
        if (FireButtonAnimator.frame == 1)      resId = R.drawable.pvp_bt_fire2;
        else if (FireButtonAnimator.frame == 2) resId = R.drawable.pvp_bt_fire3;
        Bitmap bm = BitmapFactory.decodeResource(FireButtonAnimator.c.getResources(), resId, options);
        int h = FireButtonAnimator.v.getHeight();
        // A height of 60 gives a 210 by 60 bitmap, while a height of 0 keeps the decoded size.
        if (h > 0) bm = Bitmap.createScaledBitmap(bm, h * 420 / 120, h, true);
        BitmapDrawable d = new BitmapDrawable(FireButtonAnimator.c.getResources(), bm);
        d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        FireButtonAnimator.v.setBackground(d);
        FireButtonAnimator.handler.postDelayed(this, 120);
    }
}
