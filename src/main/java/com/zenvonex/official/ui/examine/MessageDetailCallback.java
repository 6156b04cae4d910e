/*
 * Passes the latest guide message to ExamineDetailFragment. On code 1 it takes the first result
 * and, if the message names a next item by code, name or sample type, hands it to getLastMessage.
 * The dialog is dismissed after every success call whatever the body held, and on failure together
 * with a network error toast.
 */
package com.zenvonex.official.ui.examine;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.MedGuideMessageInfo;
import com.zenvonex.official.entity.MedGuideMessageResult;

class MessageDetailCallback implements ResultCallback {

    final ExamineActivity activity;

    MessageDetailCallback(ExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        if (!StringUtils.isEmpty(response.text)) {
            LogUtils.e("messageDetail onSuccess >>>>> " + response.text);
            try {
                MedGuideMessageResult result = JSON.parseObject(response.text, MedGuideMessageResult.class);
                // Codes other than 1 are ignored; an empty results list throws on get and is
                // caught below.
                if (result.code == 1) {
                    MedGuideMessageInfo info = result.results.get(0);
                    // getLastMessage matches items only by name or sample type, so a message with
                    // only the code set reaches it but changes no item; the list is still
                    // re-sorted.
                    if (!StringUtils.isEmpty(info.nextCheckitemMisCode) || !StringUtils.isEmpty(info.nextCheckitemName) || !StringUtils.isEmpty(info.nextSampleType)) {
                        activity.detailFragment.getLastMessage(info);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog();
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("messageDetail onFailed >>>>> " + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }

}
