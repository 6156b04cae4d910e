/*
 * Handler that forwards every message to the fragment's handleMessage. It is built without a
 * Looper argument, so it runs on the creating thread's looper.
 */
package com.zenvonex.official.ui.home;

import android.os.Handler;
import android.os.Message;

class BaseHomeHandler extends Handler {
    final BaseHomeFragment fragment;

    BaseHomeHandler(BaseHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.handleMessage(msg);
    }
}
