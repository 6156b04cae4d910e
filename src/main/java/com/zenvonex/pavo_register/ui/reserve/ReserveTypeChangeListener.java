/*
 * Stores which visit-type radio button is checked in ReserveConfirmActivity.isFirstVisit: 1 for
 * rbTypeFirst and 2 for rbTypeSecned. Any other id leaves the value unchanged.
 */
package com.zenvonex.pavo_register.ui.reserve;

import android.widget.RadioGroup;

import com.zenvonex.official.R;

class ReserveTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final ReserveConfirmActivity activity;

    ReserveTypeChangeListener(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbTypeFirst) {
            activity.isFirstVisit = 1;
        } else if (checkedId == R.id.rbTypeSecned) {
            activity.isFirstVisit = 2;
        }
    }
}
