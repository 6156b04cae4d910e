/*
 * Lets the user rate and comment on an order passed in through the launching Intent, then posts
 * that evaluation to the server. onCreate reads the OrderInfo extra. A tap on submit runs
 * validateInput and, if it passes, submitEvaluate. submitEvaluate fills in a default comment for 3
 * to 5 stars and sends the order number, org id, org name and comment as JSON with the account
 * cookie. onSessionIdSuccess calls submitEvaluate directly.
 */
package com.zenvonex.official.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

import org.json.JSONObject;

/**
 * 评论Activity
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

    private Button submitButton;
    private RatingBar ratingBar;
    private OrderInfo orderInfo;
    EditText editComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and needs an Intent extra "orderInfo" holding a serialized
        // OrderInfo; submitEvaluate later reads its fields.
        readOrderInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initViews() {
        submitButton = (Button) findViewById(R.id.evaluate_submit);
        ratingBar = (RatingBar) findViewById(R.id.evaluate_ratingbar);
        editComment = (EditText) findViewById(R.id.evaluate_edit);
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(new RatingHintListener(EvaluateActivity.this));
    }

    // 读取上个页面传入的订单信息
    private void readOrderInfo() {
        orderInfo = (OrderInfo) getIntent().getExtras().getSerializable("orderInfo");
    }

    /**
     * 输入数据验证
     */
    private boolean validateInput() {
        // Checks run in order and only the first failing one shows a toast; for example 1.5 stars
        // with an empty box stops at the second check, and 4 stars with 250 characters stops at
        // the third.
        boolean isValid = false;

        String evaluateStr = editComment.getText().toString();

        if (ratingBar.getRating() == 0) {
            ToastUtil.show(EvaluateActivity.this, "请为我们评个星吧");
        } else if (ratingBar.getRating() <= 2 && StringUtil.isEmpty(evaluateStr)) {
            // Ratings up to 2 stars need written text, while 3 stars and up may stay empty because
            // submitEvaluate supplies a default.
            ToastUtil.show(EvaluateActivity.this, "欢迎您提出宝贵意见，我们务必努力改正");
        } else if (!StringUtil.isEmpty(evaluateStr) && evaluateStr.length() > 200) {
            ToastUtil.show(EvaluateActivity.this, "评论字数不能超过200字");
        } else {
            isValid = true;
        }

        return isValid;
    }

    private void submitEvaluate() {
        // The cast truncates half stars, so 4.5 is handled as 4 and 2.5 as 2.
        int rating = (int) ratingBar.getRating();
        String comment = editComment.getText().toString();

        // 没有评论时设置默认评论
        switch (rating) {
            case 5:
                // 当星级为5星时，默认评论"体检服务棒棒哒~"
                if (StringUtil.isEmpty(comment)) {
                    comment = "体检服务棒棒哒~";
                }
                break;
            case 4:
                // 当星级为4星时，默认评论"还有改进空间"
                if (StringUtil.isEmpty(comment)) {
                    comment = "还有改进空间";
                }
                break;
            case 3:
                // 当星级为3星时，默认评论"服务挺好，继续努力"
                if (StringUtil.isEmpty(comment)) {
                    comment = "服务挺好，继续努力";
                }
                break;
            // Ratings below 3 get no default, so their comment is sent as typed.
            default:
                break;
        }

        // 提交评论的请求
        getProgressDialog().show();
        RequestParams params2 = new RequestParams<>();
        params2.setCookie(UserManager.getAccount(EvaluateActivity.this).cookie);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNum", orderInfo.orderNum);
            jsonObject.put("orgId", orderInfo.hospId);
            jsonObject.put("orgName", orderInfo.bookingAddress);
            jsonObject.put("comment", comment);
        } catch (Exception e) {
            // A failed put is only printed, and the request still goes out with the fields added
            // before it.
            e.printStackTrace();
        }

        params2.setJsonParams(jsonObject);

        // Nothing here dismisses the progress dialog shown above; the response goes to
        // EvaluateCallback.
        RequestManager.getInstance().doRequest(1,
                UrlProvider.getInstance().getBaseUrl().evaluateUrl, params2,
                new EvaluateCallback(EvaluateActivity.this));
    }

    @Override
    protected void onSessionIdSuccess() {
        super.onSessionIdSuccess();
        // Submits straight away, without passing through validateInput.
        submitEvaluate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluate_submit:
                if (validateInput()) {
                    submitEvaluate();
                }
                break;
        }
    }

}
