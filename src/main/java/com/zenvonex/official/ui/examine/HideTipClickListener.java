/*
 * Click handler that calls hide() on the fragment's tip dialog.
 */
package com.zenvonex.official.ui.examine;

import android.view.View;

/**
 * @function 隐藏提示窗口
 */
class HideTipClickListener implements View.OnClickListener {
    final ExamineDetailFragment fragment;

  HideTipClickListener(ExamineDetailFragment fragment) {
      this.fragment = fragment;
  }

  @Override
    public void onClick(View v) {
        fragment.tipDialog.hide();
    }
}
