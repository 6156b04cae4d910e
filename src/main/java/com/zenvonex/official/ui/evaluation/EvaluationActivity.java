/*
 * Runs a seven-step star-rating survey for one appointment. Its setup reads the cookie and intent
 * extras and then fetches the evaluation items. Each Next click on steps 1 to 6 records that
 * step's score and ticked tags as a MyEvaluationItem and prepares the next item. After step 6 it
 * submits all the ratings at once and swaps the rating bar for a feedback text box, which the
 * following click submits. The fields currentStep, hasRated, score and selectedTagIds are the
 * state shared between the click handler and the listeners and callbacks that it builds.
 */
package com.zenvonex.official.ui.evaluation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.EvaluationItem;
import com.zenvonex.official.entity.MyEvaluationInfo;
import com.zenvonex.official.entity.MyEvaluationItem;
import com.zenvonex.official.view.XLHRatingBar;

import java.util.ArrayList;

import org.json.JSONObject;

public class EvaluationActivity extends BasicBaseActivity implements
		android.view.View.OnClickListener {

	private TextView positionText, timeText, stepText;
	TextView stepTitleText, gradeText;
	Button nextButton;
	private EditText feedbackEditText;
	private XLHRatingBar ratingBar;
	RelativeLayout labelLayout;

	Context context = this;
	/**
	 * Holds eight tag checkboxes in layout order. Checkbox i maps to allTagName.get(i) of the
	 * current item, so an item can carry at most eight tags.
	 */
	ArrayList<CheckBox> labelCheckBoxes = new ArrayList<CheckBox>();
	/**
	 * Counts steps from 1: steps 1 to 6 are rating steps and 7 is the feedback step; back
	 * navigation also tests it against 7.
	 */
	private int currentStep = 1;

	/**
	 * Gates the Next button; this class only ever sets it back to false, when a new rating step
	 * starts.
	 */
	boolean hasRated = false;
	/**
	 * Indexed by currentStep - 1 for steps 1 to 6, so it must hold at least six items before the
	 * user can advance.
	 */
	ArrayList<EvaluationItem> evaluationItems = new ArrayList<EvaluationItem>();
	private String sessionCookie = "", appointmentId = "";
	private String cardNum;
	/**
	 * Gains one entry per finished rating step and is sent whole by submitEvaluations.
	 */
	private ArrayList<MyEvaluationItem> myEvaluationItems = new ArrayList<MyEvaluationItem>();
	/**
	 * Holds the star score of the current step and is copied into that step's item; nothing here
	 * resets it between steps.
	 */
	int score = 0;
	private String hospitalName, arriveTime;

	/**
	 * Comes from the "type" extra, defaults to 1, and is sent as evaluateSource.
	 */
	private int sourceType;
	/**
	 * Holds the ids of the ticked tags, each followed by a comma (for example "12,15,"), and is
	 * emptied after each step.
	 */
	private String selectedTagIds = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_evaluation;
	}

	@Override
	protected void findViews() {
		positionText = (TextView) findViewById(R.id.evaluation_tijian_position);
		timeText = (TextView) findViewById(R.id.evaluation_tijian_time);
		stepText = (TextView) findViewById(R.id.evaluation_step);
		stepTitleText = (TextView) findViewById(R.id.evaluation_step_title);
		feedbackEditText = (EditText) findViewById(R.id.evaluation_feedback);
		ratingBar = (XLHRatingBar) findViewById(R.id.evaluation_grade);
		gradeText = (TextView) findViewById(R.id.evaluation_grade_text);
		labelLayout = (RelativeLayout) findViewById(R.id.evaluation_label_rl);

		labelCheckBoxes.add((CheckBox) findViewById(R.id.evaluation_first_label1));
		labelCheckBoxes.add((CheckBox) findViewById(R.id.evaluation_first_label2));
		labelCheckBoxes.add((CheckBox) findViewById(R.id.evaluation_first_label3));
		labelCheckBoxes.add((CheckBox) findViewById(R.id.evaluation_first_label4));
		labelCheckBoxes.add((CheckBox) findViewById(R.id.evaluation_first_label5));
		labelCheckBoxes.add((CheckBox) findViewById(R.id.evaluation_first_label6));
		labelCheckBoxes.add((CheckBox) findViewById(R.id.evaluation_first_label7));
		labelCheckBoxes.add((CheckBox) findViewById(R.id.evaluation_first_label8));

		nextButton = (Button) findViewById(R.id.evaluation_next);
	}

	@Override
	protected void initData() {
		ratingBar.setOnRatingChangeListener(ratingChangeListener);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		titleBar.setTitle(R.string.evaluation_title);
		leftButton.setVisibility(View.VISIBLE);

		// These must be read before getEvaluationItems, because the requests built later use them.
		sessionCookie = UserManager.getAccount(getApplicationContext()).cookie;
		appointmentId = getIntent().getStringExtra("appointmentId");
		cardNum = getIntent().getStringExtra("cardNum");
		hospitalName = getIntent().getStringExtra("hospitalName");
		arriveTime = getIntent().getStringExtra("arriveTime");
		sourceType = getIntent().getIntExtra("type", 1);

		if (!StringUtils.isEmpty(hospitalName)) {
			positionText.setText(hospitalName);
		}

		if (!StringUtils.isEmpty(arriveTime)) {
			timeText.setText(getString(R.string.evaluation_appoint_time,
					arriveTime));
		}

		// Builds text such as the evaluation_finished string plus "1/7". The span colours only the
		// character at index 3, which is the step digit only when the prefix is three characters
		// long.
		stepText.setText(getString(R.string.evaluation_finished) + currentStep
				+ "/7");
		SpannableStringBuilder builder = new SpannableStringBuilder(stepText
				.getText().toString());
		ForegroundColorSpan stepSpan = new ForegroundColorSpan(
				ContextCompat.getColor(context, R.color.color_ea5504));
		builder.setSpan(stepSpan, 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		stepText.setText(builder);

		getEvaluationItems();
	}

	XLHRatingBar.OnRatingChangeListener ratingChangeListener = new StarRatingListener(
			this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluation_next:
			// For example, on step 2 with hasRated true this records item index 1, moves to step 3
			// and shows item index 2 with the stars cleared.
			if (hasRated) {
				if (currentStep < 7) {
					// Collects the ids of the ticked tags for the step being finished, mapping
					// checkbox i to tag i of item currentStep - 1.
					for (int i = 0; i < labelCheckBoxes.size(); i++) {
						if (labelCheckBoxes.get(i).isChecked()) {
							selectedTagIds += evaluationItems
									.get(currentStep - 1).allTagName.get(i).evaluateTagId
									+ ",";
						}
					}

					MyEvaluationItem myItem = new MyEvaluationItem();
					myItem.evaluateId = evaluationItems.get(currentStep - 1).evaluateId;
					myItem.evaluateName = evaluationItems.get(currentStep - 1).evaluateName;
					// The item's evaluateType is sent under the name evaluateSort.
					myItem.evaluateSort = evaluationItems.get(currentStep - 1).evaluateType;
					myItem.evaluateScore = score;
					myItem.evaluateTags = selectedTagIds;
					selectedTagIds = "";
					myEvaluationItems.add(myItem);

					currentStep++;

					stepText.setText(getString(R.string.evaluation_finished)
							+ currentStep + "/7");
					SpannableStringBuilder builder = new SpannableStringBuilder(
							stepText.getText().toString());
					ForegroundColorSpan stepSpan = new ForegroundColorSpan(
							ContextCompat.getColor(context, R.color.color_ea5504));
					builder.setSpan(stepSpan, 3, 4,
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					stepText.setText(builder);

					// Only steps 2 to 6 get a title, because step 7 has no matching item.
					if (currentStep < 7) {
						stepTitleText
								.setText(evaluationItems.get(currentStep - 1).evaluateName);
					}
					gradeText.setVisibility(View.GONE);
					labelLayout.setVisibility(View.GONE);

					// All eight boxes are unticked and hidden; only the boxes that have a tag in
					// the next item are shown again below.
					for (int i = 0; i < labelCheckBoxes.size(); i++) {
						labelCheckBoxes.get(i).setChecked(false);
						labelCheckBoxes.get(i).setVisibility(View.GONE);
					}

					// Finishing step 6 makes currentStep 7, so the else branch submits the six
					// ratings and changes the screen into the feedback form.
					if (currentStep < 7) {
						nextButton
								.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
						hasRated = false;
						ratingBar.setCountSelected(0);
						for (int i = 0; i < evaluationItems
								.get(currentStep - 1).allTagName.size(); i++) {
							labelCheckBoxes.get(i).setText(
									evaluationItems.get(currentStep - 1).allTagName
											.get(i).evaluateTagName);
							labelCheckBoxes.get(i).setVisibility(View.VISIBLE);
						}
					} else {
						// hasRated is left true here, so the next click reaches submitFeedback
						// without a new rating.
						submitEvaluations();

						ratingBar.setVisibility(View.GONE);
						feedbackEditText.setVisibility(View.VISIBLE);
						nextButton.setText(R.string.operate_commit);
					}
				} else {
					submitFeedback();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onLeftClick(View v) {
		// Before step 7, leaving asks for confirmation; at step 7 submitEvaluations has already
		// been called, so the screen simply closes.
		if (currentStep < 7) {
			DialogUtils.getInstance().showDialog(context, null,
					getString(R.string.evaluation_back_title),
					getString(R.string.evaluation_back_right_btn), null,
					getString(R.string.evaluation_back_left_btn),
					new BackDialogListener(this), false, null);
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed in both branches, so the default back handling never runs for
		// it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentStep < 7) {
				DialogUtils.getInstance().showDialog(context, null,
						getString(R.string.evaluation_back_title),
						getString(R.string.evaluation_back_right_btn), null,
						getString(R.string.evaluation_back_left_btn),
						new KeyBackDialogListener(this), false, null);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取评价项列表
	 */
	private void getEvaluationItems() {

		getProgressDialog().show();
		RequestParams<String> params = new RequestParams<String>();

		// Uses type "1" with an empty second argument; EvaluationReportActivity uses "2" with a
		// reportId query.
		String url = String.format(UrlManager.getInstance().getBaseUrl().evaluationItemsUrl,
				"1", "");
		// In these files, fetches use request code 0 and every submit uses 1.
		RequestManager.getInstance().doRequest(0, url, params,
				new EvaluationListCallback(this));
	}

	/**
	 * 评价提交
	 */
	private void submitEvaluations() {
		getProgressDialog().show();

		// Sends all the collected step items together with the card number, the source type and
		// the device system string.
		MyEvaluationInfo info = new MyEvaluationInfo();
		info.evaluateList = myEvaluationItems;
		info.cardNum = cardNum;
		info.evaluateSource = sourceType + "";
		info.evaluateSys = "android" + DeviceInfo.getSystemVersion();
		info.examEvaluateStatus = 0;
		info.appointmentId = appointmentId;

		RequestParams<org.json.JSONObject> params = new RequestParams<org.json.JSONObject>();
		params.setCookie(sessionCookie);
		try {
			// The object is serialised with fastjson and re-parsed into an org.json object,
			// because these params are typed to JSONObject.
			params.setJsonParams(new JSONObject(JSON.toJSONString(info)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestManager.getInstance().doRequest(1,
				UrlManager.getInstance().getBaseUrl().saveStarEvaluationUrl, params,
				new SaveStarEvaluationCallback(this));
	}

	/**
	 * 意见反馈提交
	 */
	private void submitFeedback() {
		getProgressDialog().show();

		// The feedback payload carries the appointment, the typed text and the card number; it
		// sends no ratings, since those went out in submitEvaluations.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("appointmentId", appointmentId);
			jsonObject.put("handContent", feedbackEditText.getText().toString());
			jsonObject.put("cardNum", cardNum);

			LogUtils.d(">>>>>>appointmentId=" + appointmentId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestParams<JSONObject> params = new RequestParams<JSONObject>();
		params.setCookie(sessionCookie);
		params.setJsonParams(jsonObject);

		RequestManager.getInstance().doRequest(1,
				UrlManager.getInstance().getBaseUrl().saveTextEvaluationUrl, params,
				new SaveTextEvaluationCallback(this));
	}
}
