/*
 * Cancel callback for a popup on the doctor detail screen; onCancel is empty, so cancelling
 * triggers no further action from this listener.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.content.DialogInterface;

import com.zenvonex.pavo_register.view.DialogUtil;

class PopupCancelListener implements DialogUtil.OnCancelListener {
    final DoctorDetailActivity activity;

    PopupCancelListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
