/*
 * Handles the id type list reply for OtherInfoActivity. On error_code "0" it appends each type to
 * the activity's idTypeList and then refreshes the form through fillContactInfo. The progress
 * dialog is dismissed on success, on a parse error and on an HTTP failure.
 */
package com.zenvonex.official.ui.info;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.PapersTypeResult;

/**
 * 获取证件回调。
 */
class OtherInfoPapersTypeCallback implements ResultCallback {

    final OtherInfoActivity activity;

    OtherInfoPapersTypeCallback(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getPapersType onSuccess : " + response.text);

        String text = response.text;
        if (!StringUtils.isEmpty(text)) {
            try {
                PapersTypeResult resultInfo = JSON.parseObject(text,
                        PapersTypeResult.class);
                // A null result or an error_code other than "0" adds nothing and leaves the form
                // unchanged.
                if (resultInfo != null && resultInfo.error_code.equals("0")) {
                    for (PapersType bean : resultInfo.idType) {
                        activity.idTypeList.add(bean);
                    }
                    // Called after the list is filled, so that updateIdTypeDisplay sees a
                    // non-empty list and can set the label.
                    activity.fillContactInfo();
                }
            }
            catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Runs on every success path, including an empty body and a caught exception.
        activity.dismissDialog();
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getPapersType onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
    }
}
