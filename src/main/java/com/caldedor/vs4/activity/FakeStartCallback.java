/*
 * Socket ack callback that ignores its arguments and posts FakeStartTask to the main looper, where
 * the view work can run.
 */
package com.caldedor.vs4.activity;

import android.os.Handler;
import android.os.Looper;

import io.socket.client.Ack;

class FakeStartCallback implements Ack {
  final MainActivity activity;

  FakeStartCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object... args) {
    new Handler(Looper.getMainLooper()).post(new FakeStartTask(this));
  }
}
