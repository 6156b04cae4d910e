/*
 * Routes taps on the title bar's left button to the activity's onBackClick, which finishes the
 * activity by default.
 */
package com.zenvonex.official.ui.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final BaseActivity activity;

  BackClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackClick(v);
  }
}
