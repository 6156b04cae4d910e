/*
 * Hides the activity's time-slot dialog on click. Dialog.hide keeps the dialog instance, so it can
 * be shown again.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

class PopupHideClickListener implements View.OnClickListener
{
	final OrderDetailActivity activity;
	
	PopupHideClickListener(OrderDetailActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public void onClick(View v)
    {
        activity.timeSlotDialog.hide();
    }
}
