/*
 * Cancel callback for a DialogHelper dialog that keeps a reference to its DoctorDetailActivity;
 * onCancel is empty, so cancelling runs no extra work.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.content.DialogInterface;

import com.zenvonex.pavo_register.view.DialogHelper;

class DetailCancelListener implements DialogHelper.DialogCancelListener {

    final DoctorDetailActivity activity;

    DetailCancelListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
