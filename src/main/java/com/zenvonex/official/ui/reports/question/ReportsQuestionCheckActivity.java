/*
 * Hosts one report-retrieval question form, picked from reportsFindInfo.mark, and sends that
 * form's answers to the check endpoint through checkQuestion. handleCheckResult takes the parsed
 * response and shows a success dialog or a failure dialog with the attempts left. At five or more
 * attempts it shows a final dialog after calling reportsDelete on the current fragment. That limit
 * also sets reachedRetryLimit, which makes finish and onLeftClick return result 4002.
 * checkQuestion keeps its parameters so onSessionDone can send them again.
 */
package com.zenvonex.official.ui.reports.question;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportsCheckQuestionInfo;
import com.zenvonex.official.entity.ReportsCheckQuestionResult;
import com.zenvonex.official.entity.ReportsFindInfo;

import org.json.JSONObject;

/**
 * 报告找回的信息填写页
 */
public class ReportsQuestionCheckActivity extends BasicBaseActivity{

    /**
     * From the "reports_find_info" extra, or a new instance when the intent has no extras; it is
     * passed unchanged to the form fragment.
     */
    private ReportsFindInfo reportsFindInfo;
    /**
     * From the "reports_size" extra; getInt gives 0 when the extra is missing, and any value above
     * 1 selects the two-button success dialog.
     */
    int reportsSize;

    private TextView telView;

