/*
 * Handles a tap on a pickable report. Reports that are not enableChoose ignore the tap. Otherwise
 * the checked reports in the whole list are counted. Below five, the report is forwarded to the
 * selected listener. At five or more, only an already-checked report is forwarded, and any other
 * gets a "maximum five reports" message.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.MyReportsInfo;

class ReportsPickClickListener implements View.OnClickListener{

    final MyReportsInfo reportInfo;
    final ReportsPickAdapter adapter;

    ReportsPickClickListener(ReportsPickAdapter adapter, MyReportsInfo reportInfo) {
        this.adapter = adapter;
        this.reportInfo = reportInfo;
    }

    @Override
    public void onClick(View v) {
        if(reportInfo.enableChoose){
            // The count covers the whole list, not just the visible rows. For example, with four
            // checked any enabled report is forwarded, and with five checked only one of those
            // five can be forwarded, which lets the receiver uncheck it.
            int count = 0;
            for (MyReportsInfo reports : adapter.reports) {
                count = reports.isChecked ? count + 1 : count;
            }
            if (count < 5) {
                if (null != adapter.selectedListener)
                    adapter.selectedListener.onSeletct(reportInfo);
            } else {
                if (reportInfo.isChecked) {
                    adapter.selectedListener.onSeletct(reportInfo);
                } else {
                    ToastUtil.show(adapter.context, "最多对比五份报告");
                }
            }
        }
    }
}
