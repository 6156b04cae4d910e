/*
 * Hands a press of the multi-choice dialog's positive button to the caller's DialogClickCallback
 * with the dialog and button value it receives, and does nothing when the callback is null.
 */
package com.zenvonex.basic.util;

import android.content.DialogInterface;

class MultiChoicePositiveListener implements DialogInterface.OnClickListener
{

    final DialogUtils owner;
    final DialogUtils.DialogClickCallback callback;

    MultiChoicePositiveListener(DialogUtils ownerIn, DialogUtils.DialogClickCallback interfaceIn)
    {
        owner = ownerIn;
        callback = interfaceIn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (callback != null)
        {
            callback.onDialogClick(dialog, which);
        }
    }
}