    /**
     * Form added in showQuestionFragment; handleCheckResult calls its reportsDelete at the retry
     * limit.
     */
    private ReportsFindBaseFragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reports_question_check;
    }

    @Override
    protected void findViews() {
        telView = (TextView) findViewById(R.id.tvTel);
    }

    @Override
    protected void initData() {
        telView.setOnClickListener(new ReportsQuestionCheckPhoneClickListener(this));
    }

    @Override
    protected void initListeners() {
        if (getIntent().getExtras() != null) {
            reportsFindInfo = (ReportsFindInfo) getIntent().getExtras().getSerializable("reports_find_info");
            reportsSize = getIntent().getExtras().getInt("reports_size");
        } else {
            reportsFindInfo = new ReportsFindInfo();
        }

        String telText = getString(R.string.reports_question_tel);
        SpannableString spannableString = new SpannableString(telText);
        // The whole text is dark grey; from index 9 to the end it is also orange and underlined,
        // e.g. a 20-character string styles indexes 9 to 19.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, telText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa400")), 9, telText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 9, telText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        telView.setText(spannableString);

        // Created once and reused for every result dialog.
        successDialogListener = new ReportsQuestionCheckExitDialogListener(this);
        multiReportsSuccessListener = new ReportsQuestionCheckChoiceDialogListener(this);
        failedDialogListener = new ReportsQuestionCheckDismissDialogListener(this);
        limitReachedListener = new ReportsQuestionCheckBackDialogListener(this);

        // Runs after reportsFindInfo is read, since the form and its arguments come from it.
        showQuestionFragment();
    }

    /**
     * Shows a dialog offering to call the service phone
     * number.
     */
    final void showServicePhoneDialog() {
        // The number is both the dialog message and the value given to the dial listener.
        final String phone = getResources().getString(R.string.service_phone);
        DialogUtils.getInstance().showDialog(this, null, phone, R.string.reports_question_dialog_btn_tel, 0, R.string.operate_cancel, new ReportsQuestionCheckDialListener(this, phone), true, null);
    }

    private void showQuestionFragment() {
        // 1 and 3 share QuestionView3Fragment; 2 shows QuestionView1Fragment; 4, 5, 6 and 7 show
        // views 2, 4, 6 and 7. Any other mark leaves currentFragment unchanged before the add.
        switch (reportsFindInfo.mark) {
            case 1:
            case 3:
                showQuestionView3();
                break;
            case 2:
                showQuestionView1();
                break;
            case 4:
                showQuestionView2();
                break;
            case 5:
                showQuestionView4();
                break;
            case 6:
                showQuestionView6();
                break;
            case 7:
                showQuestionView7();
                break;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.llContent, currentFragment);
        transaction.commit();
    }

    private void showQuestionView1() {
        // This success view hides the phone link, receives no arguments and takes the success
        // title instead of the question title.
        telView.setVisibility(View.GONE);
        currentFragment = new QuestionView1Fragment();
        titleBar.setTitle(getString(R.string.report_find_success));
    }

    private void showQuestionView2() {
        currentFragment = new QuestionView2Fragment();
        setFragmentArguments();
    }

    private void showQuestionView3() {
        currentFragment = new QuestionView3Fragment();
        setFragmentArguments();
    }

    private void showQuestionView4() {
        currentFragment = new QuestionView4Fragment();
        setFragmentArguments();
    }

    private void showQuestionView6() {
        currentFragment = new QuestionView6Fragment();
        setFragmentArguments();
    }

    private void showQuestionView7() {
        currentFragment = new QuestionView7Fragment();
        setFragmentArguments();
    }

    private void setFragmentArguments() {
        // Stores reportsFindInfo under "reports_find_info", the key QuestionView6Fragment and
        // QuestionView7Fragment read in initData, and sets the question title.
        Bundle arguments = new Bundle();
        arguments.putSerializable("reports_find_info", reportsFindInfo);
        currentFragment.setArguments(arguments);
        titleBar.setTitle(getString(R.string.reports_question_title));
    }

    private DialogUtils.DialogClickCallback successDialogListener;
    private DialogUtils.DialogClickCallback multiReportsSuccessListener;
    private DialogUtils.DialogClickCallback failedDialogListener;
    private DialogUtils.DialogClickCallback limitReachedListener;

    @Override
    protected void onSessionDone() {
        // Resends the last parameters stored by checkQuestion; if no check was sent yet, null is
        // passed.
        super.onSessionDone();
        checkQuestion(checkParams);
    }

    private JSONObject checkParams;

    public void checkQuestion(JSONObject params) {
        getProgressDialog().show();
        // Stored before the request so onSessionDone can replay exactly this body.
        checkParams = params;
        RequestParams requestParams = new RequestParams();
        requestParams.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        requestParams.setJsonParams(params);
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().checkQuestionUrl, requestParams, new ReportsQuestionCheckResultCallback(this));
    }

    /**
     * 是否已达到重试上限
     */
    private boolean reachedRetryLimit = false;

    void handleCheckResult(ReportsCheckQuestionResult result) {
        // Only the first result is read; a null or empty result closes the dialog and shows
        // nothing else.
        dismissDialog();
        if (result != null && result.results != null && result.results.size() > 0) {
            ReportsCheckQuestionInfo bean = result.results.get(0);
            if (bean.code == 1) {
                // More than one report gets a two-button dialog with multiReportsSuccessListener;
                // a single report gets one button and successDialogListener.
                if (reportsSize > 1) {
                    DialogUtils.getInstance().showDialog(ReportsQuestionCheckActivity.this, getString(R.string.reports_question_dialog_reports_find_success_title),
                            getString(R.string.reports_question_dialog_reports_find_success_msg),
                            getString(R.string.reports_question_dialog_reports_find_success_right_btn), null,
                            getString(R.string.reports_question_dialog_reports_find_success_left_btn), multiReportsSuccessListener, false, null);
                } else {
                    showResultDialog(getString(R.string.reports_question_dialog_reports_find_success_title),
                            getString(R.string.reports_question_dialog_reports_find_success_msg),
                            getString(R.string.reports_question_dialog_reports_find_success_btn), successDialogListener);
                }
            } else {
                // times is the attempt count in the response. Example: times 3 shows 5 − 3 = 2
                // attempts left with failedDialogListener; times 5 or more locks the form.
                int retryCount = bean.times;
                if (retryCount >= 5) { //已重试达到5次
                    // Set before the dialog so any later finish or left click returns 4002.
                    reachedRetryLimit = true;
                    currentFragment.reportsDelete();
                    String errorMsg;
                    // Written as "PS".equals so a null reportType takes the second message.
                    if("PS".equals(reportsFindInfo.reportType)) {
                        errorMsg = getString(R.string.reports_question_check_error_delete);
                    } else {
                        errorMsg = getString(R.string.reports_question_check_error_delete2);
                    }
                    showResultDialog(getString(R.string.reports_question_dialog_reports_find_failed_title), errorMsg,
                            getString(R.string.reports_question_dialog_reports_find_success_btn), limitReachedListener);
                } else {
                    showResultDialog(getString(R.string.reports_question_dialog_reports_find_failed_title),
                            getString(R.string.reports_question_check_error, 5 - retryCount),
                            getString(R.string.reports_question_dialog_reports_find_success_btn), failedDialogListener);

                }
            }
        }
    }

    private void showResultDialog(String title, String msg, String leftText, DialogUtils.DialogClickCallback listener) {
        DialogUtils.getInstance().showDialog(ReportsQuestionCheckActivity.this, title, msg, leftText, null, null, listener, false, null);
    }

    @Override
    protected void onLeftClick(View view) {
        // Both exit paths attach 4002 after the retry limit, so the caller sees it whether the
        // user leaves by the title bar or through a finish() call.
        if (reachedRetryLimit) {
            setResult(4002);
        }
        super.onLeftClick(view);
    }

    @Override
    public void finish() {
        // Covers every call to finish() on this activity, replacing any earlier result code such
        // as 4003 once the limit was reached.
        if (reachedRetryLimit) {
            setResult(4002);
        }
        super.finish();
    }
}
