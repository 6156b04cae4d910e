package com.zenvonex.pavo_register.ui.hospital;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Runs a search from the keyboard action, using the keyword stored by the last search-button
 * press.
 */
class EditorSearchListener implements TextView.OnEditorActionListener {

    final HospitalListActivity listActivity;

    EditorSearchListener(HospitalListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isDoneBtn = false;
        if (actionId == KeyEvent.KEYCODE_SEARCH) {
            listActivity.searchHospital(listActivity.keyword);
            isDoneBtn = true;
        }
        // Returning false leaves other editor actions to the default handling.
        return isDoneBtn;
    }
}
