/*
 * Passes every message it receives to the owning BaseActivity's handleMessage, which does nothing
 * unless a subclass overrides it.
 */
package com.zenvonex.pavo_register.ui.base;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler {
    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
