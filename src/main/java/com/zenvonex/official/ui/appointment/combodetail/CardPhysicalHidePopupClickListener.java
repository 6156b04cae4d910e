/*
 * Click listener that hides the activity's tipDialog when its view is tapped. It holds no state
 * besides the activity reference.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.view.View;

class CardPhysicalHidePopupClickListener implements View.OnClickListener {

    final CardPhysicalComboDetailActivity activity;

    CardPhysicalHidePopupClickListener(CardPhysicalComboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 隐藏弹框
        activity.tipDialog.hide();
    }
}
