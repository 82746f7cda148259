package com.caldedor.vs4.hero;

import com.caldedor.vs4.R;

/** Hero 28 ("si" in SoundManager; its marker listener is TargetListener); see PlainHero. */
public class SkillBase extends PlainHero {
    boolean skill3Queued;

    public SkillBase() {
        super(R.drawable.h_si, R.drawable.h_si_f, 2);
    }
}
