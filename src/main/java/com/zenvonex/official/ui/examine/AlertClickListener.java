/*
 * Click handler that shows a toast with a debug label and the position held by the adapter's
 * fragment.
 */
package com.zenvonex.official.ui.examine;

import android.view.View;

import com.zenvonex.official.util.ToastUtil;

class AlertClickListener implements View.OnClickListener {
    final ExamineDetailFragment.ExamineItemAdapter adapter;
    AlertClickListener(ExamineDetailFragment.ExamineItemAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {
        // The position is appended straight after the label, so position 3 gives "btnAlert
        // onClick3".
        ToastUtil.show(adapter.fragment.getContext(), "btnAlert onClick" + adapter.fragment.position);
    }
}
