/*
 * Forwards a tap on a search result's delete button to the adapter's ReportDeleteListener, passing
 * the card number and send number of the report bound when the listener was made.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ReportsFindInfo;

class ReportsFindDeleteClickListener implements View.OnClickListener{

    final ReportsFindInfo reportInfo;
    final ReportsFindAdapter adapter;

    ReportsFindDeleteClickListener(ReportsFindAdapter adapter, ReportsFindInfo reportInfo) {
        this.adapter = adapter;
        this.reportInfo = reportInfo;
    }

    @Override
    public void onClick(View v) {
        // It only reports the request; removing the item from the list and refreshing is left to
        // the callback.
        adapter.callback.deleteReports(reportInfo.cardNum, reportInfo.sendNum);
    }
}
