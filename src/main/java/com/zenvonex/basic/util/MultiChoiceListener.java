/*
 * Passes each item toggle in the dialog from DialogUtils.showMultiChoiceDialog to the caller's
 * MultiChoiceCallback with the item index and its new checked state; without a callback the toggle
 * is ignored.
 */
package com.zenvonex.basic.util;

import android.content.DialogInterface;

class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{

    final DialogUtils owner;
    final DialogUtils.MultiChoiceCallback callback;

    MultiChoiceListener(DialogUtils ownerIn, DialogUtils.MultiChoiceCallback interfaceIn)
    {
        owner = ownerIn;
        callback = interfaceIn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked)
    {
        if (callback != null)
        {
            callback.onMultiChoiceClick(dialog, which, isChecked);
        }
    }
}
