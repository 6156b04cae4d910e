/*
 * When run, sends empty message 4 to the HomeFragmentNew handler, leaving the work to that
 * handler's case for 4.
 */
package com.zenvonex.official.ui.home;

/**
 * 布局完成后发送消息4，按entranceBanner的宽度调整高度
 */
class SendMessageFourRunnable implements Runnable {
    final HomeFragmentNew fragment;

    SendMessageFourRunnable(HomeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(4);
    }
}
