package com.zenvonex.login.ui.login;

class AutoCodeCountdownTask implements Runnable {
    final AutoCodeFragment fragment;

    AutoCodeCountdownTask(AutoCodeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Ticks once a second by re-posting itself. It stops only when the handler removes it.
     */
    @Override
    public void run() {
        this.fragment.handler2.sendEmptyMessage(1);
        this.fragment.handler2.postDelayed(this, 1000L);
    }
}
