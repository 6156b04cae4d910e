/*
 * Second recovery step: picks which bound account to recover and posts its user_id to the
 * verify-user URL formatted with forgetKey. Each time the page becomes visible, it copies the
 * activity's userBindInfos. With exactly one account it sends the request at once with that id.
 * Otherwise it rebuilds the container with one unselected LoginAccountItem per account, each
 * tagged with itself and its user id and handled by ForgetPwdSecondItemClickListener. The next
 * text sends the request only once selectedItem is set, and the reply goes to
 * ForgetPwdSecondResultCallback.
 */
package com.zenvonex.login.ui.login.forgetpwd;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.account.entity.UserBindInfo;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BaseFragment;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.R;
import com.zenvonex.login.view.LoginAccountItem;

import java.util.ArrayList;

public class ForgetPwdSecondFragment extends BaseFragment implements View.OnClickListener{

    /** 忘记密码第二页账户容器 **/
    private LinearLayout accountContainer;

    /** 忘记密码第二页下一步文本框 **/
    private TextView nextText;

    ForgetPasswordActivity hostActivity;

    /**
     * Sent as user_id. It starts empty and is set in this class only on the single-account path.
     */
    String userId = "";

    /**
     * Next refuses to proceed while this is null. It is reset to null each time the list is
     * rebuilt.
     */
    LoginAccountItem selectedItem = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            hostActivity = (ForgetPasswordActivity) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_forget_pwd_second;
    }

    @Override
    protected void findViews(View view) {
        accountContainer = (LinearLayout) view.findViewById(R.id.llForgetPwdSecond);
        nextText = (TextView) view.findViewById(R.id.tvNext);
    }

    @Override
    protected void initData() {
        nextText.setOnClickListener(this);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvNext) {
            // With no row selected, only a toast is shown and no request is made.
            if (selectedItem == null) {
                ToastUtil.show(hostActivity, R.string.login_forget_pwd_select_toast);
            } else {
                requestVerifyUser();
            }
        }
    }

    public void refreshUI() {

    }

    /**
     * 校验是否为当前用户
     */
    private void requestVerifyUser() {
        hostActivity.getProgressDialog().show();
        // verifyUserUrl is a format string filled with the forgetKey stored by the first step.
        String url = String.format(UrlManager.getInstance().getBaseUrl().verifyUserUrl, hostActivity.forgetKey);
        RequestParams<String> requestParams = new RequestParams<String>();
        requestParams.setLoginHeader();
        requestParams.addParams("user_id", userId);
        RequestManager.getInstance().doRequest(Request.Method.POST, url, requestParams, new ForgetPwdSecondResultCallback(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager reports visibility here, so this runs on every visit to the page, after the
        // first step has filled userBindInfos.
        if (isVisibleToUser) {
            ArrayList<UserBindInfo> list = new ArrayList<>();
            list.addAll(hostActivity.userBindInfos);
            // With exactly one account, the request goes out with no tap. With zero accounts, the
            // else branch runs and leaves an empty container, so next keeps showing the select
            // toast.
            if (list.size() == 1) {
                userId = list.get(0).user_id;
                requestVerifyUser();
            } else {
                // Clearing first stops repeated visits from stacking duplicate rows.
                accountContainer.removeAllViews();
                selectedItem = null;
                for (int i = 0; i < list.size(); i++) {
                    LoginAccountItem item = new LoginAccountItem(hostActivity);
                    item.setSelect(false);
                    item.setAccountName(list.get(i).nickname);
                    // Each row carries itself and its user id as tags, for
                    // ForgetPwdSecondItemClickListener to read.
                    item.setTag(R.id.login_tag_first, item);
                    item.setTag(R.id.login_tag_second, list.get(i).user_id);
                    item.setOnClickListener(new ForgetPwdSecondItemClickListener(this));
                    accountContainer.addView(item);
                }
            }

        }
    }
}
