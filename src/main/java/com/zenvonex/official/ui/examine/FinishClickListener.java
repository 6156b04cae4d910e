/*
 * Click handler that closes its ExamineActivity by calling finish() on each click.
 */
package com.zenvonex.official.ui.examine;

import android.view.View;

/**
 * 结束点击事件
 */
class FinishClickListener implements View.OnClickListener {
    final ExamineActivity activity;
    FinishClickListener(ExamineActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
