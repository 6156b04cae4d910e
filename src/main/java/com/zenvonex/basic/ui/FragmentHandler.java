/*
 * Handler on the constructing thread's Looper that passes every Message to the fragment's
 * handleMessage.
 */
package com.zenvonex.basic.ui;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {
    final BaseFragment fragment;

    FragmentHandler(final BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        fragment.handleMessage(msg);
    }
}
