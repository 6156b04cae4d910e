/*
 * Lists reports for the compare page with the parent adapter's behaviour unchanged; the
 * constructor only forwards context and reports.
 */
package com.zenvonex.official.adapter;

import android.content.Context;

import com.zenvonex.official.entity.MyReportsInfo;

import java.util.List;

/**
 * 报告对比页的报告筛选列表，与ReportsProjectAdapter相同
 */
public class ReportsCompareListAdapter extends ReportsProjectAdapter {

    public ReportsCompareListAdapter(Context context, List<MyReportsInfo> reports) {
        super(context, reports);
    }
}
