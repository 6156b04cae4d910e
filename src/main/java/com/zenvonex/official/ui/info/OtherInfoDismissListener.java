/*
 * Hides OtherInfoActivity's selection dialog when the view this listener is attached to is
 * clicked.
 */
package com.zenvonex.official.ui.info;

import android.view.View;

class OtherInfoDismissListener implements View.OnClickListener {
    final OtherInfoActivity activity;

    OtherInfoDismissListener(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectDialog.hide();
    }
}
