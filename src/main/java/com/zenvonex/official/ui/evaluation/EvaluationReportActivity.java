/*
 * Collects one rating per item of a health report. It fetches the report's evaluation items by
 * reportId, and on Next it reads every EvaluationReportView child of contentLayout. It will not
 * submit until every child is checked, then posts them all as one MyEvaluationInfo. Leaving by the
 * title back button or the back key sets result code 1001 with "result" 0 before finishing.
 */
package com.zenvonex.official.ui.evaluation;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.EvaluationReportInfo;
import com.zenvonex.official.entity.MyEvaluationInfo;
import com.zenvonex.official.entity.MyEvaluationItem;
import com.zenvonex.official.view.EvaluationReportView;

import java.util.ArrayList;

import org.json.JSONObject;

public class EvaluationReportActivity extends BasicBaseActivity implements
		android.view.View.OnClickListener {

	public Button nextButton;
	LinearLayout contentLayout;
	private String reportId;
	private String cardNum;
	/**
	 * Both lists are rebuilt on every Next click from the current state of the views.
	 */
	private ArrayList<EvaluationReportInfo> reportInfos = new ArrayList<EvaluationReportInfo>();
	private ArrayList<MyEvaluationItem> evaluationItems = new ArrayList<MyEvaluationItem>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_evaluation_report;
	}

	@Override
	protected void findViews() {
		nextButton = (Button) findViewById(R.id.evaluation_next);
		contentLayout = (LinearLayout) findViewById(R.id.evaluation_content);
	}

	@Override
	protected void initData() {
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		cardNum = getIntent().getStringExtra("cardNum");

		leftButton.setVisibility(View.VISIBLE);

		reportId = getIntent().getStringExtra("reportId");

		getEvaluationItems();
	}

	/**
	 * 获取报告评价项列表
	 */
	private void getEvaluationItems() {

		getProgressDialog().show();
		RequestParams<String> params = new RequestParams<String>();
		// Uses type "2" with a "reportId=" query, where EvaluationActivity uses "1" with an empty
		// argument.
		String url = String.format(UrlManager.getInstance().getBaseUrl().evaluationItemsUrl,
				"2", "reportId=" + reportId);

		RequestManager.getInstance().doRequest(0, url, params,
				new ReportEvaluationListCallback(this));
	}

	/**
	 * 评价提交
	 */
	private void submitReport() {
		getProgressDialog().show();

		// Converts each view's info into the submit form, turning evaluateType into a string for
		// evaluateSort.
		for (EvaluationReportInfo info : reportInfos) {
			MyEvaluationItem myItem = new MyEvaluationItem();
			myItem.evaluateId = info.evaluateId;
			myItem.evaluateName = info.evaluateName;
			myItem.evaluateSort = info.evaluateType + "";
			myItem.evaluateScore = info.evaluateScore;
			myItem.evaluateTags = info.evaluateTags;
			evaluationItems.add(myItem);
		}

		MyEvaluationInfo info = new MyEvaluationInfo();
		info.evaluateList = evaluationItems;
		info.cardNum = cardNum;
		// The source is fixed at "1" here, while EvaluationActivity takes it from the "type"
		// extra.
		info.evaluateSource = "1";
		info.evaluateSys = "android" + DeviceInfo.getSystemVersion();
		info.reportEvaluateStatus = 0;

		RequestParams<org.json.JSONObject> params = new RequestParams<org.json.JSONObject>();
		// The cookie is read fresh at submit time instead of being cached in a field.
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		try {
			params.setJsonParams(new JSONObject(JSON.toJSONString(info)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestManager.getInstance().doRequest(1,
				UrlManager.getInstance().getBaseUrl().saveReportEvaluationUrl, params,
				new SaveReportStarEvaluationCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluation_next:
			// The lists are cleared first so that an earlier rejected or repeated click cannot
			// leave duplicate entries.
			reportInfos.clear();
			evaluationItems.clear();
			// The cast requires every child of contentLayout to be an EvaluationReportView.
			for (int i = 0; i < contentLayout.getChildCount(); i++) {
				EvaluationReportView view = (EvaluationReportView) contentLayout
						.getChildAt(i);
				if (view.isChecked()) {
					reportInfos.add(view.getEvaluationInfo());
				} else {
					ToastUtil.show(this,
							getString(R.string.report_evaluate_unfinished));
					// The first unchecked view stops the loop with a toast, and nothing is sent.
					return;
				}
			}

			submitReport();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onLeftClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("result", 0);
		setResult(1001, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike EvaluationActivity, the event still goes on to super.onKeyDown after finish, and
		// so does every other key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("result", 0);
			setResult(1001, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
