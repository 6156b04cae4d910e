/*
 * Click handler that logs an analytics event and then starts ExamineActivity with the captured
 * order's appointmentId in the extras. The result returns to the hosting activity under request
 * code 2001.
 */
package com.zenvonex.official.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.examine.ExamineActivity;
import com.umeng.analytics.MobclickAgent;

class ExamineClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;

	final OrderInfo info;

	ExamineClickListener(OrderListAdapter adapter, OrderInfo order) {
		this.adapter = adapter;
		this.info = order;
	}

	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.context, "examing_start_btn");
		Intent intent = new Intent();
		Bundle bdl = new Bundle();
		bdl.putString("appointmentId", info.appointmentId);
		intent.putExtras(bdl);
		// Precondition: the adapter's context must be a BasicBaseActivity, otherwise the cast that
		// follows throws ClassCastException.
		intent.setClass(adapter.context, ExamineActivity.class);
		((BasicBaseActivity) adapter.context).startActivityForResult(intent, 2001);
	}
}
