/*
 * Drives AutoCodeFragment's countdown. Each run sends message 1 to the fragment's handler and
 * posts itself again 1000 ms later, until the handler removes it.
 */
package com.zenvonex.login.ui.login;

class AutoCodeCountdownTask implements Runnable {
    final AutoCodeFragment fragment;

    AutoCodeCountdownTask(AutoCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.countdownHandler.sendEmptyMessage(1);
        this.fragment.countdownHandler.postDelayed(this, 1000L);
    }
}
