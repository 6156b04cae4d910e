/*
 * Sends an empty message with what-code 1 to the fragment's handler when run.
 */
package com.zenvonex.official.ui.selling;

class MessageRunnable implements Runnable {
    final GeneListFragmentNew fragment;

    MessageRunnable(GeneListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
    }
}
