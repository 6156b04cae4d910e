/*
 * Closes the tip dialog built in showTip by hiding it, which keeps the cached dialog reusable for
 * the next tip.
 */
package com.zenvonex.official.ui.appointment.hospital;

import android.view.View;

class HideTipClickListener implements View.OnClickListener {
    final AppointProductByHospitalActivity activity;

    HideTipClickListener(AppointProductByHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.hide();
    }
}
