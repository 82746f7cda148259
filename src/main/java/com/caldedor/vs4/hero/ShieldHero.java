package com.caldedor.vs4.hero;

import com.caldedor.vs4.R;

/** Hero 29 ("js" in SoundManager; ProgressMarker reads skillActive); see PlainHero. */
public class ShieldHero extends PlainHero {
    public boolean skillActive;

    public ShieldHero() {
        super(R.drawable.h_js, R.drawable.h_js_f, 2);
    }
}
