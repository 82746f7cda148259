package com.caldedor.vs4.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the room-number field. The number is sent with the keyboard's done key
 * (SubmitEditorActionListener); typing itself changes nothing.
 */
class RoomNumberWatcher implements TextWatcher {
  final MainActivity activity;

  RoomNumberWatcher(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
