/*
 * Forwards each message delivered to this handler to the owning activity's onHandleMessage hook.
 */
package com.zenvonex.official.ui.base;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
  final BaseActivity activity;

  ActivityHandler(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.onHandleMessage(msg);
  }
}
