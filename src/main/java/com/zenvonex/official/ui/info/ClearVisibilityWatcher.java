/*
 * Shows the clear-name icon in ChangeUserNameActivity only while the name field has text, checking
 * again after every edit.
 */
package com.zenvonex.official.ui.info;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.basic.util.StringUtils;

class ClearVisibilityWatcher implements TextWatcher
{
    final ChangeUserNameActivity activity;

    ClearVisibilityWatcher(ChangeUserNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s)
    {
        // Empty text hides the icon with GONE, so it also takes no layout space; any non-empty
        // text shows it.
        if (StringUtils.isEmpty(s.toString()))
        {
            activity.cancelUserNameIcon.setVisibility(View.GONE);
        }
        else
        {
            activity.cancelUserNameIcon.setVisibility(View.VISIBLE);
        }
    }
}
