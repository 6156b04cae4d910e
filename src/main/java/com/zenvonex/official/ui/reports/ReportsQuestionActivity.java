/*
 * Shows a questionnaire from the server for one report card and submits the answers. The mark and
 * card number from the intent select the questions, and each question becomes a ClearEditText
 * whose text callbacks enable the submit button only when every field is filled. The answers are
 * posted as JSON together with cardNum. A correct result finishes with result code 4002, while
 * wrong answers show a tip and a relive button. Once the server's attempt count reaches five,
 * submitting is locked. requestType records the request in flight, so that a renewed session sends
 * it again.
 */
package com.zenvonex.official.ui.reports;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.ReportsCheckQuestionInfo;
import com.zenvonex.official.entity.ReportsCheckQuestionResult;
import com.zenvonex.official.entity.ReportsQuestionInfo;
import com.zenvonex.official.entity.ReportsQuestionResult;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.DialogUtil;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.ClearEditText;
import com.zenvonex.official.view.OnTextChangedListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 体检报告问卷Activity
 * 
 * @文件名称 ReportsQuestionActivity.java
 */
public class ReportsQuestionActivity extends BaseActivity implements View.OnClickListener, OnTextChangedListener {

    /**
     * Names the two requests this screen sends, so onSessionIdSuccess can repeat the right one.
     */
    private enum QuestionRequest {
        GET_QUESTION_PAGE, CHECK_QUESTION
    }

