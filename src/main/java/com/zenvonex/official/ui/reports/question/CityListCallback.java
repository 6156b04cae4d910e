/*
 * Handles the city-list response for QuestionView6Fragment. A parse with code 1 and at least one
 * city replaces the fragment's cityList in place and opens the city picker. A null result, any
 * other code, an empty list or a parse exception all fall through to the operate-failed message.
 */
package com.zenvonex.official.ui.reports.question;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductCityResult;

class CityListCallback implements ResultCallback {
    final QuestionView6Fragment fragment;

    CityListCallback(final QuestionView6Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getAllCityList sucess>>>>>>" + response.text);
        try {
            ProductCityResult result = JSON.parseObject(response.text, ProductCityResult.class);
            if (result != null && result.code == 1) {
                if (result.results.size() > 0) {
                    fragment.cityList.clear();
                    fragment.cityList.addAll(result.results);
                    fragment.showSelectDialog(QuestionView6Fragment.ID_TYPE_CITY);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.showMessage(fragment.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getAllCityList onHttpFailed>>>>>>" + error.getMessage());
        // On the list path, showSelectDialog closes the progress dialog; on a network failure it
        // is closed here, before the error toast.
        fragment.dismissProgressDialog();
        ToastUtil.showNetError(fragment.getContext(), error);
    }
}
