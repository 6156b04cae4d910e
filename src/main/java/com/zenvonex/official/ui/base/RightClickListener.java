package com.zenvonex.official.ui.base;

import android.view.View;

/**
 * Forwards right-button clicks to onRightClick, a no-op unless overridden.
 */
class RightClickListener implements View.OnClickListener {
  final BaseActivity activity;

  RightClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onRightClick(v);
  }

}
