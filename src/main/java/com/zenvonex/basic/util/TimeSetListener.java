/*
 * Relays the hour, 0 to 23, and minute chosen in the dialog from DialogUtils.showTimePickerDialog
 * to the caller's TimeSetCallback; when no callback was supplied the selection is dropped.
 */
package com.zenvonex.basic.util;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener
{

    final DialogUtils owner;
    final DialogUtils.TimeSetCallback callback;

    TimeSetListener(DialogUtils ownerIn, DialogUtils.TimeSetCallback interfaceIn)
    {
        owner = ownerIn;
        callback = interfaceIn;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
    {
        if (callback != null)
        {
            callback.onTimeSet(view, hourOfDay, minute);
        }
    }
}
