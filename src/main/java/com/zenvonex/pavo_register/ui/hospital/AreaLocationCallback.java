/*
 * Resolves the area code for the hospital list. A reply with code 1 stores results.areaId in the
 * activity's cityCode and starts the list request. Any other reply, a parse error or an HTTP
 * failure shows the load-failed message.
 */
package com.zenvonex.pavo_register.ui.hospital;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.AreaLocationResult;

class AreaLocationCallback implements ResultCallback {

    final HospitalListActivity listActivity;

    AreaLocationCallback(HospitalListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        try {
            AreaLocationResult result = JSON.parseObject(response.text, AreaLocationResult.class);
            // A null parse result or a code other than 1 falls through to the error message below.
            // requestType is then still the lookup type, so the loading layout's retry repeats the
            // lookup.
            if (result != null && result.code == 1) {
                // cityCode must be set before requestHospitalList, which formats it into the list
                // URL.
                listActivity.cityCode = result.results.areaId;
                listActivity.requestHospitalList();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        listActivity.showError(listActivity.getString(R.string.pavo_msg_http_error_get_data_failed));

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getDYTCityCode onHttpFailed >>>>> ");
        listActivity.showError(listActivity.getString(R.string.pavo_msg_http_error_get_data_failed));
    }
}
