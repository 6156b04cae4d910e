/*
 * Relays the date picked in the dialog built by DialogUtils.showDatePickerDialog to the caller's
 * DateSetCallback, passing picker, year, zero-based month and day unchanged, and ignores a null
 * callback.
 */
package com.zenvonex.basic.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener
{

    final DialogUtils owner;
    final DialogUtils.DateSetCallback callback;

    DateSetListener(DialogUtils ownerIn, DialogUtils.DateSetCallback interfaceIn)
    {
        owner = ownerIn;
        callback = interfaceIn;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        if (callback != null)
        {
            callback.onDateSet(view, year, monthOfYear, dayOfMonth);
        }
    }
}
