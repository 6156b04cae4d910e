/*
 * Sends message 1001 to the activity's timerHandler and reposts itself one second later, repeating
 * until it is removed from that handler.
 */
package com.zenvonex.official.ui.appointment;

class PaymentCountdownTask implements Runnable {

    final PaymentActivity activity;

    PaymentCountdownTask(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timerHandler.sendEmptyMessage(1001);
        activity.timerHandler.postDelayed(this, 1000L);
    }
}
