/*
 * Handles taps on hero views of the main screen. Unit type 21 counts taps toward toggling
 * developer mode. Unit type 27 works only in developer mode: it steps the encounter stage and
 * names the next opponent in a toast.
 */
package com.caldedor.vs4.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.Encounter;
import com.caldedor.vs4.render.Screen;

class HeroTapClickListener implements View.OnClickListener {
  final MainActivity activity;
  final Unit unit;

  HeroTapClickListener(MainActivity activity, Unit unit) {
    this.activity = activity;
    this.unit = unit;
  }

  @Override
  public void onClick(View v) {
    if (unit.type == 21) {
      // ten taps toggle developer mode
      activity.tapCount++;
      // tapCount lives on the activity. For example, taps one to nine only count, and the tenth
      // resets it to 0 and flips developerMode.
      if (activity.tapCount >= 10) {
        activity.tapCount = 0;
        activity.developerMode = !activity.developerMode;
        Toast toast = Toast.makeText(MainActivity.appContext, "Are you developer? " + activity.developerMode, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
        // The base URL switches only when Screen.debug is set.
        if (Screen.debug) {
          if (activity.developerMode) {
            Screen.baseUrl = "http://203.0.113.10/";
          } else {
            Screen.baseUrl = "http://203.0.113.10:7070/";
          }
        }
      }
    } else if (unit.type == 27 && activity.developerMode) {
      // cycle through the opponents in developer mode
      Encounter.stage++;
      // The stage wraps within 0..9: a tap at stage 9 moves it to 10, which resets it to 0.
      if (Encounter.stage > 9) {
        Encounter.stage = 0;
      }
      Encounter opponent = Encounter.nextEncounter();
      Toast toast = Toast.makeText(MainActivity.appContext, "you will meet: " + activity.getString(opponent.titleRes), Toast.LENGTH_LONG);
      toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      toast.show();
    }
  }
}
