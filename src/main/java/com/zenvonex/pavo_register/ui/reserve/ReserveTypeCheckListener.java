/*
 * Writes the first-or-return visit choice into the confirm screen's isFirstVisit: 1 for
 * rbTypeFirst and 2 for rbTypeSecned. Any other id leaves the value, which starts at 1.
 */
package com.zenvonex.pavo_register.ui.reserve;

import android.widget.RadioGroup;

import com.zenvonex.official.R;

class ReserveTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ReserveConfirmActivity activity;

    ReserveTypeCheckListener(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbTypeFirst) {
            activity.isFirstVisit = 1;
        } else if (checkedId == R.id.rbTypeSecned) {
            activity.isFirstVisit = 2;
        }
    }
}
