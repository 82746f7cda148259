package com.caldedor.vs4.hero;

import com.caldedor.vs4.R;

/** Hero 23 ("sp" in SoundManager); see PlainHero. */
public class CloakHero extends PlainHero {
    public CloakHero() {
        super(R.drawable.h_sp, R.drawable.h_sp_f, 0);
    }
}
