/*
 * Click handler for the right view of the DialogUtils two-button layout; it reports
 * BUTTON_POSITIVE with the dialog held in DialogUtils.dialog at click time, which a later
 * showDialog call replaces.
 */
package com.zenvonex.basic.util;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener
{

    final DialogUtils owner;
    final DialogUtils.DialogClickCallback callback;

    PositiveButtonListener(DialogUtils ownerIn, DialogUtils.DialogClickCallback interfaceIn)
    {
        owner = ownerIn;
        callback = interfaceIn;
    }

    @Override
    public void onClick(View v)
    {
        if (callback != null)
        {
            callback.onDialogClick(owner.dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
