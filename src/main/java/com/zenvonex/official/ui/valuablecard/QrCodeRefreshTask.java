/*
 * Timer task that asks QrCodePayActivity for a fresh QR code each time its schedule fires.
 */
package com.zenvonex.official.ui.valuablecard;

import java.util.TimerTask;

/**
 * 二维码界面定时刷新任务
 */
class QrCodeRefreshTask extends TimerTask {
    final QrCodePayActivity activity;

    QrCodeRefreshTask(QrCodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getQrCode();
    }
}
