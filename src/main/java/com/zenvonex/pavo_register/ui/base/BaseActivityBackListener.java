/*
 * Forwards clicks on the title bar's left button to the owning BaseActivity's onBackClick, which
 * finishes the screen unless a subclass overrides it.
 */
package com.zenvonex.pavo_register.ui.base;

import android.view.View;

class BaseActivityBackListener implements View.OnClickListener {

	final BaseActivity activity;

	BaseActivityBackListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackClick(v);
	}
}
