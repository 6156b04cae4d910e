/*
 * Posted to the news banner view; it sends message 1, which HospitalNewsFragment.handleMessage
 * answers by setting the banner's height to a third of its width.
 */
package com.zenvonex.official.ui.hospital;

class BannerLayoutRunnable implements Runnable {

    final HospitalNewsFragment owner;

    BannerLayoutRunnable(HospitalNewsFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.sendEmptyMessage(1);
    }
}
