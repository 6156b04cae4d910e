/*
 * Handles the recommended-products response for the physical-exam combo detail screen. Only a
 * non-empty body that parses with code 1 reaches setRecommendList. Network failures, other codes
 * and parse errors are only logged, with no dialog or toast, so this request never changes the
 * progress dialog.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.entity.DentistryListResult;

class RecommendListCallback implements ResultCallback {

    final ProductPhysicalComboDetailActivity activity;

    RecommendListCallback(ProductPhysicalComboDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getComboRecommend onFailed >>> ");
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getComboRecommend onSuccess >>>>> " + response.text);
        if(!StringUtils.isEmpty(response.text)) {
            try {
                DentistryListResult result = JSON.parseObject(response.text, DentistryListResult.class);
                if(result != null && result.code == 1) {
                    activity.setRecommendList(result.results);
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
