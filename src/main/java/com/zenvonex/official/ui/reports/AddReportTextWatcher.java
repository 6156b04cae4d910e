/*
 * Shows the activity's company-code clear control while the watched field holds text and hides it
 * when the field is empty, checking after each edit completes. The other two watcher callbacks do
 * nothing.
 */
package com.zenvonex.official.ui.reports;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.official.util.StringUtil;

class AddReportTextWatcher implements TextWatcher {

    final AddReportActivity activity;

    AddReportTextWatcher(AddReportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text sets the control to GONE, so it takes no layout space; any text makes it
        // visible again.
        if (StringUtil.isEmpty(s.toString())) {
            activity.companyCodeClear.setVisibility(View.GONE);
        } else {
            activity.companyCodeClear.setVisibility(View.VISIBLE);
        }
    }
}
