package com.zenvonex.official.ui.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.ui.reports.question.ReportsQuestionCheckActivity;

class ReportsFindItemClickListener implements AdapterView.OnItemClickListener {
    final ReportsFindActivity activity;

    ReportsFindItemClickListener(ReportsFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Mark 2 looks that history entry up by cardNum. Any other mark opens the question check
        // with request code 4001, passing the entry and the list size.
        if (activity.reports.get(position).mark == 2) {
            activity.getProgressDialog().show();
            activity.loadReportsByKeyword(activity.reports.get(position).cardNum);

        } else {
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("reports_find_info", activity.reports.get(position));
            bundle2.putInt("reports_size", activity.reports.size());
            activity.openActivityForResult(ReportsQuestionCheckActivity.class, bundle2, 4001);
        }
    }
}
