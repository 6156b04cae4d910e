package com.zenvonex.basic.ui;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
    final BasicBaseActivity activity;

    ActivityHandler(final BasicBaseActivity activity) {
        // Binds to the creating thread's Looper; every message goes to the activity's handleMessage.
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
