package com.caldedor.vs4.hero;

import com.caldedor.vs4.R;

/** Hero 7 ("td" in SoundManager); see PlainHero. */
public class SpearHero extends PlainHero {
    public SpearHero() {
        super(R.drawable.h_td, R.drawable.h_td_f, 0);
    }
}
