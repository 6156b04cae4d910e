/*
 * Shows an evaluation that was already submitted for one appointment and lets the user append text
 * to it. Setup reads the cookie and intent extras, then fetches the stored evaluation with
 * CheckEvaluationCallback. The text watcher and that callback work on the package-visible layouts
 * and on hasAppended. The Next button sends the appended text only when hasAppended is true and
 * otherwise shows a prompt toast.
 */
package com.zenvonex.official.ui.evaluation;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

import org.json.JSONObject;

public class EvaluationCheckActivity extends BasicBaseActivity implements
		android.view.View.OnClickListener {

	Context context = this;
	private EditText feedbackEditText;

	private String sessionCookie = "", appointmentId = "";
	Button nextButton;

	/**
	 * Gates submission; this class only reads it, while the text watcher and the callback have
	 * access to it.
	 */
	boolean hasAppended = false;
	private String cardNum = "";
	LinearLayout listLayout, appendLayout, feedbackLayout;
	TextView appendText;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_check_evaluation;
	}

	@Override
	protected void findViews() {
		listLayout = (LinearLayout) findViewById(R.id.check_evaluation_list);
		appendLayout = (LinearLayout) findViewById(R.id.check_evaluation_append_ll);
		appendText = (TextView) findViewById(R.id.check_evaluation_append_text);
		feedbackLayout = (LinearLayout) findViewById(R.id.check_evaluation_feedback_ll);
		feedbackEditText = (EditText) findViewById(R.id.check_evaluation_feedback);

		nextButton = (Button) findViewById(R.id.check_evaluation_next);
	}

	@Override
	protected void initData() {
		feedbackEditText.addTextChangedListener(textWatcher);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		titleBar.setTitle(R.string.evaluation_title);
		leftButton.setVisibility(View.VISIBLE);

		// The cookie and appointmentId must be set before getSubmittedEvaluation, because that
		// request uses both.
		sessionCookie = UserManager.getAccount(getApplicationContext()).cookie;
		appointmentId = getIntent().getStringExtra("appointmentId");
		cardNum = getIntent().getStringExtra("cardNum");

		getSubmittedEvaluation();
	}

	TextWatcher textWatcher = new EvaluationTextWatcher(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_evaluation_next:
			if (hasAppended) {
				submitAppend();
			} else {
				ToastUtil.show(context, R.string.evaluation_append_toast);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取已提交的评价
	 */
	private void getSubmittedEvaluation() {

		getProgressDialog().show();
		RequestParams<String> params = new RequestParams<String>();
		params.setCookie(sessionCookie);

		// The appointmentId is concatenated directly onto checkEvaluationUrl, so it has to be set
		// for the request to target an appointment.
		RequestManager.getInstance().doRequest(
				0,
				UrlManager.getInstance().getBaseUrl().checkEvaluationUrl + appointmentId,
				params, new CheckEvaluationCallback(this));
	}

	/**
	 * 追加提交
	 */
	private void submitAppend() {
		getProgressDialog().show();

		// The append payload has only the appointment and the new text, unlike the feedback
		// payload, which also carries cardNum.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("appointmentId", appointmentId);
			jsonObject.put("appendContent", feedbackEditText.getText()
					.toString());

			LogUtils.d(">>>>>>appointmentId=" + appointmentId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestParams<JSONObject> params = new RequestParams<JSONObject>();
		params.setCookie(sessionCookie);
		params.setJsonParams(jsonObject);

		// SaveAppendEvaluationCallback handles the reply and is expected to close the progress
		// dialog shown above.
		RequestManager.getInstance().doRequest(1,
				UrlManager.getInstance().getBaseUrl().saveAppendEvaluationUrl, params,
				new SaveAppendEvaluationCallback(this));
	}
}
