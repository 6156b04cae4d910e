package com.zenvonex.pavo_register.ui.hospital;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final HospitalListActivity activity;

	SearchEditorActionListener(HospitalListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
		// Only the search action (or KEYCODE_SEARCH) searches and consumes the event. It sends activity.keyword, last set
		// by the search button, not the field's current text.
		if (keyCode == EditorInfo.IME_ACTION_SEARCH || keyCode == KeyEvent.KEYCODE_SEARCH) {
			activity.searchHospital(activity.keyword);
			return true;
		}
		return false;
	}
}
