/*
 * Fills the city list of the settlement screen's area picker from a server reply. The progress
 * dialog is hidden first, then the text is parsed into a CityListResult. An error_code of "0" with
 * results replaces the activity's cities and refreshes cityAdapter. An empty list or a parse
 * failure hides cityPanel, while other codes toast error_msg.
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

class CityListCallback implements ResultCallback {
    final BaseSettlementActivity activity;

    CityListCallback(BaseSettlementActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getCityList sucess>>>>>>" + response.text);
        // The dialog is hidden before parsing, so it closes on every reply whatever error_code
        // says.
        activity.getProgressDialog().hide();
        try {
            CityListResult cityListResult = JSON.parseObject(response.text, CityListResult.class);
            // A null reply, error_code or results throws; the catch logs it, hides cityPanel and
            // shows a message.
            switch (cityListResult.error_code) {
                case "0":
                    // A non-empty list replaces the cities; for example, four results clear the
                    // old ones and add four. An empty list keeps the old entries and hides
                    // cityPanel.
                    if(cityListResult.results.size() > 0){
                        activity.cities.clear();
                        activity.cities.addAll(cityListResult.results);
                        activity.cityAdapter.notifyDataSetChanged();
                    }
                    else{
                        activity.cityPanel.setVisibility(View.GONE);
                    }
                    break;
                default:
                    ToastUtil.show(activity.getApplicationContext(), cityListResult.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.getProgressDialog().hide();
            // As with an empty list, a parse failure hides cityPanel, so the city picker is taken
            // out of view.
            activity.cityPanel.setVisibility(View.GONE);
            ToastUtil.showNetError(activity.getApplicationContext(), new VolleyError(e));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getCityList onHttpFailed>>>>>>" + error.getMessage());
        // HTTP failures use dismissDialog rather than hiding the progress dialog, and cityPanel
        // stays as it was.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
