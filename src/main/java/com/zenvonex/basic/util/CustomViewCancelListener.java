/*
 * Forwards a dialog cancel event to the caller's CancelCallback and does nothing when no callback
 * was given; DialogUtils attaches it to its two-button and custom-view dialogs.
 */
package com.zenvonex.basic.util;

import android.content.DialogInterface;

class CustomViewCancelListener implements DialogInterface.OnCancelListener
{

    final DialogUtils owner;
    final DialogUtils.CancelCallback callback;

    CustomViewCancelListener(DialogUtils ownerIn, DialogUtils.CancelCallback interfaceIn)
    {
        owner = ownerIn;
        callback = interfaceIn;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        if (callback != null)
        {
            callback.onCancel(dialog);
        }
    }
}
