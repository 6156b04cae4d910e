/*
 * Passes every message it receives to the owning BaseFragment's handleMessage, holding a direct
 * reference to the fragment.
 */
package com.zenvonex.pavo_register.ui.base;

import android.os.Handler;
import android.os.Message;

class BaseFragmentHandler extends Handler {
    final BaseFragment fragment;

    BaseFragmentHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.handleMessage(msg);
    }
}
