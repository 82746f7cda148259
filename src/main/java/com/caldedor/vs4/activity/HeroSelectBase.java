/*
 * Base activity whose default showHero does nothing and whose isSlotValid returns false for every
 * slot.
 */
package com.caldedor.vs4.activity;

import android.app.Activity;

import com.caldedor.vs4.hero.Unit;

public class HeroSelectBase extends Activity {
    void showHero(Unit hero, boolean selectToggle) {}
    boolean isSlotValid(int slot) { return false; }
}
