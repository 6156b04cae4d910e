/*
 * Shows the licence question, asking for a phone number or an ID card number depending on the mark
 * of the ReportsFindInfo in the fragment arguments. bindInfo sets the tip, title and masked start
 * for mark 1 (phone) or 3 (ID card) and sets none of them for any other mark. buildParams sends
 * the typed value under phone or identityCard by the same switch, plus cardNum, mark and
 * reportType. The submit button starts disabled and changes only through updateSubmitButton while
 * submitEnabled is true; reportsDelete greys it and then clears that flag.
 */
package com.zenvonex.official.ui.reports.question;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportsFindInfo;
import com.zenvonex.official.view.NumberInputView;

import org.json.JSONObject;

public class QuestionView3Fragment extends ReportsFindBaseFragment {
    private TextView tipView;
    private TextView licenseTitleView;
    private TextView licenseTipView;
    private TextView licenseFirstView;
    private NumberInputView licenseInput;
    private Button submitButton;

    private ReportsFindInfo findInfo;
    ReportsQuestionCheckActivity checkActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reports_find_question_type_3;
    }

    @Override
    protected void initListeners() {
        // Requires initViews first, since licenseInput and submitButton are assigned there.
        licenseInput.setOnTextChangedListener(new QuestionView3BtnEnableListener(this));
        submitButton.setOnClickListener(new QuestionView3SubmitListener(this));
    }

    @Override
    protected void initViews(View view) {
        tipView = (TextView) view.findViewById(R.id.tvQuestionTip);
        licenseTitleView = (TextView) view.findViewById(R.id.tvLicenseTitle);
        licenseTipView = (TextView) view.findViewById(R.id.tvLicenseTip);
        licenseFirstView = (TextView) view.findViewById(R.id.tvLicenseFirst);
        licenseInput = (NumberInputView) view.findViewById(R.id.etLicense);
        submitButton = (Button) view.findViewById(R.id.btnSubmit);
        // Disabled as soon as the view exists, before any arguments are read, and again in
        // bindInfo.
        submitButton.setEnabled(false);
    }

    @Override
    protected void initData() {

        String tip = getString(R.string.reports_question_type_2_tip_3);

        SpannableString builder = new SpannableString(tip);

        ForegroundColorSpan redF = new ForegroundColorSpan(Color.parseColor("#484848"));
        builder.setSpan(redF, 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan yellowF = new ForegroundColorSpan(Color.parseColor("#fea927"));
        // Same tip as the name question, with a second span over index 4 only, the fifth
        // character, on top of the full-length span.
        builder.setSpan(yellowF, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipView.setText(builder);

        // 获取查询依据的信息
        Bundle bundle = getArguments();
        // Without arguments findInfo stays null; buildParams then throws at its switch, and the
        // catch leaves the object empty.
        if (bundle != null) {
            findInfo = (ReportsFindInfo) bundle.getSerializable("reports_find_info");
            bindInfo();
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // The host must be a ReportsQuestionCheckActivity, or this cast throws ClassCastException.
        checkActivity = (ReportsQuestionCheckActivity) activity;
    }


    @Override
    public void reportsDelete() {
        // Greys the button while submitEnabled may still be true, then clears the flag so the
        // button stays grey on later updates.
        updateSubmitButton(false);
        submitEnabled = false;
    }



    /**
     * 更新界面显示
     */
    private void bindInfo() {

        switch (findInfo.mark) {

            case 1:
                // Mark 1 passes phoneLength into the tip and switches the input to number entry.
                licenseTipView.setText(getString(R.string.reports_question_mobile_tip_new, findInfo.phoneLength));
                licenseTitleView.setText(getString(R.string.reports_mobile_license_tip));
                licenseFirstView.setText(findInfo.showPhone);
                licenseInput.setTypeNumber();
                break;

            case 3:
                // Mark 3 reuses the same tip string with idCardLength and does not call
                // setTypeNumber on the input.
                licenseTipView.setText(getString(R.string.reports_question_mobile_tip_new, findInfo.idCardLength));
                licenseTitleView.setText(getString(R.string.reports_question_license_tip));
                licenseFirstView.setText(findInfo.showIdentityCard);
                break;

            default:
                break;

        }

        submitButton.setEnabled(false);
    }

    /**
     * 更新提交按钮显示
     */
    void updateSubmitButton(boolean alwaysEnable) {

        if (submitEnabled) {

            // Acts only while submitEnabled is true: true enables with
            // basic_btn_red_round_rectangle, false disables with the gray drawable.
            if (alwaysEnable) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);

            } else {

                submitButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
            }
        }

    }


    /**
     * 创建提交的数据
     *
     * @return 提交的数据
     */
    final JSONObject buildParams() {
        JSONObject jsonObject = new JSONObject();

        try {

            switch (findInfo.mark) {

                case 1:
                    jsonObject.put("phone", licenseInput.getText().toString());

                    break;

                case 3:
                    // Uppercased, so a lowercase letter in the ID number is sent in upper case.
                    jsonObject.put("identityCard", licenseInput.getText().toString().toUpperCase());

                    break;
            }
            // Put for every mark; a mark other than 1 or 3 yields only cardNum, mark and
            // reportType.
            jsonObject.put("cardNum", findInfo.cardNum);
            jsonObject.put("mark", findInfo.mark);
            jsonObject.put("reportType", findInfo.reportType);

        } catch (Exception e) {
            // json 异常
            e.printStackTrace();
        }

        return jsonObject;
    }


}
