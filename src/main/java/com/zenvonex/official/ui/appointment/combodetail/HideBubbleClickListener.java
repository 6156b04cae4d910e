/*
 * Hides the physical-exam combo detail activity's tip dialog whenever the view this listener is
 * attached to is tapped.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.view.View;

class HideBubbleClickListener implements View.OnClickListener {

    final ProductPhysicalComboDetailActivity activity;

    HideBubbleClickListener(ProductPhysicalComboDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tipDialog.hide();
    }
}
