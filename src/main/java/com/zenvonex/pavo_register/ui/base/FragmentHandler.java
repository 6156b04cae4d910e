/*
 * A Handler that passes each message it receives to its fragment's handleMessage, which does
 * nothing unless a subclass overrides it.
 */
package com.zenvonex.pavo_register.ui.base;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {

    final BaseFragment fragment;

    FragmentHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.handleMessage(msg);
    }
}
