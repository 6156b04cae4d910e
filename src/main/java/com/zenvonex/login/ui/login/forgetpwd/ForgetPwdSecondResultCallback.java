/*
 * Handles the reply that lists the verification methods available for the account. Every reply
 * hides the progress dialog. On error_code "0" it stores the returned forget_key on the host
 * activity, replaces the host's method list with the reply's verify_types, refreshes the pager
 * adapter and jumps to page 2; any other code toasts error_msg. A network failure dismisses the
 * dialog and shows a network-error toast.
 */
package com.zenvonex.login.ui.login.forgetpwd;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.entity.AuthTypeResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class ForgetPwdSecondResultCallback implements ResultCallback {
    ForgetPwdSecondResultCallback(ForgetPwdSecondFragment fragment) {
        this.fragment = fragment;
    }

    final ForgetPwdSecondFragment fragment;

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getAuthType sucess>>>>>>" + response.text);
        fragment.hostActivity.getProgressDialog().hide();
        try {
            AuthTypeResult result = JSON.parseObject(response.text, AuthTypeResult.class);
            switch (result.error_code) {
                case "0":
                    // This overwrites the host's forgetKey; ForgetPwdThirdVerifyCodeCallback
                    // replaces it again when a code is verified.
                    fragment.hostActivity.forgetKey = result.forget_key;
                    // The list is cleared so it holds only this reply's types. The adapter is refreshed
                    // before the pager moves to page 2.
                    fragment.hostActivity.authTypeInfos.clear();
                    // This runs after clear, so an exception here leaves the list empty and the
                    // pager on its current page.
                    fragment.hostActivity.authTypeInfos.addAll(result.verify_types);
                    fragment.hostActivity.pagerAdapter.notifyDataSetChanged();
                    fragment.hostActivity.viewPager.setCurrentItem(2, false);
                    break;
                default:
                    ToastUtil.show(fragment.hostActivity, result.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.hostActivity.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.d("getAuthType onHttpFailed>>>>>>" + e.getMessage());
        fragment.hostActivity.dismissDialog();
        ToastUtil.showNetError(fragment.getContext(), e);
    }
}
