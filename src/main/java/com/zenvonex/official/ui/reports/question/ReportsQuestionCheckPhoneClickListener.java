package com.zenvonex.official.ui.reports.question;

import android.view.View;

/** 问卷查询页 按钮点击监听 */
class ReportsQuestionCheckPhoneClickListener implements View.OnClickListener {
    final ReportsQuestionCheckActivity activity;

    ReportsQuestionCheckPhoneClickListener(ReportsQuestionCheckActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // A click only opens the service phone dialog; the activity stays open.
        activity.showServicePhoneDialog();

    }

}
