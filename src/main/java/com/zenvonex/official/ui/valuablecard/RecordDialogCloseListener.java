/*
 * Click handler that closes the activity's record dialog by hiding it, so recordDialog must
 * already exist when clicked.
 */
package com.zenvonex.official.ui.valuablecard;

import android.view.View;

class RecordDialogCloseListener implements View.OnClickListener {
    final ValuableCardListActivity activity;

    RecordDialogCloseListener(ValuableCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recordDialog.hide();
    }
}
