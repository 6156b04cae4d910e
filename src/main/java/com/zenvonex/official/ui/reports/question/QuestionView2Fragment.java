/*
 * Shows the name question: the masked start of the customer name from the ReportsFindInfo in the
 * fragment arguments, plus an edit box for the rest. The text watcher and submit listener are both
 * built with this fragment. The submit button starts disabled and changes only through
 * updateSubmitButton while submitEnabled is true; reportsDelete greys it and then clears that
 * flag. buildParams packs the typed name with the find info's mark, cardNum and reportType, and
 * the host is kept as checkActivity.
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

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportsFindInfo;

import org.json.JSONObject;

public class QuestionView2Fragment extends ReportsFindBaseFragment {
    private TextView tipView;
    private TextView nameTipView;
    private TextView nameFirstView;
    private EditText nameEdit;
    private Button submitButton;

    private ReportsFindInfo findInfo;

    ReportsQuestionCheckActivity checkActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reports_find_question_type_2;
    }

    @Override
    protected void initViews(View view) {
        tipView = (TextView) view.findViewById(R.id.tvQuestionTip);
        nameTipView = (TextView) view.findViewById(R.id.tvNameTip);
        nameFirstView = (TextView) view.findViewById(R.id.tvNameFirst);
        nameEdit = (EditText) view.findViewById(R.id.etName);
        submitButton = (Button) view.findViewById(R.id.btnSubmit);
    }

    @Override
    protected void initListeners() {
        // Requires initViews first, since nameEdit and submitButton are assigned there.
        nameEdit.addTextChangedListener(new QuestionView2NameWatcher(this));
        submitButton.setOnClickListener(new QuestionView2SubmitListener(this));
    }

    @Override
    protected void initData() {

        String tip = getString(R.string.reports_question_type_2_tip_3);

        SpannableString builder = new SpannableString(tip);

        ForegroundColorSpan redF = new ForegroundColorSpan(Color.parseColor("#484848"));
        // The first span colours the whole tip; the second covers only index 4, the fifth
        // character, and is laid over it.
        builder.setSpan(redF, 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan yellowF = new ForegroundColorSpan(Color.parseColor("#fea927"));
        builder.setSpan(yellowF, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipView.setText(builder);

        // 获取查询依据的信息
        Bundle bundle = getArguments();
        // Without arguments findInfo stays null and bindInfo is skipped, so buildParams later
        // throws at findInfo.mark and returns only customerName.
        if (bundle != null) {
            findInfo = (ReportsFindInfo) bundle.getSerializable("reports_find_info");
            bindInfo();
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // The host must be a ReportsQuestionCheckActivity; any other activity makes this cast
        // throw ClassCastException.
        checkActivity = (ReportsQuestionCheckActivity) activity;
    }


    @Override
    public void reportsDelete() {
        // Runs while submitEnabled may still be true, so the button is greyed, then clears the
        // flag so later updateSubmitButton calls leave it grey; if the flag was already false the
        // first call does nothing.
        updateSubmitButton(false);
        submitEnabled = false;
    }

    /**
     * 更新界面显示
     */
    private void bindInfo() {
        // Passes the full name length and the count of hidden characters, e.g. nameLength 3 with a
        // one-character showName gives 3 and 2; a null showName throws here.
        nameTipView.setText(getString(R.string.reports_question_name_tip_new,
                findInfo.nameLength, findInfo.nameLength - findInfo.showName.length()));

        nameFirstView.setText(findInfo.showName);
        // Starts disabled; in this class only updateSubmitButton(true) with submitEnabled set
        // turns it on.
        submitButton.setEnabled(false);
    }

    /**
     * 更新提交按钮显示
     */
    void updateSubmitButton(boolean alwaysEnable) {

        if (submitEnabled) {

            // true enables with basic_btn_red_round_rectangle, false disables with the gray
            // drawable; nothing changes while submitEnabled is false.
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
     * 校验数据合法性
     */
    final boolean isValid() {

        return true;
    }

    /**
     * 创建提交的数据
     *
     * @return 提交的数据
     */
    final JSONObject buildParams() {
        JSONObject jsonObject = new JSONObject();

        try {
            // Any failure below is caught, and the partly filled object is still returned.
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
