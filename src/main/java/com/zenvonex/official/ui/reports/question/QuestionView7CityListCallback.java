/*
 * Handles the reply to the city-list request for the question-seven fragment. Code 1 with at least
 * one city replaces cityList and opens the selection dialog in city mode. Any other result,
 * including parse errors, falls through to one generic failure message. On network failure it
 * closes the progress dialog and shows a network-error toast.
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

/** 问卷7 获取城市服务城市的回调 */
class QuestionView7CityListCallback implements ResultCallback {
    final QuestionView7Fragment fragment;

    QuestionView7CityListCallback(QuestionView7Fragment f) {
        fragment = f;
    }

    // 请求成功回调
    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getAllCityList sucess>>>>>>" + response.text);
        try {
            ProductCityResult result = JSON.parseObject(response.text, ProductCityResult.class);
            if (result != null) {
                // If code is 1 but results is null, size() throws here, and the catch below turns
                // that into the generic failure message.
                if (result.code == 1 && result.results.size() > 0) {
                    fragment.cityList.clear();
                    fragment.cityList.addAll(result.results);

                    // 显示选择框
                    fragment.showSelectDialog(QuestionView7Fragment.ID_TYPE_CITY);
                    // This return skips the shared failure message below, which every other path
                    // reaches.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment.showMessage(fragment.getString(R.string.msg_operate_failed));
    }

    // 请求失败回调
    @Override
    public void onFailed(VolleyError e) {
        LogUtils.d("getAllCityList onHttpFailed>>>>>>" + e.getMessage());

        // 关闭加载框
        fragment.dismissProgressDialog();
        ToastUtil.showNetError(fragment.getContext(), e);

    }
}
