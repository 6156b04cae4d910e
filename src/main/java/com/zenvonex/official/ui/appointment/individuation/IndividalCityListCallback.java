/*
 * Handles the reply to the fragment's city list request. The body is parsed into
 * IndividalCityListResult and its code picks the step: 1 fills the city list and the selected
 * city, 2 asks for a session id, 3 goes to login, and other codes show the server message. Empty
 * or unparsable bodies end in a generic failure toast, and a network failure closes the dialog and
 * shows a network error. Results are written straight into fields of the fragment passed to the
 * constructor.
 */
package com.zenvonex.official.ui.appointment.individuation;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.RequestCallback;
import com.zenvonex.basic.http.response.ResponseResult;
import com.zenvonex.basic.util.LogUtil;
import com.zenvonex.basic.util.NetErrorUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.IndividalCityBean;
import com.zenvonex.official.entity.IndividalCityListResult;
import com.zenvonex.official.entity.IndividalCityResult;

class IndividalCityListCallback implements RequestCallback {
    final IndividalExamineFragment fragment;

    IndividalCityListCallback(IndividalExamineFragment individalexaminefragment) {
        fragment = individalexaminefragment;
    }

    @Override
    public void onSuccess(ResponseResult response) {
        LogUtil.e((new StringBuilder()).append("getCityList onSuccess >>>>> ").append(response.content).toString());
        // A reply can arrive after the fragment has left its activity, so returning here keeps the
        // dialog and view calls below off a detached fragment.
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        if (!StringUtils.isEmpty(response.content)) {
            try {
                IndividalCityListResult individalcitylistresult = JSON.parseObject(response.content, IndividalCityListResult.class);
                if (individalcitylistresult != null) {
                    switch (individalcitylistresult.code) {
                    case 1:
                        fragment.getProgressDialog().dismiss();
                        // Only the first result is read. An empty results list throws here, and
                        // the catch below turns that into the failure toast.
                        IndividalCityResult individualcityresult = individalcitylistresult.results.get(0);
                        // addAll appends, and the selected city is read from index 0 of the whole
                        // list, so it comes from this reply only while the list starts empty.
                        fragment.cityList.addAll(individualcityresult.cityList);
                        fragment.cityName = ((IndividalCityBean) fragment.cityList.get(0)).cityName;
                        fragment.cityCode = ((IndividalCityBean) fragment.cityList.get(0)).cityCode;
                        fragment.located = individualcityresult.located;
                        if (fragment.cityTextView != null)
                            fragment.cityTextView.setText(fragment.cityName);
                        return;

                    case 2:
                        fragment.getSessionId();
                        return;

                    case 3:
                        fragment.gotoLogin();
                        return;

                    default:
                        fragment.showToast(individalcitylistresult.message);
                        return;
                    }
                }
                // A null parse result returns here with no toast, and the progress dialog stays
                // open.
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // The failure toast needs both stepView and an attached fragment.
        if (fragment.stepView != null && fragment.isAdded()) {
            fragment.showToast(fragment.getString(R.string.msg_operate_failed));
        }
    }

    @Override
    public void onFailed(VolleyError volleyerror) {
        LogUtil.e((new StringBuilder()).append("getCityList onFailed >>>>> ").append(volleyerror.getLocalizedMessage()).toString());
        // Unlike onSuccess, this path does not check whether the fragment is still attached.
        fragment.dismissDialog();
        NetErrorUtil.showNetError(fragment.getActivity(), volleyerror);
    }
}
