/*
 * Opens ProjectInfoActivity for a tapped result row, passing the report id and class name read
 * from the row's tag through the owning callback's activity.
 */
package com.zenvonex.official.ui.reports;

import android.os.Bundle;
import android.view.View;

class ReportResultClickListener implements View.OnClickListener {

    final ReportsInfoCallback parent;

    ReportResultClickListener(ReportsInfoCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // The tag must have the form "reportId--className": "R1--Blood" gives reportId "R1" and
        // className "Blood".
        String reportId = tag.split("--")[0];
        String className = tag.split("--")[1];
        Bundle bundle = new Bundle();
        bundle.putSerializable("reportId", reportId);
        bundle.putSerializable("className", className);
        parent.activity.openActivity(ProjectInfoActivity.class, bundle);
    }
}
