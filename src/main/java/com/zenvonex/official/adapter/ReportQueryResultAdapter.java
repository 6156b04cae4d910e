/*
 * Gives the report query results list all of the parent adapter's behaviour, forwarding context
 * and reports unchanged.
 */
package com.zenvonex.official.adapter;

import android.content.Context;

import com.zenvonex.official.entity.ReportQueryBean;

import java.util.List;

/**
 * 报告查询结果列表，与ReportQueryAdapter相同
 */
public class ReportQueryResultAdapter extends ReportQueryAdapter {

	public ReportQueryResultAdapter(Context context, List<ReportQueryBean> reports) {
		super(context, reports);
	}
}
