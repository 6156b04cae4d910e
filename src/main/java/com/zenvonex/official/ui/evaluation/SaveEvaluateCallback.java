/*
 * Handles the reply to saving an evaluation from OrderEvaluateView. A non-empty body is parsed. On
 * code 1 it broadcasts a refresh intent for the order list (sourceType 3) or the report list
 * (sourceType 2) and closes the dialog. The server message is toasted for every parsed reply,
 * success or not.
 */
package com.zenvonex.official.ui.evaluation;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.BaseOperateResult;

class SaveEvaluateCallback implements ResultCallback {

    final OrderEvaluateView owner;

    SaveEvaluateCallback(OrderEvaluateView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("saveEvaluate onSuccess >>>>> " + response.text);

        // An empty body returns silently: the dialog stays open and no toast appears.
        if (StringUtils.isEmpty(response.text))
            return;

        try {
            BaseOperateResult result = JSON.parseObject(response.text, BaseOperateResult.class);
            switch (result.code) {
                case 1:
                    if (owner.sourceType == 3) {
                        owner.context.sendBroadcast(new Intent("com.zenvonex.official.refresh.order.list"));
                    } else if (owner.sourceType == 2) {
                        owner.context.sendBroadcast(new Intent("com.zenvonex.official.refresh.report.list"));
                    }
                    // The dialog closes only on code 1, so a rejected save keeps the chosen stars,
                    // tags and text for another try.
                    owner.dialog.dismiss();
                    break;
                default:
                    break;
            }
            ToastUtil.show(owner.getContext(), result.message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("saveEvaluate onFailed >>>>> ");
        ToastUtil.showNetError(owner.context, error);
    }
}
