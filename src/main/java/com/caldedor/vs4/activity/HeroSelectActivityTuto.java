/*
 * Runs a scripted tutorial on top of HeroSelectActivity in which each side picks two heroes. Hint
 * tasks posted to the main looper walk the player through each step. onCreate lets any hero be
 * listed, swaps in tutorial timer and portrait listeners, and hides the back and popup close
 * buttons. refreshPickState decides whose turn comes next, and showHero and hideHeroPopup post the
 * next hint, with the static tutorialStep gating which pick is allowed.
 */
package com.caldedor.vs4.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;

public class HeroSelectActivityTuto extends HeroSelectActivity {

    public static View highlightView;
    /**
     * Static, so its value carries over into later instances; showHero accepts picks only at steps
     * 1 and 10.
     */
    public static int tutorialStep = 0;
    Runnable selectHintTask = new TutoHandMagicHintTask(this);
    Runnable afterTutorialTask = new TutoFinishTask(this);

    ImageView handPointer;
    RelativeLayout heroListLayout;
    RelativeLayout popupLayout;
    Runnable firstHintTask = new TutoZfHintTask(this);
    Runnable secondHintTask = new TutoPopupAnimTask(this);
    Runnable finishHintTask = new TutoEnemyHintTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base setup already sees it.
        allowAnyHero = true;
        super.onCreate(savedInstanceState);


        // The hand pointer starts hidden and is not added to any layout here.
        handPointer = new ImageView(this);
        handPointer.setImageResource(R.drawable.hand);
        handPointer.setScaleX(1.0f);


        handPointer.setVisibility(View.GONE);


        heroListLayout = (RelativeLayout) findViewById(R.id.hero_list_view_p);
        popupLayout = (RelativeLayout) findViewById(R.id.popup_lay_p);




        Handler h = new Handler(Looper.getMainLooper());
        // The first hint appears 3.5 seconds after the screen is created.
        h.postDelayed(firstHintTask, 3500);




        Toast t = Toast.makeText(this, getString(R.string.tuto_start), Toast.LENGTH_LONG);
        t.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        t.show();


        // Replaces the base timer task with the tutorial one after super.onCreate has run.
        tickTask = new TutoTimerTask(this);
        // All eight portrait listeners are replaced, so taps follow the tutorial's handlers.
        findViewById(R.id.your_hero1_pic).setOnClickListener(new TutoNoopClickListener7(this));
        findViewById(R.id.your_hero2_pic).setOnClickListener(new TutoNoopClickListener8(this));
        findViewById(R.id.your_hero3_pic).setOnClickListener(new TutoNoopClickListener9(this));
        findViewById(R.id.your_hero4_pic).setOnClickListener(new TutoNoopClickListener1(this));

        findViewById(R.id.enemy_hero1_pic).setOnClickListener(new TutoNoopClickListener2(this));
        findViewById(R.id.enemy_hero2_pic).setOnClickListener(new TutoNoopClickListener3(this));
        findViewById(R.id.enemy_hero3_pic).setOnClickListener(new TutoNoopClickListener4(this));
        findViewById(R.id.enemy_hero4_pic).setOnClickListener(new TutoNoopClickListener5(this));

        findViewById(R.id.back_bt).setVisibility(View.GONE);

        findViewById(R.id.hero_popup_lay).setOnClickListener(new TutoNoopClickListener6(this));
        findViewById(R.id.popup_close).setVisibility(View.GONE);
    }


    /**
     * Ends the pick phase once both teams hold two heroes. Otherwise the smaller team picks next
     * and a tie keeps the current ownTurn; e.g. teamA 1 and teamB 2 starts the player's turn.
     */
    @Override
    public void refreshPickState() {
        Log.d("kkk", GameState.teamA.size() + "," + GameState.teamB.size() + "," + ownTurn);
        if (GameState.teamA.size() == 2 && GameState.teamB.size() == 2) {
            startTransition(0);
        } else {

            if (GameState.teamA.size() < GameState.teamB.size()) {
                startOwnTurn();
            } else if (GameState.teamA.size() > GameState.teamB.size()) {
                startEnemyTurn();
            } else {
                if (ownTurn) {
                    startOwnTurn();
                } else {
                    startEnemyTurn();
                }
            }

        }

        // ownTurn is read after the turn call above, so the selection hint runs when the player
        // has one hero and the move.
        if (ownTurn && GameState.teamA.size() == 1) {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(selectHintTask);
        }
    }


    /**
     * Both allowed cases post the popup hint first and call the base with upgrade false; since &&
     * binds tighter than ||, the two conditions are separate groups, and every other tap does
     * nothing.
     */
    @Override
    void showHero(Unit hero, boolean upgrade) {

        // Only the heroes the tutorial asks for at the current step can be opened
        if (GameState.teamA.size() == 0 && hero.type == 2 && tutorialStep == 1 ||
                (GameState.teamA.size() == 1) && hero.type == 21 && tutorialStep == 10)
        {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(secondHintTask);
            super.showHero(hero, false);
        }

    }

    /**
     * After the base hides the popup, the enemy hint follows when the player has one hero and the
     * turn; otherwise the finishing task runs.
     */
    @Override
    void hideHeroPopup() {
        super.hideHeroPopup();
        Handler h = new Handler(Looper.getMainLooper());
        if (ownTurn && GameState.teamA.size() == 1) {
            h.post(finishHintTask);
        } else {
            h.post(afterTutorialTask);

        }

    }

    /**
     * Back is consumed and does nothing, so the tutorial cannot be left with it; other keys keep
     * the base result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
