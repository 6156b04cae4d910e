/*
 * Shows or hides the activity's thirdOrgLayout when the gender radio selection changes, but only
 * for products whose productInfo.isThird() returns true.
 */
package com.zenvonex.official.ui.appointment.settlement;

import android.view.View;
import android.widget.RadioGroup;

import com.zenvonex.official.R;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CommonSettlementActivity activity;

    GenderCheckedListener(CommonSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For other products the layout is left as it is. A checked id that matches neither button
        // changes nothing either.
        if (activity.productInfo.isThird()) {

            // 选择女性时显示，选择男性时隐藏
            if (checkedId == R.id.rbMale) {
                activity.thirdOrgLayout.setVisibility(View.GONE);
            } else if (checkedId == R.id.rbFemale) {
                activity.thirdOrgLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
