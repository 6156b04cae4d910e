/*
 * Click handler for a diagnosis row's cancel button. It passes the application's applyNum to
 * cancleApply on the ApplyOperations callback held by DiagnosisListAdapter.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.DiagnosisListInfo;

/**
 *  @描述 取消申请按钮点击事件
 */
class CancelApplyClickListener implements View.OnClickListener {
	final DiagnosisListInfo info;
	final DiagnosisListAdapter adapter;

	CancelApplyClickListener(DiagnosisListAdapter adapter, DiagnosisListInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.cancleApply(info.applyNum);
	}
}
