/*
 * Click handler that shows a toast reading "btnBad onClick" followed by the fragment's current
 * position, reached through the adapter's fragment.
 */
package com.zenvonex.official.ui.examine;

import android.view.View;

import com.zenvonex.basic.util.ToastUtil;

class BadDebugClickListener implements View.OnClickListener {
    final ExamineDetailFragment.ExamineItemAdapter adapter;

  BadDebugClickListener(ExamineDetailFragment.ExamineItemAdapter adapter) {
      this.adapter = adapter;
  }

  @Override
    public void onClick(View arg0) {
        ToastUtil.show(adapter.fragment.getContext(), "btnBad onClick" + adapter.fragment.position);
    }
}
