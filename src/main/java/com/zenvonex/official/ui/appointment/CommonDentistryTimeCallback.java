/*
 * Handles the reply to the common dentistry visit-time query and passes the returned times to
 * buildDentistrySettlement on SelectHospitalActivity. Codes 2 and 3 call getSessionId or
 * gotoLogin, other codes show the server message, and an empty or unparsable body shows the
 * generic failure text.
 */
package com.zenvonex.official.ui.appointment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductChikeTimeResult;

/**
 * 功能		：查询就诊时间
 */
class CommonDentistryTimeCallback implements ResultCallback {
    final SelectHospitalActivity activity;

    CommonDentistryTimeCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getCommonDentistryTime onSuccess >>>>> " + response.text);

        if (!StringUtils.isEmpty(response.text)) {
            try {
                ProductChikeTimeResult result = JSON.parseObject(response.text, ProductChikeTimeResult.class);
                switch (result.code) {
                    case 1:
                        // Unlike CardWatsonTimeCallback, the whole results list is passed, and
                        // this branch itself makes no dismissDialog() call.
                        activity.buildDentistrySettlement(result.results);
                        break;
                    case 2:
                        activity.getSessionId();
                        break;
                    case 3:
                        activity.gotoLogin();
                        break;
                    default:
                        activity.dismissDialog(result.message);
                        break;
                }
                // Returning skips the generic failure message, so it is shown only for an empty
                // body or when parsing or a branch throws.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getCommonDentistryTime onFailed >>>>> ");

        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
