/*
 * When run, sends empty message 2 to the HomeFragmentNew handler, leaving the work to that
 * handler's case for 2.
 */
package com.zenvonex.official.ui.home;

/**
 * 布局完成后发送消息2，按quickEntranceLl的宽度调整高度
 */
class SendMessageTwoRunnable implements Runnable {
    final HomeFragmentNew fragment;

    SendMessageTwoRunnable(HomeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(2);
    }
}
