/*
 * Handles the Alipay sign-verification reply in LoginActivity. A parsed result whose error_code is
 * not "0" closes the dialog with error_msg. A "0" code, a null result or a parse exception all end
 * in a plain dismissDialog. A network failure dismisses the dialog and shows a network error
 * toast.
 */
package com.zenvonex.official.ui.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.account.entity.BaseUserResult;

/**
 * 支付宝登录验签的返回。工程内没有支付宝授权SDK，验签结果只关闭等待框，失败时提示原因。
 */
class AlipayAuthCallback implements HttpResponseListener {

    final LoginActivity activity;

    AlipayAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.e("alipayAuth onSuccess >>>>> " + response.body);
        try {
            BaseUserResult result = JSON.parseObject(response.body, BaseUserResult.class);
            // "0".equals also handles a null error_code, which counts as a failure here.
            if (result != null && !"0".equals(result.error_code)) {
                activity.dismissDialog(result.error_msg);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on code "0", on a null result or after a caught exception.
        activity.dismissDialog();
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.e("alipayAuth onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
