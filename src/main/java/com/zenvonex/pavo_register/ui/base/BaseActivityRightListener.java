/*
 * Forwards clicks on the title bar's right button to the owning BaseActivity's onRightClick, which
 * is empty unless a subclass overrides it.
 */
package com.zenvonex.pavo_register.ui.base;

import android.view.View;

class BaseActivityRightListener implements View.OnClickListener {
	final BaseActivity activity;

	BaseActivityRightListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRightClick(v);
	}
}
