/*
 * Builds an ACTION_VIEW intent on a market: URI from the app's own package name and starts it from
 * the held MainActivity, ignoring which button was pressed.
 */
package com.caldedor.vs4.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The update dialog's confirm button: opens the game's store page.
 */
class DialogGotItListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  DialogGotItListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The id is read from getPackageName at click time, so the link always names the installed
    // package.
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
  }
}
