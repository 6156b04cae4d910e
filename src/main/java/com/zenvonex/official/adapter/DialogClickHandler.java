/*
 * Button callback for the dialog that VaccineServiceClickListener shows for an unusable service;
 * pressing the button only dismisses the dialog.
 */
package com.zenvonex.official.adapter;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class DialogClickHandler implements DialogUtils.DialogClickCallback {
    final VaccineServiceClickListener parent;

    DialogClickHandler(VaccineServiceClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