    private LinearLayout contentLayout;
    private TextView reliveTipView;
    private TextView reliveButton;
    private Button submitButton;
    /**
     * Read from the intent extras "mark" and "card_num"; if either is empty, set-up stops before
     * any request is sent.
     */
    private String mark;
    private String cardNum;
    /**
     * One editor per question, in the order the server returned them; used for validation and for
     * building the answer JSON.
     */
    private List<ClearEditText> questionViews;
    /**
     * Set to false once five or more failed attempts are reported; it blocks further submits and
     * makes leaving return result 4002.
     */
    boolean canSubmit = true;
    private QuestionRequest requestType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reports_question;
    }

    @Override
    protected void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.llContent);
        submitButton = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onSessionIdSuccess() {
        super.onSessionIdSuccess();
        // After a session refresh the last request is sent again: the question page with the
        // stored mark, or the answers.
        switch (requestType) {
            case GET_QUESTION_PAGE:
                requestQuestionPage(mark);
                break;

            case CHECK_QUESTION:
                submitAnswers();
                break;

            default:
                dismissDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because initFromIntent uses submitButton, which must already
        // be found.
        initFromIntent();
    }

    private void initFromIntent() {
        if (getIntent().getExtras() != null) {
            mark = getIntent().getExtras().getString("mark");
            cardNum = getIntent().getExtras().getString("card_num");
        }
        // Submit starts disabled; textChanged enables it once every answer is filled.
        submitButton.setEnabled(false);

        // When mark or card number is missing the screen stays empty with a disabled button, and
        // questionViews stays null.
        if (StringUtil.isEmpty(mark) || StringUtil.isEmpty(cardNum)) {
            return;
        }

        questionViews = new ArrayList<>();
        // The progress dialog stays up until showQuestions or another handler dismisses it.
        getProgressDialog().show();
        requestQuestionPage(mark);
    }

    /**
     * 请求考查问卷
     */
    private void requestQuestionPage(String mark) {
        // requestType is set before sending, so a session refresh repeats this request.
        requestType = QuestionRequest.GET_QUESTION_PAGE;
        // The mark is filled into the question URL format.
        String url = String.format(UrlProvider.getInstance().getBaseUrl().reportQuestionUrl, mark);
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(Request.Method.GET, url, params, new QuestionPageCallback(this));
    }

    /**
     * 显示问题界面
     */
    private void showQuestions(ReportsQuestionResult result) {
        // A null result or list skips the questions; the relive views are still added and the
        // dialog is closed.
        if (result != null && result.results != null) {
            questionViews.clear();
            for (ReportsQuestionInfo info : result.results) {
                ClearEditText clearEditText = new ClearEditText(getApplicationContext());
                // This activity is passed as the change listener, so each editor reports to
                // textChanged.
                clearEditText.setQuestionInfo(info, this);
                questionViews.add(clearEditText);
            }
            // Old views are removed before the new editors are added; the single layoutParams
            // object gives each editor a 30 px bottom margin.
            contentLayout.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 30);

            for (ClearEditText editText : questionViews) {
                editText.setLayoutParams(layoutParams);
                contentLayout.addView(editText);
            }
        }
        // The tip and relive button go below the questions and stay hidden until a check fails.
        addReliveViews();
        dismissDialog();
    }

    private void addReliveViews() {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both relive views share this 50 px top margin.
        layoutParams.setMargins(0, 50, 0, 0);

        reliveTipView = new TextView(getApplicationContext());
        reliveTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        reliveTipView.setGravity(Gravity.CENTER);
        reliveTipView.setVisibility(View.GONE);
        reliveTipView.setLayoutParams(layoutParams);

        reliveButton = new TextView(getApplicationContext());
        reliveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        reliveButton.setTextColor(getResources().getColor(R.color.txt_blue));
        reliveButton.setGravity(Gravity.CENTER);
        reliveButton.setVisibility(View.GONE);
        reliveButton.setLayoutParams(layoutParams);
        reliveButton.setText(getString(R.string.reports_question_relive));
        // Tapping the relive text is handled by a QuestionButtonListener bound to this activity.
        reliveButton.setOnClickListener(new QuestionButtonListener(this));
        contentLayout.addView(reliveTipView);
        contentLayout.addView(reliveButton);
    }

    /**
     * Shows the relive confirmation with the right and left button labels; the choice is handled
     * by QuestionDialogListener.
     */
    final void showReliveDialog() {
        DialogUtil.getInstance().showDialog(this, null, getString(R.string.reports_question_relive_dialog_msg),
                getString(R.string.reports_question_relive_dialog_right_btn), null,
                getString(R.string.reports_question_relive_dialog_left_btn), new QuestionDialogListener(this), true, null);
    }

    final void requestCheckInfo() {
        // Sends a GET with cardNum filled into the check-info URL; the reply goes to
        // DeleteReportsCallback.
        String url = String.format(UrlProvider.getInstance().getBaseUrl().reportCheckInfoUrl, cardNum);
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(Request.Method.GET, url, params, new DeleteReportsCallback(this));

    }

    /**
     * 检查提交的答案 (非空校验)
     */
    private boolean validateAnswers() {
        // Stops at the first empty answer and shows that question's name in a toast. It returns
        // true only when all answers are filled, and also for an empty list.
        for (ClearEditText clearEditText : questionViews) {
            if (StringUtil.isEmpty(clearEditText.getText())) {
                ToastUtil.show(getApplicationContext(), clearEditText.getQuestionInfo().questionName);
                return false;
            }
        }
        return true;
    }

    /**
     * 提交答案
     */
    private void submitAnswers() {
        // Setting requestType first lets a session refresh send the answers again.
        requestType = QuestionRequest.CHECK_QUESTION;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        JSONObject jsonObject = new JSONObject();
        try {
            for (ClearEditText clearEditText : questionViews) {
                // Each answer is keyed by its questionKey, so key "a" with text "x" gives
                // {"a":"x","cardNum":...}. A JSON error is printed, and the object built so far is
                // still sent.
                jsonObject.put(clearEditText.getQuestionInfo().questionKey, clearEditText.getText());
            }
            jsonObject.put("cardNum", cardNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setJsonParams(jsonObject);
        RequestManager.getInstance().doRequest(Request.Method.POST, UrlProvider.getInstance().getBaseUrl().reportCheckSubmitUrl,
                params, new CheckQuestionCallback(this));
    }

    /**
     * 处理 答案校验 result
     */
    private void handleCheckResult(ReportsCheckQuestionResult result) {
        // An empty or missing result list only closes the dialog, with no message.
        if (result == null || result.results == null || result.results.size() <= 0) {
            dismissDialog();
            return;
        }
        ReportsCheckQuestionInfo questionInfo = result.results.get(0);
        // Code 1 means the answers matched: a toast is shown, result 4002 is set and the screen
        // closes.
        if (questionInfo.code == 1) {
            ToastUtil.show(getApplicationContext(), getString(R.string.reports_question_find_success));
            setResult(4002);
            finish();
        } else {
            CharSequence tipChar;
            // Below five attempts the tip includes the attempt count, drawn in the base colour
            // with characters 3 and 4 in a second colour.
            if (questionInfo.times < 5) {
                String needChangeText = getString(R.string.reports_question_error_tip, questionInfo.times);
                SpannableString spannableString = new SpannableString(needChangeText);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, needChangeText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fcb95c")), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipChar = spannableString;
            } else {
                // At five or more attempts submitting is locked: canSubmit is cleared and the
                // button is disabled and greyed. The over-limit tip colours characters 4 and 5.
                canSubmit = false;
                submitButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.btn_gray_round_rectangle);

                String needChangeText = getString(R.string.reports_question_error_outstrip);
                SpannableString spannableString = new SpannableString(needChangeText);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, needChangeText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fcb95c")), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipChar = spannableString;
            }
            // Both failure cases show the tip and the relive button.
            reliveTipView.setVisibility(View.VISIBLE);
            reliveTipView.setText(tipChar);
            reliveButton.setVisibility(View.VISIBLE);
        }
        dismissDialog();
    }

    @Override
    public void textChanged(boolean hasAllText) {
        // A false flag disables submit at once. A true flag re-checks every editor and enables
        // submit only when none is empty.
        if (hasAllText) {
            for (ClearEditText clearEditText : questionViews) {
                if (StringUtil.isEmpty(clearEditText.getText())) {
                    return;
                }
            }
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.btn_orange_round_rectangle);
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.btn_gray_round_rectangle);
        }
    }

    @Override
    protected void onBackClick(View view) {
        // After the lock, leaving returns 4002, the same code as success.
        if (!canSubmit) {
            setResult(4002);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event (repeat count 0) is handled here, and it is consumed;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!canSubmit) {
                setResult(4002);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnSubmit:
                // This check blocks submitting after the lock, even if textChanged has enabled the
                // button again.
                if (!canSubmit) {
                    return;
                }
                if (validateAnswers()) {
                    // The progress dialog is shown only after every answer has passed validation.
                    getProgressDialog().show();
                    submitAnswers();
                }
                break;

            default:
                break;
        }

    }

}
