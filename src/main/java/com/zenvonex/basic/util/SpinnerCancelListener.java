/*
 * Calls the caller's CancelCallback when the spinner dialog from DialogUtils.showSpinnerDialog is
 * cancelled, for example by the back key; a null callback is skipped.
 */
package com.zenvonex.basic.util;

import android.content.DialogInterface;

class SpinnerCancelListener implements DialogInterface.OnCancelListener
{

    final DialogUtils owner;
    final DialogUtils.CancelCallback callback;

    SpinnerCancelListener(DialogUtils ownerIn, DialogUtils.CancelCallback interfaceIn)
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
