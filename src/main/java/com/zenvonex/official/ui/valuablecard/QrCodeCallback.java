/*
 * Handles the reply to QrCodePayActivity's QR-code request and draws the code into the activity's
 * image view. On result code 1, the first entry of results is encoded with a logo into a bitmap.
 * Code 2 starts a session refresh, code 3 a login, and any other code shows the server's message.
 * Exceptions during parsing or drawing are shown as a network error. On the success path the
 * progress dialog is closed whatever the outcome.
 */
package com.zenvonex.official.ui.valuablecard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.QrCodeUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.BaseOperateResult;

/**
 * 二维码界面  请求二维码的回调
 */
class QrCodeCallback implements ResultCallback {
    final QrCodePayActivity activity;

    QrCodeCallback(QrCodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getQrCode onSuccess===>>" + response.text);
        try {
            if (!StringUtils.isEmpty(response.text)) {
                BaseOperateResult result = JSON.parseObject(response.text, BaseOperateResult.class);
                if (result != null) {
                    if (result.code == 1) {
                        LogUtils.e("results onSuccess===>>" + result.results.get(0));
                        // Only the first element of results is used as the QR content. An empty
                        // value leaves the previous image in place.
                        String results = result.results.get(0);
                        if (!TextUtils.isEmpty(results)) {
                            // The logo is decoded from resources on every successful reply, since
                            // each refresh builds a new bitmap.
                            Bitmap qrLogoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.card_ic_qrlogo);
                            Bitmap qrCodeBitmap = QrCodeUtils.createWithLogo(results, qrLogoBitmap, 1, 6);
                            activity.qrImageView.setImageBitmap(qrCodeBitmap);
                            LogUtils.e("getWidth===>>" + activity.qrImageView.getWidth() + "====" + activity.qrImageView.getHeight());
                        }
                    } else {
                        // session失效，需要重新获取sessionId
                        if (result.code == 2) {
                            activity.getSessionId();
                        } else if (result.code == 3) {
                            // 需要重新登录
                            activity.gotoLogin();
                        } else {
                            ToastUtil.show(activity.context, result.message);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("getQrCode Exception===>>" + e.toString());
            // The exception is wrapped in a VolleyError so the same network-error toast as
            // onFailed is shown.
            ToastUtil.showNetError(activity.getApplicationContext(), new VolleyError(e));
        }
        // Runs whether the reply parsed or not, including after a caught exception.
        activity.dismissDialog();
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getQrCode onFailed : " + "");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
