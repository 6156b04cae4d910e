/*
 * Handles the combo-detail response for AppointProductByHospitalActivity. With code 1, the first
 * result becomes the activity's productInfo and is passed to the detail fragment, which is then
 * shown. The check-item list is built next, and that step also closes the progress dialog. Another
 * code shows the server's message, an empty or unparsable body shows a generic failure, and a
 * network error closes the dialog and shows a network-error toast.
 */
package com.zenvonex.official.ui.appointment.hospital;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductDetailResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class ProductDetailCallback implements HttpResponseListener {

    final AppointProductByHospitalActivity activity;

    ProductDetailCallback(AppointProductByHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        if (!StringUtil.isEmpty(response.body)) {
            try {
                ProductDetailResult tijianResult = JSON.parseObject(response.body, ProductDetailResult.class);
                if (tijianResult != null && tijianResult.code == 1) {
                    // Only the first element of results is used.
                    activity.productInfo = tijianResult.results.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("productInfo", activity.productInfo);
                    activity.detailFragment.setArguments(bundle);
                    // from is null because no fragment is shown yet on this first display.
                    activity.switchContent(null, activity.detailFragment, false);
                    activity.populateCheckItems();
                    return;
                } else {
                    activity.dismissDialog(tijianResult.message);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 解析失败/为空
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError e) {
        LeafLogger.error("getProductList onFailed >>>>> " + e.toString());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), e);
    }

}
