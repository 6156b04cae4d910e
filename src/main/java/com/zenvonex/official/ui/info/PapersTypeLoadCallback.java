/*
 * Loads ID types into ContactInfoEditActivity's idTypes list and, for an operateType of 3 or 4,
 * fills the form before closing the progress dialog. The dialog is closed on every path.
 */
package com.zenvonex.official.ui.info;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.PapersTypeResult;

class PapersTypeLoadCallback implements ResultCallback {
    final ContactInfoEditActivity activity;

    PapersTypeLoadCallback(ContactInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getPapersType onSuccess : " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                PapersTypeResult papersTypesResult = JSON.parseObject(
                        response.text, PapersTypeResult.class);
                if (null != papersTypesResult
                        && papersTypesResult.error_code.equals("0")) {
                    // Types are appended only when the code is "0", and idTypes is not cleared
                    // first.
                    for (PapersType biller : papersTypesResult.idType) {
                        activity.idTypes.add(biller);
                    }
                }
                // fillForm runs for an operateType of 3 or 4 even when the code was nonzero, in
                // which case no new types were added.
                if (activity.operateType == 4
                        || activity.operateType == 3) {
                    activity.fillForm();
                }
                activity.dismissDialog();
                return;
            } catch (JSONException e) {
                // A JSON parse error skips fillForm and only closes the dialog below.
                e.printStackTrace();
            }
        }
        activity.dismissDialog();
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.d("getPapersType onHttpFailed>>>>>>" + e.getMessage());
        activity.dismissDialog();
        // Transport errors also show a network-error toast.
        ToastUtil.showNetError(activity.getApplicationContext(), e);
    }
}
