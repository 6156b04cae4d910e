/*
 * Loads the districts for the settlement screen's area picker from a server reply. onSuccess hides
 * the progress dialog and parses the text with fastjson into a CityListResult. An error_code of
 * "0" replaces the activity's districts and refreshes districtAdapter. Any other code shows
 * error_msg in a toast, and onFailed handles transport errors.
 */
package com.zenvonex.official.ui.appointment.settlement;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.CityListResult;

class AreaListCallback implements ResultCallback {
    /**
     * The screen whose districts list, districtAdapter, cityPanel and dialogs this callback writes
     * to.
     */
    final BaseSettlementActivity activity;
    
    AreaListCallback(BaseSettlementActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getAreaList sucess>>>>>>" + response.text);
        activity.getProgressDialog().hide();
        try {
            CityListResult districtListResult = JSON.parseObject(response.text, CityListResult.class);
            // A null reply or null results throws; the catch logs it and shows an error.
            switch (districtListResult.error_code) {
                case "0":
                    // Only a non-empty list replaces the districts; for example, three results
                    // clear the list and add those three. An empty list keeps the old entries and
                    // hides cityPanel.
                    if(districtListResult.results.size() > 0){
                        activity.districts.clear();
                        activity.districts.addAll(districtListResult.results);
                        activity.districtAdapter.notifyDataSetChanged();
                    }
                    else{
                        activity.cityPanel.setVisibility(View.GONE);
                    }
                    break;
                default:
                    ToastUtil.show(activity.getApplicationContext(), districtListResult.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.getProgressDialog().hide();
            // The parse exception is wrapped in a VolleyError so the same network-error toast as
            // onFailed is used.
            ToastUtil.showNetError(activity.getApplicationContext(), new VolleyError(e));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getAreaList onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
