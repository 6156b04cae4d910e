package com.zenvonex.basic.util;

import android.content.DialogInterface;

/**
 * List item tap. Forwards the dialog and the tapped index to the SingleChoiceCallback; a null
 * callback makes taps silent.
 */
class ChoiceClickListener implements DialogInterface.OnClickListener
{

    final DialogUtils owner;
    final DialogUtils.DialogClickCallback clickCallback;
    final DialogUtils.SingleChoiceCallback callback;

    ChoiceClickListener(DialogUtils ownerIn, DialogUtils.DialogClickCallback clickIn, DialogUtils.SingleChoiceCallback interfaceIn)
    {
        owner = ownerIn;
        clickCallback = clickIn;
        callback = interfaceIn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (callback != null)
        {
            callback.onSingleChoiceClick(dialog, which);
        }
    }
}
