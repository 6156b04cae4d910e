/*
 * When run, sends empty message 1 to the HomeFragmentNew handler, leaving the work to that
 * handler's case for 1.
 */
package com.zenvonex.official.ui.home;

/**
 * 布局完成后发送消息1，按topBanner的宽度调整高度
 */
class SendMessageOneRunnable implements Runnable {
    final HomeFragmentNew fragment;

    SendMessageOneRunnable(HomeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
    }
}
