package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;

import com.net.client.event.EventListener;

class FakeStartCallback implements EventListener {
  final MainActivity activity;

  FakeStartCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onEvent(Object... args) {
    // Posts to the main looper so that FakeStartTask's view and state changes run on the UI
    // thread.
    new Handler(Looper.getMainLooper()).post(new FakeStartTask(this));
  }
}
