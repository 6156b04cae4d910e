/*
 * Handles the reply that lists the verification methods in password recovery. Code "0" stores
 * forget_key as pageTitle, replaces stepLabels with verify_types, refreshes the pager and jumps to
 * page index 2. Every other outcome clears submitted, so the user can submit again.
 */
package com.zenvonex.official.ui.login.fragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.account.entity.AuthTypeResult;

/**
 * 找回密码第二步的返回：保存可用的验证方式，进入第三步
 */
class AuthTypeCallback implements HttpResponseListener {

    final ForgetPwdSecondFragment fragment;

    AuthTypeCallback(ForgetPwdSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("getAuthType sucess>>>>>>" + response.body);
        fragment.activity.getProgressDialog().hide();
        try {
            AuthTypeResult result = JSON.parseObject(response.body, AuthTypeResult.class);
            switch (result.error_code) {
                case "0":
                    // forget_key is stored again from this reply, replacing the value saved by the
                    // first step.
                    fragment.activity.pageTitle = result.forget_key;
                    fragment.activity.stepLabels.clear();
                    // stepLabels is cleared and refilled in place, so anything holding this list
                    // sees the new entries.
                    fragment.activity.stepLabels.addAll(result.verify_types);
                    // Makes LoginPagerAdapter call refreshUI on the live pages before the jump.
                    fragment.activity.pagerAdapter.notifyDataSetChanged();
                    // Index 2 is the third page; false switches to it without the scroll
                    // animation.
                    fragment.activity.viewPager.setCurrentItem(2, false);
                    break;
                default:
                    ToastUtil.show(fragment.activity, result.error_msg);
                    // Clearing submitted allows another submit from the second page after an
                    // error.
                    fragment.submitted = false;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showNetError(fragment.activity.getApplicationContext(), new VolleyError(e));
            fragment.submitted = false;
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.debug("getAuthType onHttpFailed>>>>>>" + error.getMessage());
        fragment.activity.dismissDialog();
        ToastUtil.showNetError(fragment.activity.getApplicationContext(), error);
        fragment.submitted = false;
    }
}
