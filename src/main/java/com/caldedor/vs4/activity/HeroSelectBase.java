package com.caldedor.vs4.activity;

import android.app.Activity;

import com.caldedor.vs4.battle.unit.Hero;

public class HeroSelectBase extends Activity {
    /**
     * Empty default body.
     */
    void showHero(Hero hero, boolean selectToggle) {}
    /**
     * By default every slot is invalid.
     */
    boolean isSlotValid(int slot) { return false; }
}
