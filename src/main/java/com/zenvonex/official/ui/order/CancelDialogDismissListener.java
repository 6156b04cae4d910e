/*
 * Closes the activity's cancel-reason dialog when the user backs out of the reason view, leaving
 * the order as it is.
 */
package com.zenvonex.official.ui.order;

import com.zenvonex.official.view.CancelReasonView.CancelListener;

class CancelDialogDismissListener implements CancelListener
{
	final OrderDetailActivity activity;
	
	CancelDialogDismissListener(OrderDetailActivity activity)
	{
		this.activity = activity;
	}
	@Override
    public void justCancel()
    {
		// Skips the dismiss when the dialog was never created or is already closed.
		if(activity.cancelReasonDialog!=null&&activity.cancelReasonDialog.isShowing()){
			activity.cancelReasonDialog.dismiss();
		}
    }
}
