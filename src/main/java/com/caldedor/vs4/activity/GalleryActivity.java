/*
 * Runs the gallery through the shared GameActivity setup with layer index and resume code 4, after
 * loading sounds and clearing the static GalleryView selection state.
 */
package com.caldedor.vs4.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.caldedor.vs4.render.GalleryView;
import com.caldedor.vs4.render.SoundManager;

public class GalleryActivity extends GameActivity {

    public static void resetGalleryState() {
        GalleryView.selectedLane = -1;
        GalleryView.g = null;
        GalleryView.to = null;
        GalleryView.queueIndex = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restoring mode -1 lets CampaignHeroSelectActivity.showHeroDetail open its popup again.
        GalleryView.mode = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        layerIndex = 4;
        resumeCode = 4;
        SoundManager.loadSounds(this);

        // Runs before super.onCreate, so the base setup sees the cleared GalleryView fields.
        resetGalleryState();
        super.onCreate(savedInstanceState);
    }


    @Override
    public void showBattleStart() {

        Handler h = new Handler(Looper.getMainLooper());
        // Instead of a battle start, GalleryWinRunnable runs 3 seconds later on the main looper.
        h.postDelayed(new GalleryWinRunnable(this), 3000);
    }



}
