package com.caldedor.vs4.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameSettings;
import com.caldedor.vs4.render.GameState;

/**
 * The tutorial battle (stage type 2), started after HeroSelectActivityTuto. It runs on the mode-3
 * renderer, GameSettings, whose step waits for the skill taps; the win ends it through TutoEndTask.
 */
public class TutoActivity extends GameActivity {

    /**
     * The first round's soldier step: 1 lets the first hero buy only item 4, 3 the second hero only
     * item 21; 0 outside it leaves the lists free.
     */
    public static int tutorialStep = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layerIndex = 3;
        GameSettings.mode = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showMilitaryPop(int slot, boolean owner) {
        tutorialStep = GameState.turnIndex > 1 ? 0 : slot == 0 ? 1 : 3;
        super.showMilitaryPop(slot, owner);
    }

    /** The tutorial's heroes know all three skills, so that its skill popup offers them. */
    @Override
    public void selectSkill(int i) {
        tutorialStep = 0;
        Unit hero = BattleField.findLeftUnitInSlot(i);
        if (hero != null) hero.skill1Unlocked = hero.skill2Unlocked = hero.skill3Unlocked = true;
        super.selectSkill(i);
    }

    /** In the first round the first hero may take only its second skill, the second hero only its first. */
    @Override
    void showSkillPop(int slot) {
        super.showSkillPop(slot);
        if (GameState.turnIndex > 1) return;
        if (slot == 0) {
            findViewById(R.id.popup2_select1).setOnClickListener(new TutoNoOpClickListenerA(this));
            findViewById(R.id.popup2_select3).setOnClickListener(new TutoNoOpClickListenerB(this));
        } else {
            findViewById(R.id.popup2_select2).setOnClickListener(new TutoNoOpClickListenerC(this));
            findViewById(R.id.popup2_select3).setOnClickListener(new TutoNoOpClickListenerD(this));
        }
    }

    @Override
    public void showBattleStart() {
        new Handler(Looper.getMainLooper()).postDelayed(new TutoEndTask(this), 3000);
    }
}
