/*
 * Shows the combined question, asking for both the customer name and the ID card number of the
 * ReportsFindInfo in the fragment arguments. bindInfo fills the masked name start and ID start
 * with their length tips whatever the mark, and buildParams sends identityCard and customerName
 * with the mark, cardNum and reportType. The name watcher, input listener and submit listener are
 * all built with this fragment. The button changes only through updateSubmitButton while
 * submitEnabled is true, and reportsDelete greys it directly before clearing that flag.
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
import android.widget.EditText;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportsFindInfo;
import com.zenvonex.official.view.NumberInputView;

import org.json.JSONObject;

public class QuestionView4Fragment extends ReportsFindBaseFragment {
    private TextView tipView;
    private TextView nameTipView;
    private TextView nameFirstView;
    private EditText nameEdit;
    private TextView licenseTipView;
    private TextView licenseFirstView;
    private NumberInputView licenseInput;
    private Button submitButton;

    private ReportsFindInfo findInfo;

    ReportsQuestionCheckActivity checkActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reports_find_question_type_4;
    }

    @Override
    protected void initListeners() {
        nameEdit.addTextChangedListener(new QuestionView4NameWatcher(this));
        licenseInput.setOnTextChangedListener(new QuestionView4BtnEnableListener(this));
        // Requires initViews first, which assigns all three views used here.
        submitButton.setOnClickListener(new QuestionView4SubmitListener(this));
    }

    @Override
    protected void initViews(View view) {
        tipView = (TextView) view.findViewById(R.id.tvQuestionTip);
        nameTipView = (TextView) view.findViewById(R.id.tvNameTip);
        nameFirstView = (TextView) view.findViewById(R.id.tvNameFirst);
        nameEdit = (EditText) view.findViewById(R.id.etName);
        licenseTipView = (TextView) view.findViewById(R.id.tvLicenseTip);
        licenseFirstView = (TextView) view.findViewById(R.id.tvLicenseFirst);
        licenseInput = (NumberInputView) view.findViewById(R.id.etLicense);
        submitButton = (Button) view.findViewById(R.id.btnSubmit);
    }

    @Override
    protected void initData() {

        String tip = getString(R.string.reports_question_type_2_tip_3);

        SpannableString builder = new SpannableString(tip);

        ForegroundColorSpan redF = new ForegroundColorSpan(Color.parseColor("#484848"));
        builder.setSpan(redF, 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan yellowF = new ForegroundColorSpan(Color.parseColor("#fea927"));
        // The second span covers index 4 only, the fifth character of the tip, over the
        // full-length span.
        builder.setSpan(yellowF, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipView.setText(builder);

        // 获取查询依据的信息
        Bundle bundle = getArguments();
        // Without arguments findInfo stays null and bindInfo is skipped; buildParams would then
        // return just identityCard and customerName.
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
        // The button is greyed before submitEnabled locks further updates, whether or not a
        // name or ID number is filled in.
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
        submitEnabled = false;
    }


    /**
     * 更新界面显示
     */
    private void bindInfo() {

                // The name tip gets nameLength and the hidden count, e.g. nameLength 4 with a
                // two-character showName gives 4 and 2; the ID tip reuses the mobile tip string
                // with idCardLength.
                nameTipView.setText(getString(R.string.reports_question_name_tip_new,
                        findInfo.nameLength, findInfo.nameLength - findInfo.showName.length()));
                nameFirstView.setText(findInfo.showName);

                licenseTipView.setText(getString(R.string.reports_question_mobile_tip_new, findInfo.idCardLength));
                licenseFirstView.setText(findInfo.showIdentityCard);

            // Starts disabled; in this class only updateSubmitButton(true) enables it.
            submitButton.setEnabled(false);
    }

    /**
     * 更新提交按钮显示
     */
    void updateSubmitButton(boolean alwaysEnable) {

        if (submitEnabled) {

            // When alwaysEnable is true the button is enabled with basic_btn_red_round_rectangle,
            // whatever the inputs hold.
            if (alwaysEnable) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);

            } else if (StringUtils.isEmpty(nameEdit.getText().toString()) && !licenseInput.isReady()) {
                // Greyed only when the name is empty and licenseInput is not ready; if either
                // holds input the button keeps its current state, so a typed name with no ID
                // leaves an enabled button enabled.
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
        // identityCard and customerName are put before findInfo is read, so with a null findInfo
        // the caught exception still leaves those two keys.
        JSONObject jsonObject = new JSONObject();

        try {
            //身份证号码

            jsonObject.put("identityCard", licenseInput.getText().toString().toUpperCase());

            jsonObject.put("customerName", nameEdit.getText().toString());

            jsonObject.put("mark", findInfo.mark);
            jsonObject.put("cardNum", findInfo.cardNum);
            jsonObject.put("reportType", findInfo.reportType);

        } catch (Exception e) {
            // json 异常
            e.printStackTrace();
        }

        return jsonObject;
    }


}
