/*
 * A second cancel callback for a DialogHelper dialog on the doctor detail screen; its onCancel
 * body is empty, so cancellation triggers nothing further.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.content.DialogInterface;

import com.zenvonex.pavo_register.view.DialogHelper;

class DetailCancelListener2 implements DialogHelper.DialogCancelListener {

    final DoctorDetailActivity activity;

    DetailCancelListener2(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
