/*
 * Click handler that shows a toast reading "btnPraise onClick" followed by the fragment's current
 * position, reached through the adapter's fragment.
 */
package com.zenvonex.official.ui.examine;

import android.view.View;

import com.zenvonex.basic.util.ToastUtil;

class PraiseDebugClickListener implements View.OnClickListener {
	final ExamineDetailFragment.ExamineItemAdapter adapter;

  PraiseDebugClickListener(ExamineDetailFragment.ExamineItemAdapter adapter) {
      this.adapter = adapter;
  }

  @Override
    public void onClick(View v) {
        ToastUtil.show(adapter.fragment.getContext(), "btnPraise onClick" + adapter.fragment.position);
    }
}
