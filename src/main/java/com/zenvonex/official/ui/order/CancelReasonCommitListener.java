/*
 * Handles confirm in the cancel-reason view. Without a picked reason it only shows a toast and
 * keeps the dialog open. With one, it closes the dialog and passes the reason to the activity's
 * requestCancelWithReason.
 */
package com.zenvonex.official.ui.order;

import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CancelReason;
import com.zenvonex.official.view.CancelReasonView.ConfirmListener;

class CancelReasonCommitListener implements ConfirmListener
{
	final OrderDetailActivity activity;
	
	CancelReasonCommitListener(OrderDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void confirmToCommit(Object obj)
    {
	    if(activity.cancelReasonView.getSelectedItem() == null){
            ToastUtil.show(activity, R.string.order_cancel_reason_must_pick);
        } else {
            // The dialog closes before the request starts, so it is gone whatever the request's
            // outcome.
            if(activity.cancelReasonDialog != null
                    && activity.cancelReasonDialog.isShowing()) {
            	activity.cancelReasonDialog.dismiss();
            }
            
            if(activity.cancelReasonView != null){
	            CancelReason reason = activity.cancelReasonView.getSelectedItem();
	            activity.requestCancelWithReason(reason);
            }
        }
    }
}
