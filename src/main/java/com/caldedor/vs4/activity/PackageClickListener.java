/*
 * Starts the purchase of the package in a given row by handing GameSettings.packageIds[position]
 * and the shop activity to MainActivity.instance.postToUiThread.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.settings.GameSettings;

class PackageClickListener implements View.OnClickListener {
    final PackageAdapter owner;
    final int position;

    PackageClickListener(PackageAdapter owner, int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // MainActivity.instance is read from a static field, so it must be set before any package
        // button is clicked.
        MainActivity.instance.postToUiThread(GameSettings.packageIds[position], owner.activity);
    }
}
