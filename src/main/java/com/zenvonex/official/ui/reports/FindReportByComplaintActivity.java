/*
 * Collects a complaint about a health-check report the user could not find and sends it to the
 * server. The card number and account phone arrive as intent extras and are shown read-only, with
 * the phone partly masked. The radio group keeps the chosen reason in a field as the checked
 * button changes. Tapping the next button checks each field in a fixed order and stops at the
 * first gap with a toast and, for text fields, focus. When every check passes, it builds a JSON
 * body and sends it once with the account cookie, handing the reply to
 * AddReportByComplaintCallback.
 */
package com.zenvonex.official.ui.reports;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 未查到报告投诉页
 */
public class FindReportByComplaintActivity extends BasicBaseActivity
		implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	Context context = this;
	/**
	 * Set right after the first submission, so later taps on the next button send no further
	 * request from this screen; nothing in this class sets it back to false.
	 */
	boolean isClick = false;
	private TextView cardNumView;
	private LinearLayout phoneNumLayout;
	private TextView phoneNumView;
	private EditText nameEdit;
	private EditText idNumEdit;
	private EditText checkDateEdit;
	private EditText checkPhoneEdit;
	private EditText checkHospitalEdit;
	// 体检人姓名
	private String name;
	// 体检证件号
	private String idNum;
	// 体检时间
	private String checkDate;
	// 体检电话号码
	private String checkPhoneNum;
	// 体检医院
	private String checkHospital;
	private RadioGroup reasonGroup;
	// 投诉原因
	private String reason;
	// 投诉内容
	private EditText contentEdit;
	private Button nextButton;

	/**
	 * Overwritten in initListeners by whatever the "phoneNum" extra holds, so the empty default
	 * only lasts until setup.
	 */
	private String phoneNum = "";
	private String cardNum = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_find_report_by_complaint;
	}

	@Override
	protected void findViews() {
		cardNumView = (TextView) findViewById(R.id.find_report_by_complaint_cardnum);
		phoneNumLayout = (LinearLayout) findViewById(R.id.find_report_by_complaint_phonenum_ll);
		phoneNumView = (TextView) findViewById(R.id.find_report_by_complaint_phonenum);

		nameEdit = (EditText) findViewById(R.id.find_report_by_complaint_user_info_name);
		idNumEdit = (EditText) findViewById(R.id.find_report_by_complaint_user_info_papers);
		checkDateEdit = (EditText) findViewById(R.id.find_report_by_complaint_user_info_time);
		checkPhoneEdit = (EditText) findViewById(R.id.find_report_by_complaint_user_info_phone);
		checkHospitalEdit = (EditText) findViewById(R.id.find_report_by_complaint_user_info_hospital);
		reasonGroup = (RadioGroup) findViewById(R.id.find_report_by_complaint_raeson);
		contentEdit = (EditText) findViewById(R.id.find_report_by_complaint_info);
		nextButton = (Button) findViewById(R.id.find_report_by_complaint_next);
	}

	@Override
	protected void initListeners() {
		titleBar.setTitle(R.string.add_report_complaint);
		leftButton.setVisibility(View.VISIBLE);
		// Reads the extras after the views are looked up, because cardNumView and phoneNumView are
		// written just below.
		phoneNum = getIntent().getStringExtra("phoneNum");
		cardNum = getIntent().getStringExtra("cardNum");
		cardNumView.setText(cardNum);
		// Only an 11-character number is shown, with the characters at index 7 and 8 replaced; for
		// example 12345678901 becomes 1234567**01. Any other length hides the whole phone row.
		if (phoneNum.length() == 11) {
			// 隐藏手机号中间两位
			StringBuilder sBuilder = new StringBuilder(phoneNum);
			sBuilder.replace(7, 9, "**");
			phoneNumView.setText(sBuilder.toString());
		} else {
			phoneNumLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		reasonGroup.setOnCheckedChangeListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button to its localized label, and that text, not the view id, is what
		// later goes out as "reason". An unknown id leaves the previous reason unchanged.
		switch (checkedId) {
		case R.id.find_report_by_complaint_by_bundled:
			reason = getResources().getString(R.string.add_report_complaint_by_bundled);
			break;
		case R.id.find_report_by_complaint_by_phone:
			reason = getResources().getString(R.string.add_report_complaint_by_phone);
			break;
		case R.id.find_report_by_complaint_by_other:
			reason = getResources().getString(R.string.add_report_complaint_by_other);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_report_by_complaint_next:
			// Each tap re-reads and trims every field, so an entry of only spaces counts as empty.
			name = nameEdit.getText().toString().trim();
			idNum = this.idNumEdit.getText().toString().trim();
			checkDate = checkDateEdit.getText().toString().trim();
			checkPhoneNum = checkPhoneEdit.getText().toString().trim();
			checkHospital = checkHospitalEdit.getText().toString().trim();

			if (name == null || "".equals(name)) {
				ToastUtil.show(context, "请填写姓名");
				nameEdit.requestFocus();
				return;
			}
			if (idNum == null || "".equals(idNum)) {
				ToastUtil.show(context, "请填写证件号");
				this.idNumEdit.requestFocus();
				return;
			}
			if (checkDate == null || "".equals(checkDate)) {
				ToastUtil.show(context, "请填写体检时间");
				this.checkDateEdit.requestFocus();
				return;
			}
			if (checkPhoneNum == null || "".equals(checkPhoneNum)) {
				ToastUtil.show(context, "请填写体检人手机号");
				this.checkPhoneEdit.requestFocus();
				return;
			}
			// The phone must pass both StringUtils.checkMobile and the local pattern below. The
			// pattern needs a leading 1, then one digit from 3 to 9, then nine digits, for 11 in
			// total. For example 13912345678 passes, while 12912345678 fails on its second digit
			// and shows the same prompt as an empty field.
			if (!StringUtils.checkMobile(checkPhoneNum)) {
				ToastUtil.show(context, "体检人手机号不正确，请重新输入");
				checkPhoneEdit.requestFocus();
				return;
			}
			Pattern pattern = Pattern.compile("^[1][3-9]{1}[0-9]{9}$");
			Matcher m = pattern.matcher(checkPhoneNum);
			if (!m.matches()) {
				ToastUtil.show(context, "请填写体检人手机号");
				checkPhoneEdit.requestFocus();
				return;
			}
			if (TextUtils.isEmpty(checkHospital)) {
				ToastUtil.show(context,"请填写到检分院信息");
				checkHospitalEdit.requestFocus();
				return;
			}
			// The reason is checked last and moves no focus, since the radio group has no text to
			// edit.
			if (reason == null || "".equals(reason)) {
				ToastUtil.show(context, "请选择申诉原因");
				return;
			}

			// 防止重复提交
			if (!isClick) {
				submitReport();
				isClick = true;
			}
			break;
		default:
			break;
		}
	}

	private void submitReport() {
		getProgressDialog().show();
		JSONObject json = new JSONObject();
		try {
			json.put("name", name);
			json.put("idNum", idNum);
			json.put("checkDate", checkDate);
			json.put("checkPhoneNum", checkPhoneNum);
			json.put("checkHospital", checkHospital);
			// The complaint text is optional: it is not validated and is sent untrimmed under the
			// key compainContent.
			json.put("compainContent", contentEdit.getText().toString());
			json.put("reason", reason);
			json.put("cardNum", cardNum);
			json.put("userName", UserManager.getAccount(context).userName);
			json.put("userPhoneNum", UserManager.getAccount(context).mobile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(context).cookie);
		params.setJsonParams(json);
		// The result is handled by AddReportByComplaintCallback, which is given this activity.
		RequestManager.getInstance().doRequest(1,
				UrlManager.getInstance().getBaseUrl().reportComplaintUrl, params,
				new AddReportByComplaintCallback(this));
	}

}
