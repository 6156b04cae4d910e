/*
 * Only IME_ACTION_SEARCH starts a search. It returns true to consume that action, and false for
 * any other action so the editor's default handling still runs.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Runs a search from the keyboard's search action, with the text typed in the field.
 */
class EditorSearchListener implements TextView.OnEditorActionListener {

    final HospitalListActivity listActivity;

    EditorSearchListener(HospitalListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isDoneBtn = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The trimmed text is kept in the activity's keyword field, so a later pull or reload
            // repeats the same search.
            listActivity.keyword = v.getText().toString().trim();
            listActivity.searchHospital(listActivity.keyword);
            isDoneBtn = true;
        }
        return isDoneBtn;
    }
}
