/*
 * Handles the hospital list response for HospitalListFragment. A parsed result with code 1 is
 * passed to showHospitals and closes the progress dialog, while any other code shows the server's
 * message. An empty body, a null parse or an exception falls through to a generic failure message.
 * Every path ends the pull-to-refresh.
 */
package com.zenvonex.official.ui.hospital;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OdbHospitalListResult;

/**
 * 获取机构列表结果回调
 */

class HospitalListCallback implements ResultCallback {

    final HospitalListFragment fragment;

    HospitalListCallback(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getHospitalList onSuccess >>>>> " +response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                OdbHospitalListResult result = JSON.parseObject(response.text, OdbHospitalListResult.class);
                if (result != null) {
                    switch (result.code) {
                        case 1:
                            //获取机构列表成功
                            LogUtils.e("getHospitalList onDetail >>>>> "+result.results.size());
                            fragment.showHospitals(result.results);
                            fragment.dismissProgressDialog();
                            break;
                        default:
                            fragment.showMessage(result.message);
                            break;
                    }
                    fragment.listViewLayout.onPullDownRefreshComplete();
                    // Returning here keeps a parsed result, whatever its code, from also reaching
                    // the generic failure message below.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fragment.showMessage(fragment.getString(R.string.msg_operate_failed));
        fragment.listViewLayout.onPullDownRefreshComplete();
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.e("getHospitalList onFailed >>>>> " +e.toString());
        fragment.dismissProgressDialog();
        ToastUtil.showNetError(fragment.getContext(), e);
        fragment.listViewLayout.onPullDownRefreshComplete();

        // If nothing has been loaded yet, a network failure makes the adapter show the no-data
        // entry instead of an empty list. Rows that are already shown are kept.
        if (fragment.hospitalAdapter.getCount() == 0) {
            fragment.hospitalAdapter.setNoData(fragment.getNoDataEntity(), 0);
        }
    }
}
