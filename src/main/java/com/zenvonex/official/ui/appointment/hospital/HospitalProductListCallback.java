/*
 * Routes the server reply to the hospital product list request back to HospitalComboListActivity.
 * onSuccess parses the body into a HospitalProductResult and, on code 1, passes both the activity
 * and the result to the static deliverComboList. onFailed closes the dialog and shows a Volley
 * network error.
 */
package com.zenvonex.official.ui.appointment.hospital;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HospitalProductResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

/**
 * 机构套餐列表的返回：成功时交给 HospitalComboListActivity 显示，否则提示服务器消息或通用失败。
 */
class HospitalProductListCallback implements HttpResponseListener {

    final HospitalComboListActivity activity;

    HospitalProductListCallback(HospitalComboListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("getHospitalProductList onSuccess >>>>> " + response.body);
        if (!StringUtil.isEmpty(response.body)) {
            try {
                HospitalProductResult result = JSON.parseObject(response.body, HospitalProductResult.class);
                if (result != null) {
                    // Only code 1 has its own branch, so any other code, 2 or 3 included, shows
                    // result.message.
                    if (result.code == 1) {
                        HospitalComboListActivity.deliverComboList(activity, result);
                    } else {
                        activity.dismissDialog(result.message);
                    }
                    // Returning after either branch leaves the generic failure below for an empty
                    // body, a null parse result or an exception.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.error("getHospitalProductList onFailed >>>>> " + error.toString());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
