/*
 * Forwards a positive-button press from the list and single-choice dialogs built by DialogUtils to
 * the caller's DialogClickCallback unchanged, skipping the call when that callback is null.
 */
package com.zenvonex.basic.util;

import android.content.DialogInterface;

class SingleChoicePositiveListener implements DialogInterface.OnClickListener
{

    final DialogUtils owner;
    final DialogUtils.DialogClickCallback callback;

    SingleChoicePositiveListener(DialogUtils ownerIn, DialogUtils.DialogClickCallback interfaceIn)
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
