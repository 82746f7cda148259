/*
 * Plays a hero's pick clip as soon as SoundPool finishes loading it. SoundManager.loadPickSound
 * registers this listener and then starts the load, so selecting a hero needs no separate play
 * call. The listener checks the finished sample id against the thirty pick slots in
 * SoundManager.soundIds. These are every index ending in 6 from 16 through 306. Any other sample
 * that finishes loading is ignored.
 */
package com.caldedor.vs4.render;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId,
                               int status) {
        // Slots 126, 136, 146 and 156 are also written by SoundManager.loadHeroSounds. If the
        // current pool still has this listener, those loads play as they complete as well.
        if (sampleId == SoundManager.soundIds[36]
                || sampleId == SoundManager.soundIds[46]
                || sampleId == SoundManager.soundIds[56]
                || sampleId == SoundManager.soundIds[106]
                || sampleId == SoundManager.soundIds[26]
                || sampleId == SoundManager.soundIds[16]
                || sampleId == SoundManager.soundIds[86]
                || sampleId == SoundManager.soundIds[96]
                || sampleId == SoundManager.soundIds[66]
                || sampleId == SoundManager.soundIds[116]
                || sampleId == SoundManager.soundIds[76]
                || sampleId == SoundManager.soundIds[126]
                || sampleId == SoundManager.soundIds[136]
                || sampleId == SoundManager.soundIds[146]
                || sampleId == SoundManager.soundIds[156]
                || sampleId == SoundManager.soundIds[166]
                || sampleId == SoundManager.soundIds[176]
                || sampleId == SoundManager.soundIds[186]
                || sampleId == SoundManager.soundIds[196]
                || sampleId == SoundManager.soundIds[206]
                || sampleId == SoundManager.soundIds[216]
                || sampleId == SoundManager.soundIds[226]
                || sampleId == SoundManager.soundIds[236]
                || sampleId == SoundManager.soundIds[246]
                || sampleId == SoundManager.soundIds[256]
                || sampleId == SoundManager.soundIds[266]
                || sampleId == SoundManager.soundIds[276]
                || sampleId == SoundManager.soundIds[286]
                || sampleId == SoundManager.soundIds[296]
                || sampleId == SoundManager.soundIds[306]) {
            // The volumes are read when loading completes, not when it was requested. A change to
            // SoundManager's shared volumes before then changes this playback. The arguments are
            // priority 1, no loop (0) and normal rate (1).
            soundPool.play(sampleId, SoundManager.leftVolume,
                    SoundManager.rightVolume, 1, 0, 1);
        }
    }
}
