/*
 * Stores the yes/no radio choice in the activity's marryStatus as the string "1" for rbYes or "0"
 * for rbNo.
 */
package com.zenvonex.official.ui.appointment.settlement;

import android.widget.RadioGroup;

import com.zenvonex.official.R;

class YesNoCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CommonSettlementActivity activity;

    YesNoCheckedListener(CommonSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, such as -1 when the group is cleared, keeps the earlier value.
        if (checkedId == R.id.rbYes)
            activity.marryStatus = "1";
        else if (checkedId == R.id.rbNo)
            activity.marryStatus = "0";
    }
}
