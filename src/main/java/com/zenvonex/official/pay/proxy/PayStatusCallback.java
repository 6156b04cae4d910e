/*
 * Handles the server reply to the order status query sent by ProxyPayActivity.queryPayStatus. Only
 * a reply whose code is 1 and whose first result is the string "true" counts as paid. An empty
 * body, an exception while parsing, any other code or result, and a network error all end as a
 * failure. In every case the static callback is told when it is set, and the activity is finished.
 */
package com.zenvonex.official.pay.proxy;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.BaseOperateResult;

class PayStatusCallback implements ResultCallback {

    final ProxyPayActivity activity;
    
    PayStatusCallback(ProxyPayActivity proxyPayActivity){
        this.activity = proxyPayActivity;
    }
    
    @Override
    public void onSuccess(NetResponse netResponse) {
        LogUtils.e("getPayStatus onSuccess >>>>> " + netResponse.text);
        String responseText = netResponse.text;
        if (!StringUtils.isEmpty(responseText)) {
            try {
                BaseOperateResult result = JSON.parseObject(responseText,BaseOperateResult.class);
                switch (result.code) {
                    case 1:
                        // 操作成功
                        if (null != result.results && result.results.size() > 0 && "true".equals(result.results.get(0))){
                            if (ProxyPayActivity.payCallback != null) {
                                ProxyPayActivity.payCallback.onPaySuccess("支付成功");
                            }
                            activity.finish();
                            // The return skips the failure block after the switch, which every
                            // path that is not a success reaches.
                            return;
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ProxyPayActivity.payCallback != null) {
            ProxyPayActivity.payCallback.onPayFailed("支付失败");
        }
        activity.finish();
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        LogUtils.e("getPayStatus onFailed : ");
        ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
        if (ProxyPayActivity.payCallback != null) {
            ProxyPayActivity.payCallback.onPayFailed("支付失败");
        }
        activity.finish();
    }
}
