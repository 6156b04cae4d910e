/*
 * Handles clicks from a dialog built through DialogUtils. The negative button starts one of two
 * cancellation requests, and every button closes the dialog.
 */
package com.zenvonex.official.ui.order;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils.DialogClickCallback;
import com.zenvonex.basic.util.StringUtils;

class DialogButtonClickListener implements DialogClickCallback
{
	final OrderDetailActivity activity;
	
	DialogButtonClickListener(OrderDetailActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public void onDialogClick(DialogInterface dialog, int which)
    {
        switch(which){
        case DialogInterface.BUTTON_NEGATIVE:
            // A reservation cancel is sent only when all three hold: orderType 13, a non-empty
            // contactName and circleStatus 3. Every other order uses the ordinary cancel request.
            if(activity.orderInfo.orderType == 13 && (!StringUtils.isEmpty(activity.orderDetailInfo.contactName))&&activity.orderDetailInfo.circleStatus==3){
                activity.requestReserveCancel();
            } else {
                activity.requestCancelOrder();
            }
            break;
        default:
            break;
        }
        
        dialog.dismiss();
    }
}
