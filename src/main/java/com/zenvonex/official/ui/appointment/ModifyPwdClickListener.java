/*
 * Submit handler for the password change: only when checkInput() passes does it show the progress
 * dialog and call submitModify(), so invalid input sends nothing.
 */
package com.zenvonex.official.ui.appointment;

import android.view.View;

class ModifyPwdClickListener implements View.OnClickListener {

    final ModifyCardPwdActivity activity;

    ModifyPwdClickListener(ModifyCardPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkInput()) {
            activity.getProgressDialog().show();
            activity.submitModify();
        }
    }
}
