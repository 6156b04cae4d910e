/*
 * Sends an empty message with code 1 to the fragment's handler each time it runs.
 */
package com.zenvonex.official.ui.hospital;

class DelayedMessageRunnable implements Runnable {

    final HospitalListFragment fragment;

    DelayedMessageRunnable(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
    }
}
