/*
 * Click listener for report class rows: splits the view's tag at "--" into report id and class
 * name and opens ProjectInfoActivity with both; a tag "R1--Blood" gives "R1" and "Blood", and a
 * tag without "--" throws.
 */
package com.zenvonex.official.ui.reports;

import android.os.Bundle;
import android.view.View;

class ReportItemClickListener implements View.OnClickListener {
    final ReportInfoCallback callback;

    ReportItemClickListener(final ReportInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        String typeSplit = (String) view.getTag();
        String orderId = typeSplit.split("--")[0];
        String category = typeSplit.split("--")[1];

        Bundle bundle = new Bundle();
        bundle.putSerializable("reportId", orderId);
        bundle.putSerializable("className", category);
        callback.act.openActivity(ProjectInfoActivity.class, bundle);
    }
}
